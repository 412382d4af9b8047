/*
 * Shows a refreshable list for one home-tab page, filled by a JaldeVelPresenter from the URL of
 * the TabMenu given at creation. The first visit, pull to refresh and refreshData all call
 * loadData, and pull up calls loadNextPage. When a request finishes, this fragment ends its own
 * refresh and also its parent's.
 */
package k.i.w.i.m.jaldevel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.TabMenu;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.common.image.BasePresenter;
import jaldevel.JaldeVelAdapter;
import jaldevel.JaldeVelPresenter;
import jaldevel.JaldeVelView;

/** The positive-energy page of the home tab ("arthury"): the banners at its tab's address, page by page. */
public class JaldeVelFragmentRabbit extends BaseFragment implements JaldeVelView {
    /**
     * Created lazily by getPresenter and read directly by the other methods, so those methods
     * expect getPresenter to have run first.
     */
    private JaldeVelPresenter presenter;

    public static JaldeVelFragmentRabbit newInstance(TabMenu tab) {
        JaldeVelFragmentRabbit fragment = new JaldeVelFragmentRabbit();
        // The tab is stored as the fragment's params and read back as a TabMenu in
        // onCreateContent.
        fragment.setParams(tab);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new JaldeVelPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_positive_energy);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the presenter, not a list of its own.
        list.setAdapter(new JaldeVelAdapter(presenter));
        TabMenu tab = getParams(TabMenu.class);
        // Without a tab no URL is set, and the presenter keeps whatever address it already had.
        if (tab != null) {
            presenter.setApiUrl(tab.getUrl());
        }
    }

    @Override
    public void onFirstLoad() {
        presenter.loadData();
    }

    public void refreshData() {
        presenter.loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadNextPage();
    }

    @Override
    public void setEmptyVisible(boolean empty) {
        setVisibility(R.id.tv_empty, empty);
        RecyclerView list = findViewById(R.id.recyclerview);
        // The rows are redrawn whether the list is empty or not.
        notifyDataSetChanged(list.getAdapter());
    }

    /** Also ends the home tab's pull to refresh. */
    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        Fragment parent = getParentFragment();
        // Only a parent that is a BaseFragment is told, and any other parent, or none, is skipped.
        if (parent instanceof BaseFragment) {
            ((BaseFragment) parent).requestDataFinish();
        }
    }
}
