package familyrank;

import app.base.mvp.BaseView;

import com.app.model.protocol.bean.Family;

import java.util.List;

/** One page of the family ranking: the first three families (head) and the rest (bottom). */
public interface RankView extends BaseView {
    void showFamilyRank(List<Family> head, List<Family> bottom);
}
