/*
 * Runs a translucent activity that drives one mobile payment. It reads product, price and
 * credential extras (or their saved copies), binds to MpService, and shows a loading dialog until
 * a fetch reports back through onFetched or onFailure. The fetched ServiceConfig decides what
 * comes next: the product dialog, the processing dialog with an automatic message, or the offline
 * widget dialog. Dialogs are addressed by integer ids in onCreateDialog and onPrepareDialog.
 * prepareMessage builds the Message, reportPaymentAccepted hands it to MpService, and
 * onMessageUpdated receives its status. Finishing sets the activity result, sends the payment
 * broadcast and can record a flag in shared preferences.
 */
package payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import payment.lib.CardState;
import payment.lib.ChoiceListAdapter;
import payment.lib.DatabaseManager;
import payment.lib.DialogBase;
import payment.lib.DialogFactory;
import payment.lib.ErrorLog;
import payment.lib.FetchException;
import payment.lib.FormDialog;
import payment.lib.PrefsUtils;
import payment.lib.ResourceHelper;
import payment.lib.Utils;
import payment.lib.model.FetchListener;
import payment.lib.model.Message;
import payment.lib.model.MessageBuilder;
import payment.lib.model.MessageListener;
import payment.lib.model.NumberPair;
import payment.lib.model.PaymentListener;
import payment.lib.model.PaymentWidget;
import payment.lib.model.PendingQueue;
import payment.lib.model.Price;
import payment.lib.model.PurchaseStarter;
import payment.lib.model.ServiceConfig;

/**
 * Fetch results arrive through onFetched and onFailure, and payment progress arrives through
 * onMessageUpdated and onActionRequired. Most state sits in package-private fields, so the
 * listener and task classes constructed with this activity can read and change it directly.
 */
public class MpActivity extends Activity implements MessageListener, FetchListener {

    /**
     * Passed from onRetainNonConfigurationInstance to the next instance's onCreate. Through it, a
     * running fetcher, the built message and the instance number survive a configuration change
     * without being serialized.
     */
    private static class ItemHolder {
        public PaymentListener serviceFetcher;
        public Message message;
        public int instanceId;
    }

    /**
     * Starts at 1 and grows by one in every onCreate. A restored ItemHolder then replaces the new
     * number with the old instance's number, so the id stays the same across rotations.
     */
    private static int instanceCounter = 1;

    /**
     * Shared by every dialog this class creates and consulted first in onKeyDown. When it returns
     * true, the key event is consumed and never reaches the Activity default handling.
     */
    static final DialogInterface.OnKeyListener backKeyListener = new SearchKeyListener();
    private Handler handler;
    private DialogFactory dialogFactory;

    String serviceId;
    String appSecret;
    ServiceConfig service;
    String displayString;
    String productName;
    int productType;
    private String priceAmount;
    private String priceCurrency;
    String msisdn;

    /**
     * Filled lazily by the first showProcessingDialog call. It is empty in mode 4 and otherwise
     * holds two processing strings.
     */
    String[] processingMessages;
    /**
     * Defaults to 1. Any other value is applied to every fetched price in onFetched and passed to
     * the widget dialog.
     */
    private double creditsMultiplier;

    MpService mpService;
    PaymentListener serviceFetcher;

    /**
     * Stays null until prepareMessage or startOfflinePayment builds it. cancelPayment uses its
     * presence to decide between stopping a payment and a plain cancel.
     */
    Message message = null;

    /**
     * Index of the currently selected price.
     */
    int creditPriceIndex = 0;
    /**
     * Bound in onCreate and unbound in every onDestroy, including destroys caused by configuration
     * changes.
     */
    private ServiceConnection serviceConnection = new ServiceConnectionHandler(this);

    /**
     * Volatile because fetch callbacks may touch it off the UI thread. It is cleared by both fetch
     * callbacks and saved and restored across recreation. A fresh start without retained data
     * forces it to false.
     */
    volatile boolean fetching = false;
    /**
     * Holds the fetch error code when onFailure falls back to the widget, or 0 after a successful
     * fetch. Dialog 13 receives it.
     */
    private int fetchingErrorCode = 0;
    /**
     * instance number of this activity
     */
    private int instanceId;

    /**
     * listener for confirmation dialog
     */
    private View.OnClickListener confirmListener = new ConfirmationClickListener(this);

    /**
     * listener for payment info dialog
     */
    private View.OnClickListener buyListener = new PaymentInfoClickListener(this);
    /**
     * Set by onActionRequired or rebuilt as a FormDialog from saved state. Dialog 1 and the
     * card-state dialog read it. When it is null, dialog 1 falls through to super.onCreateDialog.
     */
    DialogBase dialogBuilder;
    /**
     * When non-null, finish() stores true under this key in the private prefs. When null,
     * cancelPayment marks the result as already sent.
     */
    String uiFinishKey;

    /**
     * Guards the broadcast in finishWithCancel so it goes out at most once. finishWithSuccess
     * neither reads nor sets it.
     */
    boolean resultSent = false;

    // prepares the message and reports the accepted payment
    static void acceptPayment(MpActivity activity) {
        // The order matters because reportPaymentAccepted needs the message that prepareMessage
        // builds. If mpService is not yet bound, both calls do nothing.
        activity.prepareMessage();
        activity.reportPaymentAccepted();
    }

    // cancels the pending message through the service, or finishes with cancel when there is none
    static void cancelPayment(MpActivity activity) {
        // A service stop only makes sense for a message that exists and a bound service. Otherwise
        // the activity ends at once with a cancel result.
        if (activity.message != null && activity.mpService != null) {
            // With no finish key, the cancel broadcast is treated as handled here, so a later
            // finishWithCancel skips Message.sendPaymentBroadcast.
            if (activity.uiFinishKey == null) {
                activity.resultSent = true;
            }
            activity.mpService.stopPayment(activity.message);
        } else {
            activity.finishWithCancel();
        }
    }

    static Dialog createPaymentDialogWithoutButtons(MpActivity activity) {
        // A position of -1 makes createPaymentDialog blank all three button labels.
        return activity.createPaymentDialog(-1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, and the semi-transparent black background
        // dims the app behind the dialogs.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xC1000000));

        super.onCreate(savedInstanceState);

        Statistics.startSession(this);

        // The counter advances even when the retained-instance branch below later overwrites this
        // value.
        instanceId = instanceCounter++;
        dialogFactory = new DialogFactory(this);
        try {
            handler = new Handler();

            if (savedInstanceState != null) {
                // A saved display string wins over the intent extra. The extra is read only when
                // nothing was saved.
                displayString = savedInstanceState.getString("com.fortumo.android.extra.DISPLAY_STRING");
            }
            if (displayString == null) {
                displayString = getIntent().getStringExtra("com.fortumo.android.extra.DISPLAY_STRING");
            }
            priceAmount = getIntent().getStringExtra("com.fortumo.android.extra.PRICE_AMOUNT");
            priceCurrency = getIntent().getStringExtra("com.fortumo.android.extra.PRICE_CURRENCY");
            productName = getIntent().getStringExtra("com.fortumo.android.extra.PRODUCT_NAME");
            productType = getIntent().getIntExtra("com.fortumo.android.extra.PRODUCT_TYPE", 0);
            // Defaults to 1, and onFetched leaves prices untouched at exactly that value.
            creditsMultiplier = getIntent().getDoubleExtra("com.fortumo.android.extra.CREDITS_MULT", 1);
            uiFinishKey = getIntent().getStringExtra("com.fortumo.android.extra.UI_FINISH_KEY");
            msisdn = getIntent().getStringExtra("com.fortumo.android.extra.MSISDN");
            // The device number is used only when the intent gave none and the lookup returns a
            // non-empty string.
            if (msisdn == null) {
                String number = Utils.getPhoneNumber(this);
                if (!TextUtils.isEmpty(number)) {
                    msisdn = number;
                }
            }

            // On recreation, the saved values replace what the intent or device supplied a few
            // lines earlier, msisdn included.
            if (savedInstanceState != null) {
                fetching = savedInstanceState.getBoolean("com.fortumo.android.key.FETCHING");
                fetchingErrorCode = savedInstanceState.getInt("com.fortumo.android.key.FETCHING_ERROR_CODE", 0);

                serviceId = savedInstanceState.getString("com.fortumo.android.extra.SERVICE_ID");
                appSecret = savedInstanceState.getString("com.fortumo.android.extra.APP_SECRET");
                msisdn = savedInstanceState.getString("com.fortumo.android.extra.MSISDN");

                Bundle serviceState = savedInstanceState.getBundle("com.fortumo.android.bundle.SERVICE");
                if (serviceState != null) {
                    // A restored service is what lets the method skip the loading dialog at its
                    // end.
                    service = new ServiceConfig(this, serviceState);
                }

                // Bundle.getInt yields 0 when the key is absent, which happens whenever no service
                // was saved.
                creditPriceIndex = savedInstanceState.getInt("com.fortumo.android.key.CREDIT_PRICE_INDEX");
                Bundle actionDialogBuilderState = savedInstanceState.getBundle("com.fortumo.android.bundle.ACTION_DIALOG_BUILDER");
                if (actionDialogBuilderState != null) {
                    dialogBuilder = new FormDialog(actionDialogBuilderState);
                }
            }

            Statistics.addParam("product name", productName);
            Statistics.addParam("product type", productType);
            Statistics.addParam("price amount", priceAmount);
            Statistics.addParam("price currency", priceCurrency);
            Statistics.addParam("display string", displayString);
            Statistics.addParam("multiplier", Double.toString(creditsMultiplier));

            // BIND_AUTO_CREATE starts MpService if it is not running. The connection is released
            // with unbindService in onDestroy.
            bindService(new Intent(this, MpService.class), serviceConnection, Context.BIND_AUTO_CREATE);

            Object tmp = getLastNonConfigurationInstance();
            // The instanceof test also rules out null. Retained data exists only when the previous
            // instance went through a configuration change.
            if (tmp != null && tmp instanceof ItemHolder) {
                ItemHolder data = (ItemHolder) tmp;
                if (data.serviceFetcher != null) {
                    // The old instance detached this fetcher with setFetchListener(null) in onDestroy, so
                    // it has to be pointed at the new activity here.
                    serviceFetcher = data.serviceFetcher;
                    // reset Activity reference
                    serviceFetcher.setFetchListener(this);
                }
                // The retained message keeps a payment in progress visible to cancelPayment and
                // reportPaymentAccepted after rotation.
                message = data.message;

                instanceId = data.instanceId;
            } else {
                fetching = false;
                serviceId = getIntent().getStringExtra("com.fortumo.android.extra.SERVICE_ID");
                appSecret = getIntent().getStringExtra("com.fortumo.android.extra.APP_SECRET");
            }
        } catch (Exception e) {
            // Any setup failure is logged and then delivered as a result with whatever message is
            // set, usually null, through onMessageUpdated.
            ErrorLog.log(e);
            onMessageUpdated(message);
        }
        new WebView(this).getSettings().getUserAgentString();

        // no service loaded yet - show loading dialog now
        if (service == null) {
            // The loading dialog is cancelable, and cancelling it goes through
            // PaymentCanceledListener.
            showDialog(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        try {
            // Resources are released only on a real finish. A configuration-change destroy leaves
            // the fetcher and service for the next instance.
            if (isFinishing()) {
                releaseResources();
                new Thread(new ReleaseTask(this)).start();
            }
            //check persistence store for pending and start status service if needed
            PendingQueue q = new PendingQueue(this);
            q.rebuild();
            if (q.getPendingCount() > 0) {
                StatusUpdateService.schedule(this);
            }

            unbindService(serviceConnection);

            // When finishing, releaseResources has already nulled the fetcher, so this block runs
            // only for configuration-change destroys. The new instance reattaches the fetcher in
            // onCreate.
            if (serviceFetcher != null) {
                serviceFetcher.setFetchListener(null);
                if (fetching) {
                    removeDialog(3);
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        // super.onDestroy runs even when the cleanup above throws, because the exception is caught
        // and logged.
        super.onDestroy();
    }

    /**
     * Each call replaces serviceFetcher with a new PurchaseStarter listening to this activity,
     * even when the check fails. It returns false when either serviceId or appSecret is null or
     * empty.
     */
    protected final boolean hasValidCredentials() {

        serviceFetcher = new PurchaseStarter();
        serviceFetcher.setFetchListener(this);

        // check serviceId and appSecret
        boolean ok = true;

        if ((TextUtils.isEmpty(serviceId)) || (TextUtils.isEmpty(appSecret))) {
            ErrorLog.log("No valid serviceId/appsecret found in bundled res or intent extras");
            ok = false;
        }
        return ok;
    }

    /**
     * Returning false suppresses the system search UI while this activity is in front.
     */
    public boolean onSearchRequested() {
        return false;
    }

    /**
     * The shared key listener gets the first look at every key, the same as it does on dialogs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (backKeyListener.onKey(null, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands the in-flight fetcher, message and instance number to the next instance. onDestroy
     * detaches the fetcher's listener after this runs.
     */
    public Object onRetainNonConfigurationInstance() {
        ItemHolder data = new ItemHolder();
        data.serviceFetcher = serviceFetcher;
        data.message = message;

        data.instanceId = instanceId;
        return data;
    }

    /**
     * Ids 2, 4, 6, 7 and 16 dereference service without a null check, so they must only be shown
     * after a fetch or restore has set it.
     */
    public Dialog onCreateDialog(int id) {
        Dialog builder = null;

        if (id == 0) {
            // loading

            builder = dialogFactory.createProgressDialog(ResourceHelper.getString(this, "loading", new String[0]));
            builder.setCancelable(true);
            builder.setOnCancelListener(new PaymentCanceledListener(this));

        } else if (id == 2) {
            // payment

            dialogFactory.setFeature("DialogFactory.FEATURE_FOOTER_TEXT", service.getFooterText());
            dialogFactory.setFeature("DialogFactory.FEATURE_ALT_BUTTON_TEXT", service.getAltButtonText());
            Drawable productImg;
            // -1 means the caller supplied no logo, and the bundled cart drawable is used instead.
            int resId = getIntent().getIntExtra("com.fortumo.android.extra.LOGO_RESOURCE_ID", -1);
            if (resId != -1) {
                productImg = getResources().getDrawable(resId);
                Statistics.addParam("custom icon", true);
            } else {
                productImg = ResourceHelper.getDrawable(this, "cart");
                Statistics.addParam("custom icon", false);
            }

            builder = dialogFactory.createProductDialog(displayString, productImg, buyListener);
            builder.setOnCancelListener(new PaymentCanceledListener(this));

        } else if (id == 3) {
            // paying progress

            builder = dialogFactory.createProgressDialog(ResourceHelper.getString(this, "processing1", new String[0]));
            builder.setCancelable(true);
            builder.setOnCancelListener(new PurchaseAbandonedListener(this));

            showProcessingDialog(builder, 0);

        } else if (id == 4) {
            // confirm

            ConfirmClickListener listener = new ConfirmClickListener(this);

            // In mode 4 the first button reads back rather than accept-and-buy.
            String[] btnLabels =
                    {ResourceHelper.getString(this, service != null && service.getMode() == 4 ? "back" : "accept_and_buy", new String[0]),
                            ResourceHelper.getString(this, "terms_and_conditions", new String[0]), null};

            String lang = ResourceHelper.getLocale(this).getLanguage();

            String msg = service.getLocalizedConfirmText();
            // The English confirm text wins when no localized text exists or the device language
            // is English. With language de and both texts present, the localized one stays.
            if (service.getConfirmText() != null && (msg == null || "en".equals(lang))) {
                msg = service.getConfirmText();
            }
            builder = dialogFactory.createButtonDialog(msg, btnLabels, listener);
            builder.setOnCancelListener(new PurchaseCancelListener(this));

            // Factory dialogs carry their first button under view id 4. Subscriptions relabel it
            // subscribe.
            if (service.isSubscription()) {
                ((Button) builder.findViewById(4)).setText(ResourceHelper.getString(this, "subscribe", new String[0]));
            }
        } else if (id == 5) {
            // service prices
            builder = createPaymentDialog(4);
        } else if (id == 6) {
            // virtual credit prices
            int count = service.getPriceCount();
            String[] prices = new String[count];
            String[] codes = new String[count];
            for (int i = 0; i < count; i++) {
                Price p = service.getPrice(i);
                prices[i] = p.formatCreditsDisplay();
                codes[i] = p.getOptInDisplay();
            }
            // Preselects the second-to-last price: 5 prices give index 3, and 1 price gives max(0,
            // -1), which is 0.
            int current = Math.max(0, service.getPriceCount() - 2);

            ChoiceListAdapter pricesAdapter = new ChoiceListAdapter(MpActivity.this, prices, codes);

            builder = new AlertDialog.Builder(MpActivity.this).setSingleChoiceItems(
                    pricesAdapter, current, new VirtualCreditsPriceListener(this)).setOnCancelListener(
                    new RetryCancelListener(this)).create();

            // requestFeature must run before the dialog content is installed, which happens when
            // the dialog is first shown.
            builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        } else if (id == 7) {
            // shown to allow user to accept/cancel from within carrier confirmation page
            String[] btnLabels = {ResourceHelper.getString(this, "ok", new String[0]), null,
                    ResourceHelper.getString(this, "no", new String[0])};

            // A custom confirmation text takes priority, and an empty one falls back to the
            // standard confirmation text.
            String msg = service.getCustomConfirmationText();
            if (TextUtils.isEmpty(msg)) {
                msg = service.getConfirmationText();
            }

            WebView webview = new WebView(this);
            webview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // A color of 0 is fully transparent, so the dialog background shows through the page.
            webview.setBackgroundColor(0);

            if (msg != null) {
                // Converts the theme text color to a CSS rgb() value, so opaque white 0xFFFFFFFF
                // becomes rgb(255,255,255). The message HTML is wrapped in a div using that color.
                int textColor = getResources().getColor(android.R.color.primary_text_dark);

                webview
                        .loadDataWithBaseURL("", "<div style=\"color: rgb(" + Color.red(textColor) + ","
                                + Color.green(textColor) + "," + Color.blue(textColor) + ")\">" + msg
                                + "</div>", "text/html", "UTF-8", "");
            }

            // Page navigation inside the confirmation text is handled by ConfirmWebViewClient,
            // which receives this activity.
            webview.setWebViewClient(new ConfirmWebViewClient(this));

            FrameLayout flMsg = new FrameLayout(this);
            // The minimum width is converted from dp so the page keeps about the same width on
            // different screen densities.
            webview.setMinimumWidth(ResourceHelper.dpToPx(this, 260.0F));
            flMsg.addView(webview);

            builder = dialogFactory.createContentDialog(btnLabels, flMsg, confirmListener);
            builder.setOnCancelListener(new PaymentCanceledListener(this));

            Statistics.trackEventWithParams("Confirmation dialog displayed", createServiceInfoMap());

        } else if (id == 8) {
            // payment pending

            String pendingText = null;
            // Pending text falls back from custom, to the service default, to the bundled
            // payment_pending string.
            if (service != null) {
                pendingText = service.getCustomPendingText();
                if (TextUtils.isEmpty(pendingText)) {
                    pendingText = service.getPendingText();
                }
            }
            if (TextUtils.isEmpty(pendingText)) {
                pendingText = ResourceHelper.getString(this, "payment_pending", new String[0]);
            }
            builder = createMessageDialog(pendingText);

        } else if (id == 9) {
            // payment failed

            builder = createMessageDialog(ResourceHelper.getString(this, "payment_failed", new String[0]));

        } else if (id == 1) {
            // action required

            if (dialogBuilder != null) {
                // When dialogBuilder is null, builder stays null, and the Activity default handles
                // the id.
                builder = dialogBuilder.createDialog(this, dialogFactory);
            }
        } else if (id == 13) {
            // payment widget
            builder = PaymentWidget.createWidgetDialog(this, message, priceAmount, priceCurrency,
                    displayString, creditsMultiplier, fetchingErrorCode, msisdn);
        } else if (id == 16) {
            // card state
            builder = createCardStateDialog();
        }

        // Every dialog built here ignores outside touches and resizes for the soft keyboard.
        if (builder != null) {
            // dialog specific settings:
            builder.setOnKeyListener(backKeyListener);
            builder.setCanceledOnTouchOutside(false);
            builder.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            // The Activity default returns null for ids it does not know.
            builder = super.onCreateDialog(id);
        }

        return builder;
    }

    /**
     * Runs before every display, so a changed creditPriceIndex or service is reflected each time
     * dialog 2 reappears.
     */
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (id == 2) {

            final TextView billText = (TextView) dialog.findViewById(8);

            ServiceConfig svc = service;
            Price p = svc.getPrice(creditPriceIndex);
            String price = p.getDisplay();
            // With no display text, the price is built from its parts, so amount 1.99 and currency
            // EUR give "1.99 EUR".
            if (TextUtils.isEmpty(price)) {
                price = p.getAmount() + " " + p.getCurrency();
            }

            // VAT inclusion is read from the first price only. The format string receives the
            // selected price and the service VAT.
            String temp = svc.getPrice(0).isVatIncluded() ? ResourceHelper.getString(this, "pay", new String[0]) : ResourceHelper.getString(this,
                    "pay_vat", new String[0]);
            billText.setText(String.format(temp, price, service.getVat()));

            // The view with id 6 is hidden when neither confirm text has content.
            if (Utils.isBlank(service.getConfirmText()) && Utils.isBlank(service.getLocalizedConfirmText())) {
                Button conf = (Button) dialog.findViewById(6);
                if (conf != null) {
                    conf.setVisibility(View.GONE);
                }
            }

            // The view with id 7 appears only for virtual-credit services and shows the selected
            // price's credits label.
            if (service.hasVirtualCredits()) {
                Button confirm = (Button) dialog.findViewById(7);
                confirm.setVisibility(View.VISIBLE);
                confirm.setText(service.getPrice(creditPriceIndex).formatCreditsDisplay());
            }

            if (service.isSubscription()) {
                ((Button) dialog.findViewById(4)).setText(ResourceHelper.getString(this, "subscribe", new String[0]));
                // The resource key is sub_ followed by the subscription period. The result fills
                // the phone_bill_subs string in the view with id 1.
                String period = ResourceHelper.getString(this, "sub_" + service.getSubscriptionPeriod(), new String[0]);
                ((TextView) dialog.findViewById(1)).setText(ResourceHelper.getString(this,
                        "phone_bill_subs", new String[]{period}));
            }
        } else if (id == 1) {
            if (dialogBuilder != null) {
                dialogBuilder.setupDialog(this, dialog, dialogFactory);
                // For mode 4 with a message, the view with id 2 shows the product display string,
                // but only when it is a TextView.
                if (service != null && service.getMode() == 4 && message != null) {
                    View view = dialog.findViewById(2);
                    if (view != null && view instanceof TextView && displayString != null) {
                        ((TextView) view).setText(displayString);
                        view.setVisibility(View.VISIBLE);
                    }
                }

                // Listeners are attached on every preparation, so a dialog reused after recreation
                // points at this instance.
                dialogBuilder.setPaymentButtonListener(new PaymentButtonListener(this));
                dialogBuilder.setCancelButtonListener(new CancelButtonListener(this));
                dialogBuilder.setAcceptButtonListener(new AcceptButtonListener(this));
            }
        } else if (id == 13) {
            // Widget listeners are bound to the current message and service each time dialog 13 is
            // prepared.
            PaymentWidget.attachListeners(dialog, message, this, service);
        } else {
            super.onPrepareDialog(id, dialog);
        }

    }

    /**
     * Posts ProcessingDelayTask with the dialog and position to run 5000 ms later on this
     * activity's handler.
     */
    final void showProcessingDialog(final Dialog dialog, final int pos) {
        if (processingMessages == null) {
            // Built once per instance. Mode 4 gets an empty array, and other modes get two
            // processing strings.
            processingMessages = service != null && service.getMode() == 4 ? new String[]{}
                    : new String[]{ResourceHelper.getString(this, "processing2", new String[0]),
                    ResourceHelper.getString(this, "processing3", new String[0])};
        }
        handler.postDelayed(new ProcessingDelayTask(this, dialog, pos), 5000);
    }

    private Dialog createMessageDialog(String msg) {
        MessageButtonListener listener = new MessageButtonListener(this);
        // Cancelling the notice goes through MessageCancelListener, and its button goes through
        // MessageButtonListener.
        Dialog builder = dialogFactory.createNoticeDialog(msg, listener);
        builder.setOnCancelListener(new MessageCancelListener(this));

        return builder;
    }

    /**
     * The three label slots are the first button, an always-null second slot, and back when the
     * factory enables it. A pos of -1 blanks all three. pos also reaches DialogCancelListener.
     */
    private Dialog createPaymentDialog(int pos) {
        // prepare payment info dialog
        OptionsClickListener listener = new OptionsClickListener(this);

        String[] btnLabels =
                {ResourceHelper.getString(this, service != null && service.getMode() == 4 ? "ok" : "accept_and_buy", new String[0]), null};
        if (dialogFactory.isBackButtonEnabled()) {
            btnLabels = new String[]{btnLabels[0], btnLabels[1], ResourceHelper.getString(this, "back", new String[0])};
        } else {
            btnLabels = new String[]{btnLabels[0], btnLabels[1], null};
        }
        if (pos == -1) {
            btnLabels = new String[]{null, null, null};
        }

        String msg = service.getLocalizedInfoText();
        String lang = ResourceHelper.getLocale(this).getLanguage();
        // Uses the same language rule as dialog 4: the English info text replaces the localized
        // one when that is missing or the language is English.
        if (service.getInfoText() != null && (msg == null || "en".equals(lang))) {
            msg = service.getInfoText();
        }
        Dialog builder = dialogFactory.createButtonDialog(msg, btnLabels, listener);
        builder.setOnCancelListener(new DialogCancelListener(this, pos));

        if (service.isSubscription()) {
            ((Button) builder.findViewById(4)).setText(ResourceHelper.getString(this, "subscribe", new String[0]));
        }

        return builder;
    }

    /**
     * Entry 0 is the not-applicable label, and entries from 1 on follow CardState.getAll, so list
     * positions are the array indexes plus one.
     */
    private Dialog createCardStateDialog() {
        final CardState[] vals = CardState
                .getAll();

        String state = null;
        if (dialogBuilder != null) {
            // The saved form value under __state__ picks the preselected row, if any.
            state = (String) dialogBuilder.getValues().get("__state__");
        }

        String[] ids = new String[vals.length + 1];
        // values holds only nulls, so the adapter gets no secondary text.
        String[] values = new String[vals.length + 1];
        ids[0] = ResourceHelper.getString(this, "cc_card_state_na", new String[0]);
        int idx = -1;
        for (int i = 0; i < vals.length; i++) {
            CardState cardState = vals[i];
            String name = cardState.name;
            // Capitalizes each name, so "abc" becomes "Abc". An empty name would make substring
            // throw.
            ids[i + 1] = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();

            // The first code that matches case-insensitively wins, and its row is offset by one
            // for the leading not-applicable entry.
            if (idx == -1 && state != null && state.equalsIgnoreCase(vals[i].code)) {
                idx = i + 1;
            }
        }

        // An empty saved state selects the not-applicable row. Any other unmatched state leaves
        // -1, which means no row is checked.
        if (idx == -1 && state != null && state.equals("")) {
            idx = 0;
        }

        ChoiceListAdapter pricesAdapter = new ChoiceListAdapter(MpActivity.this, ids, values);

        Dialog builder = new AlertDialog.Builder(MpActivity.this)
                .setSingleChoiceItems(pricesAdapter, idx, new StateSelectListener(this))
                .setOnCancelListener(new DismissCancelListener(this)).create();

        builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return builder;
    }

    /**
     * Maps a failed fetch to a user message and an analytics event. Plain IOExceptions keep code
     * -1 and get the generic text.
     */
    @Override
    public final void onFailure(IOException e) {
        fetching = false;



        String msg;
        int code = -1;
        Map<String, String> params = new HashMap<String, String>();
        if (e instanceof FetchException) {
            FetchException mpex = (FetchException) e;
            code = mpex.getErrorCode();

            // The -2 case and the default case overwrite this reason with the exception details.
            params.put("Reason", mpex.getMessage());
            switch (code) {
                case 7:
                case 72:
                    Statistics.trackEventWithParams("Fetching failed (unsupported network)", params);
                    msg = ResourceHelper.getString(this, "fetching_fail_unsupported_network", new String[0]);
                    break;
                case 5:
                case 6:
                case 31:
                case 51:
                    Statistics.trackEventWithParams("Fetching failed (unsupported country)", params);
                    msg = ResourceHelper.getString(this, "fetching_fail_unsupported_country", new String[0]);
                    break;
                case -2:
                    params.put("Reason", mpex.getDetails());
                    Statistics.trackEventWithParams("Fetching failed (no data)", params);
                    msg = ResourceHelper.getString(this, "fetching_fail_no_data", new String[0]);
                    break;
                case -9:
                    Statistics.trackEventWithParams("Fetching failed (disabled country)", params);
                    msg = mpex.getDetails();
                    break;
                // Code -74 shows the no-data text without tracking an event.
                case -74:
                    msg = ResourceHelper.getString(this, "fetching_fail_no_data", new String[0]);
                    break;
                case 21:
                    Statistics.trackEventWithParams("Fetching failed (forced widget fallback)", params);
                    msg = e.getMessage();
                    break;
                case -72:
                    Statistics.trackEventWithParams("Fetching failed (airplane mode)", params);
                    msg = ResourceHelper.getString(this, "fetching_fail_airplane_mode_enabled", new String[0]);
                    break;
                // Codes 1 and 2 show the exception message as it is.
                case 1:
                    msg = e.getMessage();
                    break;
                case 2:
                    msg = e.getMessage();
                    break;
                default:
                    params.put("Reason", mpex.getDetails());
                    Statistics.trackEventWithParams("Fetching failed (generic)", params);
                    msg = ResourceHelper.getString(this, "fetching_fail_generic", new String[0]);
                    break;
            }

        } else {
            params.put("Reason", "IO error: " + e.getMessage());
            Statistics.trackEventWithParams("Fetching failed (generic)", params);
            msg = ResourceHelper.getString(this, "fetching_fail_generic", new String[0]);
            ErrorLog.log("Service fetch failed", e);
        }
        // When the widget is available, the fetched service is replaced by a widget service, and
        // the error code is kept for dialog 13. The method returns before any toast or finish.
        if (Utils.isWidgetSupported(this) && PaymentWidget.enabled) {
            service = PaymentWidget.createWidget(serviceId, appSecret);
            fetchingErrorCode = code;
            startOfflinePayment();
            return;
        }

        // Without the widget, the failure is shown as a short toast, and the activity ends through
        // finishWithSuccess, which sets RESULT_OK and broadcasts.
        removeDialog(0);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finishWithSuccess();
    }

    /**
     * The fetched config becomes the active service and clears the fetch state. Mode 3 goes
     * straight to the offline widget.
     */
    @Override
    public final void onFetched(ServiceConfig config) {
        service = config;
        fetching = false;
        fetchingErrorCode = 0;

        removeDialog(0);

        if (service.getMode() == 3) {
            startOfflinePayment();
            return;
        }

        // Multipliers are applied before the bundle is handed to MpService, so the service sees
        // the adjusted prices.
        if (creditsMultiplier != 1) {
            for (int i = 0; i < service.getPriceCount(); i++) {
                service.getPrice(i).setMultiplier(creditsMultiplier);
            }
        }

        startService(new Intent(this, MpService.class).putExtra("com.fortumo.android.extra.SERVICE", service
                .toBundle()));

        if (service.hasVirtualCredits()) {
            // preselect the second-to-last price
            creditPriceIndex = Math.max(0, service.getPriceCount() - 2);
        }

        // Virtual-credit services reject product type 1. The rejection is logged, shown, and
        // delivered as a result with the current message.
        if (service.hasVirtualCredits() && productType == 1) {
            String text =
                    "Could not make payment since non-consumable payments are not supported for services with virtual credit sales";
            ErrorLog.log(text);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
            onMessageUpdated(message);
        } else if (service.getPriceCount() > 0) {
            // if service mode is recurring no need for confirmation,
            // just prepare message, start payment transaction
            // and start a task to wait for the server update
            if (service.getMode() == 4) {
                showDialog(3);
                prepareMessage();
                handler.postDelayed(new ActivityRefreshTask(this), 500);
            } else {
                // The button order must be set on the factory before dialog 2 is created by
                // showDialog.
                dialogFactory.setFeature("DialogFactory.FEATURE_REVERSE_BUTTON_ORDER", String
                        .valueOf(service.isReverseButtonOrder()));

                removeDialog(0);
                showDialog(2);
                Statistics.trackEventWithParams("Payment dialog displayed", createServiceInfoMap());


            }
        } else {
        }
    }

    @Override
    public void finish() {
        // Every exit path goes through here, cancel and success included, so the flag is written
        // on any finish when a key was given.
        if (uiFinishKey != null) {
            SharedPreferences prefs = getSharedPreferences("com.fortumo.android.PREFS", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(uiFinishKey, true);
            PrefsUtils.apply(editor);
        }

        super.finish();
    }

    /**
     * Builds a message for the widget from a zero-amount EUR price with unknown keyword and
     * shortcode. The price is appended to the service, so each call adds one more.
     */
    private void startOfflinePayment() {
        Price dummy = new Price();
        dummy.setCode("0");
        dummy.setCreditsAmount("0");
        dummy.setCurrency("EUR");
        dummy.setAmount("0.00");
        dummy.setVatIncluded(true);
        dummy.setKeyword("unknown");
        dummy.setShortcode("unknown");
        service.addPrice(dummy);

        MessageBuilder b = new MessageBuilder(service);
        b.withUserId(Utils.getUserId(this));
        b.withProduct(productName, productType);
        b.applyPaymentInfo(dummy);

        message = b.build();
        // The message is saved in the database before the widget dialog appears.
        DatabaseManager dbManager = DatabaseManager.getInstance(getApplicationContext());
        SQLiteDatabase database = dbManager.open();
        message.save(database);
        dbManager.close();
        showDialog(13);
    }

    @Override
    public final void onMessageUpdated(final Message status) {

        // The processing dialog is removed first, whatever the status.
        removeDialog(3);

        if (status != null) {
            Statistics.addParam("message status", Integer.toString(status.getBillingStatus()));
        }

        // Posting to the main looper keeps result delivery on the UI thread even when this is
        // called from another thread. A null status is passed on as it is.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new ResultDeliveryTask(this, status));
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("com.fortumo.android.key.FETCHING", fetching);
        outState.putInt("com.fortumo.android.key.FETCHING_ERROR_CODE", fetchingErrorCode);

        outState.putString("com.fortumo.android.extra.SERVICE_ID", serviceId);
        outState.putString("com.fortumo.android.extra.APP_SECRET", appSecret);
        outState.putString("com.fortumo.android.extra.DISPLAY_STRING", displayString);
        outState.putString("com.fortumo.android.extra.MSISDN", msisdn);

        // The credit index is saved only together with the service, which matches how onCreate
        // restores it.
        if (service != null) {
            outState.putBundle("com.fortumo.android.bundle.SERVICE", service.toBundle());
            outState.putInt("com.fortumo.android.key.CREDIT_PRICE_INDEX", creditPriceIndex);
        }
        if (dialogBuilder != null) {
            Bundle state = dialogBuilder.saveState();
            outState.putBundle("com.fortumo.android.bundle.ACTION_DIALOG_BUILDER", state);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Finish current Activity with RESULT_CANCELED.
     */
    public final void finishWithCancel() {
        // remove the payment widget dialog
        removeDialog(13);
        Intent result = new Intent();
        result.putExtra("com.fortumo.android.result.BILLINGSTATUS",
                0);
        result.putExtra("com.fortumo.android.result.PRODUCT_NAME", productName);
        result.putExtra("com.fortumo.android.result.SERVICE_ID", serviceId);
        setResult(RESULT_CANCELED, result);

        if (!resultSent) {
            Message.sendPaymentBroadcast(this, serviceId, productName,
                    productType);
            resultSent = true;
        }

        finish();

    }

    /**
     * Finish current Activity with RESULT_OK.
     */
    public final void finishWithSuccess() {
        // remove the payment widget dialog
        removeDialog(13);
        Intent result = new Intent()
                .putExtra("com.fortumo.android.result.PRODUCT_NAME", productName)
                .putExtra("com.fortumo.android.result.BILLINGSTATUS", 0)
                .putExtra("com.fortumo.android.result.PRODUCT_TYPE", productType);
        setResult(RESULT_OK, result);

        Message.sendPaymentBroadcast(this, serviceId, productName,
                productType);

        finish();
    }

    /**
     * Runs from onDestroy only when finishing. It detaches and drops the fetcher so no callback
     * reaches this activity.
     */
    final void releaseResources() {
        removeDialog(0);

        if (serviceFetcher != null) {
            serviceFetcher.setFetchListener(null);
            serviceFetcher = null;
        }

        // The service is stopped only when its listener is this activity, compared by hashCode. A
        // service serving another listener keeps running.
        if (mpService != null && mpService.getListener() != null && mpService.getListener().hashCode() == this.hashCode()) {
            mpService.setListener(null);
            mpService.stopSelf();
            mpService = null;
        }
    }

    /**
     * Stores the builder and applies the custom logo if one was supplied. removeDialog(1) before
     * showDialog(1) forces a fresh dialog from the new builder instead of the cached one.
     */
    @Override
    public final void onActionRequired(final DialogBase dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
        int resId = getIntent().getIntExtra("com.fortumo.android.extra.LOGO_RESOURCE_ID", -1);
        if (resId != -1) {
            this.dialogBuilder.setIconId(resId);
        }
        // In mode 4 the processing dialog gives way to the action dialog.
        if (service.getMode() == 4) {
            removeDialog(3);
        }
        removeDialog(1);
        showDialog(1);

    }

    /**
     * Returns a new map on each call, so callers can add keys without affecting other events.
     */
    final Map<String, String> createServiceInfoMap() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("service id", serviceId);

        return params;
    }

    /**
     * Does nothing until MpService is bound, which leaves message unchanged.
     */
    final void prepareMessage() {
        if (mpService != null) {
            MessageBuilder b = new MessageBuilder(service);
            b.withPayment(creditPriceIndex);
            b.withUserId(Utils.getUserId(this));
            b.withProduct(productName, productType);

            // A missing display string is taken from the selected price's product name.
            if (displayString == null) {
                displayString = service.getPrice(creditPriceIndex).getProductName();
            }

            // In mode 4, caller-supplied prices go into the message when either the amount or the
            // currency was given.
            if (service.getMode() == 4 && (priceAmount != null || priceCurrency != null)) {
                b.withPrices(priceAmount, priceCurrency);
            }
            message = b.build();
        }

    }

    /**
     * Setting instanceId to 0 marks this instance as having handed the payment over. The message
     * goes to MpService before the statistics are recorded.
     */
    final void reportPaymentAccepted() {
        if (mpService != null && message != null) {
            instanceId = 0;
            mpService.handleStatus(message);

            Statistics.addParam("currency", message.getPriceCurrency());
            Statistics.addParam("user id", message.getUserId());
            Statistics.addParam("virtual credits", service.hasVirtualCredits());
            // Any non-zero opt-in status is reported as "true".
            String doubleOptedIn = Boolean.toString(message.getOptinStatus() != 0);
            NumberPair mncmcc = Utils.getMccMnc(this);
            String mcc = mncmcc.getFirst();
            String mnc = mncmcc.getSecond();

            Map<String, String> map = createServiceInfoMap();
            map.put("Double opt-in", doubleOptedIn);
            map.put("mcc", mcc);
            map.put("mnc", mnc);

            // The Payment accepted event is tracked only outside mode 4, the mode that skips user
            // confirmation.
            if (service.getMode() != 4) {
                Statistics.trackEventWithParams("Payment accepted", map);
            }
        }
    }
}
