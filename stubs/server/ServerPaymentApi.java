/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData. */
package server;

import app.api.PaymentApi;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;

public class ServerPaymentApi implements PaymentApi {

    @Override
    public void loadPayment(String url, RequestDataCallback<PaymentsP> callback) {
        PaymentsP payment = ServerData.get().payments.get(url);
        if (payment == null) {
            payment = new PaymentsP();
            payment.setError(ServerData.ERROR_NOT_FOUND);
            payment.setError_reason("no such order");
        }
        ServerData.answer(callback, payment);
    }

    @Override
    public void reportPaymentError(String sdk, String paymentId, String status, String error, RequestDataCallback<GeneralResultP> callback) {
        ServerData.get().paymentReports.add(new String[]{sdk, paymentId, status, error});
        ServerData.answer(callback, new GeneralResultP());
    }
}
