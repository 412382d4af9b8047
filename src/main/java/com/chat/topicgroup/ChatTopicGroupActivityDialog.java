/*
 * Shows a bottom-anchored dialog with one to three swipeable pages (chat topics, quick voice
 * replies, common words) for the User passed as the dialog parameter, plus a manager button whose
 * action depends on the visible page. onCreateContent builds the pages from flags on that user,
 * links the pager to the tab strip and registers a page listener, then selectInitialTab picks the
 * starting page. Both the page listener and selectInitialTab go through updateCurrentFragment,
 * which keeps currentFragment and the manager button's selected state in step. handleManagerAction
 * reads currentFragment when the button is tapped.
 */
package com.chat.topicgroup;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiFactory;
import com.app.dialog.BaseActivityDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.chat.topicgroup.commonwords.QuickCommonWordsFragment;
import com.chat.topicgroup.quikvoice.QuickVoiceReplyFragment;
import com.chat.topicgroup.topic.QuickChatTopicFragment;
import com.flyco.tablayout.SlidingTabLayout;

import pager.FragmentTitlePagerAdapter;
import listener.OnNormalClickListener;

public class ChatTopicGroupActivityDialog extends BaseActivityDialog {

    public LinearLayout llRoot;
    public RelativeLayout rootContainer;

    public SlidingTabLayout slidingTabLayout;
    public ViewPager viewPager;
    public FragmentTitlePagerAdapter pagerAdapter;

    public TextView tvManager;

    public QuickChatTopicFragment topicFragment;
    public QuickVoiceReplyFragment voiceReplyFragment;
    /**
     * Fragment of the visible page, set only by updateCurrentFragment; while it is null,
     * handleManagerAction does nothing.
     */
    public Fragment currentFragment;

    @Override
    public int layoutId() {
        return R.layout.dialog_chat_topic_group;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // The parameter is cast to User with no type check; a null user or an id below 1 returns
        // before any view is bound, so no pages and no click listeners are set up.
        Object param = getParam();
        User user = (User) param;
        BaseRuntimeData baseRuntimeData = BaseRuntimeData.getInstance();
        User me = baseRuntimeData.getUser();

        if (user == null || user.getId() < 1) {
            return;
        }
        llRoot = findViewById(R.id.ll_root);
        rootContainer = findViewById(R.id.root_container);
        tvManager = findViewById(R.id.tv_manager);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager());

        // The topic tab is added only when the user has a chat assistant menu. Tabs keep their add
        // order: topic first, then voice, then the common words.
        if (null != user.getChat_assistant_menu()) {
            topicFragment = QuickChatTopicFragment.newInstance(user);
            pagerAdapter.addFragment(topicFragment,"精选话题");
        }


        if (user.isShow_quick_reply_tab()) {
            voiceReplyFragment = QuickVoiceReplyFragment.newInstance();
            pagerAdapter.addFragment(voiceReplyFragment,"快捷语音");
        }
        // The common words page is added unconditionally, so the adapter holds between one and
        // three pages.
        pagerAdapter.addFragment(new QuickCommonWordsFragment(), "常用语");

        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 exceeds the three pages the adapter can hold, so no page is torn down when
        // swiping away and each keeps its loaded list.
        viewPager.setOffscreenPageLimit(4);
        slidingTabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Position indexes the adapter's list in add order; any failure is only logged
                    // and currentFragment stays as it was.
                    Fragment fragment = pagerAdapter.getFragments().get(position);
                    updateCurrentFragment(fragment);
                } catch (Exception ex) {
                    MLog.e("ChatTopicGroupActivityDialog ", "onPageSelected " + ex.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Runs after the page listener is registered, so a move to a non-zero page reaches
        // updateCurrentFragment through onPageSelected.
        selectInitialTab();

        rootContainer.setOnClickListener(clickListener);
        llRoot.setOnClickListener(clickListener);
        tvManager.setOnClickListener(clickListener);

    }

    public final void selectInitialTab() {
        if (null == pagerAdapter.getFragments() || pagerAdapter.getFragments().isEmpty()) {
            return;
        }
        int targetIndex = 0;
        // Scans from the last page backward and stops at the first voice or topic page, so with
        // the add order the voice page wins when present. Example: pages [topic, voice, words]
        // give index 1; [topic, words] give 0; [words] also gives 0.
        for (int i = pagerAdapter.getFragments().size() - 1; i >= 0; i--) {
            Fragment fragment = pagerAdapter.getFragments().get(i);
            if (fragment instanceof QuickVoiceReplyFragment || fragment instanceof QuickChatTopicFragment) {
                targetIndex = i;
                break;
            }
        }
        // Asking the pager for page 0 while it is already on page 0 fires no onPageSelected, so
        // the current fragment is set here directly.
        if (targetIndex == 0) {
            updateCurrentFragment(pagerAdapter.getFragments().get(0));
        }
        viewPager.setCurrentItem(targetIndex, true);
        // The tab strip is updated directly as well, so its indicator matches the chosen page.
        slidingTabLayout.onPageSelected(targetIndex);
    }

    @Override
    public void setupWindow() {
        super.setupWindow();
        setWindowFlag(true);
        setWindowGravity(Gravity.BOTTOM);
    }


    public final void handleManagerAction() {
        // The topic page refreshes its list in place and the dialog stays open; the common words
        // and voice pages open a management screen and close the dialog.
        if (currentFragment instanceof QuickCommonWordsFragment) {
            // 常用语管理
            ApiFactory.getSessionHost().openCommonWordsManager();
            finish();
        } else if (currentFragment instanceof QuickChatTopicFragment) {
            // 刷新话题
            ((QuickChatTopicFragment) currentFragment).refreshTopics();
        } else if (currentFragment instanceof QuickVoiceReplyFragment) {
            // 语音管理
            ApiFactory.getSessionHost().openQuickVoiceManager("");
            finish();
        }
    }

    /**
     * tvManager is selected only while the topic page is current.
     */
    public final void updateCurrentFragment(Fragment fragment) {
        if (fragment instanceof QuickVoiceReplyFragment) {
            tvManager.setSelected(false);
            // The stored reference is the field created in onCreateContent rather than the
            // argument; common words has no such field, so the argument itself is stored.
            currentFragment = voiceReplyFragment;
        } else if (fragment instanceof QuickChatTopicFragment) {
            tvManager.setSelected(true);
            currentFragment = topicFragment;
        } else if (fragment instanceof QuickCommonWordsFragment) {
            tvManager.setSelected(false);
            currentFragment = fragment;
        }
    }

    public OnNormalClickListener clickListener = new OnNormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            int id = view.getId();
            // Clicks on ll_root are taken as no-ops, while clicks on root_container close the
            // dialog, so only root_container taps dismiss it.
            if (R.id.ll_root == id) {
                // 点击内容区域不关闭弹窗
            } else if (R.id.root_container == id) {
                finish();
            } else if (R.id.tv_manager == id) {
                handleManagerAction();
            }
        }
    };
}
