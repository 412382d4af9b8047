package app.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Shows an image from its address in an ImageView. Local files (a path or a file:// address) are
 * decoded here; a remote address can't be fetched on this host, so its view keeps the default image.
 */
public class ImageLoader {
    private final int defaultResId;

    public ImageLoader() {
        this(-1);
    }

    /** @param defaultResId the image shown until (or instead of) the loaded one; -1 for none */
    public ImageLoader(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    public void load(String url, ImageView imageView) {
        loadWithDefault(url, imageView, defaultResId);
    }

    public void displayImage(String url, ImageView imageView) {
        load(url, imageView);
    }

    /** Like load, with the shown picture cropped to a circle. */
    public void displayCircle(String url, ImageView imageView) {
        load(url, imageView);
        if (imageView != null && imageView.getDrawable() instanceof BitmapDrawable) {
            RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(),
                    ((BitmapDrawable) imageView.getDrawable()).getBitmap());
            circle.setCircular(true);
            imageView.setImageDrawable(circle);
        }
    }

    public void loadAvatar(String url, ImageView imageView, int defaultResId) {
        loadWithDefault(url, imageView, defaultResId);
    }

    public void loadWithDefault(String url, ImageView imageView, int defaultResId) {
        if (imageView == null) {
            return;
        }
        if (defaultResId > 0) {
            imageView.setImageResource(defaultResId);
        }
        Bitmap bitmap = decodeLocal(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private static Bitmap decodeLocal(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        return path != null && path.startsWith("/") ? BitmapFactory.decodeFile(path) : null;
    }

    public void displayImageResource(int resId, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /** Decodes the local picture of url (no network here); null when it can't be read. */
    public void loadBitmap(String url, com.app.model.net.RequestDataCallback<android.graphics.Bitmap> callback) {
        loadBitmap(url, true, callback);
    }

    public void loadBitmap(String url, boolean cache, com.app.model.net.RequestDataCallback<android.graphics.Bitmap> callback) {
        android.graphics.Bitmap bitmap = null;
        if (url != null && new java.io.File(url).isFile()) {
            bitmap = android.graphics.BitmapFactory.decodeFile(url);
        }
        if (callback != null) {
            callback.dataCallback(bitmap);
        }
    }
}
