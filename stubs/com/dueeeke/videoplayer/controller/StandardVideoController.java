// Stand-in for DKPlayer's StandardVideoController (not served): the player's controls; keeps the components added.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StandardVideoController extends FrameLayout {
    private final List<View> components = new ArrayList<>();

    public StandardVideoController(Context context) {
        super(context);
    }

    public void addControlComponent(View component, boolean isPrivate) {
        components.add(component);
    }

    public void removeAllControlComponent() {
        components.clear();
    }
}
