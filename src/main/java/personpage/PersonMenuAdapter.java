/*
 * Binds one of the presenter's two menu lists to a grid of titled cells. The list is re-read from
 * the presenter on every call, so the count and titles follow whatever config the presenter holds
 * now.
 */
package personpage;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.TabMenu;

import holder.BaseViewHolder;
import k.i.w.i.m.person.R;

/** The "me" page's menu grid (the top one or the lower one); a tap opens the menu's page. */
public class PersonMenuAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final PersonPresenter presenter;
    /**
     * true picks the config's top_menus, false its menus.
     */
    private final boolean top;

    public PersonMenuAdapter(PersonPresenter presenter, boolean top) {
        this.presenter = presenter;
        this.top = top;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_kiwi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // With no config loaded, getMenus returns an empty list, so the count is 0 and this is
        // never reached.
        TabMenu menu = presenter.getMenus(top).get(position);
        holder.setText(R.id.tv_name, menu.getTitle());
        // The position is read when the tap happens, not captured at bind time, so a row that has
        // moved since binding still opens the menu now at its place.
        holder.itemView.setOnClickListener(v -> presenter.openMenu(presenter.getMenus(top).get(holder.getBindingAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return presenter.getMenus(top).size();
    }
}
