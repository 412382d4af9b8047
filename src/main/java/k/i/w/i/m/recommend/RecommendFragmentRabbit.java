package k.i.w.i.m.recommend;

import androidx.fragment.app.Fragment;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.TabMenu;

/** A page of the home tab (its tab from the server); it holds no list of its own here. */
public class RecommendFragmentRabbit extends BaseFragment {

    public static RecommendFragmentRabbit newInstance(TabMenu tab) {
        RecommendFragmentRabbit fragment = new RecommendFragmentRabbit();
        fragment.setParams(tab);
        return fragment;
    }

    /** Pull to refresh on the home tab: nothing to reload, so the home tab's refresh ends. */
    public void refreshData() {
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) {
            ((BaseFragment) parent).requestDataFinish();
        }
    }
}
