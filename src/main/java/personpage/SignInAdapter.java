/*
 * Shows the presenter's sign-in days as a row of cells, each labelled with that day's text. The
 * first num cells are marked selected.
 */
package personpage;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import holder.BaseViewHolder;
import k.i.w.i.m.person.R;

/** The sign-in week: a day's reward each, the days already signed selected. */
public class SignInAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final PersonPresenter presenter;

    public SignInAdapter(PersonPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_kiwi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_name, presenter.getSignInListP().getDays().get(position));
        // Positions below num are selected. With num 3, positions 0, 1 and 2 are selected and 3
        // onward are not.
        holder.itemView.setSelected(position < presenter.getSignInListP().getNum());
    }

    @Override
    public int getItemCount() {
        // Zero rows until the sign-in list and its days exist, so onBindViewHolder, which reads
        // both without checks, runs only once they are loaded.
        return presenter.getSignInListP() == null || presenter.getSignInListP().getDays() == null ? 0 : presenter.getSignInListP().getDays().size();
    }
}
