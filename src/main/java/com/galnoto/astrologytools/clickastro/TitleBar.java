/*
 * A title bar view that fills itself from title_bar_view and takes its title from its view tag.
 * The tag also decides which of the upgrade, menu and user images stay visible. Unless the tag is
 * one of the listed screens, the title gets a date-and-time suffix from AppUtils.currentTime.
 * Upgrade clicks open a two-item subscription dialog and log an event named from the tag. Menu
 * clicks open the shared menu with horoscopeCallback. The static currentTitle, pendingAnimation
 * and clickedTag are shared by every bar, and each bar needs a tag before it is inflated or
 * measured.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import av.core.text.StringPadder;

import com.clickastro.tamil.astrology.R;

public class TitleBar extends LinearLayout implements View.OnClickListener {

    private StringPadder helper = new StringPadder();
    /**
     * Shared by all bars and rewritten by every initViews, so it holds the tag of the bar that
     * initialized last. Other screens also assign it directly.
     */
    public static String currentTitle = "";
    Activity activity;
    ImageView userImage;
    public HoroscopeCallback horoscopeCallback;
    /**
     * One-shot flag, set outside this class. Whichever bar is measured next consumes it and clears
     * it.
     */
    public static boolean pendingAnimation = false;
    /**
     * Tag of the bar clicked last. onClick also stores it in preferences under tb_tag.
     */
    public static String clickedTag;

    // Opens the personal data screen.
    static void openPersonalData(TitleBar bar) {
        Intent intent = new Intent(bar.activity, PersonalDataActivity.class);
        bar.activity.startActivity(intent);
    }

    /**
     * The context must be an Activity. Any other context throws ClassCastException on the cast.
     */
    public TitleBar(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        activity = (Activity) context;
    }

    public TitleBar(Context context) {
        super(context);
        activity = (Activity) context;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // initViews runs on every measure pass as well as after inflation, so the tag must be set
        // before the first measure. It runs first, so the children it inflates are measured too.
        initViews();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pendingAnimation) {
            pendingAnimation = false;
            // The image rotates between -5 and +5 degrees around the absolute point 50,50 px. It
            // plays once plus 4 reversing repeats of 50 ms each, which gives a 250 ms wobble.
            RotateAnimation animation = new RotateAnimation(-5.0f, 5.0f, 50.0f, 50.0f);
            Interpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            animation.setRepeatMode(RotateAnimation.REVERSE);
            animation.setRepeatCount(4);
            animation.setDuration(50);
            userImage.setAnimation(animation);
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // A null tag throws NullPointerException here.
        currentTitle = getTag().toString();
        LayoutInflater layoutinflater = activity.getLayoutInflater();
        // With this bar as root, the layout's children are attached to the bar itself.
        // The bar's children are inflated once; later measure passes reuse them.
        LinearLayout linearlayout = this;
        if (findViewById(R.id.title_text) == null) {
            linearlayout = (LinearLayout) layoutinflater.inflate(R.layout.title_bar_view, this);
        }
        TextView textview = (TextView) linearlayout.findViewById(R.id.title_text);
        textview.setText(currentTitle);
        // refreshTitle rewrites the same TextView, so the plain title set just above is replaced
        // whenever the time suffix applies.
        refreshTitle();
        View view = findViewById(R.id.upgrade_image);
        view.setOnClickListener(this);
        view = findViewById(R.id.menu_image);
        view.setOnClickListener(this);
        userImage = (ImageView) findViewById(R.id.user_image);
        userImage.setOnClickListener(new UserImageClickListener(this));
        // Listed screens keep the menu and user images' space but hide them (INVISIBLE).
        // Visibility is only lowered here, never restored, so an image hidden once stays hidden
        // across later measure passes.
        if (getTag().toString().equals("Dasa Paryanthar")
                || getTag().toString().equals("Dasa Bhukti")
                || getTag().toString().equals("Dasa Sukshma")
                || getTag().toString().equals("StarMatch")
                || getTag().toString().equals("Muhurtham")
                || getTag().toString().equals("Buying List")
                || getTag().toString().equals("Horoscope Display")
                || getTag().toString().equals("Yoga Description")
                || getTag().toString().equals("Saved Files")
                || getTag().toString().equals("Add/Edit Place")
                || getTag().toString().equals("Muhurtha Settings")
                || getTag().toString().equals("Muhurtham View")
                || getTag().toString().equals("Partner Data")
                || getTag().toString().equals("Set Language")
                || getTag().toString().equals("Prashna")) {
            findViewById(R.id.menu_image).setVisibility(View.INVISIBLE);
            userImage.setVisibility(View.INVISIBLE);
        }
        // These screens drop all three images with GONE, freeing their space. Help and About are
        // matched against string resources, so they follow the app's localized titles.
        if (getTag().toString().equals("Settings")
                || getTag().toString().equals(getResources().getText(R.string.title_activity_help).toString())
                || getTag().toString().equals(getResources().getText(R.string.title_activity_about).toString())
                || getTag().toString().equals("Horoscope Sample Report")
                || getTag().toString().equals("Marriage Matching Sample Report")
                ) {

            findViewById(R.id.upgrade_image).setVisibility(View.GONE);
            findViewById(R.id.menu_image).setVisibility(View.GONE);
            userImage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the title from the static currentTitle, not from this bar's tag, so the text follows
     * whichever bar ran initViews last.
     */
    private void refreshTitle() {
        String title = currentTitle;
        String appTitle = getResources().getText(R.string.app_title).toString();
        try {
            // The suffix is appended only when the title matches neither the app title nor any
            // listed name. For example, "Yogas" becomes "Yogas at " + day/month/year + two spaces
            // + hour:minute, with each field passed through StringPadder.pad with width 2.
            if (!currentTitle.equals(appTitle)
                    && !currentTitle.equals("Horoscope")
                    && !currentTitle.equals("Yoga Description")
                    && !currentTitle.equals(getResources().getText(R.string.title_activity_help).toString())
                    && !currentTitle.equals("Saved Files")
                    && !currentTitle.equals("Place Search")
                    && !currentTitle.equals(getResources().getText(R.string.title_activity_about).toString())
                    && !currentTitle.equals("SMS Settings")
                    && !currentTitle.equals("Partner Data")
                    && !currentTitle.equals("Settings")
                    && !currentTitle.equals("StarMatch")
                    && !currentTitle.equals("Muhurtham")
                    && !currentTitle.equals("Muhurtha Settings")
                    && !currentTitle.equals("Personal Data")
                    && !currentTitle.equals("Activation")
                    && !currentTitle.equals("Settings")
                    && !currentTitle.equals("Horoscope")
                    && !currentTitle.equals("Horoscope Display")
                    && !currentTitle.equals("Add/Edit Place")
                    && !currentTitle.equals("Muhurtham View")
                    && !currentTitle.equals("Buying List")
                    && !currentTitle.equals("Set Language")
                    && !currentTitle.equals("Horoscope Sample Report")
                    && !currentTitle.equals("Marriage Matching Sample Report")


                    ) {
                title = currentTitle + " at " + StringPadder.pad(String.valueOf(AppUtils.currentTime.day), 2)
                        + "/" + StringPadder.pad(String.valueOf(AppUtils.currentTime.month), 2)
                        + "/" + StringPadder.pad(String.valueOf(AppUtils.currentTime.year), 2)
                        + "  " + StringPadder.pad(String.valueOf(AppUtils.currentTime.hour), 2)
                        + ":" + StringPadder.pad(String.valueOf(AppUtils.currentTime.minute), 2);
            }

            ((TextView) findViewById(R.id.title_text)).setText(title);
        } catch (Exception exception) {
            Log.i("scme", "error: " + exception.getMessage().toString());
        }
    }

    /**
     * The caption lasts only until the next measure pass, because initViews resets the text from
     * the tag each time.
     */
    public void setCaption(String caption) {
        TextView textview = (TextView) findViewById(R.id.title_text);
        textview.setText(caption);
    }

    /**
     * Recomputes the suffix from the current AppUtils.currentTime values.
     */
    public void setTime() {
        refreshTitle();
    }

    /**
     * The user image has its own listener, so only the upgrade and menu images arrive here. Any
     * other view id just records the tag.
     */
    public void onClick(View view) {
        clickedTag = getTag().toString();
        SharedPreferences prefs = activity.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tb_tag", clickedTag);
        // commit writes synchronously, so tb_tag is stored before the dialog or menu opens.
        editor.commit();

        if (view.getId() == R.id.upgrade_image) {
            SubscriptionDialog subscriptionDialog = new SubscriptionDialog(activity);
            String buttonLabels[] = {
                    "Subscribe", "Buy Full Version"
            };
            // Item ids 0 and 1 follow the label order: 0 is "Subscribe", 1 is "Buy Full Version".
            for (int i = 0; i < 2; i++) {
                try {
                    try {
                        SubscriptionItem subscriptionItem = new SubscriptionItem(i, buttonLabels[i]);
                        subscriptionDialog.addItem(subscriptionItem);
                        subscriptionDialog.setListener(new UpgradeClickListener(this));
                    } catch (Exception e) {
                        Log.i("scme", "Error: " + e.getMessage().toString());
                    }
                } catch (Exception e) {
                }
            }
            subscriptionDialog.show(view);
            // Maps the clicked screen to an analytics event name, e.g. "Partner Data" →
            // muhurtha_partner_data_subscribe_buy. Any unlisted tag falls back to subscribe_buy.
            String eventName = clickedTag.equals("Saved Files") ? "saved_files_subscribe_buy" :
                    clickedTag.equals("Dasa Bhukti") ? "dasa_bhukti_subscribe_buy" :
                            clickedTag.equals("Dasa Paryanthar") ? "dasa_paryanthar_subscribe_buy" :
                                    clickedTag.equals("Dasa Sukshma") ? "dasa_sukshma_subscribe_buy" :
                                            clickedTag.equals("Yoga Description") ? "yoga_description_subscribe_buy" :
                                                    clickedTag.equals("Muhurtha Settings") ? "muhurtha_settings_subscribe_buy" :
                                                            clickedTag.equals("Partner Data") ? "muhurtha_partner_data_subscribe_buy" :
                                                                    clickedTag.equals("Buying List") ? "settings_buying_list_subscribe_buy" :
                                                                            clickedTag.equals("Add/Edit Place") ? "add_edit_place_subscribe_buy" :
                                                                                    "subscribe_buy";
            AvActivity.logEvent(eventName, view.getContext());

        } else if (view.getId() == R.id.menu_image) {
            AvActivity.logEvent("settings", view.getContext());
            // horoscopeCallback is handed to the menu as is and stays null unless the hosting activity
            // assigns it.
            SCMainActivity.appHelper.showMenu(view, this.horoscopeCallback);
        }


    }

}
