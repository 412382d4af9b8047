package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Rows inflated from getLayoutIdByType (getLayoutId unless a subclass picks per type) and bound in onBindItem. */
public abstract class BaseRecyclerAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    /** The context of the list, known once the first row is created. */
    protected Context context;

    public abstract void onBindItem(VH holder, int position);

    public abstract int getLayoutId();

    public int getLayoutIdByType(int viewType) {
        return getLayoutId();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(getLayoutIdByType(viewType), parent, false);
        VH holder = (VH) new BaseViewHolder(view);
        onViewHolderCreated(holder);
        return holder;
    }

    /** A new row's holder, before it is first bound: the place to set its listeners. */
    public void onViewHolderCreated(VH holder) {
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindItem(holder, position);
    }
}
