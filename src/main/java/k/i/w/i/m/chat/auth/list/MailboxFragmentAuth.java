/*
 * Hosts a one-tab mailbox: a ViewPager bound to a SlidingTabLayout, holding a single
 * ChatListFragmentAuth titled with the message string. onCreateContent finds and wires the views,
 * and onAfterCreate then selects tab 0. Visibility changes and refresh requests from this fragment
 * are passed on to the child chat list.
 */
package k.i.w.i.m.chat.auth.list;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.common.util.NotchHelper;

import pager.FragmentTitlePagerAdapter;

import com.app.activity.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;

import k.i.w.i.m.chat.auth.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MailboxFragmentAuth extends BaseFragment implements View.OnClickListener {

    public SlidingTabLayout tabLayout;
    public ChatListFragmentAuth chatFragment;
    public View titleBar;
    public FragmentTitlePagerAdapter pagerAdapter;
    public ViewPager viewPager;

    @Override
    public void addViewAction() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // viewPager and tabLayout are assigned in onCreateContent, so this must run after it.
        viewPager.setCurrentItem(0, true);
        tabLayout.onPageSelected(0);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_mailbox_auth);
        super.onCreateContent(savedInstanceState);

        // Paired with the unregister in onDestroy; received integers are read and otherwise
        // ignored.
        EventBus.getDefault().register(this);
        titleBar = findViewById(R.id.rl_title);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        LinearLayout view_network_connecting = findViewById(R.id.ll_network_connecting);
        pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager());
        chatFragment = new ChatListFragmentAuth();
        pagerAdapter.addFragment(chatFragment, getResString(R.string.message));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Adds a top margin to the title bar for notched screens.
        NotchHelper.getInstance().applyTopMargin(getActivity(), titleBar);
        setNeedStatistical(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Integer event) {
        event.intValue();
    }

    public void refreshChatList() {
        // isAdded ensures autoRefresh only reaches a child attached to this fragment.
        if (chatFragment != null && chatFragment.isAdded()) {
            chatFragment.autoRefresh();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Forwarding visibility lets the child refresh its menu when the mailbox becomes visible.
        if (chatFragment != null) {
            chatFragment.onFragmentVisibleChange(isVisible);
        }
    }
}
