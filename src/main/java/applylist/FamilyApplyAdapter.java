/*
 * Lists a family's join applicants, one row per user, each with a fixed notice and a select mark.
 * The rows come from the presenter's list, which the adapter does not copy. A tap toggles the user
 * in the presenter's selection and redraws that row so its mark follows.
 */
package applylist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.User;
import com.draviria.family.R;

/** One row an application; a tap chooses it or lets it go. */
public class FamilyApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final FamilyApplyPresenter presenter;

    public FamilyApplyAdapter(FamilyApplyPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_family_user, parent, false)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it follows rows that have moved
                // since the holder was created.
                int position = holder.getBindingAdapterPosition();
                presenter.toggleSelection(presenter.getItems().get(position));
                // Redraws only this row, so onBindViewHolder reads the new selection state.
                notifyItemChanged(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        User user = presenter.getItems().get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(user.getNickname());
        ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText(R.string.family_apply_notice);
        // The mark's selected state mirrors the presenter's selection for this user.
        holder.itemView.findViewById(R.id.iv_select).setSelected(presenter.isSelected(user));
    }

    @Override
    public int getItemCount() {
        // The count comes from the presenter's list, so it changes whenever that list changes.
        return presenter.getItems().size();
    }
}
