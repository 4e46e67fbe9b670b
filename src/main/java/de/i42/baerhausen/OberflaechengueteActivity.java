/*
 * Shows a bundled SVG asset in the layout's WebView, loading it from the app's assets folder when
 * the activity is created.
 */
package de.i42.baerhausen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class OberflaechengueteActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oberflaechenguete);
        webView = findViewById(R.id.oberflaechenguete_webview);
        webView.loadUrl("file:///android_asset/oberflaechenmass.svg");
    }
}
