package recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.image.ImageLoader;

/** A row's views, looked up by id. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /** The position the row was last bound to. */
    public int boundPosition = -1;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, String text) {
        View view = getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void loadImage(int id, String url) {
        View view = getView(id);
        if (view instanceof ImageView) {
            new ImageLoader(-1).load(url, (ImageView) view);
        }
    }
}
