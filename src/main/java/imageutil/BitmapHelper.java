package imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import com.app.model.BaseRuntimeData;
import com.app.util.MLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Turns a picture into text to send, or saves it as a PNG file. */
public final class BitmapHelper {

    private BitmapHelper() {
    }

    /** The bitmap as PNG in Base64 (flags of android.util.Base64); "" for none. */
    public static String encodeBitmap(Bitmap bitmap, int flags) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), flags);
    }

    /** Saves the bitmap under the app's pictures folder; returns the file's path, or null when it fails. */
    public static String saveBitmap(Bitmap bitmap) {
        Context context = BaseRuntimeData.getInstance().getContext();
        if (bitmap == null || context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "television_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            MLog.e("BitmapHelper", "saveBitmap " + e.getMessage());
            return null;
        }
    }
}
