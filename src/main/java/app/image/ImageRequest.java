/*
 * Describes one image to load, from either a Uri or a resource id, plus mutable settings for
 * rotation, crop, sample size and fade-in. The factory methods normalise plain paths and asset
 * names into file Uris before the Uri constructor runs. That constructor may URL-decode a file Uri
 * whose path does not exist as written.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

public final class ImageRequest {

    public final Uri uri;
    public final Integer resourceId;
    public final Bitmap bitmap;
    public int rotationDegrees;
    public Rect cropRect;
    public int sampleSize;
    public boolean cropped;
    public boolean fadeIn;

    public ImageRequest(Uri source) {
        String filePrefix = "file:///";
        String uriText = source.toString();
        if(uriText.startsWith(filePrefix) && !new File(uriText.substring(7)).exists()) {
            // URL decoding changes "+" into spaces and can also throw exceptions
            try {
                source = Uri.parse(URLDecoder.decode(uriText, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Maintain original source if UTF-8 isn't available
            }
        }
        this.bitmap = null;
        this.uri = source;
        this.resourceId = null;
        this.fadeIn = true;
    }

    public ImageRequest(int resource) {
        this.bitmap = null;
        this.uri = null;
        // Exactly one of uri and resourceId is set by each constructor; bitmap is null in both.
        this.resourceId = resource;
        this.fadeIn = true;
    }

    public static ImageRequest fromFile(String path) {
        Objects.requireNonNull(path, "Uri must not be null");
        if(!path.contains("://")){
            if(path.startsWith("/")){
                path = path.substring(1);
            }
            path = "file:///"+path;
        }
        return new ImageRequest(Uri.parse(path));
    }

    public static ImageRequest fromUri(Uri source) {
        Objects.requireNonNull(source, "Uri must not be null");
        return new ImageRequest(source);
    }

    public static ImageRequest fromResource(int resource) {
        return new ImageRequest(resource);
    }

    public static ImageRequest fromAsset(String name) {
        Objects.requireNonNull(name, "Asset name must not be null");
        // The built string already contains "://", so fromFile passes it through without adding
        // another prefix.
        return fromFile("file:///android_asset/" + name);
    }

    public final Uri getUri() {
        return uri;
    }

    public final int getSampleSize() {
        return sampleSize;
    }

    public final Rect getCropRect() {
        return cropRect;
    }

    public final Integer getResourceId() {
        return resourceId;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final int getRotationDegrees() {
        return rotationDegrees;
    }

    public final boolean isCropped() {
        return cropped;
    }

    public final boolean isFadeIn() {
        return this.fadeIn;
    }

    /**
     * Sets whether fade-in is enabled
     */
    public ImageRequest setFadeIn(boolean fadeIn){
        this.fadeIn = fadeIn;
        return this;
    }

    /**
     * Enables fade-in
     */
    public ImageRequest enableFadeIn(){
        return setFadeIn(true);
    }
}
