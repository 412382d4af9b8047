package com.draviria.family.familyrank.widget;

import androidx.viewpager.widget.ViewPager;

// Page changes need no handling.
public final class RankForFamilyWidget$PageChangeListener implements ViewPager.OnPageChangeListener {
   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   /**
    * All three callbacks are empty, so registering this listener has no effect on paging.
    */
   @Override
   public void onPageSelected(int position) {
   }
}
