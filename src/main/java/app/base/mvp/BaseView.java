/*
 * Base view contract that the other view interfaces here extend, covering request start and
 * finish, lost network, failures, toasts and progress, so a presenter can drive any of them the
 * same way.
 */
package app.base.mvp;

/**
 * UI presentation interface
 */
public interface BaseView {

   public void startRequestData(); public void requestDataFinish(); public void netUnable();
    public void netUnablePrompt();

    public void requestDataFail(String error);

    public void showToast(int resId);

    //common progress
    public void showProgress();

    public void hideProgress();


    public void showProgress(int resStringId, boolean canCancel, boolean debug);

    public void showToast(String message);
}
