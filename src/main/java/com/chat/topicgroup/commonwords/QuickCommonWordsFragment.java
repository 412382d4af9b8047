/*
 * Lists the user's common phrases in a list with pull-to-refresh and load-more. onCreateContent
 * binds the list, refresh and load-more ask the presenter for data, and the presenter reports back
 * through showEmptyState, which ends the refresh animations and rebinds the list. Picking a phrase
 * posts it on the EventBus and closes the host activity.
 */
package com.chat.topicgroup.commonwords;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import fastword.CommonWordsAdapter;
import fastword.CommonWordsPresenter;
import fastword.CommonWordsView;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.FastWord;
import com.chat.topicgroup.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class QuickCommonWordsFragment extends BaseFragment implements CommonWordsView {

    public CommonWordsAdapter adapter;
    public SwipeRecyclerView recyclerView;
    public CommonWordsPresenter presenter;

    @Override
    public CommonWordsPresenter getPresenter() {
        if (presenter == null) {
            presenter = new CommonWordsPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Reads the presenter field directly, so getPresenter must already have created it; the
        // adapter built in onCreateContent depends on the same field.
        presenter.refresh();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_quik_common_words);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommonWordsAdapter(presenter);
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
    public void onWordSelected(FastWord word) {
        // Event code 1 marks a common word; the topic and voice fragments post 2 and 3, so
        // subscribers can tell the payload type apart.
        CustomBus customBus = new CustomBus(1, "", word);
        EventBus.getDefault().post(customBus);
        // Finishing the activity closes the whole dialog once a phrase is picked.
        getActivity().finish();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Both animations are stopped whichever one was running; the null check covers calls made
        // before smartRefreshLayout is bound in onCreateContent.
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showEmptyState(boolean empty) {
        // The empty flag is ignored: the list is always rebound in full.
        requestDataFinish();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }
}
