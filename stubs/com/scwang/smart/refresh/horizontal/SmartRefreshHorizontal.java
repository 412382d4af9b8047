/* Stand-in for SmartRefreshHorizontal (refresh-layout-horizontal is not served): the served SmartRefreshLayout under
   the horizontal name; it refreshes and loads more as the vertical one does. */
package com.scwang.smart.refresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartRefreshHorizontal extends SmartRefreshLayout {
    public SmartRefreshHorizontal(Context context) {
        super(context);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
