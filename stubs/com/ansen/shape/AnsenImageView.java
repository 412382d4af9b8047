/* Stand-in for AnsenShape's AnsenImageView (com.ansen.shape is not served): an ImageView. */
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AnsenImageView extends AppCompatImageView {
    public AnsenImageView(Context context) {
        super(context);
    }

    public AnsenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
