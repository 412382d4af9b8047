/*
 * View callbacks that receive the user agreement and the privacy agreement, each as a
 * UserAgreement.
 */
package app.base.mvp;

import com.app.model.protocol.bean.UserAgreement;

public interface AgreementView extends BaseView {

    public void userAgreement(UserAgreement userAgreement);
    public void privacy(UserAgreement privacyAgreement);
}
