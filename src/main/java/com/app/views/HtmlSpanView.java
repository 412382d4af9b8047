package com.app.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view that shows HTML markup (colours, bold) as styled text. */
public class HtmlSpanView extends AppCompatTextView {

    public HtmlSpanView(Context context) {
        super(context);
    }

    public HtmlSpanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlText(String html) {
        setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
