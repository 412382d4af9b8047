/*
 * Copies bytes into files: copyFile opens the input and hands it to copyStreamToFile, which
 * streams it through an 8 KB buffer and then closes both streams.
 */
package app.crop.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Writes the stream to the path and closes both.
     */
    public static void copyStreamToFile(InputStream in, String outputPath) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(outputPath);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Runs even when opening the output throws, so the input stream is closed either way;
            // errors on close are swallowed.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    public static void copyFile(String inputPath, String outputPath) throws IOException {
        // Opening the output would truncate the file before it is read, so equal path strings
        // return at once; other spellings of the same file are not caught.
        if (inputPath.equals(outputPath)) {
            return;
        }
        copyStreamToFile(new FileInputStream(inputPath), outputPath);
    }
}
