/*
 * Builds a two-tab pager screen. onCreateContent inflates the layout, creates a
 * FragmentTitlePagerAdapter on the activity's support fragment manager, adds two
 * TelevisionFragment tabs with different presenter types, and binds the pager and tab strip.
 * onAfterCreate then selects the first page. The presenter is created on first request, and the
 * list and text callbacks delegate to TelevisionsView.DefaultImpls. The top-left view finishes the
 * screen and the top-right view opens a route through the presenter's router.
 */
package z.y.c.television.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseWidgetK;
import com.app.model.protocol.bean.Televisions;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;
import java.util.WeakHashMap;

import presenter.TelevisionPresenter;
import presenters.TelevisionsPresenter;
import presenters.TelevisionsView;

import pager.FragmentTitlePagerAdapter;

import z.y.c.television.fragments.TelevisionFragment;
import z.y.c.televisions.R;

public final class TelevisionsWidget extends BaseWidgetK<TelevisionsPresenter> implements TelevisionsView {

    public ViewPager viewPager;
    public SlidingTabLayout slidingTabLayout;
    public FragmentTitlePagerAdapter pagerAdapter;

    /**
     * Keyed by tab title, so adding a second tab with the same title replaces its cache entry
     * while the adapter still receives both fragments.
     */
    public final WeakHashMap<String, Fragment> fragmentCache = new WeakHashMap<>();

    public TelevisionsPresenter presenter;

    @Override
    public void showTopList(List<Televisions> mutableList) {
        TelevisionsView.DefaultImpls.showTopList(this, mutableList);
    }

    @Override
    public void showNormalList(List<Televisions> mutableList) {
        TelevisionsView.DefaultImpls.showNormalList(this, mutableList);
    }

    @Override
    public void showText(String str) {
        TelevisionsView.DefaultImpls.showText(this, str);
    }

    public TelevisionsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TelevisionsPresenter getPresenter() {
        // Created once and then reused on every later call.
        if (null != presenter) {
            return presenter;
        }
        presenter = new TelevisionsPresenter(this);
        return presenter;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.view_top_right, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Reads the presenter field rather than getPresenter(), so it relies on the
                // presenter having been created before the click.
                TelevisionsWidget.this.presenter.getRouter().openUrl("url://m/television");
            }
        });
        setViewOnClick(R.id.view_top_left, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
    }

    public final void addTab(String title, Fragment fragment) {
        fragmentCache.put(title, fragment);
        // Before the adapter exists, a fragment is only cached and never shown, so onCreateContent
        // creates the adapter before adding tabs.
        if (pagerAdapter != null) {
            pagerAdapter.addFragment(fragment, title);
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Relies on onCreateContent having assigned viewPager and slidingTabLayout;
        // onPageSelected(0) is called directly so the tab strip highlights the first tab.
        viewPager.setCurrentItem(0, true);
        slidingTabLayout.onPageSelected(0);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_televisions);
        View sliRaw = findViewById(R.id.sliding_tab_layout);
        slidingTabLayout = (SlidingTabLayout) sliRaw;
        View viewPagerRaw = findViewById(R.id.viewpager);
        viewPager = (ViewPager) viewPagerRaw;

        FragmentActivity activity = getActivity();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        pagerAdapter = new FragmentTitlePagerAdapter(fragmentManager);

        addTab("热门", TelevisionFragment.Companion.newInstance(TelevisionPresenter.HOT));
        addTab("我的电视墙", TelevisionFragment.Companion.newInstance(TelevisionPresenter.MINE));

        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side alive, so with two tabs both fragments stay created.
        viewPager.setOffscreenPageLimit(1);
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        // The adapter and cache are emptied before the base class tears the widget down.
        if (pagerAdapter != null) {
            pagerAdapter.clear();
        }
        fragmentCache.clear();
        super.onDestroy();
    }
}
