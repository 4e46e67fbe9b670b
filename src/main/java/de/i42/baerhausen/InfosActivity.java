/*
 * Shows an info screen whose public click handlers open three other screens, a web page, an email
 * chooser or a phone call. Calling depends on the CALL_PHONE permission: if it is not held, it is
 * requested, and onRequestPermissionsResult places the call only once the first result is a grant.
 */
package de.i42.baerhausen;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class InfosActivity extends AppCompatActivity {

    /**
     * Request code that links the permission answer to the call request; results with any other
     * code go to the superclass.
     */
    private static final int PERMISSION_REQUEST_CALL_PHONE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_infos);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CALL_PHONE) {
            // An empty result means the request was cancelled
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeACall();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onOberClicked(View view) {
        startActivity(new Intent(this, OberflaechengueteActivity.class));
    }

    public void onRauClicked(View view) {
        startActivity(new Intent(this, RautiefeActivity.class));
    }

    public void onKatalogClicked(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://catalog.example/downloads/")));
    }

    public void onEMailClicked(View view) {
        // ACTION_SEND with a text type reaches any app that shares text; only the recipient is
        // preset, with no subject or body.
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "info@company.example" });
        // The chooser is given an empty title.
        startActivity(Intent.createChooser(emailIntent, ""));
    }

    public void onAnrufenClicked(View view) {
        // The request answers asynchronously, so the call happens later in
        // onRequestPermissionsResult and not here.
        if (!hasCallPermission()) {
            requestCallPermission();
        } else {
            makeACall();
        }
    }

    public void onImprintClicked(View view) {
        startActivity(new Intent(this, ImpressumActivity.class));
    }

    private void makeACall() {
        // ACTION_CALL dials directly and needs CALL_PHONE, which is why both paths check it first.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:00490000000000")));
    }

    private boolean hasCallPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Activity.requestPermissions exists only from API 23; the annotation marks that level for
     * lint.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCallPermission() {
        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CALL_PHONE);
    }

}
