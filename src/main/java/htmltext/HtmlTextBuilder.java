package htmltext;

import android.text.TextUtils;

/** Builds an HTML text from pieces, each with its colour and size in px. */
public class HtmlTextBuilder {
    private final StringBuilder html = new StringBuilder();

    public HtmlTextBuilder append(String text, String color, int size) {
        html.append("<font color=\"").append(color).append("\" size=\"").append(size).append("\">")
                .append(TextUtils.htmlEncode(text)).append("</font>");
        return this;
    }

    @Override
    public String toString() {
        return html.toString();
    }
}
