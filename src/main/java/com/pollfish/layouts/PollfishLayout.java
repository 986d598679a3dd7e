/*
 * A RelativeLayout that hosts a survey web view panel, a full-size translucent overlay and an open
 * button, and tracks which of them is showing in status. showSurvey and closeSurvey each report an
 * event to the server, animate views through ViewFader, notify an activity that implements the
 * panel listener interfaces, and hand a runnable that informs the page to
 * ViewUtils.runOnMainThread. Server address, API id, key and shouldHide are static, so every
 * instance shares them; setAttributesMap passes attributes to AttributesSender.
 */
package com.pollfish.layouts;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.pollfish.models.AppState;
import com.pollfish.models.Survey;
import com.pollfish.constants.ViewState;
import com.pollfish.interfaces.PanelClosedListener;
import com.pollfish.interfaces.PanelOpenedListener;
import com.pollfish.interfaces.SurveyConfig;
import com.pollfish.network.PostRequestTask;
import com.pollfish.utils.ViewUtils;
import com.pollfish.fade.ViewFader;
import com.pollfish.views.PollfishWebView;

public class PollfishLayout extends RelativeLayout
{
    /**
     * Weak, so the layout does not keep its activity alive; getActivity returns null while it is
     * unset or collected.
     */
    private WeakReference activityRef;
    int surveyType;
    SurveyConfig deviceData;
    Survey survey;
    private boolean webViewLoaded;
    /**
     * Holds a ViewState code: showSurvey sets PANEL_SHOWN, closeSurvey sets HIDDEN and then
     * BUTTON_SHOWN once the button fades in, and setPollfishViewStatus can overwrite it.
     */
    private int status;
    /**
     * When true, no viewed, hidden or attributes requests are sent.
     */
    boolean surveyDone;
    AppState session;
    /**
     * Created on the first panel show and reused after that.
     */
    private Button overlay;
    PollfishWebView panel;
    Button openButton;
    /**
     * Static, so setShouldHide on any instance affects all of them; when set, showSurvey does not
     * animate the panel and closeSurvey does not bring back the open button.
     */
    static boolean shouldHide = false;

    static String serverUrl = null;
    static int apiId = -1;
    static String apiKey = null;

    protected PollfishLayout()
    {
        super(null);
    }

    public static void setServerToConnect(String server)
    {
        PollfishLayout.serverUrl = server;
    }

    final Activity getActivity()
    {
        return this.activityRef != null ? ((Activity) this.activityRef.get()) : null;
    }

    /**
     * false clears the click listener and hides the button at once; true acts only when the button
     * is already visible and passes it to ViewFader with showIn false. A null openButton makes
     * this do nothing.
     */
    final void setOpenButtonVisible(boolean show)
    {
        if (this.openButton != null)
        {
            if (!show)
            {
                this.openButton.setOnClickListener(null);
                this.openButton.setVisibility(View.INVISIBLE);
            }
            else if (this.openButton.getVisibility() == View.VISIBLE)
            {
                ViewFader.animateVisibility(this.openButton, this.session.getAnimationMode(), false, null);
            }
            this.requestLayout();
        }
    }

    public final void closeSurvey()
    {
        // The hidden event is reported only for a present, unfinished survey with a session; the
        // view steps below do not depend on it.
        if (this.survey != null && !this.surveyDone && this.session != null)
            new PostRequestTask(this.session, serverUrl + "/v2/device/set/survey/hidden", apiId, apiKey, null, this.deviceData, this.getActivity(), false, this.survey, this.surveyType).executeRequest();
        this.setFocusableInTouchMode(false);
        // Only a panel that is currently shown is closed; otherwise the call only reports the
        // event and drops touch-mode focus.
        if (this.panel != null && this.status == ViewState.PANEL_SHOWN)
        {
            if (this.overlay != null)
            {
                // Cleared so taps on the overlay do not call closeSurvey again; showSurvey
                // installs a new listener.
                this.overlay.setOnClickListener(null);
            }
            if (this.panel != null)
            {
                // Changed before the open-button logic below, which reads status.
                this.status = ViewState.HIDDEN;
                if (this.session.isOpenButtonDisabled())
                {
                    this.setOpenButtonVisible(false);
                }
                else if (this.survey != null && !this.survey.isCompleted())
                {
                    if (this.survey != null && !this.survey.isCompleted())
                    {
                        if (this.session.isOpenButtonDisabled())
                        {
                            this.showSurvey();
                        }
                        if (this.openButton != null && (this.panel == null || this.status != ViewState.PANEL_SHOWN || this.status == ViewState.BUTTON_SHOWN) && !shouldHide)
                        {
                            try
                            {
                                // ViewFader attaches OpenButtonClickListener as the fade-in runs,
                                // so a click on the button reopens the panel.
                                ViewFader.animateVisibility(this.openButton, this.session.getAnimationMode(), true, new OpenButtonClickListener(this));
                                this.status = ViewState.BUTTON_SHOWN;
                                this.openButton.bringToFront();
                                ((View) this.openButton.getParent()).requestLayout();
                                ((View) this.openButton.getParent()).invalidate();
                            }
                            catch (Exception ignored)
                            {}
                        }
                    }
                }
                if (this.getActivity() != null && this.getActivity() instanceof PanelClosedListener)
                {
                    ((PanelClosedListener) this.getActivity()).onPanelClosed();
                }
                if (this.panel.getVisibility() == View.VISIBLE)
                {
                    ViewFader.animateVisibility(this.panel, this.session.getAnimationMode(), false, null);
                }
                // The overlay is hidden at once rather than animated.
                if (this.overlay.getVisibility() == View.VISIBLE)
                {
                    this.overlay.setVisibility(View.INVISIBLE);
                }
                ClosePanelRunnable closeTask = new ClosePanelRunnable(this);
                // Skipped when the activity has been collected, so the page is then not told the
                // panel closed.
                if (this.getActivity() != null)
                {
                    ViewUtils.runOnMainThread(this.getActivity().getApplicationContext(), closeTask);
                }
            }
        }

    }

    public void setAttributesMap(Map map)
    {
        // Wraps the map under one key: {"age": 30} becomes {"attributes": {"age": 30}}.
        HashMap hashMap = new HashMap();
        try
        {
            hashMap.put("attributes", new JSONObject(map));
            JSONObject jsonObject = new JSONObject(hashMap);
            // View.post runs AttributesSender on the UI thread, which may then poll for a session
            // id before sending.
            this.post(new AttributesSender(this, jsonObject));
        }
        catch (Exception ignored)
        {
            Log.e("PollFish", "Something is wrong with your attributes. Please follow suggested guidelines");
        }
    }

    public final void showSurvey()
    {
        if (this.survey != null && !this.surveyDone && this.session != null)
            new PostRequestTask(this.session, serverUrl + "/v2/device/set/survey/viewed", apiId, apiKey, null, this.deviceData, this.getActivity(), false, this.survey, this.surveyType).executeRequest();
        if (!this.session.isOpenButtonDisabled())
        {
            this.setOpenButtonVisible(true);
        }
        else
        {
            this.setOpenButtonVisible(false);
        }
        // Stops here if the panel is missing, already shown, or the survey is completed.
        if (this.panel != null && this.status != ViewState.PANEL_SHOWN)
        {
            if (this.survey != null && !this.survey.isCompleted())
            {
                // Set before any animation, so a repeat call returns early even when shouldHide
                // keeps the panel from showing.
                this.status = ViewState.PANEL_SHOWN;
                if (this.getActivity() != null && this.getActivity() instanceof PanelOpenedListener)
                {
                    ((PanelOpenedListener) this.getActivity()).onPanelOpened();
                }
                if (this.overlay == null)
                {
                    // Created once, filling the layout.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    this.overlay = new Button(this.getActivity());
                    // generateViewId exists from API 17; older devices use NO_ID.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    {
                        try
                        {
                            this.overlay.setId(Button.generateViewId());
                        }
                        catch (Exception ignored)
                        {}
                        catch (NoSuchMethodError ignored)
                        {}
                    }
                    else
                    {
                        this.overlay.setId(View.NO_ID);
                    }
                    try
                    {
                        ViewUtils.checkActivity(this.getActivity());
                        // An unparseable color makes Color.parseColor throw
                        // IllegalArgumentException, which falls back to #55000000: black with
                        // alpha 0x55 out of 0xFF, about one third opaque.
                        this.overlay.setBackgroundColor(Color.parseColor(this.survey.getOverlayColor()));
                    }
                    catch (IllegalArgumentException ignored)
                    {
                        this.overlay.setBackgroundColor(Color.parseColor("#55000000"));
                    }
                    this.addView(this.overlay, params);
                }
                // Installed on each show because closeSurvey removes it.
                this.overlay.setOnClickListener(new CloseClickListener(this));
                if (!shouldHide)
                {
                    // Focus lets onKeyDown receive the back key while the panel is open.
                    this.setFocusableInTouchMode(true);
                    this.requestFocus();
                    try
                    {
                        ViewFader.animateVisibility(this.panel, this.session.getAnimationMode(), true, null);
                    }
                    catch (Exception ignored)
                    {
                        // If the animation throws, both views are shown without animation.
                        if (this.panel != null)
                        {
                            this.panel.setVisibility(View.VISIBLE);
                        }
                        if (this.overlay != null)
                        {
                            this.overlay.setVisibility(View.VISIBLE);
                        }
                    }
                    // closeSurvey leaves the overlay INVISIBLE, so it is shown again here.
                    if (this.overlay != null && this.overlay.getVisibility() == View.INVISIBLE)
                    {
                        this.overlay.setVisibility(View.VISIBLE);
                    }
                    this.panel.bringToFront();
                    try
                    {
                        // Elevation 30 over 0 keeps the panel drawn above the overlay on API 21
                        // and later; older devices lack setTranslationZ and throw
                        // NoSuchMethodError, which is ignored.
                        this.panel.setTranslationZ(30);
                        this.overlay.setTranslationZ(0);
                    }
                    catch (NoSuchMethodError ignored)
                    {}
                    catch (Exception ignored)
                    {}
                    OpenPanelRunnable openTask = new OpenPanelRunnable(this);
                    if (this.getActivity() != null)
                    {
                        ViewUtils.runOnMainThread(this.getActivity().getApplicationContext(), openTask);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
    {
        // Returns true only when the back key closed the panel; on an exception it falls through
        // to false, leaving the key to the system.
        // Back key closes an open panel
        if (keyCode == KeyEvent.KEYCODE_BACK && this.panel != null && this.status == ViewState.PANEL_SHOWN)
        {
            try
            {
                // Focus is taken back before closing; closeSurvey then turns touch-mode focus off.
                this.setFocusableInTouchMode(true);
                this.requestFocus();
                this.closeSurvey();
                return true;
            }
            catch (Exception ignored) {}
        }
        return false;
    }

    /**
     * Sets status without moving any view, so later show, close and back-key checks act on the new
     * value.
     */
    public void setPollfishViewStatus(int value)
    {
        this.status = value;
    }

    /**
     * Writes the static flag, which affects every PollfishLayout instance.
     */
    public void setShouldHide(boolean value)
    {
        PollfishLayout.shouldHide = value;
    }

    public void setWebViewLoaded(boolean value)
    {
        this.webViewLoaded = value;
    }
}
