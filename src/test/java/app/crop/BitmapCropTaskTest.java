/*
 * Runs BitmapCropTask end to end on a 100x80 two-color JPEG and checks the written crop, the
 * offsets and size it reports, EXIF carry-over, byte-for-byte copying of a full-image crop, and
 * the failure messages for bad input. The callback stores either the output Uri plus geometry or
 * the failure Throwable in the shared result array. run starts the task and polls that array while
 * idling the main looper, so each test reads the outcome synchronously.
 */
package app.crop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.crop.callback.CropCallback;
import app.crop.model.CropInfo;
import app.crop.model.SaveOptions;

/**
 * Native graphics mode gives real pixel encoding and decoding, which the color check on the
 * written file needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCropTaskTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Slot 0 holds the Uri or the Throwable; slot 1 holds offsetX, offsetY, width and height after
     * a success.
     */
    private final Object[] result = new Object[2];

    private final CropCallback callback = new CropCallback() {
        @Override
        public void onCropComplete(Uri uri, int offsetX, int offsetY, int width, int height) {
            result[0] = uri;
            result[1] = new int[]{offsetX, offsetY, width, height};
        }

        @Override
        public void onCropFailed(Throwable t) {
            result[0] = t;
        }
    };

    /** A 100x80 picture: red left half, blue right half. */
    private static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.RED);
        // Clipping to x 50 to 100 makes the second fill color only the right half blue.
        c.clipRect(50, 0, 100, 80);
        c.drawColor(Color.BLUE);
        return b;
    }

    private File jpeg(Bitmap b) throws Exception {
        File f = File.createTempFile("crop-in", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Writes a Make tag so the crop test can check that EXIF data reaches the output file.
        ExifInterface exif = new ExifInterface(f.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Maker");
        exif.saveAttributes();
        return f;
    }

    /**
     * max is passed as both limits of SaveOptions; the loop polls up to 500 times at 10 ms, about
     * 5 s, until the callback fills slot 0.
     */
    private Object run(Bitmap bitmap, RectF crop, RectF image, float scale, int max, String in, String out)
            throws Exception {
        new BitmapCropTask(activity, bitmap, new CropInfo(crop, image, scale, 0),
                new SaveOptions(max, max, Bitmap.CompressFormat.JPEG, 95, in, out), callback).execute();
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return result[0];
    }

    @Test
    public void cropsTheChosenRectAndReportsTheWrittenFile() throws Exception {
        Bitmap source = picture();
        File in = jpeg(source);
        File out = new File(in.getParent(), "crop-out.jpg");
        // The image is shown at half size: the rect (30,10)-(45,30) on screen is (60,20) 30x40 in pixels.
        Object uri = run(source, new RectF(30, 10, 45, 30), new RectF(0, 0, 50, 40), 0.5f, 0,
                in.getAbsolutePath(), out.getAbsolutePath());

        assertEquals(Uri.fromFile(out), uri);
        assertArrayEquals(new int[]{60, 20, 30, 40}, (int[]) result[1]);
        Bitmap written = BitmapFactory.decodeFile(out.getAbsolutePath());
        assertEquals(30, written.getWidth());
        assertEquals(40, written.getHeight());
        // Output pixel x 15 is source x 60 + 15 = 75, inside the blue half that starts at 50.
        assertTrue(Color.blue(written.getPixel(15, 20)) > 200);
        // The Make tag written by jpeg must survive into the cropped file.
        assertEquals("Maker", new ExifInterface(out.getAbsolutePath()).getAttribute(ExifInterface.TAG_MAKE));
    }

    @Test
    public void theWholeImageIsCopiedUnchanged() throws Exception {
        Bitmap source = picture();
        File in = jpeg(source);
        File out = new File(in.getParent(), "copy-out.jpg");
        run(source, new RectF(0, 0, 100, 80), new RectF(0, 0, 100, 80), 1f, 0, in.getAbsolutePath(),
                out.getAbsolutePath());
        // Cropping the whole image at scale 1 must give an output whose bytes equal the input
        // file's bytes.
        assertArrayEquals(Files.readAllBytes(in.toPath()), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void failsForARecycledBitmapOrAnEmptyImageRect() throws Exception {
        Bitmap recycled = picture();
        recycled.recycle();
        Object failure = run(recycled, new RectF(0, 0, 10, 10), new RectF(0, 0, 10, 10), 1f, 0, "a", "b");
        // A recycled bitmap must fail with a NullPointerException carrying this message.
        assertEquals("ViewBitmap is recycled", ((NullPointerException) failure).getMessage());
        // Clears the slot; otherwise the second run's poll loop would see the first failure and
        // return at once.
        result[0] = null;
        failure = run(picture(), new RectF(0, 0, 10, 10), new RectF(), 1f, 0, "a", "b");
        // An empty image rect must fail with its own message.
        assertEquals("CurrentImageRect is empty", ((NullPointerException) failure).getMessage());
    }
}
