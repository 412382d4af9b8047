/*
 * load runs download on the shared background executor and calls the listener on that same
 * background thread, not the main thread. download keeps one file per URL in the cache folder,
 * returns it again when it exists, and returns an empty string on any failure.
 */
package com.app.util;

import android.content.Context;

import com.app.model.RuntimeData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import download.DownloadListener;
import downloadmodel.DownloadResult;
import executor.AppExecutors;

/** Downloads a file into the app's cache folder off the main thread and tells where it was stored. */
public class DownloadUtil {

    public static void load(final String url, final DownloadListener listener) {
        AppExecutors.getInstance().getBackground().execute(new Runnable() {
            @Override
            public void run() {
                String path = download(url);
                if (listener != null) {
                    // An empty path means failure, both in the first argument and in the result's
                    // flag.
                    listener.onDownloaded(path, new DownloadResult(url, path, !path.isEmpty()));
                }
            }
        });
    }

    static String download(String url) {
        Context context = RuntimeData.getInstance().getContext();
        if (url == null || url.isEmpty() || context == null) {
            return "";
        }
        // The name depends only on url.hashCode(), so two URLs with equal hash codes map to the
        // same file.
        File file = new File(context.getCacheDir(), "download_" + Integer.toHexString(url.hashCode()));
        // An existing file is returned as it is, without any new request.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, and the > 0 test also ends the loop on a
            // read of 0.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            MLog.w("download", url + " " + e);
            // Removes the partial file so that the exists check above does not later return it as
            // a finished download.
            file.delete();
            return "";
        }
    }
}
