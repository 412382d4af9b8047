package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;

/** The server's payment calls. */
public interface PaymentApi {
    /** Prepares the order at url and answers its payment parameters. */
    void loadPayment(String url, RequestDataCallback<PaymentsP> callback);

    /** Reports a failed or cancelled payment of an SDK. */
    void reportPaymentError(String sdk, String paymentId, String status, String error, RequestDataCallback<GeneralResultP> callback);
}
