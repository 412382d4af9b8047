/*
 * Room view that adds nothing beyond the BaseView contract.
 */
package app.base.mvp;

public interface RoomView extends BaseView {
}
