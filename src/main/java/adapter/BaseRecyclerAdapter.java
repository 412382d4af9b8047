package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A list whose rows are inflated from one layout. */
public abstract class BaseRecyclerAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /** The rows' layout (an adapter names it here or as getLayoutRes). */
    public int getItemLayoutId() {
        return getLayoutRes();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        VH holder = (VH) new BaseViewHolder(view);
        onViewHolderCreated(holder);
        return holder;
    }

    public int getLayoutRes() {
        return 0;
    }

    /** Once per new row, before it is bound. */
    public void onViewHolderCreated(VH holder) {
    }

    public void onBindItem(VH holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindItem(holder, position);
    }
}
