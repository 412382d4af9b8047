/*
 * Holds one falling item's position, image resource, type and per-type frame counter, plus a
 * padded hit test for taps. Callers move it by deltas through moveX and moveY, which return the
 * new coordinate, and step typeIndex once per drawn frame; a change of type restarts that count at
 * zero.
 */
package redpacket;

import com.app.util.MLog;

public class FallingPacket {

    public int index = -1;
    public int posX;
    public int posY;
    public int imageRes;
    public int speed;
    public int type = 9;
    public int typeIndex;

    /**
     * Starting types for tappable packets; all exceed 8, so isActive holds for each.
     */
    public static int[] imageResIds = new int[]{
            10,
            11,
            12,
            13,
            14,
            15,
    };


    public FallingPacket() {
    }

    public FallingPacket(int x, int y) {
        posX = x;
        posY = y;
    }

    /**
     * Hits within 50 pixels of the box at posX, posY; with posX 100 and width 80, x from 51 to 229
     * passes.
     */
    public boolean hitTest(int x, int y, int width, int height) {
        MLog.d("hitTest" + this.toString() + " x:" + x + " y:" + y + " w:" + width + " h:" + height);
        boolean result1 = x > posX - 50 && x < posX + width + 50;
        boolean result2 = y > posY - 50 && y < posY + height + 50;
        return result1 && result2;
    }

    public int getIndex() {
        return index;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setIndex(int ix) {
        index = ix;
    }

    /**
     * Only a real change resets typeIndex; setting the same type keeps counting.
     */
    public void setType(int type) {
        if (this.type != type) {
            this.typeIndex = 0;
        }
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int moveY(int stepY) {
        return posY += stepY;
    }

    public int moveX(int stepX) {
        return posX += stepX;
    }

    public boolean isActive() {
        return type > 8;
    }

    public int advanceTypeIndex(int step) {
        this.typeIndex += step;

        return typeIndex;
    }


    @Override
    public String toString() {
        return "RedPacket{"
                + "mIndex=" + index
                + ", mX=" + posX
                + ", mY=" + posY
                + ", mImageRes=" + imageRes
                + ", mType=" + type
                + ", speed=" + speed
                + ", mTypeIndex=" + typeIndex
                + "}";
    }
}
