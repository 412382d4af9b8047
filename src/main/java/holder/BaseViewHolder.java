/*
 * Holds one RecyclerView row: it registers itself as the row view's tag and caches each child view
 * by id in a SparseArray, which setVisibility and setText share through getView.
 */
package holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row holder that finds its views by id once; it is kept as its row view's tag. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller; an id
        // with no view stores null, so it is searched again on the next call.
        return (T) view;
    }

    public void setVisibility(int id, int visibility) {
        View view = getView(id);
        if (view != null) view.setVisibility(visibility);
    }

    public void setText(int id, CharSequence text) {
        View view = getView(id);
        if (view instanceof android.widget.TextView) ((android.widget.TextView) view).setText(text);
    }
}
