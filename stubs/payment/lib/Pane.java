package payment.lib;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the carrier-billing SDK's form pane. By default a pane shows its label and
 * carries a fixed parameter value; its state is a Bundle with the label, parameter, value and
 * whether the value is remembered.
 */
public abstract class Pane {
    static final String LABEL = "com.fortumo.android.key.LABEL";
    static final String PARAM = "com.fortumo.android.key.PARAM";
    static final String VALUE = "com.fortumo.android.key.VALUE";
    static final String REMEMBER = "com.fortumo.android.key.REMEMBER";
    protected final Bundle state;

    protected Pane() {
        state = new Bundle();
    }

    protected Pane(Bundle savedState) {
        state = savedState == null ? new Bundle() : savedState;
    }

    public View createView(Context context, FormBuilder formBuilder) {
        TextView label = new TextView(context);
        label.setText(state.getString(LABEL));
        return label;
    }

    public String getParam() {
        return state.getString(PARAM);
    }

    public String getValue(View fromView) {
        return state.getString(VALUE);
    }

    public Bundle readFromView(View sourceView) {
        return saveState();
    }

    public Bundle saveState() {
        return state;
    }

    public boolean validate(View sourceView) {
        return true;
    }

    public boolean isRemembered() {
        return state.getBoolean(REMEMBER);
    }
}
