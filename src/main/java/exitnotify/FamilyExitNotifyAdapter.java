/*
 * Shows one row for each user the presenter holds. Count and rows are read straight from the
 * presenter's list, and the adapter keeps no copy, so it must be notified after that list changes.
 * Each row shows the user's nickname beside a fixed notice string.
 */
package exitnotify;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draviria.family.R;

/** One row a notice: who left the family. */
public class FamilyExitNotifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final FamilyUserListPresenter presenter;

    public FamilyExitNotifyAdapter(FamilyUserListPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_family_user, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(presenter.getItems().get(position).getNickname());
        ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText(R.string.family_exit_notice);
        // The shared row layout has a selection icon that this list does not use, so it is hidden
        // on every bind.
        holder.itemView.findViewById(R.id.iv_select).setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return presenter.getItems().size();
    }
}
