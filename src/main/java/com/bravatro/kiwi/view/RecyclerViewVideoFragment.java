package com.bravatro.kiwi.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.player.ikj.IjkVideoView;
import com.dueeeke.videoplayer.controller.StandardVideoController;

/**
 * A list page whose rows can play a video in one shared player: the player moves to the row that
 * plays. Subclasses build the list in initViews (initRecyclerView), after their layout is set.
 */
public class RecyclerViewVideoFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public IjkVideoView videoView;
    public StandardVideoController videoController;
    /** The adapter position of the row that plays, -1 for none. */
    public int playingPosition = -1;
    public int currentVideoPosition = -1;

    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                onScrollIdle();
            }
        }
    };

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        videoView = new IjkVideoView(getContext());
        videoController = new StandardVideoController(getContext());
        initViews();
        initRecyclerView();
    }

    public void initViews() {
    }

    public void initRecyclerView() {
    }

    /** The list stopped scrolling. */
    public void onScrollIdle() {
    }

    /** Stops the player and takes it out of its row. */
    public void releaseVideoView() {
        if (videoView == null) return;
        videoView.release();
        removeFromParent(videoView);
        videoController.removeAllControlComponent();
        playingPosition = -1;
        currentVideoPosition = -1;
    }

    public void releaseVideo() {
        releaseVideoView();
    }

    public void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void addVideoToView(View view) {
        removeFromParent(view);
    }

    public void pauseVideo() {
        if (videoView != null) videoView.pause();
    }

    public void stopPlayback() {
        releaseVideoView();
    }
}
