/*
 * A lazily created singleton keeps one MediaPlayer, the current song, the cycle mode, the volume
 * and a state code, and reports each change to one AudioStatusChange listener. playMusic resets
 * and prepares the player synchronously, starts it and hands it to XAgoraVideoEngine. On
 * completion, the next song is chosen by cycle mode and playMusic runs again. agoraStatus maps
 * engine states onto the same listener calls. The song list is saved as a JSON array in shared
 * preferences; getMusicFormSP and putMusicToSP do not replace the in-memory list themselves.
 */
package com.app.util

import android.content.Context
import android.media.MediaPlayer
import com.app.model.RuntimeData
import com.app.model.protocol.bean.LocalMusic
import engine.XAgoraVideoEngine
import org.json.JSONArray
import org.json.JSONObject

/**
 * The voice room's background music: the saved song list, playback through the framework's
 * MediaPlayer (order or single cycle), volume, and the listener told of each change.
 */
class MusicManageUtil private constructor() {

    interface AudioStatusChange {
        fun onMusicPlay(progress: Int, duration: Int)
        fun onMusicPaused()
        fun onMusicError()
        fun onMusicStop(finish: Boolean)
        /**
         * The default empty bodies make these two callbacks optional for implementers.
         */
        fun onMusicListChange(localMusics: MutableList<LocalMusic>?) {}
        fun onAutoPlay(position: Int) {}
    }

    companion object {
        /**
         * These codes are compared both with currentState and with the state argument of
         * agoraStatus.
         */
        const val STATE_PLAYING = 710
        const val STATE_PAUSED = 711
        const val STATE_STOPPED = 713
        const val STATE_FAILED = 714
        private const val SP_NAME = "voice_room_music"
        private const val SP_KEY = "local_musics"
        /**
         * Created on the first getInstance call. The lock on getInstance makes concurrent first
         * calls share one instance.
         */
        private var instance: MusicManageUtil? = null

        @Synchronized
        fun getInstance(): MusicManageUtil {
            if (instance == null) {
                instance = MusicManageUtil()
            }
            return instance!!
        }
    }

    /**
     * getLocalMusics returns this list itself, so outside changes act on it directly.
     */
    private val localMusics: MutableList<LocalMusic> = ArrayList()
    private var callback: AudioStatusChange? = null
    private var player: MediaPlayer? = null
    private var playingMusic: LocalMusic? = null
    private var orderCycle = true
    /**
     * Used as a percent and divided by 100 for MediaPlayer.setVolume, so 50 gives 0.5 on each
     * channel.
     */
    private var volume = 50
    private var currentState = STATE_STOPPED
    /**
     * The last reason passed to agoraStatus, and 0 until the first call.
     */
    private var currentReason = 0

    fun setCallback(callback: AudioStatusChange?) {
        this.callback = callback
    }

    fun getLocalMusics(): MutableList<LocalMusic> = localMusics

    fun setLocalMusics(list: List<LocalMusic>?) {
        // Copies first, so passing getLocalMusics() itself is not emptied by the clear below.
        val copy = ArrayList(list ?: emptyList())
        localMusics.clear()
        localMusics.addAll(copy)
        callback?.onMusicListChange(localMusics)
    }

    fun getPlayingMusic(): LocalMusic? = playingMusic

    /** Index of the playing song in the list (by path), or -1. */
    fun getPlayingMusicPosition(): Int {
        val playing = playingMusic ?: return -1
        // Matches by path, not by object identity, so a reloaded list still finds the playing
        // song. With duplicate paths the first match wins.
        return localMusics.indexOfFirst { it.path == playing.path }
    }

    fun isPlaying(): Boolean = currentState == STATE_PLAYING

    fun isPaused(): Boolean = currentState == STATE_PAUSED

    fun isOrderCycle(): Boolean = orderCycle

    fun setOrderCycle() {
        orderCycle = true
    }

    fun setSingleCycle() {
        orderCycle = false
    }

    fun getVolume(): Int = volume

    fun setVolume(volume: Int) {
        this.volume = volume
        // Applies at once when a player exists. Otherwise playMusic applies the stored value when
        // it starts.
        player?.setVolume(volume / 100f, volume / 100f)
    }

    fun getCurrentState(): Int = currentState

    fun getCurrentReason(): Int = currentReason

    fun playMusic(music: LocalMusic) {
        // Reuses the single player, creating one on first use or after release.
        val mediaPlayer = player ?: MediaPlayer().also { player = it }
        try {
            // reset returns the player to idle, so setDataSource is allowed whatever state the
            // player was in.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(music.path)
            mediaPlayer.setOnCompletionListener { onCompletion() }
            // Returning true marks the error as handled, so MediaPlayer does not call the
            // completion listener after it.
            mediaPlayer.setOnErrorListener { _, _, _ -> onError(); true }
            // prepare blocks the calling thread until the source is ready.
            mediaPlayer.prepare()
            mediaPlayer.setVolume(volume / 100f, volume / 100f)
            mediaPlayer.start()
            // State changes only after start succeeds. A throw at any step goes to onError
            // instead, which leaves playingMusic null.
            playingMusic = music
            currentState = STATE_PLAYING
            registerListener()
            callback?.onMusicPlay(mediaPlayer.currentPosition, mediaPlayer.duration)
        } catch (e: Exception) {
            MLog.d("musiclog", "play failed $e")
            onError()
        }
    }

    private fun onError() {
        currentState = STATE_FAILED
        // With playingMusic cleared, getPlayingMusicPosition returns -1.
        playingMusic = null
        callback?.onMusicError()
    }

    private fun onCompletion() {
        if (localMusics.isEmpty()) {
            stopMusic()
            return
        }
        var index = getPlayingMusicPosition()
        if (orderCycle) {
            // In order mode with 3 songs and index 2 playing, the next index is 0. A song no
            // longer in the list (-1) also restarts at 0.
            index = if (index < 0 || index + 1 >= localMusics.size) 0 else index + 1
        } else if (index < 0) {
            // Single cycle replays the same index, falling back to 0 when the song has left the
            // list.
            index = 0
        }
        // Re-enters playMusic from the completion callback. If that play fails, onError fires but
        // onAutoPlay is still called after it.
        playMusic(localMusics[index])
        callback?.onAutoPlay(index)
    }

    fun pauseMusic() {
        // Acts only while playing, so a second pause, or a pause after stop, sends no callback.
        if (isPlaying()) {
            player?.pause()
            currentState = STATE_PAUSED
            callback?.onMusicPaused()
        }
    }

    fun resumeMusic() {
        // Resumes only a paused player. After stopMusic the state is STOPPED, so playing again
        // needs playMusic.
        val mediaPlayer = player ?: return
        if (isPaused()) {
            mediaPlayer.start()
            currentState = STATE_PLAYING
            callback?.onMusicPlay(mediaPlayer.currentPosition, mediaPlayer.duration)
        }
    }

    fun stopMusic() {
        // A stopped MediaPlayer must be prepared again; the reset in playMusic covers that.
        player?.stop()
        playingMusic = null
        currentState = STATE_STOPPED
        callback?.onMusicStop(true)
    }

    /** Hands the player to the room's voice engine, which mixes it into the room. */
    fun registerListener() {
        // Passes the current player reference. playMusic calls this after each successful start.
        XAgoraVideoEngine.instance().setPlayer(player)
    }

    /** Reports the engine's mixing state (code 56: mixing state changed) to the listener. */
    fun agoraStatus(code: Int, state: Int, reason: Int) {
        // code is not read; only state and reason decide which callback runs.
        currentReason = reason
        // Does not change currentState. Any state other than the three named ones reports a stop
        // with finish false.
        when (state) {
            // No play callback is sent when the player has been released.
            STATE_PLAYING -> player?.let { callback?.onMusicPlay(it.currentPosition, it.duration) }
            STATE_PAUSED -> callback?.onMusicPaused()
            STATE_FAILED -> callback?.onMusicError()
            else -> callback?.onMusicStop(false)
        }
    }

    fun release() {
        // A released MediaPlayer cannot be reused, so the reference is dropped and the next
        // playMusic builds a new player.
        player?.release()
        player = null
        playingMusic = null
        currentState = STATE_STOPPED
        // Clears the engine's player too, so the engine holds no released instance.
        XAgoraVideoEngine.instance().setPlayer(null)
    }

    /**
     * RuntimeData's context must be set before the list is saved or loaded.
     */
    private fun prefs() = RuntimeData.getInstance().context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun getMusicFormSP(): List<LocalMusic> {
        val list = ArrayList<LocalMusic>()
        // No saved entry gives an empty list. Malformed JSON makes JSONArray throw out of this
        // method.
        val json = prefs().getString(SP_KEY, null) ?: return list
        val array = JSONArray(json)
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            val music = LocalMusic()
            // optString gives an empty string for a missing key, and optLong gives 0.
            music.name = item.optString("name")
            music.path = item.optString("path")
            music.duration = item.optLong("duration")
            list.add(music)
        }
        return list
    }

    fun putMusicToSP() {
        val array = JSONArray()
        for (music in localMusics) {
            array.put(JSONObject().put("name", music.name).put("path", music.path).put("duration", music.duration))
        }
        // Replaces the whole saved list on each call. apply writes to disk in the background.
        prefs().edit().putString(SP_KEY, array.toString()).apply()
    }
}
