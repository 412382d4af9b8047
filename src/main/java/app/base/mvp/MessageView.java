/*
 * View that shows a message string and can later hide it.
 */
package app.base.mvp;

public interface MessageView extends BaseView {
    public void showMessage(String message);
    public void hideMessage();
}
