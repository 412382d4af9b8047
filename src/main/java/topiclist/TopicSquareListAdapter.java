/*
 * Binds each row to the topic at the same index in the presenter's list, shows its name after a
 * hash sign, and asks the presenter to open that topic on tap. The row count comes from the same
 * list.
 */
package topiclist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.TopicSquare;

import holder.BaseViewHolder;
import k.i.w.i.m.dynamiclist.R;

/** The topic square's rows: a topic's name; a tap opens the topic. */
public class TopicSquareListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final TopicSquareListPresenter presenter;

    public TopicSquareListAdapter(TopicSquareListPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_kiwi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TopicSquare topic = presenter.getTopics().get(position);
        holder.setText(R.id.tv_name, "#" + topic.getName());
        // The position is read when the row is tapped, not when it is bound, so a row that has
        // moved since binding still opens the topic now at its place.
        holder.itemView.setOnClickListener(v -> presenter.openTopic(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return presenter.getTopics().size();
    }
}
