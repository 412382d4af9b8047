/*
 * Keeps its own copy of a family list and binds each row with a rank number and the family name,
 * where the rank is firstRank plus the row position. A subclass overrides firstRank to number a
 * later part of the ranking, such as the part starting at 4.
 */
package familyrank;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.Family;
import com.draviria.family.R;

import java.util.ArrayList;
import java.util.List;

/** The first three families of a ranking, side by side. */
public class HeadFamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final RankPresenter presenter;
    /**
     * Filled by setData with copies of the caller's references, so later adds or removals in the
     * caller's list do not show here.
     */
    protected final List<Family> data = new ArrayList<>();

    public HeadFamilyAdapter(RankPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Does not notify RecyclerView; the caller must call a notify method after it.
     */
    public void setData(List<Family> families) {
        data.clear();
        data.addAll(families);
    }

    /** The place in the ranking of this adapter's first family. */
    protected int firstRank() {
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_family_rank, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Family family = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_rank)).setText(String.valueOf(firstRank() + position));
        ((TextView) holder.itemView.findViewById(R.id.tv_family_name)).setText(family.getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
