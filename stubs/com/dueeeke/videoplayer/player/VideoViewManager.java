// Stand-in for DKPlayer's VideoViewManager (not served): the players in use, by tag.
package com.dueeeke.videoplayer.player;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private final Map<String, View> views = new HashMap<>();

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    /**
     * This stub stores any View under the tag, while DKPlayer's VideoViewManager.add takes a
     * VideoView.
     */
    public void add(View videoView, String tag) {
        views.put(tag, videoView);
    }

    public View get(String tag) {
        return views.get(tag);
    }

    public void remove(String tag) {
        views.remove(tag);
    }
}
