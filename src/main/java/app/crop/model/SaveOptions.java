/*
 * Immutable value object: the constructor sets all six fields and the getters only read them, so
 * one instance can be handed to the save step unchanged.
 */
package app.crop.model;

import android.graphics.Bitmap;

/**
 * How a crop is written: the largest result size (0 for no limit), format and quality, and the
 * source and output paths.
 */
public class SaveOptions {

    /**
     * The width and height limits are kept separately, so one side can be limited while the other
     * is 0.
     */
    private final int maxResultWidth;
    private final int maxResultHeight;
    private final Bitmap.CompressFormat compressFormat;
    /**
     * Bitmap.compress takes a quality from 0 to 100 and ignores it for PNG.
     */
    private final int compressQuality;
    private final String inputPath;
    private final String outputPath;

    public SaveOptions(int maxResultWidth, int maxResultHeight, Bitmap.CompressFormat compressFormat,
                       int compressQuality, String inputPath, String outputPath) {
        this.maxResultWidth = maxResultWidth;
        this.maxResultHeight = maxResultHeight;
        this.compressFormat = compressFormat;
        this.compressQuality = compressQuality;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    public int getMaxResultWidth() {
        return maxResultWidth;
    }

    public int getMaxResultHeight() {
        return maxResultHeight;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public int getCompressQuality() {
        return compressQuality;
    }

    public String getInputPath() {
        return inputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }
}
