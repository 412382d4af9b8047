// Stand-in for SVGAPlayer's animation callback (SVGACallback, not served): what an SVGA view reports while it plays.
package animation;

public interface SvgaAnimCallback {
    void onPause();

    /** The last loop has ended. */
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
