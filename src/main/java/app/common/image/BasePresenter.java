package app.common.image;

/** The base of the screens' presenters. */
public class BasePresenter {
    /** The app's router. */
    public navigation.BaseRouter getRouter() {
        return navigation.BaseRouter.getInstance();
    }
}
