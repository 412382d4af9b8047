/*
 * Checks SizeParser finding a width-by-height token in text: findSizeText returns the first such
 * token, parseSize turns one into a Size, and text without a valid token yields "" or null.
 */
package app.size;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SizeParserTest {

    @Test
    public void parsesTheFirstSizeInTheText() {
        // Only the first of the two tokens is returned, and an uppercase X also works as the
        // separator, as the second call shows.
        assertEquals("640x480", SizeParser.findSizeText("cover_640x480_1280X720.jpg"));
        assertEquals(new Size(1280, 720), SizeParser.parseSize("video 1280X720"));
    }

    @Test
    public void noSizeGivesEmptyTextAndNull() {
        assertEquals("", SizeParser.findSizeText(null));
        assertEquals("", SizeParser.findSizeText("photo.jpg"));
        // A missing width, or a number too large for an int, gives null rather than an exception.
        assertNull(SizeParser.parseSize("x480"));
        assertNull(SizeParser.parseSize("99999999999x1"));
    }
}
