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
}
