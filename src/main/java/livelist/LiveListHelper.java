package livelist;

import android.view.View;

import java.util.List;

import k.i.w.i.m.live.R;
import k.i.w.i.m.live.livelist.LiveListFragmentKiwi;

/** Shows the recommended rooms under the live list (hidden while there are none). */
public final class LiveListHelper {

    private LiveListHelper() {
    }

    public static void fillLiveList(LiveListFragmentKiwi fragment, List recommends) {
        fragment.setVisibility(R.id.rv_recommend, recommends != null && !recommends.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.notifyDataSetChanged(fragment.adapter);
    }
}
