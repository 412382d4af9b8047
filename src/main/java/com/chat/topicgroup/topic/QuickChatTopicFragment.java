/*
 * Shows chat topics for one user, grouped by category tabs, with a button that fetches a fresh
 * batch. newInstance stores only the user id; onCreateContent hands it to the presenter, builds
 * the list and tab strip, then requests the tabs. showTabs turns the returned tabs into strip
 * entries and selects the flagged category, a tab tap switches category and reloads page 1, and
 * onDataChanged rebinds the list. Picking a topic notifies topicSelectListener, posts the topic on
 * the EventBus and closes the host activity.
 */
package com.chat.topicgroup.topic;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.Topic;
import com.app.model.protocol.bean.TopicTab;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.chat.topicgroup.R;
import com.flyco.tablayout.CommonTabLayout;

import tabentity.TopicTabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;

import chattopic.TopicAdapter;
import chattopic.TopicPresenter;
import chattopic.TopicView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuickChatTopicFragment extends BaseFragment implements TopicView, View.OnClickListener {
    public static String userIdKey = "userId";
    public TopicAdapter adapter;
    public RecyclerView recyclerView;
    public TopicPresenter presenter;
    public CommonTabLayout tabLayout;

    /**
     * Optional callback, notified only when it is set and the clicked topic is not null.
     */
    public TopicSelectListener topicSelectListener;

    public static QuickChatTopicFragment newInstance(User userInfo) {
        Bundle args = new Bundle();
        // Only the id goes into the arguments; onCreateContent reads it back from there.
        args.putInt(userIdKey, userInfo.getId());
        QuickChatTopicFragment fragment = new QuickChatTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void refreshTopics() {
        // Page 1 restarts the list for the selected category; both the dialog's manager button and
        // the change-batch button end up here.
        presenter.loadPage(1);
    }

    @Override
    public TopicPresenter getPresenter() {
        if (presenter == null) {
            presenter = new TopicPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onTopicItemClick(int position) {
        // The listener receives only the topic text, while the bus event under code 2 carries the
        // whole topic.
        Topic topic = presenter.getTopic(position);
        if (topicSelectListener != null && topic != null) {
            topicSelectListener.onTopicSelected(topic.getContent());
        }

        CustomBus customBus = new CustomBus(2, "", topic);
        EventBus.getDefault().post(customBus);
        getActivity().finish();
    }

    @Override
    public void showTabs(List<TopicTab> tabs) {

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Stays -1 when no tab is flagged; the strip then keeps its default tab and no category is
        // chosen here.
        int selectedIndex = -1;
        for (int i = 0; i < tabs.size(); i++) {
            TopicTab tab = tabs.get(i);
            tabEntities.add(new TopicTabEntity(tab.getName(), tab.getCategory_id()));
            // Each flagged tab calls selectCategory, so the last flagged one wins. Example: flags
            // [0, 1, 1] select index 1, then index 2, leaving index 2 current.
            if (tab.getIs_select() == 1) {
                selectedIndex = i;
                presenter.selectCategory(tab.getCategory_id());
            }
        }
        tabLayout.setTabData(tabEntities);
        if (selectedIndex != -1) {
            tabLayout.setCurrentTab(selectedIndex);
        }
        // Rebinds the topic list so it reflects the category chosen above.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_change_batch) {
            presenter.loadPage(1);
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_quick_chat_topic);
        Bundle bundle = getArguments();
        // getInt returns 0 when the key is absent; the presenter takes the id as a string.
        int userId = bundle.getInt(userIdKey);
        presenter.setUserId(String.valueOf(userId));
        recyclerView = findViewById(com.bravatro.kiwi.R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TopicAdapter(presenter);
        recyclerView.setAdapter(adapter);
        tabLayout = findViewById(com.bravatro.kiwi.R.id.commonTabLayout);
        tabLayout.setOnTabSelectListener(tabSelectListener);
        findViewById(R.id.tv_change_batch).setOnClickListener(this);
        //加载页面的tab
        presenter.loadTabs();
    }



    public OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            MLog.d("xiaoming", "选中的position:" + position);
            List<TopicTab> tabs = presenter.getTabs();
            // Ignores positions beyond the presenter's tab list; otherwise selects that category
            // and reloads page 1.
            if (tabs.size() > position) {
                TopicTab tab = tabs.get(position);
                presenter.selectCategory(tab.getCategory_id());
                presenter.loadPage(1);
            }

        }

        // Tapping the tab that is already current does nothing, so it triggers no reload.
        @Override
        public void onTabReselect(int position) {
        }
    };

    @Override
    public void onDataChanged(boolean isRefresh) {
        // isRefresh is not used; the whole list is rebound either way.
        adapter.notifyDataSetChanged();
    }

    public interface TopicSelectListener {
        void onTopicSelected(String content);
    }
}
