/* Stand-in for the image slider library (the served AAR is built on the old support library): slides paged in a
   ViewPager that turns by itself every few seconds, with optional page dots. */
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Indicators.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * A FrameLayout around a ViewPager whose pages are the sliders' own views. Adding a slider
 * refreshes the adapter and the indicator and starts the cycle. Every 4000 ms the cycle turns to
 * the next page, wrapping to the first, but only while more than one slider is held. The indicator
 * is set by the caller and is not added to this layout; it is updated on each page change.
 */
public class SliderLayout extends FrameLayout {
    private static final long CYCLE_MILLIS = 4000;

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPager viewPager;
    private PagerIndicator indicator;
    private PagerIndicator.IndicatorVisibility indicatorVisibility = PagerIndicator.IndicatorVisibility.Visible;
    private boolean cycling;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (sliders.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % sliders.size());
            }
            postDelayed(this, CYCLE_MILLIS);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = sliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        adapter.notifyDataSetChanged();
        updateIndicator();
        startAutoCycle();
    }

    public void removeAllSliders() {
        sliders.clear();
        adapter.notifyDataSetChanged();
        updateIndicator();
    }

    public int getSliderCount() {
        return sliders.size();
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public void startAutoCycle() {
        if (!cycling) {
            cycling = true;
            postDelayed(cycle, CYCLE_MILLIS);
        }
    }

    public void stopAutoCycle() {
        cycling = false;
        removeCallbacks(cycle);
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        this.indicator = indicator;
        updateIndicator();
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        indicatorVisibility = visibility;
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.setVisibility(indicatorVisibility == PagerIndicator.IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
            indicator.setPages(sliders.size(), viewPager.getCurrentItem());
        }
    }
}
