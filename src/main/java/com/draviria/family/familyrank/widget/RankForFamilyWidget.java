/*
 * A view that holds three ranking pages, for TimeEnum DAY, WEEK and ALL, in a ViewPager under a
 * sliding tab strip. Each page is a RankForFamilyFragment whose load callback reports whether its
 * list is empty, and that result shows or hides the widget's one empty hint. The fragments are
 * built when the field initializes, tied to the tabs in onCreateContent and dropped in onDestroy.
 * The presenter is created lazily, and found views are kept in a map keyed by id.
 */
package com.draviria.family.familyrank.widget;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseWidgetK;
import com.app.util.TimeEnum;
import com.flyco.tablayout.SlidingTabLayout;
import com.draviria.family.R;
import com.draviria.family.familyrank.fragment.RankForFamilyFragment;

import java.util.ArrayList;
import java.util.HashMap;

import rank.RankForFamilyView;
import rank.RankForFamilyPresenter;

public final class RankForFamilyWidget extends BaseWidgetK<RankForFamilyPresenter> implements RankForFamilyView {
  /**
   * Field initializers run before the constructor body, so all three fragments exist before
   * onCreateContent binds them. Their order (DAY, WEEK, ALL) must match the order of the tab
   * titles.
   */
  public final ArrayList<Fragment> fragments = CollectionsKt.arrayListOf(new Fragment[]{this.createRankFragment(TimeEnum.DAY),
      this.createRankFragment(TimeEnum.WEEK), this.createRankFragment(TimeEnum.ALL)});
  public HashMap _$_findViewCache;
  public SlidingTabLayout stlTop;
  public ViewPager vp;
  public RankForFamilyPresenter presenter;

  public RankForFamilyWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  // Default-argument constructor: bit 2 of the mask means attrs was omitted.
  public RankForFamilyWidget(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs);
  }

  public RankForFamilyWidget(Context context) {
    // Passes mask 2, so (2 & 2) != 0 holds and attrs becomes null before it reaches the
    // two-argument constructor.
    this(context, null, 2, null);
  }

  public final Fragment createRankFragment(TimeEnum rank) {
    RankForFamilyFragment fragment = RankForFamilyFragment.Companion.newInstance(rank);
    // Shows the empty hint whenever the page reports an empty list.
    fragment.setLoadCallback(isEmpty -> {
      // All three pages share one tv_empty view, so whichever page reported last decides whether
      // it shows.
      this.setVisibility(R.id.tv_empty, isEmpty);
      return Unit.INSTANCE;
    });
    return fragment;
  }

  @Override
  public RankForFamilyPresenter getPresenter() {
    if (this.presenter == null) {
      this.presenter = new RankForFamilyPresenter(this);
    }
    return this.presenter;
  }

  @Override
  public void onCreateContent() {
    this.loadLayout(R.layout.widget_rank_for_family);
    View view = this.findViewById(R.id.stl_top);
    this.stlTop = (SlidingTabLayout) view;
    view = this.findViewById(R.id.vp);
    this.vp = (ViewPager) view;

    // Day, week and all-time ranking tabs.
    this.stlTop.setViewPager(this.vp, new String[]{"\u65e5\u699c", "\u5468\u699c", "\u603b\u699c"}, this.getActivity(), this.fragments);
    // A limit of 3 is more than the two other pages need, so every page stays alive and none is
    // rebuilt or reloaded when the tab changes.
    this.vp.setOffscreenPageLimit(3);
    this.vp.addOnPageChangeListener(new PageChangeListener());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Empties the list so the widget holds no fragments after it is destroyed.
    this.fragments.clear();
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    if(this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }

  }

  @Override
  public View _$_findCachedViewById(int id) {
    if(this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    // The cache is keyed by the boxed id. If findViewById returns null, null is stored, and the
    // next call sees that as a miss and searches again.
    View cached = (View)this._$_findViewCache.get(Integer.valueOf(id));
    View view;
    if(cached == null) {
      view = this.findViewById(id);
      this._$_findViewCache.put(Integer.valueOf(id), view);
    } else {
      view = cached;
    }

    return view;
  }

  // Page changes need no handling.
  static final class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
  }
}
