package teenagers;

import app.base.mvp.BaseView;

/** The teen-mode status screen (its activity). */
public interface TeenagersStatusView extends BaseView {
}
