package com.pollfish.views;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chrome Client to amend functionality
 */
public final class VideoChromeClient extends WebChromeClient implements OnCompletionListener, OnErrorListener, OnPreparedListener {

	/**
	 * The activity related to the video
	 */
    private WeakReference activityRef;

    /**
     * The loading view to show when loading new elements
     */
    private View loadingView;
    /**
     * True if custom view of the video is shown
     */
    private boolean customViewShown;
    /**
     * The view layout of the video
     */
    private FrameLayout customViewLayout;
    /**
     * The view container
     */
    private ViewGroup customViewContainer;
    /**
     * The custom view callback to remove when close the video view
     */
    private CustomViewCallback customViewCallback;
    /**
     * The video view of the video to handle callbacks
     */
    private VideoView videoView;
    /**
     * The orientation of the device when entering the fullscreen mode, -2 when none is stored
     */
    private int originalOrientation = -2;
    /**
     * True to enable js communication
     */
    private boolean jsBridgeEnabled = false;
    /**
     * The string prefix for the js interface
     */
    private String jsPromptPrefix;
    /**
     * The js interface implementation
     */
    private Object jsInterface;
    /**
     * The color of the video, default value is WHITE
     */
    private int videoBackgroundColor = Color.WHITE;
	/**
	 * The webview hosting the survey
	 */
    private PollfishWebView webView;

    /**
     * Constructor
     * @param activity the activity whose window holds the fullscreen video
     */
    public VideoChromeClient(Activity activity) {
        activityRef = new WeakReference(activity);
        customViewContainer = (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Retrieve the activity
     * @return the activity related to the video
     */
    private Activity getActivity() {
        Activity activity = null;

        if (activityRef !=null) { // if there is a weak reference create the activity
            activity = (Activity) activityRef.get();
        }

        return activity;
    }

    /**
     * Set the loading background of the video according to the Pollfish survey attributes
     * @param videoBackgroundColor the color as hex String
     */
    public final void setLoadingBackgroundColor(String videoBackgroundColor) {
        if (loadingView != null) {
            try {
                this.videoBackgroundColor = Color.parseColor(videoBackgroundColor);
                loadingView.setBackgroundColor(Color.parseColor(videoBackgroundColor));
            } catch (IllegalArgumentException iae) {
                loadingView.setBackgroundColor(Color.WHITE);
            } catch (Exception e) {
                loadingView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Show the loading view
     */
    @Override
    public final View getVideoLoadingProgressView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            if (webView != null) {
                // we show the loading screen for videos and then we play the video in the webview
                webView.loadUrl("javascript:Pollfish.mobile.interface.playVideo();");
            }
            return loadingView;
        } else {
			return super.getVideoLoadingProgressView();
		}
    }

    /**
     * Hide custom view when the video complete
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    /**
     * Return false so the error during playback is handled by the default behaviour
     */
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Called to restore the state of the screen
     */
    @Override
    public final void onHideCustomView() {
        if (originalOrientation != -2) {
            // get the activity and apply the same orientation. Api level 18 needed
            Activity activity = getActivity();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && activity != null) {
                activity.setRequestedOrientation(originalOrientation);
            }
        }

        if (customViewShown) {
            if (videoView != null) {
                // stop and detach the video
                videoView.pause();
                videoView.stopPlayback();
                videoView.suspend();
            }

            // remove view from the container and invoke callback
            customViewContainer.removeView(customViewLayout);
            if (customViewCallback != null) {
                if (!customViewCallback.getClass().getName().contains(".chromium.")) {
                    customViewCallback.onCustomViewHidden();
                }
            }

            // reset variables
            customViewShown = false;
            customViewLayout = null;
            customViewCallback = null;
        }
    }

    /**
     * If the js interface is enabled we send the corresponding data to the java application
     */
    @Override
    public final boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        boolean retValue = false;
        if (jsBridgeEnabled && !TextUtils.isEmpty(message) && message.startsWith(jsPromptPrefix)) { // check if we have an input request to confirm against the js prefix
            try {
                // replace the js prefix and build a valid json object to parse
                String json = message.substring(jsPromptPrefix.length());
                JSONObject jsonMessage = new JSONObject(json);
                String methodName = jsonMessage.getString("name");
                for (Method method : jsInterface.getClass().getMethods()) { //retrieve the corresponding method from the js object
                    if (method.getName().equals(methodName)) {
                        // get all the objects to pass as arguments
                        JSONArray jsonArray = jsonMessage.getJSONArray("args");
                        Object[] args = new Object[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            args[i] = jsonArray.get(i).toString();
                        }
                        
                        //invoke the method with the arguments
                        Object methodResult = method.invoke(jsInterface, args);
                        JSONObject returnJson = new JSONObject();
                        returnJson.put("result", methodResult);
                        result.confirm(returnJson.toString());
                        retValue = true;
                        break;
                    }
                }

            } catch (IllegalArgumentException e) {
                // the prompt is not handled
            } catch (IllegalAccessException e) {
                // the prompt is not handled
            } catch (InvocationTargetException e) {
                // the prompt is not handled
            } catch (JSONException e) {
                // not a message to handle
            }
        }

        return retValue;
    }

    /**
     * Hide the loading view and show the video
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Invoked to show the video.
     */
    @Override
    public final void onShowCustomView(android.view.View view, int requestedOrientation, CustomViewCallback callback) {
        onShowCustomView(view, callback);
    }

    /**
     * Invoked to show the video.
     */
    @Override
    public final void onShowCustomView(android.view.View view, CustomViewCallback callback) {

        if (view instanceof FrameLayout) {

            FrameLayout frameLayout = (FrameLayout) view;
            View focusedChild = frameLayout.getFocusedChild();
            // initialize variable for the video
            customViewShown = true;
            customViewLayout = frameLayout;
            customViewCallback = callback;
            if (videoBackgroundColor != Color.WHITE) {
                try {
                    customViewLayout.setBackgroundColor(videoBackgroundColor);
                } catch (IllegalArgumentException iae) {
                    // keep the default background
                } catch (Exception e) {
                    // keep the default background
                }
            }
            customViewContainer.addView(customViewLayout, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            customViewLayout.bringToFront(); // add the view into the container and bring to front. Other views can be in front

            if (getActivity() != null) { // store and lock the current orientation for video
                Activity activity = getActivity();
                originalOrientation = activity.getRequestedOrientation();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                }
            }

            if (focusedChild instanceof VideoView) { // register listeners for the video
                videoView = (VideoView) focusedChild;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            }
        }
    }
}
