package com.galnoto.astrologytools.clickastro;

import android.os.Bundle;

// Hosts the plan chooser (SubscribeDialog) of the subscriptions
public class SubscribePay extends AvActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        retryPayment();
    }

    void retryPayment() {
        new SubscribeDialog(this).show();
    }
}
