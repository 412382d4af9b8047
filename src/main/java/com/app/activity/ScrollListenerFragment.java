package com.app.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/** A page with a scrolling list: knows whether the list is being scrolled, and may take banner taps first. */
public class ScrollListenerFragment extends BaseFragment {
    protected boolean listScrolling;

    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            listScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
        }
    };

    /** An advertising banner's tap, handled here (true) or left to the page (false). No ad service here: always false. */
    public boolean adSliderClick(BaseSliderView slider) {
        return false;
    }
}
