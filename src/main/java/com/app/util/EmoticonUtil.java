package com.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.model.protocol.bean.Emoticon;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** The app's emoticons: image files in the assets folder "emoticon", each written in text as "[name]". */
public final class EmoticonUtil {
    public static final String ASSET_DIR = "emoticon";

    private EmoticonUtil() {
    }

    /** The image of a file: a path on the device, else a file of the emoticon assets; null when there is none. */
    public static Bitmap getBitmapByFile(Context context, String file) {
        if (file == null || file.isEmpty()) return null;
        if (new File(file).isFile()) {
            return BitmapFactory.decodeFile(file);
        }
        try (InputStream in = context.getAssets().open(ASSET_DIR + "/" + file)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The emoticons of the assets by their tag ("[smile]" for smile.png). */
    public static Map<String, Emoticon> getEmoticonMap(Context context) {
        Map<String, Emoticon> map = new LinkedHashMap<>();
        try {
            String[] files = context.getAssets().list(ASSET_DIR);
            for (String file : files == null ? new String[0] : files) {
                int dot = file.lastIndexOf('.');
                Emoticon emoticon = new Emoticon();
                emoticon.setTag("[" + (dot > 0 ? file.substring(0, dot) : file) + "]");
                emoticon.setFile(file);
                map.put(emoticon.getTag(), emoticon);
            }
        } catch (Exception e) {
            MLog.e("EmoticonUtil", "getEmoticonMap " + e);
        }
        return map;
    }
}
