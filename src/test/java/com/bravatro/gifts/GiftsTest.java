/*
 * Exercises the gift features against an in-memory ServerData: the GiftView send panel, the
 * GiftAnimationController's banner rows, the picture preview screen and the RatingBar. Each test
 * starts from seed(), which resets the users, the sent gifts and the gift tabs, and makes user 1
 * the current sender. Panel tests call the presenter's click listener directly, then idle the main
 * looper so posted work and toasts land before asserting.
 */
package com.bravatro.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserItem;
import com.app.svga.SVGAImageView;
import com.bravatro.giftanim.GiftAnimView;
import com.bravatro.giftanim.GiftAnimationController;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.R;
import com.bravatro.kiwi.view.PicturePreviewWidget;
import com.bravatro.kiwi.view.RatingBar;

import giftmodel.GiftMessage;
import java.util.Timer;
import k.i.w.i.m.assemble.activity.KiwiPicturePreviewActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import previewmodel.PreviewParam;
import app.api.ApiHost;
import app.router.AppRouter;
import org.robolectric.RuntimeEnvironment;
import server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class GiftsTest {
    private Activity activity;
    private User sender;

    /**
     * Sender 1 has 100 diamonds and receiver 2 has 0. The single tab holds a rose priced 10 (index
     * 0) and a car priced 1000 (index 1), so a rose is affordable and a car is not.
     */
    @Before
    public void seed() {
        ServerData data = ServerData.get();
        data.users.clear();
        data.sentGifts.clear();
        sender = user(1, 100);
        user(2, 0);
        RuntimeData.getInstance().setUser(sender);
        data.giftList.getTabs().clear();
        GiftP tab = new GiftP();
        tab.setType(GiftP.TYPE_NORMAL);
        tab.getGifts().add(gift("rose", 10));
        tab.getGifts().add(gift("car", 1000));
        data.giftList.getTabs().add(tab);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /**
     * Registers the user in ServerData under its id as a string, and gives it a balance holder, so
     * the panel can read and update its diamonds.
     */
    private static User user(int id, int diamonds) {
        User user = new User();
        user.setId(id);
        UserItem balance = new UserItem();
        balance.setAmount(diamonds);
        user.setDiamond_info(balance);
        ServerData.get().users.put(String.valueOf(id), user);
        return user;
    }

    private static Gift gift(String id, int price) {
        Gift gift = new Gift();
        gift.setId(id);
        gift.setPrice(price);
        return gift;
    }

    /**
     * Attaches the panel before init so it has a window. Init then gets receiver id 2, and the
     * looper is idled so the gift list loaded from ServerData is shown before the test reads it.
     */
    private GiftView openPanel(String optionType) {
        GiftView panel = new GiftView(activity);
        activity.setContentView(panel);
        panel.setOptionType(optionType);
        panel.init(activity, 2, optionType, true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return panel;
    }

    private void pick(GiftView panel, int index) {
        // Simulates tapping the gift at the given index by calling the panel's listener with the
        // presenter's gift there; no view is passed.
        panel.giftSelectListener.onGiftClick(index, panel.presenter.getGift(index), null);
    }

    /**
     * Sending the rose (price 10) from 100 diamonds records one gift to receiver "2" and leaves
     * 100 - 10 = 90. The sender object and the panel text both show the new amount.
     */
    @Test
    public void giftSentFromPanelReachesServerAndBalanceChanges() {
        GiftView panel = openPanel("groupchat_personal");
        assertEquals("100", panel.diamondText.getText().toString());
        pick(panel, 0);
        panel.giveButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ServerData.get().sentGifts.size());
        assertEquals("2", ServerData.get().sentGifts.get(0).getReceiver_id());
        assertEquals(90, sender.getDiamond_info().getAmount());
        assertEquals("90", panel.diamondText.getText().toString());
    }

    /**
     * Four refusals that send nothing. Giving with no gift picked shows the select-gift toast.
     * Picking the car (1000 > 100) shows "balance too low" and keeps the balance at 100. In batch
     * mode no receiver is chosen, so a prompt toast appears. With no tabs at all, no page exists
     * and giving does nothing.
     */
    @Test
    public void panelRules() {
        GiftView panel = openPanel("groupchat_personal");
        panel.giveButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(com.y.c.m.giftview.R.string.please_select_gift), ShadowToast.getTextOfLatestToast());
        pick(panel, 1);
        panel.giveButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("balance too low", ShadowToast.getTextOfLatestToast());
        assertEquals("100", panel.diamondText.getText().toString());

        GiftView batch = openPanel("groupchat_batch");
        pick(batch, 0);
        batch.giveButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请选择送礼物对象", ShadowToast.getTextOfLatestToast());
        assertTrue(ServerData.get().sentGifts.isEmpty());

        // Clearing the tabs before openPanel means the panel loads an empty list, leaving
        // currentPage null.
        ServerData.get().giftList.getTabs().clear();
        GiftView empty = openPanel("groupchat_personal");
        assertNull(empty.currentPage);
        empty.giveButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ServerData.get().sentGifts.isEmpty());
    }

    /**
     * Init alone sets the batch mode, without setOptionType. When the user has no diamond_info,
     * showGift takes the balance from the sent gift's diamond_amount (90). With no current user at
     * all, show() still makes the panel visible.
     */
    @Test
    public void panelTakesItsModeFromInitAndWorksWithoutUserInfo() {
        GiftView batch = new GiftView(activity);
        activity.setContentView(batch);
        batch.init(activity, 2, "groupchat_batch", true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pick(batch, 0);
        batch.giveButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请选择送礼物对象", ShadowToast.getTextOfLatestToast());
        assertTrue(ServerData.get().sentGifts.isEmpty());

        sender.setDiamond_info(null);
        GiftView panel = openPanel("groupchat_personal");
        Gift sent = gift("rose", 10);
        sent.setDiamond_amount(90);
        panel.showGift(sent);
        assertEquals("90", panel.diamondText.getText().toString());
        RuntimeData.getInstance().setUser(null);
        GiftView early = openPanel("groupchat_personal");
        early.show();
        assertEquals(android.view.View.VISIBLE, early.getVisibility());
    }

    /**
     * Every message built here shares sender "1" and gift 7, so they count as the same gift for
     * merging; only the count differs.
     */
    private static GiftMessage message(int count) {
        GiftMessage gift = new GiftMessage();
        gift.setNickname("ann");
        gift.setSenderId("1");
        gift.setGiftId(7);
        gift.setCount(count);
        return gift;
    }

    /**
     * A first message fills the bottom row, index 3 of the four. Its avatar file is decoded into a
     * circular drawable. Two more messages (1 and 3) merge into it, giving 1 + 1 + 3 = 5. A row
     * shown 3 s ago is still live, but one shown 4 s ago is cleared by hideFinishedViews.
     */
    @Test
    public void rowsMergeAndExpire() throws Exception {
        LinearLayout root = giftRoot();
        LinearLayout rows = root.findViewById(R.id.ll_gift_parent);
        activity.setContentView(root);
        GiftAnimationController controller = new GiftAnimationController(activity);
        // A timer that is already cancelled stops the controller from scheduling its own ticks, so
        // the test drives refreshDisplay and hideFinishedViews by hand.
        controller.timer = new Timer();
        controller.timer.cancel();
        assertTrue(controller.bindContainer(root));

        GiftMessage first = message(1);
        java.io.File avatar = java.io.File.createTempFile("avatar", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(avatar)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        first.setAvatarUrl(avatar.getPath());
        controller.addGift(first);
        controller.refreshDisplay();
        GiftAnimView row = (GiftAnimView) rows.getChildAt(3);
        assertEquals(first, row.getAnimMessage());
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) row.findViewById(R.id.iv_avatar)).getDrawable();
        assertTrue(((androidx.core.graphics.drawable.RoundedBitmapDrawable) shown).isCircular());

        first.setShowTime(System.currentTimeMillis() - 3000);
        controller.addGift(message(1));
        // Adding straight to pendingGifts checks that queued messages also merge into the row that
        // is showing, not only those passed through addGift.
        controller.pendingGifts.add(message(3));
        controller.refreshDisplay();
        assertEquals(5, first.getCount());
        assertFalse(row.isExpired());

        first.setShowTime(System.currentTimeMillis() - 4000);
        controller.hideFinishedViews();
        assertNull(row.getAnimMessage());
    }

    /**
     * clearAll must leave the controller able to bind a new container, which it fills with four
     * rows. When the last tick is 20 s old, scheduleIdleCheck leaves no timer running.
     */
    @Test
    public void controllerBindsAgainAfterClearAllAndStaysIdle() {
        GiftAnimationController controller = new GiftAnimationController(activity);
        assertTrue(controller.bindContainer(giftRoot()));
        controller.clearAll();
        LinearLayout again = giftRoot();
        assertTrue(controller.bindContainer(again));
        assertEquals(4, ((LinearLayout) again.findViewById(R.id.ll_gift_parent)).getChildCount());
        controller.lastTickTime = System.currentTimeMillis() - 20000;
        controller.scheduleIdleCheck();
        if (controller.timer != null) {
            controller.timer.cancel();
        }
        assertNull(controller.timer);
    }

    /**
     * Holds just the two ids bindContainer looks up: the vertical row parent and the SVGA view.
     */
    private LinearLayout giftRoot() {
        LinearLayout root = new LinearLayout(activity);
        LinearLayout rows = new LinearLayout(activity);
        rows.setId(R.id.ll_gift_parent);
        rows.setOrientation(LinearLayout.VERTICAL);
        SVGAImageView svga = new SVGAImageView(activity);
        svga.setId(R.id.svga_gift);
        root.addView(rows);
        root.addView(svga);
        return root;
    }

    /**
     * Position 1 of three urls shows "2/3", so the title is one-based. Paging to index 2 updates
     * it to "3/3". A downward fling from y 100 to y 400 at 3000 px/s velocity finishes the preview
     * activity.
     */
    @Test
    public void previewPagesAndClosesOnFlingDown() {
        PreviewParam params = new PreviewParam();
        params.setUrls(new String[]{"/a.png", "/b.png", "/c.png"});
        params.setPosition(1);
        ((AppRouter) ApiHost.getInstance().getRouter()).openPicturePreview(params);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity preview = Robolectric.buildActivity(KiwiPicturePreviewActivity.class, intent).setup().get();
        PicturePreviewWidget widget = preview.findViewById(R.id.widget);
        TextView title = preview.findViewById(R.id.tv_top_title);
        assertEquals("2/3", title.getText().toString());
        ((ViewPager2) preview.findViewById(R.id.preview_pager)).setCurrentItem(2, false);
        assertEquals("3/3", title.getText().toString());

        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, 400, 0);
        widget.onFling(down, up, 0, 3000);
        assertTrue(preview.isFinishing());
    }

    /**
     * Clicking the child at index 2 gives a rating of 3, so stars count from one. The listener is
     * told the same value.
     */
    @Test
    public void ratingFromATouch() {
        RatingBar bar = new RatingBar(activity, Robolectric.buildAttributeSet().build());
        float[] told = new float[1];
        bar.setOnRatingChangeListener(rating -> told[0] = rating);
        bar.getChildAt(2).performClick();
        assertEquals(3f, bar.getStar(), 0f);
        assertEquals(3f, told[0], 0f);
    }
}
