/*
 * Shows the presenter's love stories as rows, reading the list from the presenter at each bind and
 * count rather than keeping a copy. Each row shows one story's nickname.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.DynamicPresenter;
import holder.BaseViewHolder;
import k.i.w.i.m.dynamiclist.R;

/** The feed header's love stories, one couple's name each; a tap opens the stories page. */
public class HeaderAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final DynamicPresenter presenter;

    public HeaderAdapter(DynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_kiwi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_name, presenter.getLoveStoryListP().getLove_stories().get(position).getNickname());
        // Every row opens the same address, taken from the whole list rather than from the tapped
        // story.
        holder.itemView.setOnClickListener(v -> presenter.openUrl(presenter.getLoveStoryListP().getClient_url()));
    }

    @Override
    public int getItemCount() {
        // The count comes from a separate presenter call; it must match the list read in bind, or
        // bind indexes past its end.
        return presenter.getLoveStoryCount();
    }
}
