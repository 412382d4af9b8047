/*
 * A fragment showing a paged, pull-to-refresh list of applications from a FamilyApplyPresenter,
 * with a select-all toggle and two buttons that process the selected entries. It follows the same
 * flow as the other list fragments: the arguments carry a type and family id, loadData sends them
 * to the presenter and refreshes, and onDataLoaded ends the refresh and redraws. Selection lives
 * in the presenter and is mirrored by the select-all icon. resetSelectAll clears both before each
 * reload on visibility, so they start each load in step.
 */
package com.draviria.family.joinapply;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import applylist.FamilyApplyAdapter;
import applylist.FamilyApplyView;
import applylist.FamilyApplyPresenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.image.BasePresenter;

import com.ansen.shape.AnsenImageView;
import com.app.activity.BaseFragment;
import com.draviria.family.R;

import listener.OnNormalClickListener;

public class FamilyApplyListFragment extends BaseFragment implements FamilyApplyView {

    public String applyType;
    public String familyId;
    public RecyclerView recyclerView;
    public FamilyApplyAdapter adapter;
    public FamilyApplyPresenter presenter;
    public TextView ignoreButton;
    public TextView agreeButton;
    public LinearLayout selectAllLayout;
    public AnsenImageView selectAllView;

    /**
     * The familyType value is stored under "mType" and read back into applyType.
     */
    public static FamilyApplyListFragment newInstance(String familyType, String familyId) {
        Bundle bundle = new Bundle();
        bundle.putString("mType", familyType);
        bundle.putString("mFamilyId", familyId);
        FamilyApplyListFragment fragment = new FamilyApplyListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates the presenter at most once and returns it.
        if(presenter == null){
            presenter = new FamilyApplyPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        super.onCreateContent(bundle);
        setContentView(R.layout.fragment_family_apply);
        // Every view that addViewAction uses must be found here, since it attaches listeners
        // without null checks.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        applyType = getArguments().getString("mType");
        familyId = getArguments().getString("mFamilyId");
        recyclerView = findViewById(R.id.recyclerview);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllView = findViewById(R.id.iv_select_all);

        ignoreButton = findViewById(R.id.tv_ignore);
        agreeButton = findViewById(R.id.tv_agree);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceBundle) {
        super.onAfterCreate(savedInstanceBundle);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter shares the presenter, which holds both the items and the selection state.
        recyclerView.setAdapter(adapter = new FamilyApplyAdapter(presenter));

    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // clickListener is a field initializer, so it already exists when addViewAction runs.
        agreeButton.setOnClickListener(clickListener);
        ignoreButton.setOnClickListener(clickListener);
        selectAllLayout.setOnClickListener(clickListener);

    }

    @Override
    public void onRefresh(RefreshLayout refreshEvent) {
        presenter.refreshList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshEvent) {
        presenter.loadMoreList();
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        loadData();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if(presenter != null && presenter.shouldRefresh() && isVisible){
            if(recyclerView != null && adapter != null){
                if(presenter.getItems().size() > 0){
                    recyclerView.scrollToPosition(0);
                }
            }
            // Stale selections are cleared before the reload, so an agree or ignore press cannot
            // act on items from the old list.
            resetSelectAll();
            loadData();
        }
    }

    public final void loadData() {
        getPresenter();
        // getPresenter() guarantees a presenter, and the type and id must be set before
        // refreshList for the request to use them.
        presenter.setTypeAndFamilyId(applyType,familyId);
        presenter.refreshList();
    }

    @Override
    public void onDataLoaded(boolean isClear) {
        requestDataFinish(presenter.getListProtocol().isLastPaged());
        setVisibility(R.id.tv_empty, isClear);
        notifyDataSetChanged(adapter);
    }

    /**
     * Overrides the view interface, so the presenter can also call it. It clears both the icon and
     * the presenter's selection so they stay equal.
     */
    @Override
    public void resetSelectAll() {
        if(selectAllView != null){
            selectAllView.setSelected(false);
        }
        presenter.clearSelection();
    }

    public OnNormalClickListener clickListener = new OnNormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            // Process codes: "1" agrees, "2" ignores the selected applications.
            if (id == R.id.tv_agree) {
                presenter.processApply("1");
            } else if (id == R.id.tv_ignore) {
                presenter.processApply("2");
            } else if (id == R.id.ll_select_all) {
                // Flips the icon and then the presenter's state. For example, an unselected icon
                // becomes selected and toggleSelectAll runs; the two match only because
                // resetSelectAll starts them both cleared.
                if(selectAllView.isSelected()){
                    selectAllView.setSelected(false);
                }else {
                    selectAllView.setSelected(true);
                }
                presenter.toggleSelectAll();
            }
        }
    };
}
