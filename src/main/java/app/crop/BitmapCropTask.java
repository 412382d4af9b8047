/*
 * Crops, scales and rotates a bitmap from the crop view on a background thread, writes the result
 * to the output path and reports it through the callback on the main thread. The constructor
 * snapshots the crop rectangles, scale, rotation and save options. doInBackground checks the
 * bitmap and then calls processImage. processImage shrinks the bitmap to the size limit, rotates
 * it and works out the offset and size in bitmap pixels. It then either crops and compresses the
 * bitmap or copies the input file unchanged. Those offset and size fields are written in the
 * background and read by onPostExecute.
 */
package app.crop;

import app.crop.model.CropInfo;
import app.crop.model.SaveOptions;
import app.crop.callback.CropCallback;
import app.image.ImageSource;
import app.crop.util.ExifUtils;
import app.crop.util.FileUtils;
import app.crop.util.IoUtils;
import app.crop.util.UriUtils;
import app.crop.util.VersionUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class BitmapCropTask extends AsyncTask<Void, Void, Throwable> {

    private static final String TAG = "BitmapCropTask";
    /**
     * Held weakly, so getContext can return null after the context is gone; writeBitmap then
     * returns without writing anything.
     */
    public final WeakReference<Context> mContextRef;
    /**
     * processImage replaces this with each resized or rotated copy and sets it to null once
     * processing succeeds.
     */
    public Bitmap mViewBitmap;

    public final RectF mCropRect;
    public final RectF mCurrentImageRect;

    /**
     * Ratio of view size to bitmap pixels. View-space lengths are divided by it, and processImage
     * divides it by the resize factor so it still matches the smaller bitmap.
     */
    public float mScale;
    public float mRotationDegrees;

    public final int mMaxResultWidth;
    public final int mMaxResultHeight;

    public final Bitmap.CompressFormat mCompressFormat;
    public final int mCompressQuality;

    public final String mInputPath;
    public final String mOutputPath;

    public final CropCallback mCallback;

    /**
     * Crop position and size in pixels of the processed bitmap, set by processImage and passed to
     * the callback in onPostExecute.
     */
    public int mOffsetX, mOffsetY;
    public int mOutputWidth, mOutputHeight;

    public BitmapCropTask(Context context, Bitmap viewBitmap,
                          CropInfo cropInfo, SaveOptions saveOptions, CropCallback callback) {

        mContextRef = new WeakReference<>(context);

        mViewBitmap = viewBitmap;

        mCropRect = cropInfo.getCropRect();
        mCurrentImageRect = cropInfo.getCurrentImageRect();

        mScale = cropInfo.getScale();
        mRotationDegrees = cropInfo.getRotationDegrees();

        mMaxResultWidth = saveOptions.getMaxResultWidth();
        mMaxResultHeight = saveOptions.getMaxResultHeight();

        mCompressFormat = saveOptions.getCompressFormat();
        mCompressQuality = saveOptions.getCompressQuality();

        mInputPath = saveOptions.getInputPath();
        mOutputPath = saveOptions.getOutputPath();

        mCallback = callback;
    }

    /**
     * Decides whether the output must be re-encoded rather than copied. It returns true when a
     * size limit is set, when the rotation is nonzero, or when any crop edge is more than a
     * tolerance away from the matching image edge. The tolerance grows with size: for 1800 x 900
     * it is round(1.8) + 1 = 3.
     */
    public final boolean shouldCrop(int width, int height) {
        int edge = Math.round(Math.max(width, height) / 1000f) + 1;
        boolean cropOffsetX = Math.abs(mCropRect.left - mCurrentImageRect.left) > edge;
        boolean cropOffsetY = Math.abs(mCropRect.top - mCurrentImageRect.top) > edge;
        boolean cropWidth = Math.abs(mCropRect.bottom - mCurrentImageRect.bottom) > edge;
        boolean cropHeight = Math.abs(mCropRect.right - mCurrentImageRect.right) > edge;
        boolean cropRotation = mRotationDegrees != 0;
        boolean limitScaleAndSize = mMaxResultWidth > 0 && mMaxResultHeight > 0;
        return limitScaleAndSize || cropOffsetX || cropOffsetY || cropWidth || cropHeight || cropRotation;
    }

    public final Context getContext() {
        return mContextRef.get();
    }

    @Override
    public Throwable doInBackground(Void... params) {
        // Each invalid state is returned, not thrown, so onPostExecute hands it to onCropFailed.
        if (mViewBitmap == null) {
            return new NullPointerException("ViewBitmap is null");
        } else if (mViewBitmap.isRecycled()) {
            return new NullPointerException("ViewBitmap is recycled");
        } else if (mCurrentImageRect.isEmpty()) {
            return new NullPointerException("CurrentImageRect is empty");
        }

        // Any throwable from processing, including out-of-memory errors, becomes the task result
        // instead of escaping the worker thread.
        try {
            processImage();
            mViewBitmap = null;
        } catch (Throwable throwable) {
            return throwable;
        }

        return null;
    }

    @Override
    public void onPostExecute(Throwable throwable) {
        // Runs on the main thread. A null result means the output file was produced, and the same
        // offset and size fields are reported whether the image was cropped or copied.
        if (mCallback != null) {
            if (throwable == null) {
                Uri uri = Uri.fromFile(new File(mOutputPath));
                mCallback.onCropComplete(uri, mOffsetX, mOffsetY, mOutputWidth, mOutputHeight);
            } else {
                mCallback.onCropFailed(throwable);
            }
        }
    }

    /**
     * Compresses into the output file through the content resolver with the configured format and
     * quality, then recycles the bitmap, so callers must not use it afterwards. The stream is
     * closed even if compression throws.
     */
    public final void writeBitmap(Bitmap bitmap) throws FileNotFoundException {
        Context context = getContext();

        if (context == null) {
            return;
        }

        OutputStream outputStream = null;

        try {
            File outputFile = new File(mOutputPath);
            outputStream = context.getContentResolver().openOutputStream(Uri.fromFile(outputFile));

            bitmap.compress(mCompressFormat, mCompressQuality, outputStream);
            bitmap.recycle();
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
    }

    public final boolean processImage() throws IOException {
        // Downscaling applies only when both limits are positive. Example: a 2000 x 1000 crop at
        // scale 0.5 is 4000 x 2000 bitmap pixels. With limits of 2000 x 2000, min(0.5, 1.0) = 0.5
        // halves the bitmap and mScale becomes 1.0, so the crop now measures 2000 x 1000.
        if (mMaxResultWidth > 0 && mMaxResultHeight > 0) {
            float cropWidth = mCropRect.width() / mScale;
            float cropHeight = mCropRect.height() / mScale;

            if (cropWidth > mMaxResultWidth || cropHeight > mMaxResultHeight) {

                float scaleX = mMaxResultWidth / cropWidth;
                float scaleY = mMaxResultHeight / cropHeight;
                float resizeScale = Math.min(scaleX, scaleY);

                Bitmap resizedBitmap = Bitmap.createScaledBitmap(mViewBitmap,
                        Math.round(mViewBitmap.getWidth() * resizeScale),
                        Math.round(mViewBitmap.getHeight() * resizeScale),
                        false);

                // The bitmap factory methods can return the source itself, and recycling it then
                // would free the bitmap still in use.
                if (mViewBitmap != resizedBitmap) {
                    mViewBitmap.recycle();
                }
                mViewBitmap = resizedBitmap;

                mScale /= resizeScale;
            }
        }

        if (mRotationDegrees != 0) {
            Matrix tempMatrix = new Matrix();
            // Rotates about the bitmap centre. The filtered result is sized to the rotated bounds,
            // and the offsets below are measured in that rotated bitmap.
            tempMatrix.setRotate(mRotationDegrees, mViewBitmap.getWidth() / 2, mViewBitmap.getHeight() / 2);

            Bitmap rotatedBitmap = Bitmap.createBitmap(mViewBitmap, 0, 0,
                    mViewBitmap.getWidth(), mViewBitmap.getHeight(),
                    tempMatrix, true);

            if (mViewBitmap != rotatedBitmap) {
                mViewBitmap.recycle();
            }
            mViewBitmap = rotatedBitmap;
        }

        // View-space distances divided by the scale give bitmap pixels: crop left 150, image left
        // 50 and scale 0.5 give an offset of 200.
        mOffsetX = Math.round((mCropRect.left - mCurrentImageRect.left) / mScale);
        mOffsetY = Math.round((mCropRect.top - mCurrentImageRect.top) / mScale);
        mOutputWidth = Math.round(mCropRect.width() / mScale);
        mOutputHeight = Math.round(mCropRect.height() / mScale);

        final boolean shouldCrop = shouldCrop(mOutputWidth, mOutputHeight);
        Log.i(TAG, "Should crop: " + shouldCrop);

        if (shouldCrop) {
            ImageSource imageSource;
            ParcelFileDescriptor pfd = null;
            // On Android Q and later a content URI is read through a descriptor from the content
            // resolver rather than as a path. The descriptor stays open until the finally block,
            // after the Exif copy.
            if (VersionUtils.isAndroidQ() && UriUtils.isContentUri(mInputPath)) {
                pfd = getContext().getContentResolver().openFileDescriptor(
                        Uri.parse(mInputPath), "r");
                imageSource = new ImageSource(
                        new FileInputStream(pfd.getFileDescriptor()));
            } else {
                imageSource = new ImageSource(mInputPath);
            }

            try {
                Bitmap croppedBitmap = Bitmap.createBitmap(mViewBitmap, mOffsetX, mOffsetY, mOutputWidth, mOutputHeight);
                writeBitmap(croppedBitmap);

                // Only JPEG output gets the source Exif data, copied with the new dimensions.
                if (mCompressFormat.equals(Bitmap.CompressFormat.JPEG)) {
                    ExifUtils.copyExif(imageSource, mOutputWidth, mOutputHeight, mOutputPath);
                }
            } finally {
                if (pfd != null) {
                    IoUtils.closeQuietly(pfd);
                }
            }
            return true;
        } else {
            if (VersionUtils.isAndroidQ() && UriUtils.isContentUri(mInputPath)) {
                ParcelFileDescriptor pfd = getContext().getContentResolver().openFileDescriptor(Uri.parse(mInputPath), "r");
                FileDescriptor fd = pfd.getFileDescriptor();
                try {
                    FileUtils.copyStreamToFile(new FileInputStream(fd), mOutputPath);
                } finally {
                    IoUtils.closeQuietly(pfd);
                }
            } else {
                FileUtils.copyFile(mInputPath, mOutputPath);
            }
            return false;
        }
    }

}
