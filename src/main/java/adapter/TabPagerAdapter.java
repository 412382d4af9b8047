package adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.TabMenu;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

import pager.TabPagerAdapter2;

/** Pages made from the server's tabs (each tab's fragment and title), shown in a ViewPager with its tab bar. */
public class TabPagerAdapter extends TabPagerAdapter2 {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void bind(ViewPager viewPager, SlidingTabLayout tabLayout) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    /** The page already made for a tab of this title and style, or null. */
    public Fragment findFragment(TabMenu tab) {
        for (Fragment fragment : getFragments()) {
            TabMenu held = fragment instanceof BaseFragment ? ((BaseFragment) fragment).getParams(TabMenu.class) : null;
            if (held != null && TextUtils.equals(held.getTitle(), tab.getTitle())
                    && TextUtils.equals(held.getStyle(), tab.getStyle())) {
                return fragment;
            }
        }
        return null;
    }

    /** Shows the tabs that have a fragment, in their order. */
    public void setTabMenus(List<TabMenu> tabMenus) {
        clear();
        for (TabMenu tab : tabMenus) {
            if (tab.getFragment() != null) {
                addFragment(tab.getFragment(), tab.getTitle());
            }
        }
        refreshTabs();
    }

    public void refreshTabs() {
        notifyDataSetChanged();
        if (viewPager != null) {
            viewPager.setAdapter(this);
            if (tabLayout != null) {
                tabLayout.setViewPager(viewPager);
            }
        }
    }
}
