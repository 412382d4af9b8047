package com.app.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.LevelInfo;

/** A level badge: "Lv.N" and the level's name. */
public class LevelView extends AppCompatTextView {

    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(LevelInfo level) {
        if (level == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText(level.getName() == null ? "Lv." + level.getLevel() : "Lv." + level.getLevel() + " " + level.getName());
    }
}
