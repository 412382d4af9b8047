/*
 * Robolectric tests for MainActivity's home tab, run against the ServerData fake. They cover
 * building the pager from the server's tabs and the two default tabs used without them. They also
 * cover banner pages with refresh and load-more, and speed matching from the top menus with a
 * confirm when switching or stopping. Further tests cover the throw-ball notice, the rank and task
 * icons, and a night tab's guide bar. setUp installs user 7 and resets the tabs, the banners and
 * the client config. swipeUp is public so other tests can drive scroll-to-load.
 */
package k.i.w.i.m.yuanfen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import k.i.w.i.m.assemble.activity.KiwiWebActivity;
import k.i.w.i.m.jaldevel.JaldeVelFragmentRabbit;
import k.i.w.i.m.nearby.NearbyFragment;
import k.i.w.i.m.recommend.RecommendFragmentRabbit;
import server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private final ServerData data = ServerData.get();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        User me = new User();
        me.setId(7);
        me.setSex(1);
        data.users.put("7", me);
        RuntimeData.getInstance().setUser(me);
        data.homeTabs.clear();
        data.bannerLists.clear();
        // A fresh config means top menus, notices and the rank URL set in one test do not carry
        // into the next.
        data.clientConfig = new com.app.model.protocol.ClientConfigP();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Style picks the page: "recommend", "near" and "arthury" give the recommend, nearby and
     * banner pages, and an "arthury" tab's url is the key into bannerLists. Type picks a top-menu
     * action, for example "fast_video" starts a video match.
     */
    private static TabMenu tab(String title, String style, String type, String url) {
        TabMenu tab = new TabMenu();
        tab.setTitle(title);
        tab.setStyle(style);
        tab.setType(type);
        tab.setUrl(url);
        return tab;
    }

    private static List<Banner> banners(int n) {
        List<Banner> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new Banner(null, "https://example.org/energy/" + i));
        }
        return list;
    }

    private YuanFenTabFragmentRabbit home() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Fragment index 0 is the home tab.
        return (YuanFenTabFragmentRabbit) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Exact 720x1200 measure and layout so list children and holders exist; returns the view so
     * calls can be chained.
     */
    static <T extends View> T lay(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1200);
        return view;
    }

    /** A finger drags the view far up, then lets go; the screen settles. */
    public static void swipeUp(View view) {
        // The finger goes down at the horizontal centre, one pixel above the bottom of the visible
        // rect, so the touch lands inside the view.
        android.graphics.Rect at = new android.graphics.Rect();
        view.getGlobalVisibleRect(at);
        float x = at.centerX(), y = at.bottom - 1;
        View root = view.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        // Events go through the root so that parents can route or intercept them as they would a
        // real touch.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 100; i++) {
            // 100 moves of 40 px every 20 ms: move 100 is at t + 2000 and 4000 px up, and the
            // release comes 20 ms later at the same height.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 2020, MotionEvent.ACTION_UP, x, y - 4000, 0));
        // Advancing three seconds lets the fling settle and any load-more it triggers complete.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void homeTabBuildsTheServersTabsAndThePositiveEnergyPageOpensItsBanners() {
        data.homeTabs.addAll(Arrays.asList(tab("推荐", "recommend", null, null), tab("附近", "near", null, null),
                tab("正能量", "arthury", null, "energy")));
        // The key matches the third tab's url, so its page lists these 3 banners.
        data.bannerLists.put("energy", banners(3));
        YuanFenTabFragmentRabbit home = home();

        assertEquals(3, home.pagerAdapter.getCount());
        assertEquals("正能量", home.pagerAdapter.getPageTitle(2));
        assertTrue(home.pagerAdapter.getItem(0) instanceof RecommendFragmentRabbit);
        assertTrue(home.pagerAdapter.getItem(1) instanceof NearbyFragment);
        // Without animation the page switch is immediate, and one idle lets page 2 create its
        // view.
        home.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        JaldeVelFragmentRabbit energy = (JaldeVelFragmentRabbit) home.pagerAdapter.getItem(2);
        RecyclerView banners = lay((RecyclerView) energy.getView().findViewById(k.i.w.i.m.jaldevel.R.id.recyclerview));
        assertEquals(3, banners.getAdapter().getItemCount());

        // A banner click opens its URL as the intent data.
        banners.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://example.org/energy/1", web.getDataString());

        // Pull to refresh on this tab reloads its banners.
        data.bannerLists.get("energy").addAll(banners(1));
        // 3 banners plus the 1 added give 4 after the reload.
        home.onRefresh(home.refreshLayout);
        ShadowLooper.idleMainLooper();
        assertEquals(4, banners.getAdapter().getItemCount());
    }

    @Test
    public void withoutServerTabsTheHomeTabShowsRecommendAndNearby() {
        YuanFenTabFragmentRabbit home = home();

        // With no server tabs, two default pages are built, titled 推荐 and 附近的人, and the filter
        // icon is shown.
        assertEquals(2, home.pagerAdapter.getCount());
        assertEquals("推荐", home.pagerAdapter.getPageTitle(0));
        assertEquals("附近的人", home.pagerAdapter.getPageTitle(1));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.iv_filtrate).getVisibility());
    }

    @Test
    public void speedMatchStartsFromItsMenuAndSwitchingModeAsksFirst() {
        // Both permissions are granted up front, as the test expects the match to start on the
        // first click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        data.clientConfig.setTop_menus(Arrays.asList(tab("视频速配", null, "fast_video", ""),
                tab("语音速配", null, "fast_audio", "")));
        YuanFenTabFragmentRabbit home = home();
        RecyclerView menus = lay(home.topMenuList);

        // Starting the video match sets the server's state and the presenter's type to "video",
        // and the menu's title turns to 匹配中.
        menus.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("video", data.speedMatch);
        assertEquals("video", home.presenter.getMatchType());
        lay(menus);
        assertEquals("匹配中", ((TextView) menus.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Picking audio while video runs changes nothing until the dialog is confirmed; after that
        // both the server and the presenter switch to "audio".
        menus.getChildAt(1).performClick();
        assertEquals("video", data.speedMatch);
        ShadowDialog.getLatestDialog().findViewById(k.i.w.i.m.assemble.R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("audio", data.speedMatch);
        assertEquals("audio", home.presenter.getMatchType());
    }

    @Test
    public void throwBallShowsItsNoticeUntilTheUserHasReadIt() {
        data.clientConfig.setThrow_ball_notice("扔出一个球，和接到的人聊天");
        data.throwBallUsers.clear();
        YuanFenTabFragmentRabbit home = home();
        View throwBall = home.getView().findViewById(R.id.iv_enter_throw_ball);

        // The first click only shows the notice; cancelling it leaves user 7 out of the throw-ball
        // list. The second click then joins it and sets the match type.
        throwBall.performClick();
        assertFalse(data.throwBallUsers.contains("7"));
        ShadowDialog.getLatestDialog().findViewById(k.i.w.i.m.assemble.R.id.tv_cancel).performClick();
        throwBall.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(data.throwBallUsers.contains("7"));
        assertEquals("throw_ball", home.presenter.getMatchType());
    }

    @Test
    public void rankIconOpensTheRankPage() {
        data.clientConfig.setRank_client_url("https://example.org/rank");
        YuanFenTabFragmentRabbit home = home();

        home.getView().findViewById(R.id.iv_rank_diamond).performClick();
        assertEquals("https://example.org/rank",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void nightTabWithAGuideBarThatHasNoNightColourOrTitleKeepsItsDayOnes() {
        com.app.model.protocol.bean.GuideProfileInfo guide = new com.app.model.protocol.bean.GuideProfileInfo();
        guide.setBg_color("#ffeeee");
        guide.setTitle("完善资料");
        // The guide sets only a day colour and title; on the night tab they stay, "#ffeeee" read
        // with full alpha as 0xFFFFEEEE.
        data.users.get("7").setGuide_complete_profile_info_v1(guide);
        data.homeTabs.addAll(Arrays.asList(tab("推荐", "recommend", null, null), tab("夜聊", "night_chat", null, null)));
        YuanFenTabFragmentRabbit home = home();

        home.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertTrue(home.nightMode);
        assertEquals(0xFFFFEEEE, ((android.graphics.drawable.ColorDrawable) home.guideLinesLayout.getBackground()).getColor());
        assertEquals("完善资料", home.profileTitle.getText().toString());
    }

    @Test
    public void taskIconOpensTheWebScreenWhichLoadsTheTasksPage() {
        YuanFenTabFragmentRabbit home = home();

        home.getView().findViewById(R.id.svga_redpacket_guide).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        android.app.Activity web = Robolectric.buildActivity(KiwiWebActivity.class, next).setup().get();
        // The WebView is taken as the first child of the content view, and its last URL must be
        // webUrl + "/tasks?refresh=1".
        android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(RuntimeData.getInstance().getAppConfig().webUrl + "/tasks?refresh=1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void positiveEnergyPageLoadsMoreAsTheUserScrolls() {
        data.homeTabs.add(tab("正能量", "arthury", null, "energy"));
        data.bannerLists.put("energy", banners(25));
        YuanFenTabFragmentRabbit home = home();
        JaldeVelFragmentRabbit energy = (JaldeVelFragmentRabbit) home.pagerAdapter.getItem(0);
        RecyclerView list = energy.getView().findViewById(k.i.w.i.m.jaldevel.R.id.recyclerview);
        // 25 banners load 10 at a time: 10, then 20 after one swipe, then 25.
        assertEquals(10, list.getAdapter().getItemCount());

        swipeUp(list);
        assertEquals(20, list.getAdapter().getItemCount());
        swipeUp(list);
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void voiceMatchStoppedFromItsMenuStopsOnTheServer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        data.clientConfig.setTop_menus(Arrays.asList(tab("语音速配", null, "fast_audio", "")));
        YuanFenTabFragmentRabbit home = home();
        RecyclerView menus = lay(home.topMenuList);
        menus.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("audio", data.speedMatch);

        // Clicking the running match's menu again asks to stop; confirming clears the server's
        // match to null.
        lay(menus).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(k.i.w.i.m.assemble.R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(data.speedMatch);
    }
}
