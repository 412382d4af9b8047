/* Stand-in for SVGAPlayer's SVGAParser (SVGAPlayer-Android is not served): reads an animation file from the assets or a path. */
package com.app.svga;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import svgaanim.VideoEntity;

public class SVGAParser {
    private final Context context;

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The asset of that name, or null when there is none. */
    public VideoEntity parseAsset(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new VideoEntity(name, read(in));
        } catch (IOException e) {
            return null;
        }
    }

    /** A local file (a path or file:// address); null for a missing file or a remote address. */
    public VideoEntity parseFile(String url) {
        if (url == null) {
            return null;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        File file = new File(path);
        if (!path.startsWith("/") || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new VideoEntity(url, read(in));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
