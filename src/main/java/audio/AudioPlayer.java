package audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.ansen.shape.AnsenImageView;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;

/** Plays one voice clip at a time; while it plays the row's icon is selected and its SVGA animation runs. */
public class AudioPlayer {
    private MediaPlayer mediaPlayer;
    private SVGAImageView svgaView;
    private AnsenImageView iconView;
    private boolean playing;

    public void play(Context context, String uri, SVGAImageView svgaView, AnsenImageView iconView, String svgaAsset) {
        stop();
        this.svgaView = svgaView;
        this.iconView = iconView;
        playing = true;
        if (iconView != null) iconView.setSelected(true);
        if (svgaView != null) svgaView.playAsset(svgaAsset);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, Uri.parse(uri));
            mediaPlayer.setOnCompletionListener(mp -> stop());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            MLog.e("AudioPlayer", "play " + uri + " " + e);
            stop();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Stops the clip and returns its row to the idle look. */
    public void stop() {
        playing = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (svgaView != null) svgaView.stopAnimation(true);
        if (iconView != null) iconView.setSelected(false);
    }

    /** Forgets the row of the last clip. */
    public void reset() {
        svgaView = null;
        iconView = null;
    }
}
