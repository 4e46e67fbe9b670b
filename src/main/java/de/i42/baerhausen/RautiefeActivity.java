/*
 * Shows a table image from a bundled SVG in a WebView, alongside a container that slides sideways
 * when a button is pressed. onCreate binds the views and starts loading the SVG. Each window focus
 * change calls setup, which turns three text views upside down. onSlideInOutClicked moves the
 * container between its home position and a collapsed offset. It uses isCollapsed to choose the
 * direction and swaps the arrow glyph on the button to match.
 */
package de.i42.baerhausen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.i42.baerhausen.views.Button;

public class RautiefeActivity extends AppCompatActivity {

    private static final String sArrowLeft = "❮";
    private static final String sArrowRight = "❯";

    RelativeLayout mContainer;
    Button mSlideInOutButton;
    WebView mWebViewTable;
    /**
     * Starts false, so the first click collapses the container.
     */
    boolean isCollapsed = false;
    float density;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rautiefe);

        density = getResources().getDisplayMetrics().density;

        mContainer = findViewById(R.id.rautiefe_container);
        mSlideInOutButton = findViewById(R.id.rautiefe_button);

        mWebViewTable = findViewById(R.id.rautiefe_webview_table);
        mWebViewTable.loadUrl("file:///android_asset/korngroesse.svg");

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Fires on both gaining and losing focus, so setup can run many times; because setRotation
     * sets an absolute angle, repeated calls leave the views at 180 degrees rather than adding up.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        setup();
    }

    /**
     * The offset depends on the container's measured width, so this only gives a sensible result
     * after layout; e.g. a 400 px container with a 48 px strip dimension is translated 352 px,
     * keeping 48 px in its original area.
     */
    public void onSlideInOutClicked(View view) {
        int visibleWidth = (int) getResources().getDimension(R.dimen.rautiefeSliedInOutWidth);
        float targetX = 0f;

        if (!isCollapsed) {
            // collapse it
            targetX = mContainer.getMeasuredWidth() - visibleWidth;
            mSlideInOutButton.setText(sArrowLeft);

        } else {
            // expand it
            targetX = 0f;
            mSlideInOutButton.setText(sArrowRight);
        }

        // A click during a running animation retargets it from the current position.
        mContainer.animate().translationX(targetX);

        // Flipped only after the target is chosen, so the next click goes the opposite way.
        isCollapsed = !isCollapsed;
    }

    private void setup() {
        TextView title = findViewById(R.id.rautiefe_text_title);
        title.setRotation(180);
        TextView subtitle = findViewById(R.id.rautiefe_text_subtitle);
        subtitle.setRotation(180);
        TextView text = findViewById(R.id.rautiefe_text_text);
        text.setRotation(180);
    }
}
