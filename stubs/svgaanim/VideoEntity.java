/* Stand-in for SVGAPlayer's SVGAVideoEntity (SVGAPlayer-Android is not served): the loaded animation file. */
package svgaanim;

public class VideoEntity {
    /** The file's name or address, and its bytes. */
    public final String source;
    public final byte[] data;

    public VideoEntity(String source, byte[] data) {
        this.source = source;
        this.data = data;
    }
}
