/*
 * Caches a row's child views by id, so each id is searched in the row only once per holder, and
 * its setters reach views through that cache. Images load through an ImageLoader that each holder
 * owns.
 */
package adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.image.ImageLoader;

/** A row's views found once by id, with setters for text, images, selection and visibility. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final ImageLoader imageLoader = new ImageLoader();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The cache is checked first. On a miss the row is searched and the result stored; a null
        // result is stored too, but get still returns null, so that id is searched again next
        // time.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong view type fails where the caller assigns it.
        return (T) view;
    }

    public void setText(int id, String text) {
        TextView view = getView(id);
        view.setText(text);
    }

    public void loadImage(int id, String url) {
        ImageView view = getView(id);
        imageLoader.displayImage(url, view);
    }

    public void setSelected(int id, boolean selected) {
        getView(id).setSelected(selected);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }
}
