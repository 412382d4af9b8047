/*
 * View that can go to main and reports whether a permission dialog is showing.
 */
package app.base.mvp;

public interface MainView extends BaseView {

    public void toMain();
    public boolean isPermissionDialogShown();
}
