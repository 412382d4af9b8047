/* Stand-in for the RTC engine's audio mixing (the RTC SDK can't be had): the background music's player, set by MusicManageUtil, stands for the mixed track. */
package engine;

import android.media.MediaPlayer;

public class XAgoraVideoEngine {
    private static XAgoraVideoEngine instance;

    private MediaPlayer player;

    public static synchronized XAgoraVideoEngine instance() {
        if (instance == null) {
            instance = new XAgoraVideoEngine();
        }
        return instance;
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** Volume 0..100. */
    public void setVolume(int volume) {
        if (player != null) {
            float v = volume / 100f;
            player.setVolume(v, v);
        }
    }

    public void seekTo(int positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }
}
