/*
 * Starts MainActivity and checks that RuntimeData records it as the current activity and its
 * application as the context. It then checks that the home tab starts selected, and that clicking
 * the chat tab moves the selection there.
 */
package com.bravatro.assemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.app.model.RuntimeData;
import com.bravatro.assemble.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import k.i.w.i.m.assemble.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheHomeTabAndSwitchesTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // These are set during setup(), so they must hold before any tab is touched.
        assertSame(activity, RuntimeData.getInstance().getCurrentActivity());
        assertSame(activity.getApplication(), RuntimeData.getInstance().getContext());
        TextView chatTab = activity.findViewById(R.id.tab_chat);
        assertEquals("Messages", chatTab.getText().toString());
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());
        assertFalse(activity.isChatTabSelected());

        // After the click, the activity's own flag and the views' selected states must both agree
        // that chat is the only selected tab.
        chatTab.performClick();

        assertTrue(activity.isChatTabSelected());
        assertTrue(chatTab.isSelected());
        assertFalse(activity.findViewById(R.id.tab_home).isSelected());
    }
}
