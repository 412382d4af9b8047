/*
 * Tests WechatPayManager's singleton. pay looks up an order in ServerData.payments by the form's
 * url and shows a progress dialog. onResp then closes the dialog, shows a toast, and adds each
 * failure to ServerData.paymentReports. In the first test a report reads: "wxpay_sdk", the payment
 * id, a code, and a JSON text holding error_code. A user cancel (-2) is reported as -2 in both
 * places. The third test shows other failures: a code of -1000 in the array, with -10000 in the
 * JSON for a pay error and -9999 for a non-pay response.
 */
package wxpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.model.form.PayForm;
import com.app.model.protocol.PaymentsP;
import com.bravatro.assemble.activity.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class WechatPayManagerTest {

    private static PayForm form(String url) {
        PayForm form = new PayForm();
        form.url = url;
        return form;
    }

    /**
     * This takes the newest report, so it throws if no report has been added yet.
     */
    private static String[] lastReport() {
        List<String[]> reports = ServerData.get().paymentReports;
        return reports.get(reports.size() - 1);
    }

    @Test
    public void paysAServerOrderAndStaysUnpaidUntilWeChatAnswers() {
        Robolectric.buildActivity(MainActivity.class).setup();
        PaymentsP order = new PaymentsP();
        order.setAppid("wx0001");
        order.setPrepayid("prepay-1");
        order.setPayment_id("pay-1");
        ServerData.get().payments.put("/pay/1", order);
        WechatPayManager manager = WechatPayManager.getInstance();

        // pay returns true before the order is fetched, and idling the looper then delivers it.
        assertTrue(manager.pay(form("/pay/1")));
        shadowOf(Looper.getMainLooper()).idle();
        // The manager keeps the very order object the server handed back.
        assertSame(order, manager.payment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No toast is shown while the dialog waits for WeChat's answer.
        assertNull(ShadowToast.getTextOfLatestToast());

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        manager.onResp(cancelled);
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String[] report = lastReport();
        assertEquals("wxpay_sdk pay-1 -2", report[0] + " " + report[1] + " " + report[2]);
        assertTrue(report[3].contains("\"error_code\":\"-2\""));
    }

    @Test
    public void anOrderTheServerRefusesFails() {
        Robolectric.buildActivity(MainActivity.class).setup();
        PayForm form = form("/pay/unknown");
        // Even with showTip off, a refused order still ends in a failure toast.
        form.showTip = false;
        WechatPayManager.getInstance().pay(form);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(WechatPayManager.getInstance().sendWxPayRequest(null));
    }

    @Test
    public void weChatsAnswersEndInSuccessOrReportedFailure() {
        Robolectric.buildActivity(MainActivity.class).setup();
        WechatPayManager manager = WechatPayManager.getInstance();
        manager.pay(form("/pay/none"));
        // The report count is taken before any answer, so a success can be shown to add no report.
        int reports = ServerData.get().paymentReports.size();

        PayResp paid = new PayResp();
        // A new PayResp has errCode 0, which is read as success.
        manager.onResp(paid);
        assertEquals("Payment done", ShadowToast.getTextOfLatestToast());
        assertEquals(reports, ServerData.get().paymentReports.size());

        PayResp refused = new PayResp();
        // An unlisted code, -7, is reported with -1000 in the array and -10000 in the JSON.
        refused.errCode = -7;
        manager.onResp(refused);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        assertEquals("-1000", lastReport()[2]);
        assertTrue(lastReport()[3].contains("\"error_code\":\"-10000\""));

        // A login response instead of a pay response also fails, with -9999 in its JSON.
        manager.onResp(new SendAuth.Resp());
        assertEquals("-1000", lastReport()[2]);
        assertTrue(lastReport()[3].contains("\"error_code\":\"-9999\""));
    }
}
