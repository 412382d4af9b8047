/*
 * Song list read directly from the shared MusicManageUtil instance's local music list at each bind
 * and count. Rows are built in code as a weighted name view plus a delete label. The playing
 * position colours one name, and edit mode shows the delete labels. Taps report the holder's
 * position at tap time to the listener.
 */
package adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.LocalMusic;
import com.app.util.MusicManageUtil;

/** The room's song list; a tap plays a song, in edit mode a row can be deleted. */
public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemListener {
        void onPlayClick(int position);

        void onDeleteClick(int position);
    }

    private ItemListener itemListener;
    private boolean editMode;
    /**
     * -1 means no song is highlighted.
     */
    private int playingPosition = -1;

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // Changes only the flag; the delete labels follow on the next refresh.
        this.editMode = editMode;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
        // Redraws all rows, so the old and the new playing names both change colour.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Sends no redraw, so rows keep their highlight until refresh or another notify.
        playingPosition = -1;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        // Width 0 with weight 1 lets the name take all the space the delete label leaves.
        row.addView(new TextView(parent.getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView delete = new TextView(parent.getContext());
        delete.setText("删除");
        row.addView(delete);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LocalMusic music = MusicManageUtil.Companion.getInstance().getLocalMusics().get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        // Child 0 is the name and child 1 the delete label, in the order onCreateViewHolder adds
        // them.
        TextView name = (TextView) row.getChildAt(0);
        TextView delete = (TextView) row.getChildAt(1);
        name.setText(music.getName());
        name.setTextColor(position == playingPosition ? Color.parseColor("#A722FF") : Color.parseColor("#333333"));
        name.setOnClickListener(v -> {
            // The position is read at tap time, so a moved row reports its current index. It can
            // be -1 while the row is being removed.
            if (itemListener != null) itemListener.onPlayClick(holder.getAdapterPosition());
        });
        delete.setVisibility(editMode ? android.view.View.VISIBLE : android.view.View.GONE);
        delete.setOnClickListener(v -> {
            if (itemListener != null) itemListener.onDeleteClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return MusicManageUtil.Companion.getInstance().getLocalMusics().size();
    }
}
