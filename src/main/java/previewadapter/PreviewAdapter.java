/*
 * Pages of a full-screen picture viewer, backed either by album entries or by an array of address
 * strings, depending on the constructor used. Each page is an ImageView built in code, and tapping
 * any page calls the close listener if one was given.
 */
package previewadapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.Album;

import java.util.List;

import app.common.image.ImageLoader;

/** The preview's pages: one full-screen picture each, from album entries or plain addresses; a tap closes. */
public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PageHolder> {

    public interface OnCloseListener {
        void onClose();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(ImageView itemView) {
            super(itemView);
        }
    }

    /**
     * Each constructor sets one of albums and urls and leaves the other null.
     */
    private final List<Album> albums;
    private final String[] urls;
    private final OnCloseListener closeListener;
    private final ImageLoader imageLoader = new ImageLoader();

    public PreviewAdapter(List<Album> albums, OnCloseListener closeListener) {
        this.albums = albums;
        this.urls = null;
        this.closeListener = closeListener;
    }

    public PreviewAdapter(String[] urls, OnCloseListener closeListener) {
        this.albums = null;
        this.urls = urls;
        this.closeListener = closeListener;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER shows the whole picture inside the page, unlike the banners' crop.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new PageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        // albums wins when set. urls is only read when it is non-null, because getItemCount gives
        // 0 pages otherwise.
        String url = albums != null ? albums.get(position).getFile_url() : urls[position];
        imageLoader.load(url, (ImageView) holder.itemView);
        // Set again on each bind, replacing the listener from the row's earlier use.
        holder.itemView.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
    }

    @Override
    public int getItemCount() {
        // When both sources are null there are 0 pages.
        return albums != null ? albums.size() : urls == null ? 0 : urls.length;
    }
}
