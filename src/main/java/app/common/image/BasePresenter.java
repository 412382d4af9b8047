package app.common.image;

/** The base of the screens' presenters. */
public class BasePresenter {
}
