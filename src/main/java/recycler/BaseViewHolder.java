/*
 * A ViewHolder whose helpers find a child view by id and change it. Each helper does nothing when
 * the id isn't found, and setText and loadImage also do nothing when the view is the wrong type.
 * Lookups aren't cached, so every call searches the row again.
 */
package recycler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listener.OnNormalClickListener;

/** A row's views, looked up by id. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked. Asking for the wrong type fails with a ClassCastException at the
     * caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) itemView.findViewById(id);
    }

    public void setText(int id, String text) {
        View view = findView(id);
        // instanceof is false for null, so a missing id is skipped too.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setVisibility(int id, int visibility) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setSelected(int id, boolean selected) {
        View view = findView(id);
        if (view != null) {
            view.setSelected(selected);
        }
    }

    /** The listener reads the row's position from the view's tag stored under the view's id. */
    public void setClickListener(int id, OnNormalClickListener listener, int position) {
        View view = findView(id);
        if (view != null) {
            // setTag with a key requires a resource id as the key; the view's own id is one. The
            // listener reads the position back with that same id.
            view.setTag(id, position);
            view.setOnClickListener(listener);
        }
    }

    /** The position the row was last bound to. */
    public int boundPosition = -1;

    /**
     * Like findView but typed as a plain View, so no cast can fail here.
     */
    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = findView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void loadImage(int id, String url) {
        View view = findView(id);
        if (view instanceof android.widget.ImageView) {
            // A new loader is built on every call rather than shared.
            new app.common.image.ImageLoader(-1).load(url, (android.widget.ImageView) view);
        }
    }
}
