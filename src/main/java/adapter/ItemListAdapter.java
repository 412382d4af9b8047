/*
 * Generic list adapter that keeps its own copy of the items, inflates each row from the layout a
 * subclass picks per view type, and leaves binding to the subclass. Taps reach the registered
 * four-argument function only from views a subclass passes to bindClick. The holder and position
 * are resolved at tap time.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** A list of items bound by bindItem; a row that calls bindClick reports its taps to setOnItemClick's function. */
public abstract class ItemListAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<T> items = new ArrayList<>();
    private Function4<? super VH, ? super T, ? super Integer, ? super View, Unit> onItemClick;

    public abstract int getItemLayout(int type);

    public abstract void bindItem(VH holder, T item, int position);

    /**
     * Copies the given list, so later changes to the caller's list don't show here; null clears
     * it. No notify is sent, so the caller must refresh the adapter.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setOnItemClick(Function4<? super VH, ? super T, ? super Integer, ? super View, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    /** Taps on the view go to the item function with the row's holder, item and position. */
    public void bindClick(View view) {
        view.setOnClickListener(v -> {
            // The tapped view must be a row's root, a direct child of the RecyclerView, for this
            // cast and getChildViewHolder to work.
            RecyclerView.ViewHolder holder = ((RecyclerView) v.getParent()).getChildViewHolder(v);
            int position = holder.getAdapterPosition();
            // The position is -1 while a row is being removed; the range check skips such taps. It
            // also skips taps when no function is set.
            if (onItemClick != null && position >= 0 && position < items.size()) {
                @SuppressWarnings("unchecked") VH vh = (VH) holder;
                onItemClick.invoke(vh, items.get(position), position, v);
            }
        });
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false);
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
