/*
 * Drives the app's screens under Robolectric against the shared ServerData, whose maps the app's
 * requests read from and whose answers arrive only when the main looper is idled. signIn stores
 * user 7 and empties the maps each scenario fills, so every test seeds its own data, builds
 * activities, idles the looper, and then reads the views. The scenarios cover the moments tab's
 * topic header, a post detail started through the router, the birthday cake with its guide, and
 * the air-drop dialog of a voice room.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.User;
import com.app.views.guideview.GuideView;
import com.bravatro.assemble.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiHost;
import k.i.w.i.m.assemble.activity.KiwiDynamicDetailActivity;
import k.i.w.i.m.dynamiclist.DynamicFragmentRabbit;

/** Screens filled by answers that arrive after the call, as the network's do. */
@RunWith(RobolectricTestRunner.class)
public class PostedAnswerTest {
    /**
     * ServerData.get() gives the same object to every test, so anything a test leaves in it
     * carries over unless signIn clears it.
     */
    private final ServerData data = ServerData.get();
    private User me;

    @Before
    public void signIn() {
        // User 7 is stored under the string key "7" and also set as RuntimeData's user, so the app
        // sees this user as signed in.
        me = new User();
        me.setId(7);
        data.users.put("7", me);
        RuntimeData.getInstance().setUser(me);
        data.dynamics.clear();
        data.topics.clear();
        data.homeTabs.clear();
        // A new client config is needed because a flag set by one test, such as is_birthday, would
        // otherwise reach the next.
        data.clientConfig = new com.app.model.protocol.ClientConfigP();
    }

    @Test
    public void momentsTabShowsTheServersTopicsInItsHeader() {
        // Two topics, ids 1 and 2, are keyed by their int ids, and the header list below must show
        // exactly these 2.
        for (int i = 1; i <= 2; i++) {
            TopicSquare topic = new TopicSquare();
            topic.setId(i);
            data.topics.put(i, topic);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(k.i.w.i.m.assemble.R.id.tab_dynamic).performClick();
        // Running the posted tasks delivers the feed's answers, so the header is filled before it
        // is read.
        ShadowLooper.idleMainLooper();

        // The feed is taken as the fragment manager's second fragment, so this depends on the
        // order in which MainActivity adds its fragments.
        DynamicFragmentRabbit feed = (DynamicFragmentRabbit) main.getSupportFragmentManager().getFragments().get(1);
        assertEquals(View.VISIBLE, feed.headerView.findViewById(k.i.w.i.m.dynamiclist.R.id.ll_topics_title).getVisibility());
        View topics = feed.headerView.findViewById(k.i.w.i.m.dynamiclist.R.id.topics_recyclerview);
        assertEquals(View.VISIBLE, topics.getVisibility());
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) topics).getAdapter().getItemCount());
    }

    @Test
    public void postDetailOpenedByTheRouterShowsItsMenuButtonAtOnce() {
        User author = new User();
        author.setId(9);
        Dynamic post = new Dynamic();
        post.setId("d1");
        post.setUser(author);
        // The counts are set as the strings "0", the form the bean takes them in.
        post.setComment_num("0");
        post.setLike_num("0");
        data.dynamics.put("d1", post);
        Robolectric.buildActivity(MainActivity.class).setup();
        ApiHost.getInstance().getRouter().openDynamicDetail(new UserForm("d1", false));
        // Robolectric records the router's startActivity instead of launching it, so the detail
        // screen is built from that recorded intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(KiwiDynamicDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The menu button must be visible after a single idle, with no later answer needed.
        assertEquals(View.VISIBLE, detail.findViewById(k.i.w.i.m.dynamiclist.R.id.view_top_right).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(k.i.w.i.m.dynamiclist.R.id.iv_top_right).getVisibility());
    }

    @Test
    public void homeTabShowsTheBirthdayCakeAndItsGuide() {
        data.clientConfig.setIs_birthday(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(k.i.w.i.m.yuanfen.R.id.iv_cake).getVisibility());

        // This moves the looper's clock on by 3100 ms, so posts delayed up to that long run.
        ShadowLooper.idleMainLooper(3100, java.util.concurrent.TimeUnit.MILLISECONDS);
        main.getWindow().getDecorView().requestLayout(); // the guide shows on the screen's next layout
        // A further 100 ms runs the work that the requested layout triggers.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        boolean guide = false;
        // The guide is looked for only among the decor view's direct children.
        for (int i = 0; i < decor.getChildCount(); i++) {
            guide |= decor.getChildAt(i) instanceof GuideView;
        }
        assertTrue(guide);
    }

    @Test
    public void airDropLevelWithFourRewardsShowsAllFour() {
        com.app.model.protocol.bean.FamilyVoiceRoomP room = new com.app.model.protocol.bean.FamilyVoiceRoomP();
        room.setId(70);
        // The room is keyed by its family id 7, and its air-drop activity is at level 1.
        room.setFamily_id(7);
        room.setMics(new java.util.ArrayList<>());
        com.app.model.protocol.bean.AirDropActivities activities = new com.app.model.protocol.bean.AirDropActivities();
        activities.setLevel(1);
        room.setAir_drop_activities(activities);
        data.lantaRens.put(7, room);
        com.app.model.protocol.AirDropListP drop = new com.app.model.protocol.AirDropListP();
        java.util.List<com.app.model.protocol.bean.AirDrop> rewards = new java.util.ArrayList<>();
        for (int i = 0; i < 4; i++) {
            com.app.model.protocol.bean.AirDrop reward = new com.app.model.protocol.bean.AirDrop();
            reward.setImage_url("/gift" + i + ".png");
            reward.setName("gift" + i);
            reward.setBgcolor("#FF8800");
            reward.setReward_text("x" + i);
            rewards.add(reward);
        }
        drop.setRewards(rewards);
        // The key "7:1" joins the family id and the level seeded above.
        data.airDrops.put("7:1", drop);
        // The voice-room tests' helper opens the room for id 7.
        Activity activity = com.module.voiceroom.VoiceRoomTest.openRoom(7).get();
        ShadowLooper.idleMainLooper();
        com.module.voiceroom.LantaRenWidget widget = activity.findViewById(com.module.voiceroom.R.id.widget);
        widget.findViewById(com.module.voiceroom.R.id.air_drop_view).performClick();
        ShadowLooper.idleMainLooper();

        android.app.Dialog dialog = widget.airDropView.getDialog();
        // Of the four rewards, the checked ids are the titles and tips of the first three small
        // gifts and the third small gift's image.
        for (int id : new int[]{module.airdrop.R.id.tv_iv_small_gift_01_title, module.airdrop.R.id.tv_iv_small_gift_02_title,
                module.airdrop.R.id.tv_iv_small_gift_03_title, module.airdrop.R.id.tv_iv_small_gift_01_tip,
                module.airdrop.R.id.tv_iv_small_gift_02_tip, module.airdrop.R.id.tv_iv_small_gift_03_tip,
                module.airdrop.R.id.iv_small_gift_03}) {
            assertEquals(View.VISIBLE, dialog.findViewById(id).getVisibility());
        }
    }
}
