package app.common.image;

/** The base of the app's presenters. */
public class BasePresenter2 {

    public BasePresenter2() {
    }
}
