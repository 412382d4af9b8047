/*
 * Carries metadata from a cropped photo's source into the JPEG that was written. copyExif reads
 * the source's ExifInterface and copies each tag of a fixed list (capture time, camera, exposure,
 * GPS). It then overwrites the size and orientation and saves. The output file must already exist
 * at outputPath, because ExifInterface opens it before anything is written.
 */
package app.crop.util;

import android.media.ExifInterface;

import java.io.IOException;

import app.image.ImageSource;

public class ExifUtils {

    /**
     * Only these tags are carried over; any other tag of the source is not copied.
     */
    private static final String[] TAGS = {
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL, ExifInterface.TAG_FLASH, ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_ISO_SPEED_RATINGS,
            ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF, ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP,
    };

    /**
     * Copies the source's EXIF tags into the written JPEG and stamps its new size. The pixels are
     * written upright, so the orientation is reset to normal.
     */
    public static void copyExif(ImageSource source, int width, int height, String outputPath) throws IOException {
        ExifInterface from = source.getExif();
        ExifInterface to = new ExifInterface(outputPath);
        for (String tag : TAGS) {
            String value = from.getAttribute(tag);
            // Tags the source lacks are skipped rather than written as null, so the output keeps
            // its own value for them.
            if (value != null) {
                to.setAttribute(tag, value);
            }
        }
        to.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(width));
        to.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(height));
        to.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
        // Nothing reaches the file until saveAttributes, which rewrites it and passes any
        // IOException on to the caller.
        to.saveAttributes();
    }
}
