package payment.lib;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the carrier-billing SDK's dialogs, built in code: a text or content view over a
 * row of buttons, labels[0] as button 4, labels[1] as 6 and labels[2] as 5 (a null label gives
 * no button). The product dialog has bill text 8, subscription text 1 and buttons 4, 6, 5 and a
 * hidden 7. Features: footer text, another text for the buy button, reversed button order.
 */
public final class DialogFactory implements FormBuilder {
    private final Activity activity;
    private final Map<String, String> features = new HashMap<String, String>();

    public DialogFactory(Activity activity) {
        this.activity = activity;
    }

    public void setFeature(String name, String value) {
        features.put(name, value);
    }

    public boolean isBackButtonEnabled() {
        return true;
    }

    public Dialog createProgressDialog(String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        return dialog;
    }

    public Dialog createProductDialog(String title, Drawable image, View.OnClickListener listener) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(image);
        content.addView(icon);
        content.addView(text(null, 8));
        content.addView(text(null, 1));
        Button credits = new Button(activity);
        credits.setId(7);
        credits.setVisibility(View.GONE);
        credits.setOnClickListener(listener);
        content.addView(credits);
        String buy = features.get("DialogFactory.FEATURE_ALT_BUTTON_TEXT");
        String[] labels = {TextUtils.isEmpty(buy) ? string("accept_and_buy") : buy,
                string("terms_and_conditions"), string("cancel")};
        return build(title, content, labels, listener);
    }

    public Dialog createButtonDialog(String message, String[] labels, View.OnClickListener listener) {
        return build(null, text(message, View.NO_ID), labels, listener);
    }

    public Dialog createContentDialog(String[] labels, View content, View.OnClickListener listener) {
        return build(null, content, labels, listener);
    }

    public Dialog createNoticeDialog(String message, View.OnClickListener listener) {
        return build(null, text(message, View.NO_ID), new String[]{string("ok"), null, null}, listener);
    }

    public Dialog buildDialog(String header, String[] buttons, View content) {
        return build(header, content, buttons, null);
    }

    public CheckBox createCheckBox() {
        return new CheckBox(activity);
    }

    private String string(String key) {
        return ResourceHelper.getString(activity, key, new String[0]);
    }

    private TextView text(String s, int id) {
        TextView view = new TextView(activity);
        view.setId(id);
        view.setText(s);
        return view;
    }

    private Dialog build(String header, View content, String[] labels, View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setId(9);
        int pad = ResourceHelper.dpToPx(activity, 16);
        box.setPadding(pad, pad, pad, pad);
        if (header != null) {
            box.addView(text(header, View.NO_ID));
        }
        box.addView(content);
        LinearLayout buttons = new LinearLayout(activity);
        boolean reverse = "true".equals(features.get("DialogFactory.FEATURE_REVERSE_BUTTON_ORDER"));
        int[] ids = {4, 6, 5};
        for (int i = 0; i < 3; i++) {
            int j = reverse ? 2 - i : i;
            if (labels.length > j && labels[j] != null) {
                Button button = new Button(activity);
                button.setId(ids[j]);
                button.setText(labels[j]);
                button.setOnClickListener(listener);
                buttons.addView(button);
            }
        }
        box.addView(buttons);
        String footer = features.get("DialogFactory.FEATURE_FOOTER_TEXT");
        if (!TextUtils.isEmpty(footer)) {
            box.addView(text(footer, View.NO_ID));
        }
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(box);
        dialog.setContentView(frame);
        return dialog;
    }
}
