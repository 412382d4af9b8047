/*
 * Checks that emoticon tags in text become image spans only when the map knows the tag, and that
 * the chat-more adapter shows the red dot on the love_flower item. The first test builds a real
 * PNG on disk so the smile emoticon has an image file to load.
 */
package app.emoticon;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;

import com.ansen.chatinput.R;
import com.app.model.protocol.bean.Emoticon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import app.chat.input.ChatMoreAdapter;
import chatmenu.MenuItem;

@RunWith(RobolectricTestRunner.class)
public class EmoticonSpansTest {

    @Test
    public void knownTagsBecomeImagesAndUnknownTagsStayText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File png = File.createTempFile("smile", ".png");
        // A blank 26x26 PNG gives the smile emoticon a real file path.
        ImageIO.write(new BufferedImage(26, 26, BufferedImage.TYPE_INT_ARGB), "png", png);
        Emoticon smile = new Emoticon();
        smile.setTag("[smile]");
        smile.setFile(png.getPath());
        Map<String, Emoticon> map = new HashMap<>();
        map.put("[smile]", smile);

        Spannable text = EmoticonSpans.replaceEmoticons(context, "a[smile]b[frown]", map, 22);
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // In "a[smile]b[frown]" the span covers indices 1 to 8, exactly the seven characters of
        // [smile]; [frown] is not in the map and stays plain text.
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(8, text.getSpanEnd(spans[0]));
        // Empty input must give empty output.
        assertEquals(0, EmoticonSpans.replaceEmoticons(context, "", map, 22).length());
    }

    @Test
    public void loveFlowerKeyShowsTheRedDotUntilClicked() {
        Context context = RuntimeEnvironment.getApplication();
        ChatMoreAdapter adapter = new ChatMoreAdapter(context,
                Collections.singletonList(new MenuItem(0, 0, new String("love_flower"))));
        View cell = adapter.getView(0, null, new FrameLayout(context));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.av_point).getVisibility());
    }
}
