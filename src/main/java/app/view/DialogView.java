/*
 * View contract for a dialog screen. It covers showing a dialog with its detail and list, loading,
 * follow and do-not-disturb state, messages, reports, refresh and closing.
 */
package app.view;

import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.ReportHeart;

import app.base.mvp.BaseView;

public interface DialogView extends BaseView {

    void showDialog(AgoraDialog agoraDialog);

    void hideLoading();

    void setFollowed(boolean b);

    void showDialogDetail(AgoraDialog data);

    void showDialogList(AgoraDialog data);

    void onDialogClick(AgoraDialog d);

    void close();

    void showMessage(String msg);

    void setDisturbStatus(int disturbStatus);

    void onDataRefresh();

    void showReport(ReportHeart reportHeart);
}
