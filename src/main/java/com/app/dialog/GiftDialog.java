/*
 * A popup column of count rows, one per SelectNumber, shown above an anchor view; a tapped row
 * goes to the NumberSelectDialog listener with its index and entry. setNumbers rebuilds the rows
 * each time it is called. When maxNum is positive, entries whose count is above it get no row. The
 * popup is focusable and closes on an outside touch, and every dismissal is passed on to the
 * DismissListener if one is set.
 */
package com.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.model.protocol.bean.SelectNumber;
import com.app.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

import numberselect.NumberSelectDialog;

/**
 * The gift count picker: a list of counts shown above a view; counts above the gift's max_num (when
 * it has one) are left out.
 */
public class GiftDialog extends PopupWindow {

    public interface DismissListener {
        void dismiss();
    }

    private final Context context;
    /**
     * Zero or a negative value means no cap, because the filter in setNumbers only applies when
     * maxNum is above 0.
     */
    private final int maxNum;
    private final LinearLayout list;
    private List<SelectNumber> numbers = new ArrayList<>();
    private NumberSelectDialog.OnSelectListener onSelectListener;
    private DismissListener dismissListener;

    public GiftDialog(Context context, List<SelectNumber> numbers, int maxNum) {
        super(context);
        this.context = context;
        this.maxNum = maxNum;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.parseColor("#2B2B3C"));
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
        // dismissListener is read when the popup closes, not when this lambda is created, so a
        // listener set after construction still takes effect.
        setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
        });
        setNumbers(numbers);
    }

    public void setNumbers(List<SelectNumber> numbers) {
        // A null list is treated as empty, which leaves the popup with no rows.
        this.numbers = numbers == null ? new ArrayList<>() : numbers;
        list.removeAllViews();
        for (int i = 0; i < this.numbers.size(); i++) {
            // index is the position in the full list, skipped entries included: for counts 99, 1
            // with maxNum 50, only the row for 1 appears and it reports index 1.
            final int index = i;
            final SelectNumber number = this.numbers.get(i);
            if (maxNum > 0 && number.getNum() > maxNum) {
                continue;
            }
            TextView item = new TextView(context);
            // The row reads the count alone when the name is null, otherwise the count, a space
            // and the name, such as "10 " followed by the name.
            item.setText(number.getName() == null ? String.valueOf(number.getNum()) : number.getNum() + " " + number.getName());
            item.setTextColor(Color.WHITE);
            // dp2px converts 10 dp to pixels for the top and bottom; the left and right padding
            // get twice that.
            int padding = DisplayHelper.dp2px(10);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(v -> {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(index, number);
                }
            });
            list.addView(item);
        }
    }

    public void showAtView(View anchor) {
        // Measures the content with no bounds so its height is known before showing. The popup's
        // top-left is then placed at the anchor's left edge and that height above the anchor's
        // top. For example, an anchor at y 1200 and a list 300 pixels tall give y 900.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - list.getMeasuredHeight());
    }

    public void setOnSelectListener(NumberSelectDialog.OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }
}
