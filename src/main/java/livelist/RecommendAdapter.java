/*
 * Reuses the live-room row binding for the presenter's recommended rooms by overriding only the
 * row source and the count.
 */
package livelist;

import androidx.fragment.app.FragmentActivity;

import com.app.model.protocol.bean.Room;

/** The recommended rooms, shown like the live rooms. */
public class RecommendAdapter extends LiveListAdapter {

    public RecommendAdapter(FragmentActivity activity, LiveListPresenter presenter) {
        super(activity, presenter);
    }

    @Override
    protected Room getRoom(int position) {
        // Positions outside the list give null, and the parent's binding skips such a row.
        return presenter.getRecommendRoom(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getRecommends().size();
    }
}
