/*
 * Robolectric tests for the general settings, goddess settings and living-certification screens,
 * run against the in-memory ServerData fake. Each test builds its activity and idles the main
 * looper so that posted server callbacks run. It then checks the views, the toasts or the fields
 * of the shared User. signIn clears the fake's maps before every test and installs user 7 in both
 * ServerData and RuntimeData. The tests then read that one User object to see what a save wrote.
 */
package generalsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import app.api.ApiHost;
import app.goddess.setting.GoddessSettingPresenter;
import k.i.w.i.m.assemble.activity.GeneralSettingActivity;
import k.i.w.i.m.assemble.activity.KiwiGoddessSettingActivity;
import k.i.w.i.m.assemble.activity.KiwiLivingCertifActivity;
import k.i.w.i.m.mysetting.R;
import server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Same instance stored in ServerData.users under "7" and in RuntimeData; assertions read its
     * fields after saves.
     */
    private User user;

    @Before
    public void signIn() {
        ServerData data = ServerData.get();
        // ServerData.get() is shared across tests, so menus, prices and abilities left by an
        // earlier test would change what these screens load.
        data.users.clear();
        data.appMenus.clear();
        data.priceOptions.clear();
        data.abilities.clear();
        user = new User();
        user.setId(7);
        // Status 1 shows the feed switch unchecked and checking it stores 0, so this setting is
        // inverted: 1 is off, 0 is on.
        user.setFeed_notice_status(1);
        data.users.put("7", user);
        RuntimeData.getInstance().setUser(user);
    }

    /**
     * Forces an exact 720x2000 measure and layout so the RecyclerView binds its holders; without
     * it findViewHolderForAdapterPosition returns null. Calling it again after a change re-lays
     * the list and returns the current holder for that position.
     */
    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_menus);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aSwitchAndTheEffectTypeAreSavedOnTheServer() {
        Activity activity = Robolectric.buildActivity(GeneralSettingActivity.class).setup().get();
        // Runs the tasks posted during setup, such as loading the menus, before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        SwitchButton feed = row(activity, 0).findViewById(R.id.sb_status);
        assertFalse(feed.isChecked());
        feed.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Checking the switch saved 0, matching the inverted mapping set up in signIn.
        assertEquals(0, user.getFeed_notice_status());
        assertTrue(((SwitchButton) row(activity, 0).findViewById(R.id.sb_status)).isChecked());

        // Row 4 holds the effect-type buttons; clicking HD sets vivid on the user and selects HD
        // while deselecting smooth.
        row(activity, 4).findViewById(R.id.tv_hd_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(user.isVivid());
        assertTrue(row(activity, 4).findViewById(R.id.tv_hd_mode).isSelected());
        assertFalse(row(activity, 4).findViewById(R.id.tv_smooth_mode).isSelected());
    }

    @Test
    public void aFailedSaveTurnsTheRowOffAndRowsOutOfRangeAreNone() {
        Activity activity = Robolectric.buildActivity(GeneralSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no users on the fake server the save fails, so the toast must be "no such user",
        // the switch must flip back off and the status must stay 1.
        ServerData.get().users.clear();
        ((SwitchButton) row(activity, 0).findViewById(R.id.sb_status)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no such user", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwitchButton) row(activity, 0).findViewById(R.id.sb_status)).isChecked());
        assertEquals(1, user.getFeed_notice_status());

        // A presenter built directly, with the activity as its listener, to check menu-index
        // bounds without going through the UI.
        GeneralSettingPresenter presenter = new GeneralSettingPresenter((SettingStatusListener) activity);
        presenter.addMenu(new com.app.model.protocol.bean.GeneralMenu("t", "gift_svga_status", 0, 0));
        // One menu was added, so only index 0 is valid; -1 and 1 both give null.
        assertNull(presenter.getMenu(-1));
        assertNull(presenter.getMenu(1));
        // An out-of-range toggle is ignored, leaving menu 0 at the status 0 it was built with.
        presenter.toggleSetting(-1, false);
        assertEquals(0, presenter.getMenu(0).getStatus());
    }

    @Test
    public void goddessPriceMenusAndDoNotDisturb() {
        // Three options become three children of ll_price_options; child index 1 picks 20, which
        // is written to the user and shown in tv_price.
        ServerData.get().priceOptions.put("video_dating_price", Arrays.asList(10, 20, 30));
        TabMenu menu = new TabMenu();
        menu.setTitle("real person");
        menu.setSub_head("not yet");
        menu.setUrl("app://users/edit_profile");
        ServerData.get().appMenus.put("video_goddess_setting", Collections.singletonList(menu));
        // This version entry is what the plugin-update tap reports as "agora 2".
        ServerData.get().pluginVersions.put("agora", "2");
        KiwiGoddessSettingActivity activity = Robolectric.buildActivity(KiwiGoddessSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup options = activity.findViewById(com.moudle.goddess.setting.R.id.ll_price_options);
        assertEquals(3, options.getChildCount());
        options.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, user.getVideo_dating_price());
        assertEquals("20", ((TextView) activity.findViewById(com.moudle.goddess.setting.R.id.tv_price)).getText().toString());

        // Row 0 of the goddess menu list shows the TabMenu's sub_head in tv_state.
        assertEquals("not yet", ((TextView) row(activity, 0).findViewById(com.moudle.goddess.setting.R.id.tv_state)).getText().toString());
        GoddessSettingPresenter presenter = new GoddessSettingPresenter(activity);
        // Two loads followed by one idle still leave one menu, so a reload replaces the list
        // rather than appending to it.
        presenter.loadMenus();
        presenter.loadMenus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, presenter.getMenus().size());

        ((SwitchButton) activity.findViewById(com.moudle.goddess.setting.R.id.sb_disturb)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the feed switch, checking do-not-disturb stores 1.
        assertEquals(1, user.getDisturb_status());
        activity.findViewById(com.moudle.goddess.setting.R.id.tv_plugin_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new plugin versions: agora 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRealPersonAbilityShowsAndAnEditProfileRouteClosesTheScreen() {
        // Ability keys take the form user id, slash, ability name; here user 7 has real_person, so
        // the state text is real_person_done.
        ServerData.get().abilities.put("7/real_person", true);
        KiwiLivingCertifActivity activity = Robolectric.buildActivity(KiwiLivingCertifActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = activity.findViewById(k.i.w.i.m.assemble.R.id.tv_real_person_state);
        assertEquals(activity.getString(k.i.w.i.m.assemble.R.string.real_person_done), state.getText().toString());

        // No looper idle follows, so routing the edit-profile URL must finish the certification
        // screen within openUrl itself.
        ApiHost.getInstance().getRouter().openUrl("app://users/edit_profile?from=real_person");
        assertTrue(activity.isFinishing());
    }
}
