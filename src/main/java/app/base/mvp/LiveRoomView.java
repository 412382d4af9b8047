/*
 * View callbacks for a live room: show a user, enable or disable the gift panel, set the coin
 * balance, show gifts, toggle the banner and handle a granted Designation.
 */
package app.base.mvp;

import com.app.model.protocol.bean.Designation;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.UserItem;

public interface LiveRoomView extends BaseView {
     public void showUserItem(UserItem user);
    public void setGiftPanelEnabled(boolean b);
    public void setCoinBalance(int coin) ;
    public void onDesignationGranted(Designation designation);
    public void showGift(Gift gift);
    public void setBannerVisible(boolean b);
}
