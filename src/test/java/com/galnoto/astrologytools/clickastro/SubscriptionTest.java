/*
 * Robolectric tests of the purchase flows, against a LocalServer started for each test. Each test
 * reaches a purchase screen the way the app does: from the subscribe menu item of
 * PersonalDataActivity, or from the Upgrade popup of BuyingHistory. It then taps a buy button and
 * checks the latest alert, the latest toast or the stored payHistory. IabHelper.markPaidForTest
 * marks a product as paid, so the tests can reach both the unpaid and the paid path.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.avision.components.IabHelper;
import com.clickastro.tamil.astrology.R;

import java.util.ArrayList;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String latestAlert() {
        // Message of the latest AlertDialog; a NullPointerException if none has been shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The subscribe screen as PersonalDataActivity's menu item opens it, its buttons set up. */
    private static In_app_Purchase_Activity subscribeScreen() {
        PersonalDataActivity birthData = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // The menu click queues the intent for In_app_Purchase_Activity; the screen is built from
        // it so it gets the same extras.
        shadowOf(birthData).clickMenuItem(R.id.subscribe);
        Intent opened = shadowOf(birthData).getNextStartedActivity();
        In_app_Purchase_Activity screen = Robolectric.buildActivity(In_app_Purchase_Activity.class, opened).setup().get();
        // Runs what setup posted; the caption check confirms the buttons are ready before a test
        // taps them.
        ShadowLooper.idleMainLooper();
        assertEquals("Standard Subscription USD 1.99", screen.standardCaption.getText().toString());
        return screen;
    }

    @Test
    public void anUnpaidSubscriptionAsksToRetryAndStoresNothing() {
        In_app_Purchase_Activity screen = subscribeScreen();
        screen.standardBuyButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Transaction was canceled, Do you want to retry?", latestAlert());
        // With "[]" as the default, the check passes whether the key is absent or holds an empty
        // list.
        assertEquals("[]", screen.getSharedPreferences("AppSettings", 0).getString("payHistory", "[]"));
    }

    @Test
    public void aPaidSubscriptionIsListedAndCanBeResubmitted() throws Exception {
        // the premium product, so that the unpaid test's standard one stays unpaid
        IabHelper.markPaidForTest("scmelite.item.premium4");
        In_app_Purchase_Activity screen = subscribeScreen();
        screen.premiumBuyButton.performClick();
        ShadowLooper.idleMainLooper();
        // the server has no record of the payment and refuses it
        assertEquals("Unable to reach the server. Check your internet.", latestAlert());

        // The refused premium purchase is still listed, as one entry starting with its product id.
        BuyingHistory history = Robolectric.buildActivity(BuyingHistory.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.buying_list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("scmelite.item.premium4"));
        // Tapping the entry resubmits it. The loop below waits up to 10 seconds for a toast, and
        // the assertion fails with null if none came.
        list.performItemClick(null, 0, 0);
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Unable to re-submit subscription. Please try after some time\n", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the title bar's Upgrade on the buying list and the popup's item with the given caption. */
    private static Intent upgradeItem(String caption) {
        BuyingHistory history = Robolectric.buildActivity(BuyingHistory.class).setup().get();
        // Opens the Upgrade popup. findViewsWithText matches any view whose text contains the
        // caption, ignoring case, and the first match is clicked; an IndexOutOfBoundsException
        // follows if nothing matches.
        history.findViewById(R.id.upgrade_image).performClick();
        ArrayList<View> items = new ArrayList<>();
        shadowOf(history.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(items, caption, View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        return shadowOf(history).getNextStartedActivity();
    }

    @Test
    public void thePlanChooserOfSubscribePayEndsUnpaidWithItsRetryPrompt() {
        Intent opened = upgradeItem("Buy Full Version");
        assertEquals(SubscribePay.class.getName(), opened.getComponent().getClassName());
        SubscribePay host = Robolectric.buildActivity(SubscribePay.class, opened).setup().get();
        // The plan chooser is a SubscribeDialog that SubscribePay shows once its posted work runs.
        ShadowLooper.idleMainLooper();
        SubscribeDialog plans = (SubscribeDialog) ShadowDialog.getLatestDialog();
        assertEquals("Standard Subscription USD 1.99", plans.buyCreditButton.getText().toString());
        // The standard plan is unpaid, so it ends with the same retry prompt and an empty
        // payHistory as the direct subscribe screen.
        plans.buyCreditButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Transaction was canceled, Do you want to retry?", latestAlert());
        assertEquals("[]", host.getSharedPreferences("AppSettings", 0).getString("payHistory", "[]"));
    }

    @Test
    public void theUpgradePopupsSubscribeOpensTheSubscribeScreen() {
        Intent opened = upgradeItem("Subscribe");
        assertEquals(In_app_Purchase_Activity.class.getName(), opened.getComponent().getClassName());
    }
}
