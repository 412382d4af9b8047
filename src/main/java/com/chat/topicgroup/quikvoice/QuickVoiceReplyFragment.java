/*
 * Shows quick voice replies in a list that only refreshes; tapping a reply sends it to subscribers
 * over the EventBus and closes the host activity. The wiring matches the common words page: the
 * presenter is created on first getPresenter call, the view is bound in onCreateContent, and
 * results arrive through showEmptyState.
 */
package com.chat.topicgroup.quikvoice;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.chat.quickreply.QuickReplyAdapter;
import app.chat.quickreply.QuickReplyPresenter;
import app.chat.quickreply.QuickReplyView;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.QuickReply;
import com.chat.topicgroup.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class QuickVoiceReplyFragment extends BaseFragment implements QuickReplyView {

    public QuickReplyAdapter adapter;
    public SwipeRecyclerView recyclerView;
    public QuickReplyPresenter presenter;

    /**
     * Takes no arguments; the reply list comes from the presenter alone.
     */
    public static QuickVoiceReplyFragment newInstance() {
        return new QuickVoiceReplyFragment();
    }

    @Override
    public QuickReplyPresenter getPresenter() {
        if (presenter == null) {
            presenter = new QuickReplyPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Relies on getPresenter having set the presenter field before this runs.
        presenter.refresh();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // Reuses the common words layout, so the refresh layout and list ids below are the same
        // ones that page looks up.
        setContentView(R.layout.fragment_quik_common_words);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Load-more is switched off, so the list shows only what refresh returns and pulling up
        // does not reach onLoadMore.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new QuickReplyAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onLoadMore(RefreshLayout event) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout event) {
        presenter.refresh();
    }

    @Override
    public void onReplySelected(QuickReply reply) {
        // Code 3 marks a voice reply for subscribers.
        CustomBus customBus = new CustomBus(3, "", reply);
        EventBus.getDefault().post(customBus);
        getActivity().finish();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showEmptyState(boolean empty) {
        // Ends any running refresh before rebinding; the empty flag is not used.
        requestDataFinish();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }
}
