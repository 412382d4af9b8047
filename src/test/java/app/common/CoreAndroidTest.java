/*
 * Robolectric tests for several Android helpers: notch-aware top margins, tagged logging with a
 * level filter, parcel fields read back by tag, image request URIs, a filtering cursor adapter, a
 * permission rationale dialog and a push data-message dispatcher. Each test builds its own inputs
 * and idles the main looper where work is posted, since Robolectric otherwise leaves posted work
 * queued. One test changes a shared logging singleton and restores it in a finally block.
 */
package app.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.util.DisplayHelper;
import com.bravatro.assemble.activity.MainActivity;
import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;
import com.heytap.msp.push.mode.DataMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.common.util.NotchHelper;
import app.common.util.NotchProvider;
import app.image.ImageRequest;
import app.log.AndroidLogPrinter;
import app.log.Logger;
import app.parcel.VersionedParcelParcel;
import app.push.dispatch.DataMessageDispatcher;
import cursor.InflatingCursorAdapter;
import permission.rationale.PermissionRationale;

@RunWith(RobolectricTestRunner.class)
public class CoreAndroidTest {

    @Test
    public void notchHelperPutsTheTitleBelowTheStatusBar() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View title = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(10, 10);
        // Starts at -1 so the later assertion proves applyTopMargin overwrote the margin with the
        // status bar height.
        params.topMargin = -1;
        root.addView(title, params);
        activity.setContentView(root);
        NotchHelper.getInstance().applyTopMargin(activity, title);
        ShadowLooper.idleMainLooper();
        int statusBar = DisplayHelper.getStatusBarHeight(activity);
        assertTrue(statusBar > 0);
        assertEquals(statusBar, ((FrameLayout.LayoutParams) title.getLayoutParams()).topMargin);

        NotchProvider.NotchInfo info = new NotchProvider.NotchInfo();
        info.hasNotch = true;
        info.rects = Collections.singletonList(new Rect(0, 0, 50, 80));
        // With a notch rect whose bottom is 80 px, the expected inset is that bottom plus 5 dp.
        assertEquals(80 + DisplayHelper.dp2px(5), NotchHelper.getInstance().getTopInset(activity, info));
        info.rects = Collections.singletonList(new Rect(0, 0, 50, 0));
        // A zero-height notch rect falls back to the status bar height, still plus 5 dp.
        assertEquals(statusBar + DisplayHelper.dp2px(5), NotchHelper.getInstance().getTopInset(activity, info));
        info.rects = Collections.singletonList(null);
        // A null rect gives the bare status bar height, without the extra 5 dp.
        assertEquals(statusBar, NotchHelper.getInstance().getTopInset(activity, info));
    }

    @Test
    public void loggerWritesFormattedWarningsAndSkipsFilteredOnes() {
        // Expected result: a WARN entry under tag "unknown:net", with 3 and "list" filling %d and
        // %s to give "3 items in list".
        Logger.logWithTag("net", "%d items in %s", 3, "list");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("unknown:net").get(0);
        assertEquals(Log.WARN, item.type);
        assertEquals("3 items in list", item.msg);

        // Raising the singleton printer's minLevel to ERROR must drop the warning; the finally
        // block puts WARN back so other tests see the default level.
        AndroidLogPrinter.getInstance().minLevel = Log.ERROR;
        try {
            Logger.logForClass(CoreAndroidTest.class, "%d", "not a number");
            // No entry may appear under the class-name tag while the level filter is above WARN.
            assertTrue(ShadowLog.getLogsForTag("unknown:CoreAndroidTest").isEmpty());
        } finally {
            AndroidLogPrinter.getInstance().minLevel = Log.WARN;
        }
    }

    @Test
    public void versionedParcelReadsFieldsByTagAndDefaultsMissingOnes() {
        // Four fields are written under tags 1 to 4 and read back by tag; tag 9 is never written,
        // so readInt returns its default -5.
        Parcel parcel = Parcel.obtain();
        VersionedParcelParcel out = new VersionedParcelParcel(parcel);
        out.writeInt(7, 1);
        out.writeString("hi", 2);
        out.writeByteArray(null, 3);
        out.writeByteArray(new byte[]{4, 5}, 4);
        out.closeField();
        // The reader shares the same Parcel, so the position must be rewound to 0 before it
        // starts.
        parcel.setDataPosition(0);

        VersionedParcelParcel in = new VersionedParcelParcel(parcel);
        assertEquals(7, in.readInt(0, 1));
        assertEquals("hi", in.readString("x", 2));
        // A null array written under tag 3 must read back as null, not as the supplied one-byte
        // default.
        assertNull(in.readByteArray(new byte[1], 3));
        assertArrayEquals(new byte[]{4, 5}, in.readByteArray(null, 4));
        assertEquals(-5, in.readInt(-5, 9));
        // Returns the Parcel to the platform pool once the test is done with it.
        parcel.recycle();
    }

    @Test
    public void imageRequestDecodesAMissingFilesPath() {
        // The %20 escape in the file path must come out as a space in the resulting file URI.
        assertEquals("file:///sdcard/a b.png", ImageRequest.fromFile("/sdcard/a%20b.png").getUri().toString());
        assertEquals("file:///android_asset/x.png", ImageRequest.fromAsset("x.png").getUri().toString());
        assertEquals(Integer.valueOf(5), ImageRequest.fromResource(5).getResourceId());
    }

    /**
     * Builds a cursor with _id and name columns; ids count from 1, so the row at index 1 has id 2.
     */
    private static MatrixCursor people(String... names) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"});
        for (int i = 0; i < names.length; i++) {
            cursor.addRow(new Object[]{i + 1, names[i]});
        }
        return cursor;
    }

    /**
     * Shows column 1 (name) in a simple_list_item_1 TextView; runQuery ignores the constraint and
     * returns a one-row cursor, so any filter leaves exactly one row.
     */
    private static class PeopleAdapter extends InflatingCursorAdapter {
        PeopleAdapter(Context context, Cursor cursor) {
            super(context, android.R.layout.simple_list_item_1, cursor, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ((TextView) view).setText(cursor.getString(1));
        }

        @Override
        public CharSequence convertToString(Cursor cursor) {
            return cursor.getString(1);
        }

        @Override
        public Cursor runQuery(CharSequence constraint) {
            return people("Ann");
        }
    }

    @Test
    public void cursorAdapterShowsAndFiltersRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MatrixCursor first = people("Ann", "Bob");
        PeopleAdapter adapter = new PeopleAdapter(context, first);
        assertEquals(2, adapter.getCount());
        assertEquals("Bob", ((TextView) adapter.getView(1, null, new FrameLayout(context))).getText().toString());
        assertEquals(2, adapter.getItemId(1));

        // Filtering finishes asynchronously, so the loop polls up to 200 times at 10 ms, about 2
        // s, idling the main looper to deliver the filtered cursor.
        adapter.getFilter().filter("A");
        for (int i = 0; i < 200 && adapter.getCount() != 1; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, adapter.getCount());
        // The cursor replaced by the filter result is expected to be closed.
        assertTrue(first.isClosed());

        // With no cursor the count is 0 and getView must throw IllegalStateException.
        adapter.swapCursor(null);
        assertEquals(0, adapter.getCount());
        try {
            adapter.getView(0, null, null);
            // AssertionError is not caught by the IllegalStateException catch, so reaching this
            // line fails the test.
            throw new AssertionError();
        } catch (IllegalStateException expected) {
        }
        try {
            // A cursor without an _id column must be rejected already in the constructor.
            new PeopleAdapter(context, new MatrixCursor(new String[]{"name"}));
            throw new AssertionError();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void permissionRationaleRoundTripsAndShowsABlockingDialog() {
        PermissionRationale rationale = new PermissionRationale("Allow", "Deny", "We need the camera", 0, 7,
                new String[]{"android.permission.CAMERA"});
        // toBundle and the Bundle constructor must round-trip the message, request code 7 and the
        // permission array.
        PermissionRationale restored = new PermissionRationale(rationale.toBundle());
        assertEquals("We need the camera", restored.rationaleMessage);
        assertEquals(7, restored.requestCode);
        assertEquals(Arrays.asList("android.permission.CAMERA"), Arrays.asList(restored.permissions));

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final int[] which = {0};
        AlertDialog dialog = restored.createDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
                which[0] = w;
            }
        });
        dialog.show();
        // The dialog must not be cancelable, so it can only be left through a button.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Deny", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button must call the listener with BUTTON_POSITIVE as the which argument.
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
    }

    @Test
    public void pushDispatcherHandsOnlyDataMessagesToTheService() throws Exception {
        final CountDownLatch delivered = new CountDownLatch(1);
        final DataMessage message = new DataMessage();
        IDataMessageCallBackService service = new IDataMessageCallBackService() {
            @Override
            public void processMessage(Context context, DataMessage dataMessage) {
                if (dataMessage == message) {
                    delivered.countDown();
                }
            }
        };
        DataMessageDispatcher dispatcher = new DataMessageDispatcher();
        Context context = RuntimeEnvironment.getApplication();
        // The first three calls must deliver nothing: a BaseMode that is not a DataMessage, a null
        // message and a null service.
        dispatcher.handleDataMessage(context, new BaseMode() {
            @Override
            public int getType() {
                return 4105;
            }
        }, service);
        dispatcher.handleDataMessage(context, null, service);
        dispatcher.handleDataMessage(context, message, null);
        // Waits 100 ms so any unwanted delivery can arrive; only the fourth call, with the same
        // message instance, may count the latch down within 5 s.
        assertFalse(delivered.await(100, TimeUnit.MILLISECONDS));
        dispatcher.handleDataMessage(context, message, service);
        assertTrue(delivered.await(5, TimeUnit.SECONDS));
    }
}
