package rain;

import android.graphics.Bitmap;

/** One falling picture of the rain: where it is, how fast it moves and how big it is drawn. */
public class RainDrop {
    public Bitmap bitmap;
    public float x;
    public float y;
    public int speedX;
    public int speedY;
    public float scale = 1f;
}
