package finishlive;

import com.app.model.protocol.bean.Room;

import app.base.mvp.BaseView;

/** The host's finish-live screen as its presenter sees it. */
public interface FinishLiveView extends BaseView {

    void onItemClick(int position);

    void setContributeVisible(boolean isEmpty);

    void bindRoom(Room room);
}
