/*
 * Robolectric tests for the live tab and the finish-live summary screen, run against the
 * ServerData fake. setUp binds this test's rooms list to the "/api/rooms" key, so rooms added to
 * it later are seen by later loads. The tests cover the room list with its banners, entering a
 * room, the empty state and paging up to the last page. They also open the summary screen through
 * the router and use the contributor and back-home buttons. tearDown destroys any activity a test
 * stored in controller.
 */
package k.i.w.i.m.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;
import com.daimajia.slider.library.SliderLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiHost;
import k.i.w.i.m.assemble.activity.KiwiFinishLiveActivity;
import k.i.w.i.m.assemble.activity.KiwiSeeLiveActivity;
import k.i.w.i.m.live.livelist.LiveListFragmentKiwi;
import k.i.w.i.m.yuanfen.HomeTabTest;
import server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private final ServerData data = ServerData.get();
    private ActivityController<?> controller;
    /**
     * JUnit 4 makes a new test instance per method, so each test starts with its own empty list.
     */
    private final java.util.List<Room> rooms = new java.util.ArrayList<>();

    @Before
    public void setUp() {
        User me = new User();
        me.setId(7);
        data.users.put("7", me);
        RuntimeData.getInstance().setUser(me);
        data.liveRoomLists.clear();
        data.liveRoomLists.put("/api/rooms", rooms);
        data.liveBanners.clear();
        data.recommendRooms.clear();
        data.roomContributors.clear();
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys the main activity so its fragments and tasks end with the
        // test; the null check covers tests that never set controller.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Every room reports 12 users, which the summary screen shows as its viewer count, and a
     * nickname of "host" plus the id.
     */
    private static Room room(String id) {
        Room room = new Room();
        room.setId(id);
        room.setNickname("host" + id);
        room.setUser_num(12);
        return room;
    }

    /**
     * Each call consumes one started intent, so calls must follow the order in which activities
     * were started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private LiveListFragmentKiwi liveTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controller = main;
        main.get().findViewById(k.i.w.i.m.assemble.R.id.tab_live).performClick();
        ShadowLooper.idleMainLooper();
        // Fragment index 1 is taken to be the live list after the live tab is clicked.
        return (LiveListFragmentKiwi) main.get().getSupportFragmentManager().getFragments().get(1);
    }

    @Test
    public void liveTabShowsTheRoomsAndBannersAndOpensARoom() {
        for (int i = 1; i <= 3; i++) rooms.add(room("r" + i));
        // Two banners make the slider visible with two slides; with none, it is hidden.
        data.liveBanners.add(new Banner(null, "https://example.org/a"));
        data.liveBanners.add(new Banner(null, "https://example.org/b"));
        LiveListFragmentKiwi live = liveTab();

        assertEquals(3, live.liveAdapter.getItemCount());
        assertEquals(View.GONE, live.emptyView.getVisibility());
        assertEquals(View.VISIBLE, live.bannerSlider.getVisibility());
        assertEquals(2, ((SliderLayout) live.bannerSlider).getSliderCount());
        live.listView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        live.listView.layout(0, 0, 720, 2400);
        // Position 2 is asserted to show host r2; clicking it must start KiwiSeeLiveActivity and
        // cache a LiveRoomP under "live_rooms" whose first room is r2.
        View second = live.listView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("hostr2", ((TextView) second.findViewById(R.id.tv_nickname)).getText().toString());

        second.performClick();
        assertEquals(KiwiSeeLiveActivity.class.getName(), next().getComponent().getClassName());
        LiveRoomP entered = (LiveRoomP) ApiHost.getInstance().getCache("live_rooms", true);
        assertEquals("r2", entered.getRooms().get(0).getId());
    }

    @Test
    public void emptyLiveListShowsItsEmptyViewAndNoBanner() {
        LiveListFragmentKiwi live = liveTab();

        assertEquals(View.VISIBLE, live.emptyView.getVisibility());
        assertEquals("暂时没人直播", live.emptyView.getText().toString());
        assertEquals(View.GONE, live.bannerSlider.getVisibility());
    }

    @Test
    public void loadMoreStopsAtTheLastPage() {
        for (int i = 1; i <= 15; i++) rooms.add(room("r" + i));
        LiveListFragmentKiwi live = liveTab();
        // The first load fills one page of data.pageSize rooms out of 15; one swipe up loads the
        // rest.
        assertEquals(data.pageSize, live.liveAdapter.getItemCount());

        HomeTabTest.swipeUp(live.listView);
        assertEquals(15, live.liveAdapter.getItemCount());
        // Once the last page is reached, a room added later is not fetched by a further swipe, so
        // the count stays at 15.
        assertTrue(live.presenter.getPaging().isLastPaged());
        rooms.add(room("late"));
        HomeTabTest.swipeUp(live.listView);
        assertEquals(15, live.liveAdapter.getItemCount());
    }

    @Test
    public void finishLiveShowsTheRoomSummaryAndItsContributors() {
        // A violation description makes ll_error_tip visible, and a contributor list for "r9"
        // makes the contributor title visible.
        Room room = room("r9");
        room.setDiamond_amount_text("1200钻");
        room.setDuration_text("01:30:00");
        room.setViolations_description("直播中有违规内容");
        rooms.add(room);
        User fan = new User();
        fan.setNickname("fan");
        fan.setClick_url("https://example.org/fan");
        data.roomContributors.put("r9", java.util.Collections.singletonList(fan));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The router only starts the intent; the test builds the summary activity from that same
        // intent, since Robolectric does not launch it.
        ApiHost.getInstance().getRouter().showFinishLive("r9", false);
        Intent intent = next();
        assertEquals(KiwiFinishLiveActivity.class.getName(), intent.getComponent().getClassName());

        KiwiFinishLiveActivity finish = Robolectric.buildActivity(KiwiFinishLiveActivity.class, intent).setup().get();
        assertEquals("hostr9", ((TextView) finish.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("1200钻", ((TextView) finish.findViewById(R.id.tv_diamond_earnings)).getText().toString());
        assertEquals("12", ((TextView) finish.findViewById(R.id.tv_live_look_num)).getText().toString());
        assertEquals(View.VISIBLE, finish.findViewById(R.id.ll_error_tip).getVisibility());
        assertEquals(View.VISIBLE, finish.findViewById(R.id.tv_contribute_titile).getVisibility());
        androidx.recyclerview.widget.RecyclerView fans = finish.findViewById(R.id.recyclerview);
        fans.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        fans.layout(0, 0, 720, 600);

        // The first contributor's click opens its click_url as the intent data.
        fans.getChildAt(0).performClick();
        assertEquals("https://example.org/fan", next().getDataString());
        finish.findViewById(R.id.tv_backhome).performClick();
        assertTrue(finish.isFinishing());
    }

    @Test
    public void finishLiveWithoutARoomClosesAtOnce() {
        // Built with no intent and so no room, the summary screen finishes during setup.
        assertTrue(Robolectric.buildActivity(KiwiFinishLiveActivity.class).setup().get().isFinishing());
    }
}
