/*
 * Hosts one family tab. newInstance packs the tab's title and url into the arguments, getPresenter
 * builds a FamilyPresenter lazily from them, and the list adapter reads its data from that
 * presenter. The first load asks for banners, then the first page. The presenter reports back
 * through onFamiliesLoaded and onBannersLoaded, which redraw the list, and a refresh callback set
 * from outside fires once when a request finishes.
 */
package com.draviria.family.recommend;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.image.BasePresenter;
import app.family.FamilyPresenter;
import app.family.FamilyTabView;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.TabMenu;
import com.draviria.family.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import familylist.RefreshFinishListener;

/** One tab of the family home: a list of families, with a banner row among them. */
public class FamilyRecommendFragment extends BaseFragment implements FamilyTabView {
    public FamilyPresenter presenter;
    public FamilyRecommendAdapter adapter;
    public RefreshFinishListener refreshCallback;

    public static FamilyRecommendFragment newInstance(TabMenu tab) {
        Bundle bundle = new Bundle();
        bundle.putString("title", tab.getTitle());
        bundle.putString("url", tab.getUrl());
        FamilyRecommendFragment fragment = new FamilyRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        // Built on the first call only, so later calls and the adapter share one presenter.
        if (presenter == null) {
            presenter = new FamilyPresenter(this);
            Bundle bundle = getArguments();
            if (bundle != null) {
                presenter.setTabMenu(new TabMenu(bundle.getString("title"), bundle.getString("url")));
            }
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_family_recommend);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // The home screen pulls to refresh; a tab only loads more.
        smartRefreshLayout.setEnableRefresh(false);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Takes the presenter field as it stands, so getPresenter must have run before this for
        // the adapter to get one.
        recyclerView.setAdapter(adapter = new FamilyRecommendAdapter(presenter));
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // Banners first, so that they are there to slot into the first page.
        presenter.loadBanners();
        presenter.refresh();
    }

    public void setRefreshCallback(RefreshFinishListener callback) {
        refreshCallback = callback;
    }

    public void refresh() {
        // Makes sure the presenter exists, so this can be called before anything else has built
        // it.
        getPresenter();
        presenter.refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onFamiliesLoaded(boolean isEmpty) {
        notifyDataSetChanged(adapter);
        setVisibility(R.id.tv_empty, isEmpty);
        if (smartRefreshLayout != null) {
            // The refresh layout stops offering load-more once the presenter's list says the last
            // page was reached.
            smartRefreshLayout.setNoMoreData(presenter.getFamilyList().isLastPaged());
        }
    }

    @Override
    public void onBannersLoaded() {
        notifyDataSetChanged(adapter);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (refreshCallback != null) {
            // Cleared after firing, so the callback runs for one finished request only; a caller
            // must set it again for the next.
            refreshCallback.onFinish();
            refreshCallback = null;
        }
    }
}
