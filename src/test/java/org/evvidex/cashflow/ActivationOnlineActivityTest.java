/*
 * Robolectric tests of the first-run licence flow. StartGameActivity launches under a given device
 * id; when the licence is refused, it starts ActivationOnlineActivity, whose pay panel, price,
 * customer form and pay buttons are then driven by clicks. AndroidHost.startStandIn runs before
 * every test, and each test uses its own device id so none share a record. Server replies arrive
 * asynchronously and are awaited with AndroidHost.waitFor polling a condition. Two tests stop the
 * server, one before the splash and one after activation, to check the failure texts.
 */
package org.evvidex.cashflow;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGame;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceInitData;
import org.evvidex.cashflow.EntityFramwork.Entities.EntitySys;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The licence check and the activation screen, with the vendor's and the shop's stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class ActivationOnlineActivityTest {
    /**
     * Robolectric's application, used for resources, the package manager and the connectivity
     * service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void standIn() throws Exception {
        // Runs before every test; the tests that need the server down call stopStandIn themselves.
        AndroidHost.startStandIn();
    }

    /**
     * Sets the device id before building, since setup reads it. The activity is then built from
     * the package's launcher intent and taken through create, start and resume.
     */
    private StartGameActivity launch(String androidId) {
        AndroidHost.device(androidId);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(StartGameActivity.class, launch).setup().get();
    }

    /** First start on a new device: the refused licence leads to the activation screen, shown with its invoice. */
    private ActivationOnlineActivity activation(String androidId) throws Exception {
        StartGameActivity start = launch(androidId);
        // The activation screen is started only after the licence reply. peek waits without
        // removing it, so getNextStartedActivity can still take it.
        assertTrue(AndroidHost.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null));
        return open(shadowOf(start).getNextStartedActivity());
    }

    /**
     * Checks that the intent targets the activation screen. It then waits until the pay panel is
     * visible, which the tests treat as the invoice having loaded.
     */
    private ActivationOnlineActivity open(Intent intent) throws Exception {
        assertEquals(ActivationOnlineActivity.class.getName(), intent.getComponent().getClassName());
        ActivationOnlineActivity activity = Robolectric.buildActivity(ActivationOnlineActivity.class, intent).setup().get();
        assertTrue(AndroidHost.waitFor(() -> activity.LinearLayout_paypanel.getVisibility() == View.VISIBLE));
        return activity;
    }

    /**
     * Submits the customer form and waits for the phone to appear in the main info text. waitFor's
     * boolean isn't checked here, so each caller's own assertions detect a save that never showed.
     */
    private void saveCustomer(ActivationOnlineActivity activity, String name, String phone) throws Exception {
        activity.editTextCustomerName.setText(name);
        activity.editTextPhone.setText(phone);
        activity.buttonCustomerEditSave.performClick();
        AndroidHost.waitFor(() -> activity.textView_maininfo.getText().toString().contains(phone));
    }

    @Test
    public void firstStartIsRefusedAndShowsTheInvoice() throws Exception {
        ActivationOnlineActivity activity = activation("f1a2b3c4d5e60001");

        // The jobs table must hold one row for each entry of the jobs string array.
        DataSourceInitData data = new DataSourceInitData(activity);
        data.open();
        assertEquals(app.getResources().getStringArray(R.array.jobs).length, data.getJobs().size());
        DataSourceGame game = new DataSourceGame(activity);
        game.open();
        // The stored system row keeps token notoken while unlicensed. The info text shows the
        // server id followed by -IRC, and the device name robolectric.
        EntitySys sys = game.getSys();
        assertEquals("notoken", sys.getToken());
        assertTrue(activity.textView_maininfo.getText().toString().contains(sys.getServerid() + "-IRC"));
        assertTrue(activity.textView_maininfo.getText().toString().contains("robolectric"));
        // Price is amount minus deduct, grouped by thousands in the default locale. Under an
        // English locale, 1500000 and 300000 give 1,200,000, which replaces @price in the pricing
        // string.
        int amount = Integer.parseInt(activity.jsonMeObj.getAmount()), deduct = Integer.parseInt(activity.jsonMeObj.getDeduct());
        String price = new java.text.DecimalFormat("#,###").format(amount - deduct);
        assertEquals(activity.getString(R.string.message_activation_Pricing_price).replace("@price", price),
                activity.textView_Price.getText().toString());
        // A device without a customer is asked for one straight away.
        assertEquals(View.VISIBLE, activity.frameLayoutCustomerEdit.getVisibility());
    }

    @Test
    public void customerEditIsSavedOnTheShopOnlyWhenComplete() throws Exception {
        ActivationOnlineActivity activity = activation("f1a2b3c4d5e60002");
        // An empty name is refused with the mandatory-fields toast.
        activity.editTextCustomerName.setText("");
        activity.editTextPhone.setText("09121234567");
        activity.buttonCustomerEditSave.performClick();
        assertEquals(activity.getString(R.string.message_customerEdit_mandertory), ShadowToast.getTextOfLatestToast());
        activity.editTextCustomerName.setText("مریم");
        // A short phone number is refused the same way, so the phone is checked beyond being
        // non-empty.
        activity.editTextPhone.setText("091212");
        activity.buttonCustomerEditSave.performClick();
        assertEquals(activity.getString(R.string.message_customerEdit_mandertory), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.frameLayoutCustomerEdit.getVisibility());
        assertEquals(View.GONE, activity.frameLayoutServerConnect.getVisibility()); // nothing was sent

        // Only this complete entry is sent; saveCustomer waits until the reply shows the phone.
        saveCustomer(activity, "مریم", "09121234567");
        // a new visit asks the shop again: it holds the name and the phone
        ActivationOnlineActivity again = open(new Intent(app, ActivationOnlineActivity.class));
        assertTrue(again.textView_maininfo.getText().toString().contains("مریم"));
        assertTrue(again.textView_maininfo.getText().toString().contains("09121234567"));
        // With the customer already known, the edit form stays hidden on the new visit.
        assertEquals(View.GONE, again.frameLayoutCustomerEdit.getVisibility());
    }

    @Test
    public void payOnlineOpensTheShopsLinkAndTheInvoiceStaysUnpaid() throws Exception {
        ActivationOnlineActivity activity = activation("f1a2b3c4d5e60003");
        saveCustomer(activity, "Reza", "09351112233");
        // Online pay first opens a confirmation box whose title ends with the saved phone.
        activity.buttonActivationPayOnline.performClick();
        assertEquals(View.VISIBLE, activity.frameLayout_Accept.getVisibility());
        assertTrue(activity.textViewMessageBoxTitle.getText().toString().endsWith("09351112233"));
        activity.buttonMessageBoxYes.performClick();
        // Confirming opens the returned pay link as an ACTION_VIEW intent on the shop's host.
        assertTrue(AndroidHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("shop.example", pay.getData().getHost());

        // Opening the link alone doesn't license the device: the next visit still gets notoken and
        // the screen stays open.
        ActivationOnlineActivity again = open(new Intent(app, ActivationOnlineActivity.class));
        assertEquals("notoken", again.jsonMeObj.getToken());
        assertFalse(again.isFinishing());
    }

    @Test
    public void cardPayNeedsTheCustomerThenShowsTheShopsText() throws Exception {
        ActivationOnlineActivity activity = activation("f1a2b3c4d5e60004");
        // Card pay before any customer is saved only shows the customer-missing toast.
        activity.buttonCardPay.performClick();
        assertEquals(activity.getString(R.string.message_customerinfoIsNull), ShadowToast.getTextOfLatestToast());
        saveCustomer(activity, "Nima", "09190001122");
        activity.buttonCardPay.performClick();
        assertEquals(View.VISIBLE, activity.frameLayoutSampleText.getVisibility());
        // Each literal /n in the card-pay SMS text is replaced by the platform line separator.
        assertEquals(activity.jsonMeObj.getCardpay_sms().replace("/n", System.lineSeparator()), activity.textViewSampleText.getText().toString());
    }

    @Test
    public void noNetworkOnFirstStartAsksForItAndCallsNobody() {
        // With null active network info the app sees no connection.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartGameActivity start = launch("f1a2b3c4d5e60005");
        // The splash shows the network message, no system row is stored and no activity is
        // started.
        assertEquals(start.getString(R.string.message_network_connection), start.textViewSplashWaitCaption.getText().toString());
        DataSourceGame game = new DataSourceGame(start);
        game.open();
        assertNull(game.getSys());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void standInNotRunningFailsTheSplash() throws Exception {
        // Stopped before launch, so the splash ends on the web-service problem text with the code
        // IRF502 appended.
        AndroidHost.stopStandIn();
        StartGameActivity start = launch("f1a2b3c4d5e60006");
        String failed = start.getString(R.string.message_problem_webService) + "IRF502";
        assertTrue(AndroidHost.waitFor(() -> start.textViewSplashWaitCaption.getText().toString().equals(failed)));
    }

    @Test
    public void standInNotRunningOffersTryAgainOnTheActivationScreen() throws Exception {
        // One activation with the server up brings the device to this screen; the server is
        // stopped and a screen is then built with no intent.
        activation("f1a2b3c4d5e60007");
        AndroidHost.stopStandIn();
        ActivationOnlineActivity activity = Robolectric.buildActivity(ActivationOnlineActivity.class).setup().get();
        // The failed request shows the onFailure error text and a try-again button.
        assertTrue(AndroidHost.waitFor(() -> activity.buttonTryAgain.getVisibility() == View.VISIBLE));
        assertEquals(activity.getString(R.string.message_Error_onFailure), activity.textView_ServerConnection.getText().toString());
    }
}
