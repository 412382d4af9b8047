/*
 * Drives the chat menu screen that the router opens from a user, against ServerData seeded in
 * setUp with 25 quick voice replies and two topic categories. Which pages appear depends on the
 * user's chat_assistant_menu and show_quick_reply_tab. The tests check the page count, the paging
 * of replies, the event sent for a reply, the manage button's target screen, playback animation
 * and topic batches.
 */
package com.chat.topicgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.QuickReply;
import com.app.model.protocol.bean.Topic;
import com.app.model.protocol.bean.TopicTab;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.chat.topicgroup.quikvoice.QuickVoiceReplyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.HashSet;

import app.api.ApiHost;
import k.i.w.i.m.assemble.activity.CommondWordsActivityRabbit;
import k.i.w.i.m.assemble.activity.KiwiChatMenuActivity;
import k.i.w.i.m.assemble.activity.QuickReplyActivityRabbit;
import server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class ChatTopicGroupTest {
    /**
     * Filled by onEvent while this test is registered on the default EventBus; it holds the last
     * CustomBus posted.
     */
    private CustomBus posted;

    @Subscribe
    public void onEvent(CustomBus bus) {
        posted = bus;
    }

    /**
     * Each reply lasts 5 and ids run 0 to 24. Category "2" is flagged is_select, so the topic page
     * should open on the second tab (index 1).
     */
    @Before
    public void setUp() {
        RuntimeData.getInstance().setCurrentActivity(null);
        ServerData data = ServerData.get();
        data.quickReplies.clear();
        for (int i = 0; i < 25; i++) {
            QuickReply reply = new QuickReply();
            reply.setId(i);
            reply.setRemark("reply " + i);
            reply.setDuration(5);
            data.quickReplies.add(reply);
        }
        data.topicTabs.clear();
        data.topicBatches.clear();
        for (String id : new String[]{"1", "2"}) {
            TopicTab tab = new TopicTab();
            tab.setName("tab " + id);
            tab.setCategory_id(id);
            tab.setIs_select(id.equals("2") ? 1 : 0);
            data.topicTabs.add(tab);
            Topic topic = new Topic();
            topic.setContent("topic of " + id);
            data.chatTopics.put(id, Arrays.asList(topic));
        }
    }

    /**
     * Topic pages appear only when chat_assistant_menu is non-null, and the voice page depends on
     * the flag. The router only starts an intent, so the activity is built from the captured
     * intent.
     */
    private KiwiChatMenuActivity open(boolean topics, boolean voice) {
        User user = new User();
        user.setId(30);
        user.setChat_assistant_menu(topics ? "menu" : null);
        user.setShow_quick_reply_tab(voice);
        ApiHost.getInstance().getRouter().openChatMenu(user);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(KiwiChatMenuActivity.class, intent).setup().get();
    }

    @Test
    public void dialogShowsItsTabsAndSendsAVoiceReply() {
        KiwiChatMenuActivity activity = open(true, true);
        // With both flags on there are three pages, and the third is titled with the common-words
        // label.
        assertEquals(3, activity.pagerAdapter.getCount());
        assertEquals("常用语", activity.pagerAdapter.getPageTitle(2));
        assertTrue(activity.currentFragment instanceof QuickVoiceReplyFragment);
        // The topic page shows the categories and selects the flagged one.
        assertEquals(2, activity.topicFragment.tabLayout.getChildCount());
        assertEquals(1, activity.topicFragment.tabLayout.getCurrentTab());
        assertEquals("topic of 2", activity.topicFragment.presenter.getTopic(0).getContent());

        // Loading more brings the second page, without the first page again.
        QuickVoiceReplyFragment voice = activity.voiceReplyFragment;
        // The first load gives 20 replies. loadMore adds the other 5, and a set of 25 distinct ids
        // over a 25-item list shows no reply came twice.
        assertEquals(20, voice.presenter.getReplies().size());
        voice.presenter.loadMore();
        ShadowLooper.idleMainLooper();
        HashSet<Integer> ids = new HashSet<>();
        for (QuickReply reply : voice.presenter.getReplies()) ids.add(reply.getId());
        assertEquals(25, ids.size());
        assertEquals(25, voice.presenter.getReplies().size());

        EventBus.getDefault().register(this);
        RecyclerView list = voice.recyclerView;
        // The list has no real window, so it is measured and laid out by hand to make its view
        // holders exist.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        // A duration of 5 is shown as minutes and seconds, "0:05".
        assertEquals("0:05", ((TextView) row.findViewById(R.id.tv_audio)).getText().toString());
        row.findViewById(R.id.iv_send).performClick();
        EventBus.getDefault().unregister(this);
        // The posted event carries the reply clicked at position 3, and sending also closes the
        // menu.
        assertEquals(3, posted.getWhat());
        assertEquals(3, ((QuickReply) posted.getData()).getId());
        assertTrue(activity.isFinishing());
    }

    /**
     * With neither flag, only one page remains. Its manage button opens the common-words manager
     * and closes the menu.
     */
    @Test
    public void commonWordsAloneManageOpensTheirManager() {
        KiwiChatMenuActivity activity = open(false, false);
        assertEquals(1, activity.pagerAdapter.getCount());
        activity.findViewById(R.id.tv_manager).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommondWordsActivityRabbit.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void voiceAloneManageOpensTheVoiceManager() {
        KiwiChatMenuActivity activity = open(false, true);
        assertFalse(activity.tvManager.isSelected());
        activity.tvManager.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuickReplyActivityRabbit.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Lays out the list at 1000x2000 first, so the row at the given position has a bound view
     * holder.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reply 0 points at an empty temp file, and the media shadow reports it as 5000 ms long. The
     * loop polls for up to 500 x 10 ms = 5 s, idling the looper each time, until the play
     * animation's asset has loaded.
     */
    @Test
    public void playedVoiceReplyShowsItsAnimation() throws Exception {
        File clip = File.createTempFile("reply", ".mp3");
        ServerData.get().quickReplies.get(0).setFile_url("file://" + clip.getPath());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        View row = row(open(false, true).voiceReplyFragment.recyclerView, 0);
        row.findViewById(R.id.tv_audio_container).performClick();
        SVGAImageView animation = row.findViewById(R.id.svga_audio_play);
        for (int i = 0; i < 500 && animation.getVideoEntity() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(animation.isAnimating());
    }

    /**
     * With 25 topics in category "2", one batch change makes the first row show t20. This shows
     * the next batch begins right after the first twenty.
     */
    @Test
    public void changeBatchShowsTheNextTopics() {
        List<Topic> topics = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            Topic topic = new Topic();
            topic.setContent("t" + i);
            topics.add(topic);
        }
        ServerData.get().chatTopics.put("2", topics);
        KiwiChatMenuActivity activity = open(true, false);
        activity.topicFragment.findViewById(R.id.tv_change_batch).performClick();
        ShadowLooper.idleMainLooper();
        TextView first = row(activity.topicFragment.recyclerView, 0).findViewById(R.id.tv_content);
        assertEquals("t20", first.getText().toString());
    }
}
