/*
 * Runs plain JUnit checks with no Android runtime. TrailerReader must read text appended after an
 * APK's content. JDK7PlatformImplementations must attach a suppressed exception to its cause.
 * LiveFightState must apply its finished rule. Files come from a TemporaryFolder rule, so each
 * test starts with fresh ones.
 */
package app.trailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.util.exception.JDK7PlatformImplementations;
import live.state.LiveFightState;

/** The plain-Java core jobs: the APK trailer, the suppressed-exception hook and the live fight state. */
public class CorePlainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a small file that begins with the ZIP local header signature PK 3 4 and two zero
     * bytes, followed by the given tail.
     */
    private File apk(byte[] tail) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{'P', 'K', 3, 4, 0, 0});
        out.write(tail);
        File file = folder.newFile();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    @Test
    public void readsTheTextAppendedToTheApk() throws Exception {
        // The text holds a non-ASCII character, so the length written next counts UTF-8 bytes
        // rather than chars.
        byte[] text = "channel=星".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream tail = new ByteArrayOutputStream();
        tail.write(text);
        // The trailer is the text, then its byte length as two bytes with the low byte first, then
        // the fixed ASCII marker at the very end of the file.
        tail.write(new byte[]{(byte) text.length, 0});
        tail.write("ltlovezh".getBytes(StandardCharsets.US_ASCII));
        assertEquals("channel=星", TrailerReader.readTrailerString(apk(tail.toByteArray())));
    }

    @Test
    public void aMissingTrailerGivesEmptyTextAndAnUnreadableFileNull() throws Exception {
        // Without the marker the result is the empty string, while a missing file or one too short
        // to hold a trailer gives null.
        assertEquals("", TrailerReader.readTrailerString(apk("no trailer here".getBytes(StandardCharsets.US_ASCII))));
        assertNull(TrailerReader.readTrailerString(new File(folder.getRoot(), "missing.apk")));
        File tiny = folder.newFile();
        Files.write(tiny.toPath(), new byte[]{1, 2});
        assertNull(TrailerReader.readTrailerString(tiny));
    }

    @Test
    public void addsTheSuppressedExceptionToItsCause() {
        Exception cause = new Exception("cause");
        Exception extra = new Exception("extra");
        new JDK7PlatformImplementations().addSuppressed(cause, extra);
        assertEquals(extra, cause.getSuppressed()[0]);
        try {
            // A null suppressed exception throws NullPointerException and leaves the one added
            // earlier as the only entry.
            new JDK7PlatformImplementations().addSuppressed(cause, null);
            throw new AssertionError();
        } catch (NullPointerException expected) {
            assertEquals(1, cause.getSuppressed().length);
        }
    }

    @Test
    public void aFightIsFinishedOnlyInStatesFiveAndSix() {
        // A new state is not finished; states 5 and 6 count as finished and 4 does not.
        LiveFightState state = new LiveFightState();
        assertFalse(state.isFinished());
        state.getStatus().setState(5);
        assertTrue(state.isFinished());
        state.getStatus().setState(6);
        assertTrue(state.isFinished());
        state.getStatus().setState(4);
        assertFalse(state.isFinished());
    }
}
