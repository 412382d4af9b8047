package familymembers;

import app.base.mvp.BaseView;

/** The family members screen; its parameter is the Family shown. */
public interface ReportCallback extends BaseView {
    Object getParam();
}
