/*
 * Shows the presenter's topics as rows, reading the list from the presenter at each bind and
 * count. Each row shows the topic name after a "#".
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.DynamicPresenter;
import holder.BaseViewHolder;
import k.i.w.i.m.dynamiclist.R;

/** The feed header's topics, one chip each; a tap opens the topic. */
public class TopicsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final DynamicPresenter presenter;

    public TopicsAdapter(DynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_kiwi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_name, "#" + presenter.getTopics().get(position).getName());
        // The position is read at tap time, so a moved row opens its current topic. It is -1 while
        // the row is being removed.
        holder.itemView.setOnClickListener(v -> presenter.openTopic(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return presenter.getTopics().size();
    }
}
