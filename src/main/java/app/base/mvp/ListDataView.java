/*
 * View told when list data changes, with reload, more-items and start-position details.
 */
package app.base.mvp;

public interface ListDataView extends BaseView {
    public void dataChange(boolean reload, boolean hasMoreItems, int positionStart) ;

}
