package payment.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the carrier-billing SDK's action dialog: submitting it calls the accept listener
 * (listener), cancelling it the cancel listener; getValues() holds values chosen outside the
 * panes. The payment listener is kept for the dialog's owner.
 */
public abstract class DialogBase {
    DialogInterface.OnClickListener listener;
    DialogInterface.OnClickListener cancelListener;
    DialogInterface.OnClickListener paymentListener;
    private final Map values = new HashMap();

    public abstract void setIconId(int iconId);

    public abstract Bundle saveState();

    public abstract Dialog createDialog(Context context, FormBuilder formBuilder);

    public abstract Map collectInputs();

    public abstract void setupDialog(Context context, Dialog dialog, FormBuilder builder);

    public Map getValues() {
        return values;
    }

    public void setAcceptButtonListener(DialogInterface.OnClickListener l) {
        listener = l;
    }

    public void setCancelButtonListener(DialogInterface.OnClickListener l) {
        cancelListener = l;
    }

    public void setPaymentButtonListener(DialogInterface.OnClickListener l) {
        paymentListener = l;
    }
}
