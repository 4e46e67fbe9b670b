/*
 * Checks each button of InfosActivity by its label: a tap must start the expected intent, which
 * the shadow activity records instead of launching. For screens inside the app, the recorded
 * intent is then used to build the target activity, whose web view must show the right asset or
 * markup. For outside actions, the intent's action, data and extras are checked. The call button's
 * permission flow is driven by answering the recorded permission request by hand.
 */
package de.i42.baerhausen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfosActivityTest {

    /**
     * Assumes the content view's first child holds only Buttons, since the cast fails otherwise;
     * every button with the label is clicked. Returns the next intent the shadow has queued and
     * takes it off the queue, or null when no activity was started.
     */
    static Intent click(InfosActivity activity, String label) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                button.performClick();
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    static InfosActivity infos() {
        return Robolectric.setupActivity(InfosActivity.class);
    }

    /**
     * Builds the target from the very intent the click produced, so any extras the button added
     * reach it. The class check fails first if the button led to another screen.
     */
    static <T extends Activity> T follow(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().windowFocusChanged(true).get();
    }

    /**
     * The URL must point into the app's assets, and the asset must exist and not be empty: open
     * throws IOException for a missing file, and read returns -1 on an empty one.
     */
    static void assertShowsAsset(WebView webView, String asset) throws IOException {
        assertEquals("file:///android_asset/" + asset, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getContext().getAssets().open(asset).read() != -1);
    }

    @Test
    public void oberflaechengueteShowsItsChart() throws IOException {
        OberflaechengueteActivity activity = follow(click(infos(), "Oberflächengüte"), OberflaechengueteActivity.class);
        assertShowsAsset((WebView) activity.findViewById(R.id.oberflaechenguete_webview), "oberflaechenmass.svg");
    }

    @Test
    public void rautiefeShowsItsTableAndSlidesThePanelOutAndBack() throws IOException {
        RautiefeActivity activity = follow(click(infos(), "Rautiefe"), RautiefeActivity.class);
        assertShowsAsset((WebView) activity.findViewById(R.id.rautiefe_webview_table), "korngroesse.svg");
        // The panel's three text views are turned by 180 degrees, so they are drawn upside down.
        for (int id : new int[] {R.id.rautiefe_text_title, R.id.rautiefe_text_subtitle, R.id.rautiefe_text_text}) {
            assertEquals(180f, activity.findViewById(id).getRotation(), 0);
        }
        View panel = activity.findViewById(R.id.rautiefe_container);
        TextView button = activity.findViewById(R.id.rautiefe_button);
        // How much of the panel stays visible once slid out, in pixels for the current screen.
        int visible = activity.getResources().getDimensionPixelSize(R.dimen.rautiefeSliedInOutWidth);

        // One second of looper time lets the slide end. Slid out, the panel is moved right by its
        // width less the visible part (within 1 px), and the button shows the arrow pointing back.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(panel.getWidth() - visible, panel.getTranslationX(), 1);
        assertEquals("❮", button.getText().toString());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, panel.getTranslationX(), 0);
        assertEquals("❯", button.getText().toString());
    }

    @Test
    public void katalogOpensTheCatalogueAddress() {
        // The catalogue is opened with ACTION_VIEW on a fixed address, for whatever app handles
        // it.
        Intent intent = click(infos(), "Katalog");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://catalog.example/downloads/", intent.getDataString());
    }

    @Test
    public void eMailOffersAChooserForAMailToTheAddress() {
        // The send intent is wrapped in a chooser, so the user picks the mail app. The single
        // recipient travels in EXTRA_EMAIL.
        Intent chooser = click(infos(), "E-Mail");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"info@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void anrufenAsksForThePermissionAndCallsOnlyOnceGranted() {
        InfosActivity activity = infos();
        // Without the permission the tap only opens the system's permission request.
        assertNotEquals(Intent.ACTION_CALL, click(activity, "Anrufen").getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, request.requestedPermissions);

        // Answering the recorded request by hand takes the place of the user's choice; a denial
        // must start nothing.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same request code with a grant must place the call at once, with ACTION_CALL on a
        // tel: number.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:00490000000000", call.getDataString());

        // Once granted, a tap calls at once.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals(Intent.ACTION_CALL, click(activity, "Anrufen").getAction());
    }

    @Test
    public void impressumShowsTheImprint() {
        // The imprint is loaded as an HTML string through loadData rather than from a URL, so the
        // check reads the last loaded data.
        ImpressumActivity activity = follow(click(infos(), "Impressum"), ImpressumActivity.class);
        String html = shadowOf((WebView) activity.findViewById(R.id.impressum_web_view)).getLastLoadData().data;
        assertTrue(html.contains("<h1>Impressum</h1>"));
    }
}
