/*
 * A fragment showing a pull-to-refresh, paged list of family users that comes from a
 * FamilyUserListPresenter, filtered by a type and family id. newInstance stores both values in the
 * arguments, and onCreateContent reads them back. loadData hands them to the presenter and starts
 * a refresh, on first load and whenever the page becomes visible with a refresh due. The presenter
 * calls back onDataLoaded, which ends the refresh state, toggles the empty hint and redraws the
 * adapter.
 */
package com.draviria.family.exit;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import exitnotify.FamilyExitNotifyAdapter;
import exitnotify.FamilyUserListView;
import exitnotify.FamilyUserListPresenter;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.image.BasePresenter;

import com.app.activity.BaseFragment;
import com.draviria.family.R;

public class FamilyExitNotifyFragment extends BaseFragment implements FamilyUserListView {

    public String familyType;
    public String familyId;
    public RecyclerView recyclerView;
    public FamilyExitNotifyAdapter adapter;
    public FamilyUserListPresenter presenter;

    /**
     * The keys "mType" and "mFamilyId" must match the ones read in onCreateContent; the arguments
     * bundle is what keeps both values when Android recreates the fragment.
     */
    public static FamilyExitNotifyFragment newInstance(String familyType, String familyId) {
        Bundle bundle = new Bundle();
        bundle.putString("mType", familyType);
        bundle.putString("mFamilyId", familyId);
        FamilyExitNotifyFragment fragment = new FamilyExitNotifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates the presenter at most once and returns it.
        if(presenter == null){
            presenter = new FamilyUserListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        super.onCreateContent(bundle);
        setContentView(R.layout.fragment_family_exitnotice);
        // getArguments() is only filled when the fragment is built through newInstance, so that
        // factory is the expected way to create it.
        familyType = getArguments().getString("mType");
        familyId = getArguments().getString("mFamilyId");
        recyclerView = findViewById(R.id.recyclerview);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceBundle) {
        super.onAfterCreate(savedInstanceBundle);
        // With no item animator, the full notifyDataSetChanged redraws in onDataLoaded show no
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter gets the presenter that holds the list, so redrawing the adapter is enough
        // to show new data.
        recyclerView.setAdapter(adapter = new FamilyExitNotifyAdapter(presenter));
    }

    @Override
    public void addViewAction() {
        super.addViewAction();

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
        // A reload happens only when the page turns visible and the presenter says a refresh is
        // due. For example, with 5 items it first scrolls to position 0 and then refreshes; with 0
        // items it just refreshes.
        if(presenter != null && presenter.shouldRefresh() && isVisible){
            if(recyclerView != null && adapter != null){
                if(presenter.getItems().size() > 0){
                    recyclerView.scrollToPosition(0);
                }
            }
            loadData();
        }
    }

    /**
     * getPresenter() runs first so the field is non-null. The type and id must be set before
     * refreshList so that the request uses them.
     */
    public final void loadData() {
        getPresenter();
        presenter.setTypeAndFamilyId(familyType, familyId);
        presenter.refreshList();
    }

    @Override
    public void onDataLoaded(boolean isClear) {
        // Tells the base class whether the last page has been reached. isClear set to true shows
        // tv_empty, and false hides it.
        requestDataFinish(presenter.getListProtocol().isLastPaged());
        setVisibility(R.id.tv_empty, isClear);
        notifyDataSetChanged(adapter);
    }

}
