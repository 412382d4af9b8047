package app.crop.callback;

import android.net.Uri;

/**
 * Told on the UI thread how a crop ended: the written file and the crop's place and size in the
 * source bitmap, or the failure.
 */
public interface CropCallback {

    void onCropComplete(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailed(Throwable t);
}
