package adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.model.protocol.bean.TabMenu;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/** Pages of the fragments that tabs carry, titled by the tabs, shown in a pager with its tab bar. */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<TabMenu> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void attach(ViewPager viewPager, SlidingTabLayout tabLayout) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        viewPager.setAdapter(this);
    }

    /** The fragment already made for a tab with the same title and address, or null. */
    public Fragment findFragment(TabMenu tab) {
        for (TabMenu temp : tabs) {
            if (TextUtils.equals(temp.getTitle(), tab.getTitle()) && TextUtils.equals(temp.getUrl(), tab.getUrl())) {
                return temp.getFragment();
            }
        }
        return null;
    }

    public void setTabs(List<TabMenu> tabs) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
        notifyDataSetChanged();
        if (viewPager != null && tabLayout != null) {
            viewPager.setOffscreenPageLimit(Math.max(1, tabs.size()));
            tabLayout.setViewPager(viewPager);
        }
    }

    public Fragment getFragment(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position).getFragment() : null;
    }

    /** Lets go of the tabs and their fragments. */
    public void release() {
        tabs.clear();
        viewPager = null;
        tabLayout = null;
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    /** The home tab's names: bind = attach. */
    public void bind(ViewPager viewPager, SlidingTabLayout tabLayout) {
        attach(viewPager, tabLayout);
    }

    /** Shows the tabs that carry a fragment, in their order. */
    public void setTabMenus(List<TabMenu> tabMenus) {
        List<TabMenu> shown = new ArrayList<>();
        for (TabMenu tab : tabMenus) {
            if (tab.getFragment() != null) shown.add(tab);
        }
        setTabs(shown);
    }

    /** Adds a page with a title (refreshTabs shows it in the tab bar). */
    public void addFragment(Fragment fragment, String title) {
        TabMenu tab = new TabMenu();
        tab.setTitle(title);
        tab.setFragment(fragment);
        tabs.add(tab);
        notifyDataSetChanged();
    }

    public void refreshTabs() {
        setTabs(new ArrayList<>(tabs));
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (TabMenu tab : tabs) fragments.add(tab.getFragment());
        return fragments;
    }
}
