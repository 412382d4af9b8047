package app.image;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * The source image of a crop, read for its EXIF data (from a file path or an open stream).
 */
public class ImageSource {

    private final ExifInterface exif;

    public ImageSource(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    public ImageSource(InputStream inputStream) throws IOException {
        exif = new ExifInterface(inputStream);
    }

    public ExifInterface getExif() {
        return exif;
    }
}
