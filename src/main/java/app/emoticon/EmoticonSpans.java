/*
 * Turns emoticon markers in text into inline images. The shared pattern finds bracketed tags and
 * single symbol characters, and each match is resolved to an Emoticon, either from a map or from
 * the one given. createImageSpan then loads and scales that emoticon's file into an ImageSpan laid
 * over the matched characters. A match with no entry, no file or no loadable bitmap stays plain
 * text.
 */
package app.emoticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.app.model.protocol.bean.Emoticon;
import com.app.util.EmoticonUtil;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonSpans {

    /**
     * Matches a bracketed tag of one or more word characters or CJK ideographs, such as "[smile]",
     * or one symbol character from the listed ranges; a supplementary-plane symbol is two UTF-16
     * chars, so key.length() is 2 and the span covers the whole pair.
     */
    public static Pattern emoticonPattern = Pattern
            .compile("\\[([\u4e00-\u9fa5\\w])+\\]|[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]");

    /**
     * Spans go on a new SpannableString, leaving the input string untouched; null or empty text
     * yields an empty spannable.
     */
    public static Spannable replaceEmoticons(Context context, String text, Map<String, Emoticon> emojiMap, int imageSize){
        if (TextUtils.isEmpty(text)){
            return new SpannableString("");
        }
        Matcher matcher = emoticonPattern.matcher(text);
        SpannableString spannableString = new SpannableString(text);
        while (matcher.find()){
            String key = matcher.group();
            Emoticon emoticon = emojiMap.get(key);
            if (emoticon != null){
                String file = emoticon.getFile();
                if (!TextUtils.isEmpty(file)){
                    int start = matcher.start();

                    ImageSpan imageSpan = createImageSpan(file,context,imageSize);
                    if (imageSpan !=null){
                        // For "hi [smile]" the match starts at 3 with length 7, so characters 3 to
                        // 10 are drawn as the image.
                        spannableString.setSpan(imageSpan,
                                start, start + key.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return spannableString;
    }

    /**
     * No map lookup happens here: every match inside the tag gets this emoticon's own file, and
     * each match decodes the bitmap again.
     */
    public static Spannable spanFromEmoticonTag(Context context, Emoticon emoticon, int imageSize) {
        Matcher matcher = emoticonPattern.matcher(emoticon.getTag());
        SpannableString spannableString = new SpannableString(emoticon.getTag());
        while (matcher.find()) {
            String key = matcher.group();
            String file = emoticon.getFile();
            if (!TextUtils.isEmpty(file)) {
                int start = matcher.start();

                ImageSpan imageSpan = createImageSpan(file, context, imageSize);
                if (imageSpan != null) {
                    spannableString.setSpan(imageSpan,
                            start, start + key.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    public static ImageSpan createImageSpan(String imageFile, Context context, int imageSize) {
        Bitmap b = EmoticonUtil.getBitmapByFile(context, imageFile);
        // Integer arithmetic enlarges the size by 13/11 and rounds down, e.g. 44 gives 52 and 30
        // gives 35; the bitmap is scaled to a square of this size whatever its aspect ratio.
        int newSize = (imageSize * 13 / 11);
        if (b == null) return null;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, newSize, newSize, true);
        ImageSpan imageSpan = new ImageSpan(context, scaledBitmap);
        // The span holds the scaled copy, so the source bitmap is released here (unless no copy was made).
        if (scaledBitmap != b) b.recycle();
        return imageSpan;
    }

    /**
     * Spans are set on the caller's builder, which is returned itself with its earlier spans kept;
     * only empty text returns a separate empty SpannableString.
     */
    public static Spannable applyEmoticons(Context context, SpannableStringBuilder builder, Map<String, Emoticon> emojiMap, int imageSize) {
        String text = builder.toString();
        if (TextUtils.isEmpty(text)){
            return new SpannableString("");
        }
        Matcher matcher = emoticonPattern.matcher(text);
        while (matcher.find()){
            String key = matcher.group();
            Emoticon emoticon = emojiMap.get(key);
            if (emoticon != null){
                String file = emoticon.getFile();
                if (!TextUtils.isEmpty(file)){
                    int start = matcher.start();

                    ImageSpan imageSpan = createImageSpan(file,context,imageSize);
                    if (imageSpan !=null){
                        builder.setSpan(imageSpan,
                                start, start + key.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return builder;
    }
}
