/*
 * Tests the television wall screen against ServerData's television lists. seed gives the hot tab
 * 12 cards (ids 1–12), the mine tab 2 (ids 100–101), and the top block 2 cards (ids 200–201) that
 * each lock for 2 seconds. start builds TelevisionsActivity and keeps its widget. page idles the
 * looper before it returns a tab fragment's view, and rows counts a RecyclerView's items. The
 * tests cover paging, the top-right link, the empty state, the top cards' countdown, and sharing
 * or saving a card.
 */
package z.y.c.television;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.Televisions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.television.dialog.TelevisionsDialog;
import server.ServerData;
import z.y.c.television.fragments.TelevisionFragment;
import z.y.c.television.fuck.TelevisionsActivity;
import z.y.c.television.widget.TelevisionsWidget;
import z.y.c.televisions.R;

@RunWith(RobolectricTestRunner.class)
public class TelevisionsTest {

    /**
     * Each card gets id firstId + i, a bold HTML title, and its lock time in seconds.
     */
    private static List<Televisions> cards(int count, int firstId, int seconds) {
        List<Televisions> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Televisions card = new Televisions();
            card.setId(firstId + i);
            card.setTitle("<b>card " + (firstId + i) + "</b>");
            card.setSeconds(seconds);
            list.add(card);
        }
        return list;
    }

    private TelevisionsWidget widget;

    @Before
    public void seed() {
        ServerData data = ServerData.get();
        // Both lists are cleared first, because ServerData is shared by all tests.
        data.televisions.clear();
        data.sharedTelevisions.clear();
        data.televisions.put(ServerData.TV_HOT, cards(12, 1, 0));
        data.televisions.put(ServerData.TV_MINE, cards(2, 100, 0));
        data.televisions.put(ServerData.TV_TOP, cards(2, 200, 2));
    }

    private View page(int index) {
        // Idling first lets the fragment's answers fill its lists before the view is read.
        ShadowLooper.idleMainLooper();
        return widget.pagerAdapter.getFragments().get(index).getView();
    }

    private static int rows(View page, int id) {
        return ((RecyclerView) page.findViewById(id)).getAdapter().getItemCount();
    }

    private void start() {
        TelevisionsActivity activity = Robolectric.buildActivity(TelevisionsActivity.class).setup().get();
        widget = activity.findViewById(R.id.widget);
    }

    @Test
    public void bothTabsShowTheirListsAndTheHotTabPagesOn() {
        start();
        View hot = page(0);
        // The first load shows 10 of the 12 hot cards. onLoadMore then brings the last 2, and the
        // presenter marks the hot list as ended.
        assertEquals(10, rows(hot, R.id.recyclerview));
        assertEquals(2, rows(hot, R.id.rv_top));
        assertEquals(View.VISIBLE, hot.findViewById(R.id.cl_top_container).getVisibility());
        // The lock text shows the first top card's 2 seconds.
        assertEquals("锁屏中  2s", ((TextView) hot.findViewById(R.id.tv_lock_time)).getText().toString());

        TelevisionFragment hotFragment = (TelevisionFragment) widget.pagerAdapter.getFragments().get(0);
        hotFragment.onLoadMore(hotFragment.getView().findViewById(R.id.refreshLayout));
        ShadowLooper.idleMainLooper();
        assertEquals(12, rows(hot, R.id.recyclerview));
        assertTrue(hotFragment.getPresenter().isPageEnd("hot_key"));

        // Passing false switches tabs without a smooth scroll, so no scroll frames move the clock.
        widget.viewPager.setCurrentItem(1, false);
        View mine = page(1);
        assertEquals(2, rows(mine, R.id.recyclerview));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void topRightButtonOpensTheWallsWebPage() {
        start();
        widget.findViewById(R.id.view_top_right).performClick();
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(k.i.w.i.m.assemble.activity.KiwiWebActivity.class.getName(), next.getComponent().getClassName());
        // The web page's address is the app config's webUrl followed by "/television".
        assertEquals(com.app.model.RuntimeData.getInstance().getAppConfig().webUrl + "/television", next.getDataString());
    }

    @Test
    public void anEmptyListShowsTheEmptyHintAndNoTopCards() {
        // Clearing every list before start leaves each tab with no cards.
        ServerData.get().televisions.clear();
        start();
        View hot = page(0);
        assertEquals(0, rows(hot, R.id.recyclerview));
        assertEquals(View.VISIBLE, hot.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, hot.findViewById(R.id.cl_top_container).getVisibility());
    }

    /**
     * Runs the main thread's tasks one by one, each at its time, up to each whole second. (idleFor runs a smooth
     * scroll's frames, which move the clock, on past the second.)
     */
    private static void seconds(int count) {
        // The paused looper's shadow lets the loop below see and run queued tasks one at a time.
        org.robolectric.shadows.ShadowPausedLooper looper = org.robolectric.shadow.api.Shadow.extract(Looper.getMainLooper());
        for (int i = 0; i < count; i++) {
            long end = android.os.SystemClock.uptimeMillis() + 1000;
            // The loop stops at a next-task time of 0, which means nothing is queued, or at a task
            // beyond end. For example, at 5000 ms with tasks at 5300 and 6200, the clock moves to
            // 5300 and runs that task, then stops, because 6200 is past 6000.
            for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) != 0 && next <= end; looper.runOneTask()) {
                // max(0, …) keeps the clock from moving backwards when a task is already due.
                org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, next - android.os.SystemClock.uptimeMillis())));
            }
            // The clock finishes each second at end, even when no task falls on it.
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - android.os.SystemClock.uptimeMillis())));
        }
    }

    @Test
    public void eachLockedCardCountsDownThenTheTopBlockHidesAndReloads() {
        start();
        View hot = page(0);
        TextView lockTime = hot.findViewById(R.id.tv_lock_time);
        // After two seconds the first card's 2 s have run out. It is reported, the server drops
        // it, and the second card's 2 s now show.
        seconds(2);
        // The first card's time ran out: reported (the server drops it) and the second card counts.
        assertEquals(1, ServerData.get().televisions.get(ServerData.TV_TOP).size());
        assertEquals("锁屏中  2s", lockTime.getText().toString());
        // After three more seconds the second card has also expired, so the top list is empty and
        // the block is hidden.
        seconds(3);
        assertTrue(ServerData.get().televisions.get(ServerData.TV_TOP).isEmpty());
        assertEquals(View.GONE, hot.findViewById(R.id.cl_top_container).getVisibility());
        assertEquals(0, rows(hot, R.id.rv_top));
    }

    @Test
    public void aCardIsSharedAsAPictureWithItsText() {
        start();
        RecyclerView list = page(0).findViewById(R.id.recyclerview);
        // Measuring and laying out the list makes it create view holders; without this,
        // findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_share).performClick();
        TelevisionsDialog dialog = (TelevisionsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper();
        ((TextView) dialog.findViewById(R.id.edt_input)).setText("hello");
        // The counter reads 5/100 because "hello" has 5 characters.
        assertEquals("5/100", ((TextView) dialog.findViewById(R.id.tv_num)).getText().toString());
        dialog.findViewById(R.id.atv_share).performClick();
        assertEquals(1, ServerData.get().sharedTelevisions.size());
        // Each share is stored as an array: [0] is the typed text, and [1], which must be
        // non-empty, is what the test name calls the picture.
        assertEquals("hello", ServerData.get().sharedTelevisions.get(0)[0]);
        assertTrue(!ServerData.get().sharedTelevisions.get(0)[1].isEmpty());
        assertTrue(!dialog.isShowing());
        // A successful share shows no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Saving asks for storage first; granted, the card's picture is written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Save reuses the same dialog, which now shows its save button.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_save).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.atv_save).getVisibility());
        dialog.findViewById(R.id.atv_save).performClick();
        // The save succeeds because storage permission was granted first, and the success toast
        // appears.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing());
    }
}
