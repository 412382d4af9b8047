package teenagers;

import app.base.mvp.BaseView;

/** The teen-mode status widget as its presenter sees it. */
public interface TeenagersStatusContract extends BaseView {
}
