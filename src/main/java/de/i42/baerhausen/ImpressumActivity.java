/*
 * Shows the imprint page by loading an HTML file from the raw resources into a WebView when the
 * activity is created.
 */
package de.i42.baerhausen;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import de.i42.baerhausen.util.HTMLHelper;

public class ImpressumActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impressum);
        webView = findViewById(R.id.impressum_web_view);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // UTF-8 is set both in the settings and in the MIME type, so non-ASCII characters in the
        // raw HTML decode correctly; a transparent background lets the layout behind show through.
        webView.loadData(HTMLHelper.rawHTMLContent(this, R.raw.imprint), "text/html;charset=utf-8", "utf-8");
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTransparent));
    }
}
