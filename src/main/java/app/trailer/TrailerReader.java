/*
 * Reads a string appended to the end of a file, stored as content bytes, then a two-byte
 * little-endian length, then fixed magic bytes. readTrailerString checks for the magic at the very
 * end and reads the length just before it. It then decodes that many bytes in front of the length
 * as UTF-8.
 */
package app.trailer;

import java.io.DataInput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrailerReader {
    public static final byte[] magic = {108, 116, 108, 111, 118, 101, 122, 104};


    /**
     * Requires an exact length match before comparing byte by byte.
     */
    public static boolean matchesMagic(byte[] bytes) {
        if (bytes.length != magic.length) return false;
        for (int i = 0; i < magic.length; i++) {
            if (bytes[i] != magic[i]) return false;
        }
        return true;
    }

    /**
     * readFully throws if fewer than two bytes remain; the result is signed, so stored lengths
     * above 32767 come back negative.
     */
    public static short readShortLE(DataInput in) throws IOException {
        byte[] buf = new byte[2];
        in.readFully(buf);
        return ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * 读取文件末尾的拓展区
     *
     * @return 拓展区内容；没有魔数或长度不大于0时返回空串，出错时返回 null
     */
    public static String readTrailerString(File apkFile) {
        RandomAccessFile raf = null;
        String trailerContent = null;

        try {
            raf = new RandomAccessFile(apkFile, "r");

            // 定位到文件末尾
            long fileLength = raf.length();
            byte[] magicBytes = new byte[magic.length];

            // 读取最后部分的魔数
            raf.seek(fileLength - magicBytes.length);
            raf.readFully(magicBytes);

            if (matchesMagic(magicBytes)) {
                // 读取拓展区长度（前2字节）
                raf.seek(fileLength - magicBytes.length - 2);
                short trailerLength = readShortLE(raf);

                // For a 1000-byte file, the 8-byte magic sits at 992 to 999 and the length at 990
                // to 991; a length of 20 puts the content at 970 to 989, while zero or negative
                // lengths yield an empty string.
                if (trailerLength > 0) {
                    // 定位到拓展区起始位置
                    raf.seek(fileLength - magicBytes.length - 2 - trailerLength);

                    // 读取拓展区内容
                    byte[] trailerData = new byte[trailerLength];
                    raf.readFully(trailerData);

                    // 转换为字符串
                    trailerContent = new String(trailerData, "UTF-8");
                } else {
                    trailerContent = "";
                }
            } else {
                trailerContent = "";
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Still null when any exception was caught, so null means failure and an empty string
        // means no usable trailer.
        return trailerContent;
    }
}
