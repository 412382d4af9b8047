/*
 * The screen side of the live list: LiveListPresenter feeds it the rooms, the banners on a first
 * page, and the recommended rooms.
 */
package livelist;

import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Room;

import java.util.List;

import app.base.mvp.BaseView;

public interface LiveListView extends BaseView {

    void showLiveRooms(List<Room> rooms);

    void showBanners(List<Banner> banners);

    void showRecommend(List recommends);
}
