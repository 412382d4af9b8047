/*
 * Robolectric tests for the teen-mode status screen, which is opened through the router. The mode
 * shows as on when the "app_settings" preferences hold a password under user id +
 * "teenages_pwd_key". Each button on the screen starts the password activity with a
 * TeenagersPwdAction type. With the mode off, the switch asks for a new password and the edit
 * button is hidden. With the mode on, the switch closes it and the edit button changes the
 * password.
 */
package k.i.w.i.m.teenages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiHost;
import k.i.w.i.m.assemble.activity.KiwiTeenagersPasswordActivity;
import k.i.w.i.m.assemble.activity.KiwiTeenagersStatusActivity;
import navigation.BaseRouter;
import server.ServerData;
import teenagerspwd.TeenagersPwdAction;

@RunWith(RobolectricTestRunner.class)
public class TeenModeTest {

    @Before
    public void setUp() {
        User me = new User();
        me.setId(7);
        ServerData.get().users.put("7", me);
        RuntimeData.getInstance().setUser(me);
    }

    /**
     * The router only records the start; the captured intent is then used to build the status
     * screen, so router extras reach it.
     */
    private static KiwiTeenagersStatusActivity open() {
        ApiHost.getInstance().getRouter().openTeenagersStatus();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(KiwiTeenagersStatusActivity.class, intent).setup().get();
    }

    /**
     * Asserts that the tap started the password activity and returns the action type carried in
     * its PARAM extra.
     */
    private static int tap(KiwiTeenagersStatusActivity screen, int id) {
        screen.findViewById(id).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KiwiTeenagersPasswordActivity.class.getName(), intent.getComponent().getClassName());
        return ((TeenagersPwdAction) intent.getSerializableExtra(BaseRouter.PARAM)).getType();
    }

    private static String text(KiwiTeenagersStatusActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void teenModeOffOffersToTurnItOnWithANewPassword() {
        KiwiTeenagersStatusActivity screen = open();

        assertEquals("青少年模式未开启", text(screen, R.id.tv_teenagers_status));
        assertEquals("开启青少年模式", text(screen, R.id.tv_teenagers_status_switch));
        // INVISIBLE rather than GONE: the edit button keeps its space while the mode is off.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_edit_pwd).getVisibility());
        assertFalse(screen.findViewById(R.id.tv_teenagers_status_switch).isSelected());
        assertEquals(TeenagersPwdAction.SET_PWD, tap(screen, R.id.tv_teenagers_status_switch));
    }

    @Test
    public void withItsPasswordStoredTeenModeIsOnAndClosesOrChangesWithIt() {
        // The key is user id 7 followed by the suffix; commit writes synchronously, so the
        // password is stored before open reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
                .putString("7teenages_pwd_key", "1234").commit();
        KiwiTeenagersStatusActivity screen = open();

        assertEquals("青少年模式已开启", text(screen, R.id.tv_teenagers_status));
        assertEquals("关闭青少年模式", text(screen, R.id.tv_teenagers_status_switch));
        assertTrue(screen.findViewById(R.id.tv_teenagers_status_switch).isSelected());
        assertEquals(TeenagersPwdAction.CLOSE_PWD, tap(screen, R.id.tv_teenagers_status_switch));
        // Edit-password is only offered here, where a password exists.
        assertEquals(TeenagersPwdAction.EDIT_PWD, tap(screen, R.id.tv_edit_pwd));
    }
}
