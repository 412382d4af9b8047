/*
 * Hosts five tabs whose fragments share one content area. Each fragment is made when its tab is
 * first selected and from then on is only hidden and shown, so it keeps its state while another
 * tab is open. selectTab is the one path for switching and also sets which tab button looks
 * selected. The activity listens on the default event bus while it lives.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.TabMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.api.ApiHost;
import k.i.w.i.m.assemble.R;
import k.i.w.i.m.chat.auth.list.MailboxFragmentAuth;
import k.i.w.i.m.dynamiclist.DynamicFragmentRabbit;
import k.i.w.i.m.dynamiclist_auth.DynamicFragmentRabbitAuth;
import k.i.w.i.m.person.PersonFragmentViewRabbit;
import k.i.w.i.m.live.livelist.LiveListFragmentKiwi;
import k.i.w.i.m.yuanfen.YuanFenTabFragmentRabbit;

/** The launcher: the main tabs, each a fragment shown above the tab bar. */
public class MainActivity extends BaseActivity {
    public static final int TAB_HOME = 0;
    public static final int TAB_DYNAMIC = 1;
    public static final int TAB_LIVE = 2;
    public static final int TAB_CHAT = 3;
    public static final int TAB_ME = 4;

    /**
     * The order must match the TAB_ constants, since a tab's number indexes both this array and
     * fragments.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_dynamic, R.id.tab_live, R.id.tab_chat, R.id.tab_me};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab yet, so the first selectTab call has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        selectTab(TAB_HOME);
        // Paired with the unregister in onDestroy, so the bus keeps no reference once the activity
        // is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The me tab's settings entry (event 63) opens the settings screen. */
    @Subscribe
    public void onEventMainThread(Integer event) {
        if (event == 63) ApiHost.getInstance().getRouter().openMySetting();
    }

    /** The fragment of a tab; a tab whose area has not joined the app yet has none. */
    protected Fragment createTab(int index) {
        // Every one of the five tab indexes gets a fragment. The dynamic tab picks its fragment
        // from the router's auth mode at the moment that tab is first opened.
        if (index == TAB_CHAT) return new MailboxFragmentAuth();
        if (index == TAB_DYNAMIC && ApiHost.getInstance().getRouter().isAuthMode()) return DynamicFragmentRabbitAuth.newInstanceByType("/api/feeds");
        if (index == TAB_DYNAMIC) return DynamicFragmentRabbit.newInstanceWithType("/api/feeds");
        if (index == TAB_ME) return new PersonFragmentViewRabbit();
        if (index == TAB_HOME) return new YuanFenTabFragmentRabbit();
        if (index == TAB_LIVE) return LiveListFragmentKiwi.newInstance(new TabMenu(getString(R.string.tab_live), "/api/rooms"));
        return null;
    }

    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        // A null result from createTab leaves the slot empty, so the next selection of that tab
        // tries again, and nothing is shown until then.
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            if (fragments[index] != null) {
                transaction.add(R.id.main_content, fragments[index]);
            }
        } else {
            transaction.show(fragments[index]);
        }
        // commitNow applies the hide and show before it returns, so they are done before the
        // button states and currentTab change below.
        transaction.commitNow();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public boolean isChatTabSelected() {
        return currentTab == TAB_CHAT;
    }
}
