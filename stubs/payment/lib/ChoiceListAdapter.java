package payment.lib;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Stand-in for the carrier-billing SDK's single-choice list: each row shows its label, and its
 * second text below when there is one.
 */
public final class ChoiceListAdapter extends ArrayAdapter<String> {
    public ChoiceListAdapter(Context context, String[] labels, String[] sub) {
        super(context, android.R.layout.simple_list_item_single_choice);
        for (int i = 0; i < labels.length; i++) {
            add(sub[i] == null ? labels[i] : labels[i] + "\n" + sub[i]);
        }
    }
}
