/*
 * Pages through a fixed array of prebuilt GridViews in a ViewPager. A grid is added to the pager
 * when its page is created and removed when the page is destroyed. The grid itself is the page
 * key, so isViewFromObject compares by identity. notifyPages asks each grid's adapter that is a
 * BaseAdapter to redraw its cells.
 */
package app.chat.input;

import pager.BasePagerAdapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.viewpager.widget.ViewPager;

public class GridPagerAdapter extends BasePagerAdapter {

    public final GridView[] pages;

    public GridPagerAdapter(GridView[] pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView(pages[position]);
    }

    public GridView getGridView(int position) {
        return pages[position];
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView(pages[position]);
        return pages[position];
    }

    public void notifyPages() {
        if (pages != null && pages.length > 0) {
            for (int i = 0; i < pages.length; i++) {
                ListAdapter adapter = pages[i].getAdapter();
                // Grids whose adapter is not a BaseAdapter are skipped, because
                // notifyDataSetChanged is declared on BaseAdapter and not on ListAdapter.
                if (adapter != null && adapter instanceof BaseAdapter) {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
