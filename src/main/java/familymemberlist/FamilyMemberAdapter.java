/*
 * Binds each member row from the presenter's user list and passes taps to the presenter's view
 * with the row's position. Count and rows come straight from the presenter, so the adapter must be
 * notified whenever that list changes.
 */
package familymemberlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.User;
import com.draviria.family.R;

/** The rows of a member list: name and role or mute state; a tap goes to the list's view. */
public class FamilyMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final FamilyMemberListPresenter presenter;

    public FamilyMemberAdapter(FamilyMemberListPresenter presenter) {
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
                // The position is read at tap time, not captured at creation, because a recycled
                // holder moves between rows; it can be NO_POSITION (-1) during an update.
                presenter.getView().onItemClick(holder.getBindingAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        User user = presenter.getUser(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(user.getNickname());
        // Patriarch is checked before elder; any other role maps to 0, which means no role text.
        int info = user.isPatriarch() ? R.string.family_role_patriarch : user.isElder() ? R.string.family_role_elder : 0;
        TextView infoView = holder.itemView.findViewById(R.id.tv_info);
        infoView.setText(info == 0 ? "" : holder.itemView.getContext().getString(info));
        // A forbidden member gets a space and the mark appended, e.g. the elder label then the
        // mark, or just a space and the mark when there is no role.
        if (user.isForbidden()) {
            infoView.append(" " + holder.itemView.getContext().getString(R.string.family_forbidden_mark));
        }
        holder.itemView.findViewById(R.id.iv_select).setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }
}
