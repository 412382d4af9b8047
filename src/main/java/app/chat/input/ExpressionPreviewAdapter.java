/*
 * Shows a list of text phrases in a RecyclerView, one per row, and every row shares one click
 * listener. The adapter keeps no per-row state, so the listener gets only the clicked text view
 * and has to read the phrase from it.
 */
package app.chat.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ansen.chatinput.R;
import com.ansen.shape.AnsenTextView;

import java.util.List;

public class ExpressionPreviewAdapter extends RecyclerView.Adapter<ExpressionPreviewAdapter.PreviewViewHolder> {

    public List<String> items;
    public Context context;
    public View.OnClickListener clickListener;

    public ExpressionPreviewAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating against the parent with attachToRoot set to false gives the row layout
        // parameters from the RecyclerView and leaves attaching the row to the RecyclerView.
        View inflate = layoutInflater.inflate(R.layout.item_useful_expressions_preview_item, parent, false);
        return new PreviewViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        String s = items.get(position);
        AnsenTextView itemTextView = holder.itemView.findViewById(R.id.tv_item);
        itemTextView.setText(s);
        // Each row gets the listener that is stored at the time it binds; a later
        // setOnItemClickListener call affects only rows bound after that call.
        holder.itemView.findViewById(R.id.tv_item).setOnClickListener(clickListener);
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder {

        public PreviewViewHolder(View itemView) {
            super(itemView);
        }
    }
}
