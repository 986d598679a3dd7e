/*
 * Robolectric tests, pinned to SDK 35, of MpActivity and its form dialog. pay() binds a real
 * MpService instance in-process, starts MpActivity with a service id, secret and product name, and
 * idles the main looper until the activity finishes. The tests then read the result intent through
 * PaymentResult, the toast and the "payment" log tag. The third test builds a FormDialog from a
 * saved-state bundle and checks that its input survives being set up on another dialog.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import payment.lib.DialogFactory;
import payment.lib.FormDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MpActivityTest {

    /** Starts MpActivity as a caller would, with the host binding MpService, and waits for its end. */
    private static MpActivity pay(String serviceId) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Any bindService call to MpService returns this instance's binder, so the activity talks
        // to the service in the same process.
        MpService service = Robolectric.setupService(MpService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MpService.class), service.onBind(null));
        Intent intent = new Intent(app, MpActivity.class)
                .putExtra("com.fortumo.android.extra.SERVICE_ID", serviceId)
                .putExtra("com.fortumo.android.extra.APP_SECRET", "secret")
                .putExtra("com.fortumo.android.extra.PRODUCT_NAME", "full_match");
        MpActivity activity = Robolectric.buildActivity(MpActivity.class, intent).setup().get();
        // At most 500 rounds of 10 ms, about 5 seconds, each idling the main looper; the assertion
        // after the loop fails if the activity never finished.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void paymentEndsUnpaidWhenNoBillingServiceAnswers() throws Exception {
        MpActivity activity = pay("service1");

        // The activity ends with RESULT_OK even though nothing was paid; the billing status of 0
        // in the result shows it was unpaid.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PaymentResult result = new PaymentResult(shadowOf(activity).getResultIntent());
        System.out.println("PaymentResult: billing status " + result.getBillingStatus());
        assertEquals(0, result.getBillingStatus());
        assertEquals("No payment service is available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingServiceIdEndsWithItsErrorAndNoFetch() throws Exception {
        // A null service id ends the activity with status 0, logs its error under "payment" and
        // shows no toast.
        MpActivity activity = pay(null);

        assertEquals(0, new PaymentResult(shadowOf(activity).getResultIntent()).getBillingStatus());
        assertTrue(ShadowLog.getLogsForTag("payment").stream()
                .anyMatch(l -> l.msg.startsWith("No valid serviceId/appsecret")));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void formSetUpOnAnotherDialogKeepsItsInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle pane = new Bundle();
        pane.putString("com.fortumo.android.key.PARAM", "name");
        pane.putString("com.fortumo.android.key.VALUE", "Anu");
        Bundle state = new Bundle();
        state.putInt("com.fortumo.android.key.PANE_COUNT", 1);
        state.putInt("com.fortumo.android.key.PANE_TYPE0", 1);
        state.putBundle("com.fortumo.android.bundle.PANE0", pane);
        // The bundle describes one pane of type 1, whose parameter "name" carries a preset value.
        FormDialog form = new FormDialog(state);
        DialogFactory factory = new DialogFactory(activity);
        form.createDialog(activity, factory);
        // setupDialog is given a new Dialog, not the one createDialog built; the collected input
        // must still hold the preset value.
        form.setupDialog(activity, new Dialog(activity), factory);

        assertEquals("Anu", form.collectInputs().get("name"));
    }
}
