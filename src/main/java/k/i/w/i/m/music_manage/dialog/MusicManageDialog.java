/*
 * Bottom dialog that lists the saved local songs and lets the user play, pause, delete, reorder
 * the play mode, seek and change volume through the shared MusicManageUtil singleton and the
 * XAgoraVideoEngine. show() creates the Handler, registers this dialog as the util's
 * AudioStatusChange callback and reloads the saved list; dismiss() unregisters it and drops the
 * Handler. Playback callbacks such as onMusicPlay set playPosition and duration, then start
 * progressUpdater, which estimates position locally every 200 ms. The fields playPosition,
 * duration, seeking and handler are shared between that runnable, the seek bar listeners and the
 * callbacks, all on the Handler's thread.
 */
package k.i.w.i.m.music_manage.dialog;

import engine.XAgoraVideoEngine;

import adapter.MusicAdapter;

import permission.Permission;
import permission.PermissionCallback;
import permission.PermissionManager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ansen.shape.AnsenImageView;
import com.app.dialog.LayoutDialog;
import com.app.model.protocol.bean.LocalMusic;
import com.app.util.BaseUtil;
import com.app.util.MLog;
import com.app.util.MusicManageUtil;

import java.util.List;
import java.util.Objects;

import k.i.w.i.m.music_manage.R;
import k.i.w.i.m.music_manage.activity.AudioListSelectDialog;

/**
 * - Bottom dialog for managing and playing local music
 */
public final class MusicManageDialog extends LayoutDialog implements MusicManageUtil.AudioStatusChange {

    public AnsenImageView volumeMinView;
    public TextView editView;
    public RecyclerView musicsView;
    public TextView durationView;
    public ImageView listView;
    public ImageView changePlayView;
    public TextView maxTimeView;
    public ImageView playModelView;
    public SeekBar volumeSeekBar;
    public SeekBar progressSeekBar;

    public MusicAdapter musicAdapter;

    /**
     * Play position in milliseconds: it grows by 200 per 200 ms tick and is divided by 1000 before
     * being shown as time.
     */
    public int playPosition;
    public int duration;
    /**
     * True only while the user's finger is on the progress bar, between onStartTrackingTouch and
     * onStopTrackingTouch.
     */
    public boolean seeking;

    /**
     * Created in show() and set to null in releaseHandler(); while it is null the progress loop
     * cannot reschedule itself.
     */
    public Handler handler;

    /**
     * - Progress updater
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Advances the estimate by exactly the post delay, so the engine is not queried on
            // every tick.
            playPosition += 200;
            // While dragging, the bar and time label are left alone so the thumb is not pulled
            // from under the finger; the estimate still advances.
            if (!seeking) {
                // Resyncs with the engine only when the estimate reaches the bar's end, e.g.
                // duration 10000, max 100, playPosition 10100 gives 101 ≥ 100, so the real
                // position is read.
                if (computeProgress() >= progressSeekBar.getMax()) {
                    playPosition = XAgoraVideoEngine.instance().getCurrentPosition();
                }
                progressSeekBar.setProgress(computeProgress());
                durationView.setText(BaseUtil.getDuration((long) playPosition / 1000));
            }
            // After dismiss() the handler is null, so the loop ends on its next tick.
            if (handler != null) {
                handler.postDelayed(this, 200);
            }
        }
    };

    public MusicManageDialog(Context context) {
        // Anchored to the bottom, full screen width, height wrapping the layout.
        super(context, R.style.bottom_dialog, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_music_manage;
    }

    @Override
    public void initViews() {
        super.initViews();
        volumeMinView = findViewById(R.id.iv_volume_min);
        TextView emptyView = findViewById(R.id.tv_empty);
        editView = findViewById(R.id.tv_edit);
        musicsView = findViewById(R.id.rv_musics);
        durationView = findViewById(R.id.tv_count_time);
        listView = findViewById(R.id.iv_list);
        changePlayView = findViewById(R.id.iv_change_play);
        maxTimeView = findViewById(R.id.tv_max_time);
        playModelView = findViewById(R.id.iv_play_model);
        AnsenImageView volumeMaxView = findViewById(R.id.iv_volume_max);
        volumeSeekBar = findViewById(R.id.pb_play_volume);
        progressSeekBar = findViewById(R.id.pb_play_progress);

        musicsView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        musicAdapter = new MusicAdapter();
        musicAdapter.setItemListener(itemListener);
        musicsView.setAdapter(musicAdapter);

        // The minimum-volume icon shows as selected whenever the volume bar is above zero.
        volumeMinView.setSelected(volumeSeekBar.getProgress() > 0);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        editView.setOnClickListener(v -> {
            if (musicAdapter != null) {
                // Flips edit mode and redraws every row so the delete controls appear or
                // disappear.
                musicAdapter.setEditMode(!musicAdapter.isEditMode());
                musicAdapter.notifyDataSetChanged();
            }
        });
        listView.setOnClickListener(v -> {
            // The song picker opens only once permission is granted; both denial callbacks do
            // nothing.
            PermissionManager.getInstance().requestPermission(new PermissionCallback() {

                @Override
                public void onForceDenied(int type) {
                }

                @Override
                public void onPermissionsGranted(int type) {
                    AudioListSelectDialog dialog = new AudioListSelectDialog(getContext());
                    dialog.setOnSelectListener(new AudioListSelectDialog.OnSelectListener() {
                        @Override
                        public void onMusicListSelected(List<LocalMusic> mAudioSongList) {
                            // Replaces the stored list with the picked songs and saves it before
                            // the playing song is looked up in it.
                            MusicManageUtil.Companion.getInstance().setLocalMusics(mAudioSongList);
                            MusicManageUtil.Companion.getInstance().putMusicToSP();
                            // Mark every entry whose path matches the playing music
                            int index = 0;
                            for (LocalMusic localMusic : MusicManageUtil.Companion.getInstance().getLocalMusics()) {
                                LocalMusic playingMusic = MusicManageUtil.Companion.getInstance().getPlayingMusic();
                                // setPlayingPosition runs for each match, so the last matching
                                // index is the one kept; with no playing music, entries whose path
                                // is null match.
                                if (Objects.equals(localMusic.getPath(),
                                        playingMusic != null ? playingMusic.getPath() : null)) {
                                    if (musicAdapter != null) {
                                        musicAdapter.setPlayingPosition(index);
                                    }
                                }
                                index++;
                            }
                            exitEditMode();
                        }
                    });
                    dialog.show();
                }

                @Override
                public void onPermissionsDenied(int type, List<Permission> permissionItemList) {
                }


            });


        });

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only programmatic changes, such as the one in onMusicPlay, update the icon here;
                // a user's drag takes effect on release.
                if (!fromUser) {
                    volumeMinView.setSelected(seekBar.getProgress() > 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MLog.d("musiclog", "pbVolume onStopTrackingTouch");
                // The value is stored in the util as well as applied to the engine, so onMusicPlay
                // can restore it with getVolume().
                MusicManageUtil.Companion.getInstance().setVolume(seekBar.getProgress());
                MLog.d("musiclog", "seekBar.progress =" + seekBar.getProgress() + "}");
                XAgoraVideoEngine.instance().setVolume(seekBar.getProgress());
                volumeMinView.setSelected(seekBar.getProgress() > 0);
            }
        });

        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // Converts the bar back to milliseconds, e.g. duration 200000, progress 25, max
                // 100 gives 50000.
                playPosition = duration * seekBar.getProgress() / seekBar.getMax();

                // With no known duration (nothing playing, or after resetPlayback) no seek is sent
                // and the thumb snaps back to 0.
                if (duration != 0) {
                    XAgoraVideoEngine.instance().seekTo((int) ((double) seekBar.getProgress() * duration / seekBar.getMax()));
                } else {
                    seekBar.setProgress(0);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });


        changePlayView.setOnClickListener(v -> {
            MusicManageUtil mMusicManageUtil = MusicManageUtil.Companion.getInstance();
            // If the util is neither playing nor paused, the click changes nothing.
            if (mMusicManageUtil.isPlaying()) {
                mMusicManageUtil.pauseMusic();
                changePlayView.setImageResource(R.mipmap.icon_music_is_stop);
            } else if (mMusicManageUtil.isPaused()) {
                mMusicManageUtil.resumeMusic();
                changePlayView.setImageResource(R.mipmap.icon_music_is_start);
            }
        });

        playModelView.setOnClickListener(v -> {
            MusicManageUtil mMusicManageUtil = MusicManageUtil.Companion.getInstance();
            // Toggles between order cycle and single cycle; the icon set matches the mode being
            // switched to.
            if (mMusicManageUtil.isOrderCycle()) {
                playModelView.setImageResource(R.mipmap.icon_music_cycle_play);
                mMusicManageUtil.setSingleCycle();
            } else {
                playModelView.setImageResource(R.mipmap.icon_music_order_play);
                mMusicManageUtil.setOrderCycle();
            }
        });
    }


    /**
     * - Switch edit mode and refresh the list
     */
    public final void setEditMode(boolean isEditMode) {
        // Unlike the edit button, which calls notifyDataSetChanged, this path redraws through the
        // adapter's refresh().
        if (musicAdapter != null) {
            musicAdapter.setEditMode(isEditMode);
            musicAdapter.refresh();
        }
    }

    /**
     * - Exit edit mode
     */
    public final void exitEditMode() {
        setEditMode(false);
    }

    /**
     * - Stop progress updates
     */
    public final void stopProgressUpdates() {
        // Only cancels pending ticks; the handler stays so a later onMusicPlay can restart the
        // loop.
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * - Reset playback progress and UI
     */
    public final void resetPlayback() {
        // Clears the highlighted row, zeroes the bar, both time labels and the stored position and
        // duration, then stops ticking; afterwards computeProgress() returns 0.
        if (musicAdapter != null) {
            musicAdapter.clearSelection();
        }
        if (musicAdapter != null) {
            musicAdapter.notifyDataSetChanged();
        }
        progressSeekBar.setProgress(0);
        playPosition = 0;
        duration = 0;
        maxTimeView.setText(BaseUtil.getDuration(0));
        durationView.setText(BaseUtil.getDuration(0));
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
        }
    }


    /**
     * - Maps the play position to seek bar progress
     */
    public final int computeProgress() {
        // Guards the division below; e.g. playPosition 30000, duration 120000 and max 100 give
        // 0.25 × 100 = 25.
        if (duration == 0) {
            return 0;
        }
        double percent = (double) playPosition / duration;
        return (int) (percent * progressSeekBar.getMax());
    }

    /**
     * Start icon while playing, stop icon otherwise.
     */
    public final void updatePlayIcon(boolean isPlaying) {
        if (isPlaying) {
            changePlayView.setImageResource(R.mipmap.icon_music_is_start);
        } else {
            changePlayView.setImageResource(R.mipmap.icon_music_is_stop);
        }
    }

    /**
     * Only asks the util to play; the dialog's bar, labels and icon change later when the util
     * calls onMusicPlay.
     */
    public final void playMusic(LocalMusic localMusic) {
        MusicManageUtil.Companion.getInstance().playMusic(localMusic);
    }


    /**
     * - Unregister the callback and release the handler
     */
    public final void releaseHandler() {
        // Unregisters first so the util stops calling into this dialog, then cancels ticks; show()
        // builds a new Handler on reopening.
        MusicManageUtil.Companion.getInstance().setCallback(null);
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
        }
        handler = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Releasing on every dismiss means no callbacks or ticks reach a hidden dialog.
        releaseHandler();
    }

    @Override
    public void show() {
        super.show();
        // On reopening with a live handler, pending ticks are removed so two update loops never
        // run at once.
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
        } else {
            handler = new Handler();
        }
        MusicManageUtil mMusicManageUtil = MusicManageUtil.Companion.getInstance();
        mMusicManageUtil.setCallback(this);

        // The list is reloaded from saved storage on every show, replacing the util's in-memory
        // list.
        List<LocalMusic> localMusics = mMusicManageUtil.getMusicFormSP();
        mMusicManageUtil.setLocalMusics(localMusics);
        // -1 means no playing song; the list is then simply redrawn with no highlighted row.
        if (mMusicManageUtil.getPlayingMusicPosition() != -1) {
            if (musicAdapter != null) {
                musicAdapter.setPlayingPosition(mMusicManageUtil.getPlayingMusicPosition());
            }
        } else {
            if (musicAdapter != null) {
                musicAdapter.notifyDataSetChanged();
            }
        }

        // Feeds the util's stored state and reason into agoraStatus with a fixed code after this
        // dialog is registered, so any callback it triggers reaches this dialog.
        mMusicManageUtil.agoraStatus(56, mMusicManageUtil.getCurrentState(), mMusicManageUtil.getCurrentReason());

        // Every show starts outside edit mode.
        exitEditMode();

    }


    @Override
    public void onMusicPlay(int progress, int duration) {
        // Takes position and duration from the engine's report, and the bar is set before the loop
        // restarts.
        playPosition = progress;
        this.duration = duration;
        progressSeekBar.setProgress(computeProgress());
        // Removing before posting keeps a single update loop when onMusicPlay arrives repeatedly.
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
        }
        if (handler != null) {
            handler.post(progressUpdater);
        }

        LocalMusic localMusic = MusicManageUtil.Companion.getInstance().getPlayingMusic();
        if (localMusic != null) {
            // The total-time label uses the song's stored duration rather than the duration
            // argument.
            maxTimeView.setText(BaseUtil.getDuration(localMusic.getDuration() / 1000));
        }
        volumeSeekBar.setProgress(MusicManageUtil.Companion.getInstance().getVolume());
        updatePlayIcon(true);
    }

    @Override
    public void onMusicPaused() {
        // Pausing halts the estimate at its last value; the next onMusicPlay supplies a fresh
        // position.
        stopProgressUpdates();
        updatePlayIcon(false);
    }

    @Override
    public void onMusicError() {
        // An error clears all progress state as well as the icon, then shows a failure message.
        stopProgressUpdates();
        resetPlayback();
        updatePlayIcon(false);
        showToast("播放失败");
    }

    @Override
    public void onMusicStop(boolean finish) {
        updatePlayIcon(false);

        // A finished song resets the display; a stop that is not a finish only re-highlights the
        // util's current playing row.
        if (finish) {
            resetPlayback();
        } else {
            if (musicAdapter != null) {
                musicAdapter.setPlayingPosition(MusicManageUtil.Companion.getInstance().getPlayingMusicPosition());
            }
        }
    }

    @Override
    public void onMusicListChange(List<LocalMusic> localMusics) {
        // Runs the interface's default handling first, then disables and greys the edit button
        // when the list is null or empty.
        MusicManageUtil.AudioStatusChange.DefaultImpls.onMusicListChange(this, localMusics);
        if (localMusics == null || localMusics.isEmpty()) {
            editView.setClickable(false);
            editView.setTextColor(Color.parseColor("#999999"));

        } else {
            editView.setClickable(true);
            editView.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * - Remove by position
     */
    public final void removeLocalMusic(int position) {
        MusicManageUtil mMusicManageUtil = MusicManageUtil.Companion.getInstance();
        MLog.d("musiclog", "removeLocalSP position = " + position + "  / getLocalMusics().size = " + mMusicManageUtil.getLocalMusics().size());

        List<LocalMusic> mLocalMusics = mMusicManageUtil.getLocalMusics();
        // Positions at or past the end are ignored.
        if (position < mLocalMusics.size()) {
            // Read before the row goes: the playing song is found in the list as it was.
            int playingPosition = mMusicManageUtil.getPlayingMusicPosition();
            mLocalMusics.remove(position);
            mMusicManageUtil.setLocalMusics(mLocalMusics);
            mMusicManageUtil.putMusicToSP();
            // Edit mode stays on after a delete so the user can keep removing rows.
            setEditMode(true);
            MLog.d("musiclog", "removeLocalSP position = " + position + "  / ,playingMusicPosition = " + playingPosition);
            if (mLocalMusics.size() > 0) {
                // With [A, B, C] and B playing at 1: removing 2 changes nothing; removing 1 plays
                // C, now at 1; removing 0 moves the highlight to 0 where B now sits.
                if (position > playingPosition) {
                    // Removed item comes after the playing one
                } else if (position == playingPosition) {
                    // The removed playing song was last, so playback wraps to the first song, e.g.
                    // C playing at 2 in [A, B, C], removed, then A plays.
                    if (playingPosition >= mLocalMusics.size()) {
                        if (musicAdapter != null) {
                            musicAdapter.setPlayingPosition(0);
                        }
                        playMusic(mLocalMusics.get(0));
                    } else {
                        if (musicAdapter != null) {
                            musicAdapter.setPlayingPosition(playingPosition);
                        }
                        playMusic(mLocalMusics.get(playingPosition));
                    }
                } else {
                    if (mLocalMusics.size() < 1) {

                        MusicManageUtil.Companion.getInstance().stopMusic();
                    } else {
                        if (playingPosition < 1) {
                            playMusic(mLocalMusics.get(0));
                        } else {
                            if (musicAdapter != null) {
                                // The playing song shifted down one place, so only the highlight
                                // moves and playback continues.
                                musicAdapter.setPlayingPosition(playingPosition - 1);
                            }
                        }
                    }
                }
            } else {
                // List is empty
                MusicManageUtil.Companion.getInstance().stopMusic();
            }
        }
    }

    /**
     * Forwards row clicks from the adapter to playback and deletion.
     */
    public final MusicAdapter.ItemListener itemListener = new MusicAdapter.ItemListener() {
        @Override
        public void onPlayClick(int position) {
            // A failed lookup or play, such as a position outside the list, is logged and
            // otherwise ignored.
            try {
                playMusic(MusicManageUtil.Companion.getInstance().getLocalMusics().get(position));
            } catch (Exception e) {
                MLog.d("musiclog", "playClick" + e);
            }
        }

        @Override
        public void onDeleteClick(int position) {
            removeLocalMusic(position);
        }
    };

    @Override
    public void onAutoPlay(int position) {
        // Runs the interface's default handling, then highlights the song the util started on its
        // own.
        MusicManageUtil.AudioStatusChange.DefaultImpls.onAutoPlay(this, position);
        if (musicAdapter != null) {
            musicAdapter.setPlayingPosition(position);
        }
    }
}
