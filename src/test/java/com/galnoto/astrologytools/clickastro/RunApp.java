/*
 * The launch follows a fixed order. Each step waits for the dialog or load flag the previous step
 * produced before it reads the next dialog. show() prints every visible, non-empty text under the
 * activity's or the dialog's window and draws that view into a PNG. Native graphics mode makes
 * that drawing produce real pixels. The last screen is whatever activity the default-place answer
 * started, built from its intent.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's run command: Android's part is played by Robolectric, the maker's server by the
 * local server. It launches the app's launcher activity as a new device, accepts the welcome
 * question, skips the phone prompt, keeps the offered default place, and prints each screen it
 * reaches, with a screenshot of each in target/run/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    /**
     * The path is relative to the working directory, and run() creates it before the first
     * screenshot.
     */
    private final File out = new File("target/run");

    @Test
    public void run() throws Exception {
        LocalServer server = LocalServer.startForApp();
        out.mkdirs();
        SCMainActivity activity = Robolectric.buildActivity(SCMainActivity.class).setup().get();
        AlertDialog welcome = (AlertDialog) ShadowDialog.getLatestDialog();
        show("1-welcome", activity, welcome);
        welcome.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The phone dialog is read only once a dialog other than the welcome one has become the
        // latest.
        SCMainActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != welcome);
        Dialog phone = ShadowDialog.getLatestDialog();
        show("2-phone", activity, phone);
        phone.findViewById(com.clickastro.tamil.astrology.R.id.btnPDPhoneCancel2).performClick();
        SCMainActivityTest.waitFor(() -> activity.dataLoaded);
        // Runs work posted after the data load, such as the default-place dialog read two lines
        // below.
        ShadowLooper.idleMainLooper();
        show("3-home", activity, null);
        Dialog place = ShadowDialog.getLatestDialog();
        show("4-default-place", activity, place);
        place.findViewById(com.clickastro.tamil.astrology.R.id.btnDefPlaceOK5).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The screen's class is known only from the intent, so it is looked up by name and built
        // with that intent.
        Activity birth = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        show("5-" + birth.getClass().getSimpleName(), birth, null);
        server.stop();
    }

    private void show(String name, Activity activity, Dialog dialog) throws Exception {
        // A dialog is captured through its own window, and a screen through the activity's window.
        View root = dialog == null ? activity.getWindow().getDecorView() : dialog.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + (dialog == null ? "" : " (dialog)") + ":" + texts);
        // createBitmap rejects a zero size, so a view not yet laid out at 0×0 is drawn into a 1×1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only a TextView with some text adds a line; the view is then still searched if it is
        // also a group.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
