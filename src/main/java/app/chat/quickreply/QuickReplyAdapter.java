/*
 * Shows a list of voice quick replies, each row with a remark, a formatted duration, a play area
 * and a send button. QuickReplyPresenter owns the list; this adapter reads rows from it by
 * position and forwards send clicks back to it. Tapping the play area downloads the clip and plays
 * it through one AudioPlayer that every row shares. The fields holder and playingPosition remember
 * which row is playing, so that row's animation can be reset when another clip starts or when the
 * row is re-attached.
 */
package app.chat.quickreply;

import android.text.TextUtils;
import android.view.View;

import com.ansen.shape.AnsenImageView;
import com.app.model.protocol.bean.QuickReply;
import com.app.svga.SVGAImageView;
import com.app.util.DownloadUtil;
import com.chat.topicgroup.R;

import audio.AudioPlayer;

import listener.OnNormalClickListener;

import download.DownloadListener;

import downloadmodel.DownloadResult;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import timeformat.TimeFormatter;

public class QuickReplyAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public QuickReplyPresenter presenter;
    /**
     * Holder of the row whose clip was started last; resetPlayingView restores its icons before a
     * new clip starts.
     */
    public BaseViewHolder holder;
    public AudioPlayer player;
    /**
     * Adapter position of the playing row, or -1 before any clip has started.
     */
    public int playingPosition = -1;

    public QuickReplyAdapter(QuickReplyPresenter presenter) {
        this.presenter = presenter;
        // A single player serves every row, so starting a clip on one row reuses the same player
        // as the others.
        player = new AudioPlayer();
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_quick_voice_reply;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder baseViewHolder) {
        super.onViewHolderCreated(baseViewHolder);

        // One listener per holder serves both buttons and reads holder.boundPosition at click
        // time, so it stays correct after the holder is rebound to another row.
        QuickReplyClickListener clickListener = new QuickReplyClickListener(baseViewHolder);
        baseViewHolder.setOnClickListener(R.id.tv_audio_container, clickListener);
        baseViewHolder.setOnClickListener(R.id.iv_send, clickListener);
    }

    @Override
    public void onBindItem(BaseViewHolder baseViewHolder, int position) {
        QuickReply reply = presenter.getReply(position);
        baseViewHolder.setText(R.id.tv_remark, reply.getRemark());
        baseViewHolder.setText(R.id.tv_audio, TimeFormatter.formatDuration(Integer.parseInt(String.valueOf(reply.getDuration()))));
        // Kept here so the click listener knows which reply this holder shows.
        baseViewHolder.boundPosition = position;

        baseViewHolder.itemView.setTag(baseViewHolder);
    }

    @Override
    public int getItemCount() {
        // Counts the same list that getReply reads, so positions here match positions in the
        // presenter.
        return presenter.getReplies().size();
    }

    public class QuickReplyClickListener extends OnNormalClickListener {
        public BaseViewHolder holder;

        public QuickReplyClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View view) {
            int id = view.getId();
            int position = holder.boundPosition;
            // getReply returns null for an out-of-range position, and the click is then ignored.
            QuickReply reply = presenter.getReply(position);

            if (reply == null) {
                return;
            }

            if (id == R.id.iv_send) {
                // Playback is stopped before the reply is handed on; sendReply then passes it to
                // the view's onReplySelected.
                stopPlayer();
                presenter.sendReply(position);

            } else if (id == R.id.tv_audio_container) {
                // Audio taps are dropped while the app controller reports busy.
                if (presenter.getAppController().isBusy()) {
                    return;
                }
                downloadAndPlay(reply.getFile_url(), player, holder);

            }
        }
    }

    public void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onViewAttachedToWindow(final BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        // Only the row recorded as playing is checked; other rows that re-attach are left alone.
        if (position == playingPosition) {
            // 列表重新出现 检查播放状态
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                    player.reset();
                }
            }
        }
    }

    public void resetPlayingView() {
        // Null until the first clip has started, so an early call does nothing.
        if (holder != null) {
            SVGAImageView svgaImageView = (SVGAImageView) holder.getView(R.id.svga_audio_play);
            AnsenImageView iv_audio = (AnsenImageView) holder.getView(R.id.iv_audio);
            if (svgaImageView != null) {
                svgaImageView.stopAnimation(true);
                // Puts back the static placeholder in place of the animation frame it was stopped
                // on.
                svgaImageView.setImageResource(R.mipmap.audio_play_placeholder);
            }
            if (iv_audio != null) {
                iv_audio.setSelected(false);
            }
        }
    }

    public final void downloadAndPlay(final String file_url, final AudioPlayer player, final BaseViewHolder holder) {
        DownloadUtil.load(file_url, new DownloadListener() {
            @Override
            public void onDownloaded(final String path, DownloadResult dw) {
                // An empty path means the download produced no file, and nothing is played.
                if (!TextUtils.isEmpty(path)) {
                    final SVGAImageView svgaView = (SVGAImageView) holder.getView(R.id.svga_audio_play);
                    final AnsenImageView iv_audio_play = (AnsenImageView) holder.getView(R.id.iv_audio);
                    // View.post runs this on the UI thread, which the view changes below need.
                    svgaView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Must run before holder is replaced; otherwise it would reset the new
                            // row instead of the one that was playing.
                            resetPlayingView();
                            QuickReplyAdapter.this.holder = holder;
                            playingPosition = holder.getAdapterPosition();
                            player.play(context, "file://" + path, svgaView, iv_audio_play, "dynamic_audio_play.svga");
                        }
                    });
                }
            }
        });
    }
}
