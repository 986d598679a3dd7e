/*
 * Builds a dialog from an ordered list of panes, keeps it in the dialog field, and later reads,
 * validates and stores what the user entered. createDialog asks each pane for its view and stacks
 * the views in a scrolling vertical layout whose id is kept in dialogViewId. saveState,
 * collectInputs and SubmitClickListener find that layout again through the stored dialog.
 * saveState writes each pane with a numeric type tag that the Bundle constructor maps back to a
 * pane class, so the two sets of numbers must stay in step. Remembered inputs go to a private
 * SharedPreferences file that getSavedInput reads back when panes build their views.
 */
package payment.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public final class FormDialog extends DialogBase {
    /**
     * Shared by every form and pane in the process: ids start at 100 and rise by one per call, so
     * each created view gets a distinct id until the int wraps.
     */
    private static int nextId = 100;
    /**
     * Panes in display order; the index doubles as the suffix of the per-pane keys in saveState.
     */
    protected final ArrayList panes = new ArrayList();
    protected String submitText;
    protected String cancelText;
    int dialogViewId;
    protected boolean showIcon;
    /**
     * Set by createDialog or adopted in setupDialog. While it is null, saveState falls back to
     * each pane's stored state and collectInputs returns an empty map.
     */
    Dialog dialog = null;
    private String headerText;
    /**
     * -1 selects the default cart drawable in createDialog.
     */
    private int iconId = -1;

    protected FormDialog() {
    }

    public FormDialog(Bundle savedState) {
        this.submitText = savedState.getString("com.fortumo.android.key.SUBMIT_TEXT_KEY");
        this.cancelText = savedState.getString("com.fortumo.android.key.CANCLE_TEXT_KEY");
        this.headerText = savedState.getString("com.fortumo.android.key.HEADER_TEXT_KEY");
        this.iconId = savedState.getInt("com.fortumo.android.key.ICON_ID_KEY", -1);
        this.showIcon = savedState.getBoolean("com.fortumo.android.key.SHOW_ICON_KEY", false);
        // A missing count reads as 0, which gives a form with no panes.
        int paneCount = savedState.getInt("com.fortumo.android.key.PANE_COUNT");
        for (int i = 0; i < paneCount; i++) {
            Pane pane;
            int paneType = savedState.getInt("com.fortumo.android.key.PANE_TYPE" + i, 0);
            Bundle currentPane = savedState.getBundle("com.fortumo.android.bundle.PANE" + i);
            // Tags mirror saveState; a tag of 0 or any other unknown value drops that pane instead
            // of failing.
            switch (paneType) {
                case 1:
                    pane = new TextPane(currentPane);
                    break;
                case 2:
                    pane = new ChoicePane(currentPane);
                    break;
                case 3:
                    pane = new CheckBoxPane(currentPane);
                    break;
                case 4:
                    pane = new RadioPane(currentPane);
                    break;
                case 5:
                    pane = new FormPane(currentPane);
                    ((FormPane) pane).setForm(this);
                    break;
                case 6:
                    pane = new ListPane(currentPane);
                    break;
                default:
                    pane = null;
            }
            if (pane != null) {
                this.panes.add(pane);
            }
        }
    }

    @Override
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    protected static String getSavedInput(Context context, String key) {
        SharedPreferences sharedPhonePrefs = context.getSharedPreferences("com.fortumo.android.PREFS_USER_INPUTS", Context.MODE_PRIVATE);
        String inputString = sharedPhonePrefs.getString(key, null);
        // Only for the key msisdn, compared ignoring case, a missing or empty stored value falls
        // back to the phone number from Utils. Other keys return null when nothing is stored.
        if (TextUtils.isEmpty(inputString) && "msisdn".equalsIgnoreCase(key)) {
            return Utils.getPhoneNumber(context);
        }
        return inputString;
    }

    @Override
    public Bundle saveState() {
        // When the content layout can be found, each pane reports the user's current input through
        // readFromView; otherwise its last saved fields are used.
        View dialogView = null;
        if (this.dialog != null) {
            dialogView = dialog.findViewById(dialogViewId);
        }

        Bundle savedState = new Bundle();
        // Constant tag written next to the form data; the Bundle constructor does not read it
        // back.
        savedState.putString("com.fortumo.android.key.ATYPE", "DCB");
        savedState.putInt("com.fortumo.android.key.PANE_COUNT", panes.size());
        savedState.putString("com.fortumo.android.key.SUBMIT_TEXT_KEY", this.submitText);
        savedState.putString("com.fortumo.android.key.CANCLE_TEXT_KEY", this.cancelText);
        savedState.putString("com.fortumo.android.key.HEADER_TEXT_KEY", this.headerText);
        savedState.putBoolean("com.fortumo.android.key.SHOW_ICON_KEY", this.showIcon);
        savedState.putInt("com.fortumo.android.key.ICON_ID_KEY", this.iconId);

        for (int i = 0; i < panes.size(); i++) {
            int pane_type = 0;
            Pane pane = (Pane) panes.get(i);

            // The first matching check wins, so a pane whose class matches two branches gets the
            // earlier tag. A pane matching none keeps 0 and is dropped on restore.
            if (pane instanceof ChoicePane) {
                pane_type = 2;
            } else if (pane instanceof TextPane) {
                pane_type = 1;
            } else if (pane instanceof CheckBoxPane) {
                pane_type = 3;
            } else if (pane instanceof RadioPane) {
                pane_type = 4;
            } else if (pane instanceof FormPane) {
                pane_type = 5;
            } else if (pane instanceof ListPane) {
                pane_type = 6;
            } else {
            }

            savedState.putInt("com.fortumo.android.key.PANE_TYPE" + i, pane_type);

            Bundle savedPane;
            if (dialogView != null) {
                savedPane = pane.readFromView(dialogView);
            } else {
                savedPane = pane.saveState();
            }

            savedState.putBundle("com.fortumo.android.bundle.PANE" + i, savedPane);
        }

        return savedState;
    }

    @Override
    public Dialog createDialog(Context context, FormBuilder formBuilder) {
        // Null button texts fall back to the localized ok and cancel strings.
        String okText = this.submitText == null ? ResourceHelper.getString(context, "ok", new String[0]) : this.submitText;
        String cancelLabel = this.cancelText == null ? ResourceHelper.getString(context, "cancel", new String[0]) : this.cancelText;
        // The middle slot is left null and only the first and last carry labels.
        String[] buttons = {okText, null, cancelLabel};
        String headerText = this.headerText;
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // 280 dp is converted to pixels for the screen density, for example 560 px at density 2.
        contentLayout.setMinimumWidth(ResourceHelper.dpToPx(context, 280.0F));
        // A fresh id is made on every build, so later lookups only match the most recently built
        // layout.
        dialogViewId = generateId();
        contentLayout.setId(dialogViewId);
        for (int i = 0; i < panes.size(); i++) {
            Pane pane = (Pane) panes.get(i);
            View paneView = pane.createView(context, formBuilder);
            // Panes that return no view are skipped, and the icon row is tied to index 0, so no
            // icon is shown when the first pane has no view.
            if (paneView != null) {
                if (showIcon && i == 0) { // the first pane is shown with the icon beside it
                    LinearLayout titleLayout = new LinearLayout(context);
                    titleLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    textLayoutParams.leftMargin = ResourceHelper.dpToPx(context, 24.0F);
                    textLayoutParams.rightMargin = ResourceHelper.dpToPx(context, 24.0F);
                    paneView.setLayoutParams(textLayoutParams);

                    titleLayout.setOrientation(LinearLayout.HORIZONTAL);

                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageLayoutParams.leftMargin = ResourceHelper.dpToPx(context, 12.0F);
                    imageLayoutParams.bottomMargin = ResourceHelper.dpToPx(context, 12.0F);
                    imageView.setLayoutParams(imageLayoutParams);

                    Drawable icon;
                    // With the unset marker the built-in cart drawable is loaded through
                    // ResourceHelper; any other value is used as an app resource id.
                    if (iconId == -1) {
                        icon = ResourceHelper.getDrawable(context, "cart");
                        imageView.setImageDrawable(icon);
                    } else {
                        icon = context.getResources().getDrawable(iconId);
                        imageView.setImageDrawable(icon);
                    }

                    titleLayout.addView(imageView);
                    titleLayout.addView(paneView);

                    contentLayout.addView(titleLayout);
                } else {
                    contentLayout.addView(paneView);
                }
            } else {
            }
        }

        // The whole column scrolls, so long forms still fit inside the dialog.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(contentLayout);
        this.dialog = formBuilder.buildDialog(headerText, buttons, scrollView);

        return this.dialog;
    }

    @Override
    public Map collectInputs() {
        // Stays empty when no dialog was built or its content layout cannot be found.
        Map result = new HashMap();
        if (dialog == null) {
        } else {
            View dialogView = dialog.findViewById(dialogViewId);
            if (dialogView == null) {
            } else if (dialog == null) {
                return result;
            } else {
                // Same preferences file that getSavedInput reads, so remembered values prefill the
                // next form built.
                SharedPreferences.Editor prefEditor = dialog.getContext().getSharedPreferences("com.fortumo.android.PREFS_USER_INPUTS", Context.MODE_PRIVATE).edit();
                Iterator it = panes.iterator();
                while (it.hasNext()) {
                    Pane pane = (Pane) it.next();
                    String param = pane.getParam();
                    String value = pane.getValue(dialogView);
                    // Panes with an empty param or value are left out entirely. When two panes
                    // share a param, the later one overwrites the earlier in both the map and the
                    // preferences. Example: a remembered, ticked checkbox with param agree stores
                    // agree=true.
                    if (!TextUtils.isEmpty(param) && (!TextUtils.isEmpty(value))) {
                        if (pane.isRemembered()) {
                            prefEditor.putString(param, value);
                        }
                        result.put(param, value);
                    }
                }
                // All remembered values are written in one batch after the loop.
                PrefsUtils.apply(prefEditor);
            }
        }
        return result;
    }

    protected static int generateId() {
        // Post-increment returns the current value, so the first call yields 100 and the next
        // yields 101.
        return nextId++;
    }

    @Override
    public void setupDialog(Context context, Dialog dialog, FormBuilder builder) {
        // A dialog other than the stored one gets this form's content. A new dialog is built, its
        // view with id 9 is moved into the supplied dialog, and that dialog then becomes
        // this.dialog.
        if (dialog != this.dialog) {
            View content = this.createDialog(context, builder).findViewById(9);
            ViewGroup parent = (ViewGroup) content.getParent();
            // Android refuses to add a view that still has a parent, so the content must leave its
            // old container before setContentView.
            parent.removeAllViews();
            dialog.setContentView(content);
            this.dialog = dialog;
        }

        // With no button of id 4, the dialog is shown so its buttons exist. The window tree is
        // then searched for a button whose text matches the submit text, ignoring case.
        Button okButton = (Button) dialog.findViewById(4);
        if (okButton == null) {
            dialog.show();
            if (okButton == null) {
                // look through the shown dialog for a button labelled with the submit text
                String okButtonLabel = this.submitText == null ? ResourceHelper.getString(context, "ok", new String[0]) : this.submitText;
                Stack stack = new Stack();
                // An explicit stack gives a depth-first walk from the decor view. The labeled
                // break leaves both loops at the first hit, and every non-matching child is pushed
                // for a later look.
                stack.push(dialog.getWindow().getDecorView());
                search:
                while (!stack.isEmpty()) {
                    View view = (View) stack.pop();
                    if (view instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) view;
                        for (int i = 0; i < group.getChildCount(); i++) {
                            View child = group.getChildAt(i);
                            if ((child instanceof Button) && okButtonLabel.equalsIgnoreCase(((Button) child).getText().toString())) {
                                okButton = (Button) child;
                                break search;
                            } else {
                                stack.push(child);
                            }
                        }
                    }
                }
            }
        }

        // Submit clicks go through SubmitClickListener, which validates the panes before notifying
        // the listener.
        okButton.setOnClickListener(new SubmitClickListener(this));

        // The cancel button is optional; cancelling by other means is still routed to
        // FormCancelListener below.
        Button cancelButton = (Button) dialog.findViewById(5);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new DismissClickListener(dialog));
        }

        dialog.setOnCancelListener(new FormCancelListener(this));
    }
}
