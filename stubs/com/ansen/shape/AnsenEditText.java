/* Stand-in for AnsenShape's AnsenEditText (library not served): an EditText; the shape attributes are not read here. */
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AnsenEditText extends AppCompatEditText {

    public AnsenEditText(Context context) {
        super(context);
    }

    public AnsenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
