/*
 * Shows the presenter's hot words as plain text rows and reports a tapped word through the
 * listener. The adapter keeps no copy of the words: the item count and each bound word are read
 * from presenter.getHotWords() on every call, so that list must change only together with a notify
 * call on this adapter.
 */
package hotword;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.FastWord;

import familyroom.FamilyRoomPresenter;

/** The room's hot words; a tap sends the word. */
public class HotWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void onWordClick(FastWord fastWord);
    }

    private final FamilyRoomPresenter presenter;
    private Listener listener;

    public HotWordAdapter(FamilyRoomPresenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(12, 6, 12, 6);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FastWord word = presenter.getHotWords().get(position);
        ((TextView) holder.itemView).setText(word.getContent());
        // The word is fixed when the row is bound, but the listener is read at tap time, so a
        // setListener call made after binding still takes effect.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onWordClick(word);
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getHotWords().size();
    }
}
