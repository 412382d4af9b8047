/*
 * Writes a User as one line of text chosen by two switches, which bindUser reads only when it
 * runs, so set them first and call bindUser again after changing one.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.User;

/** A user's id ("ID:7") and, when asked, the user's tag text, on one line. */
public class UidTagView extends AppCompatTextView {
    private boolean showUid;
    private boolean showTag;

    public UidTagView(Context context) {
        super(context);
    }

    public UidTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowUid(boolean showUid) {
        this.showUid = showUid;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public void bindUser(User user) {
        StringBuilder text = new StringBuilder();
        if (showUid) text.append("ID:").append(user.getId());
        if (showTag && user.getTag() != null && !user.getTag().isSvga() && user.getTag().getTag_url() != null) {
            // The two-space gap appears only after an id, so id 7 with tag value T gives "ID:7
            // T", the tag alone gives "T", and both switches off give empty text.
            text.append(text.length() > 0 ? "  " : "").append(user.getTag().getTag_url());
        }
        setText(text);
    }
}
