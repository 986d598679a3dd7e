package com.galnoto.astrologytools.clickastro;

import android.os.AsyncTask;

// Sends the report's email update off the UI thread; the answer is not used.
final class EmailUpdateTask extends AsyncTask<Void, Void, String> {
    final FullMatchPurchaseDialog dialog;
    private final String url;

    EmailUpdateTask(FullMatchPurchaseDialog fullMatchPurchaseDialog, String url) {
        dialog = fullMatchPurchaseDialog;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        return HttpClient.get(url, dialog.activity);
    }
}
