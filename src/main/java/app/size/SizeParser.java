/*
 * Extracts a WIDTHxHEIGHT size from free text: findSizeText returns the first digits-x-digits
 * match, and parseSize turns it into an android.util.Size.
 */
package app.size;

import android.text.TextUtils;
import android.util.Size;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 尺寸解析函数
 */

public class SizeParser {
    private static final String SIMPLE_PATTERN = "(\\d+[xX]\\d+)";

    /**
     * 从给定的字符串解析出尺寸信息，返回获取的尺寸字符串
     */
    public static String findSizeText(final String sizeText) {
        if (TextUtils.isEmpty(sizeText)) {
            return "";
        }
        Pattern pattern = Pattern.compile(SIMPLE_PATTERN);
        Matcher matcher = pattern.matcher(sizeText);
        // Only the first match counts; for example, "a 640x480 b 800X600" yields "640x480".
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    /**
     * 从给定的字符串解析出尺寸信息
     */
    public static Size parseSize(final String sizeText) {
        String straightText = findSizeText(sizeText);
        if (TextUtils.isEmpty(straightText)) {
            return null;
        }
        // Lowercasing lets a single split on "x" handle an uppercase X too; for example,
        // "1920X1080" gives Size(1920, 1080).
        straightText = straightText.toLowerCase();
        String[] splits = straightText.split("x");
        // Digits too large for an int make parseInt throw, which ends in null.
        try {
            if (splits.length == 2) {
                return new Size(Integer.parseInt(splits[0]), Integer.parseInt(splits[1]));
            }
        } catch (Exception e) {
        }
        return null;
    }
}
