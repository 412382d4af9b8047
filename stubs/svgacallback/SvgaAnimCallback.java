/* Stand-in for SVGAPlayer's SVGACallback (SVGAPlayer-Android is not served): what a playing SVGA view reports. */
package svgacallback;

public interface SvgaAnimCallback {
    void onStep(int frame, double percentage);

    void onFinished();

    void onRepeat();

    void onPause();
}
