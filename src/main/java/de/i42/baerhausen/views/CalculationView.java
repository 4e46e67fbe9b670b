/*
 * Compound view for a two-slider calculation screen. It inflates its layout into itself and keeps
 * references to the result text, slider titles and subtitles, two seek bars, the edit and menu
 * buttons and an extra label. It exposes these through getters and setters. Callers attach
 * listeners and set each slider's range and position; the view itself computes nothing. The menu
 * button and the extra label start hidden.
 */
package de.i42.baerhausen.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import de.i42.baerhausen.R;

public class CalculationView extends RelativeLayout {

    /**
     * Filled once in setup from the inflated layout; a field stays null only when the layout lacks
     * that id.
     */
    TextView result;

    TextView slider1Title;
    TextView slider1Subtitle;
    TextView slider2Title;
    TextView slider2Subtitle;
    TextView ueberdeckungsgrad;

    SeekBar slider1;
    SeekBar slider2;

    ImageButton menuButton;


    ImageButton edit1Button;
    ImageButton edit2Button;

    public CalculationView(final Context context) {
        super(context);
        setup();
    }

    public CalculationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {

        LayoutInflater inflater = getContext() instanceof Activity
                ? ((Activity) getContext()).getLayoutInflater()
                : LayoutInflater.from(getContext());

        // Inflating with attachToRoot set to true adds the layout's views as children of this
        // RelativeLayout, so the findViewById calls below find them among its descendants.
        inflater.inflate(R.layout.calculation_view, this, true);


        // Lookups run once here; the getters and setters below work on these cached references.
        this.result = findViewById(R.id.calculation_view_result);

        this.slider1Title = findViewById(R.id.calculation_view_slider_1_title);
        this.slider1Subtitle = findViewById(R.id.calculation_view_slider_1_subtitle);

        this.slider2Title = findViewById(R.id.calculation_view_slider_2_title);
        this.slider2Subtitle = findViewById(R.id.calculation_view_slider_2_subtitle);

        this.ueberdeckungsgrad = findViewById(R.id.calculation_view_ueberdeckungsgrad);

        this.slider1 = findViewById(R.id.calculation_view_slider_1);
        this.slider2 = findViewById(R.id.calculation_view_slider_2);

        this.menuButton = findViewById(R.id.calculation_view_menu_button);

        this.edit1Button = findViewById(R.id.calculation_view_edit_slide_1);
        this.edit2Button = findViewById(R.id.calculation_view_edit_slide_2);

        // Both start gone; showUeberdeckungsgrad and hideUeberdeckungsgrad toggle the label later,
        // and the menu button can only be reached through getMenuButton.
        this.menuButton.setVisibility(View.GONE);
        this.ueberdeckungsgrad.setVisibility(View.GONE);

        this.slider1.getProgressDrawable().setColorFilter(
                new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.colorWhite), PorterDuff.Mode.MULTIPLY));
        this.slider2.getProgressDrawable().setColorFilter(
                new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.colorWhite), PorterDuff.Mode.MULTIPLY));
    }

    public TextView getSlider2Subtitle() {
        return slider2Subtitle;
    }

    public TextView getSlider2Title() {
        return slider2Title;
    }

    public TextView getSlider1Subtitle() {
        return slider1Subtitle;
    }

    public TextView getSlider1Title() {
        return slider1Title;
    }

    public ImageButton getMenuButton() {
        return menuButton;
    }

    public TextView getResult() {
        return result;
    }

    /**
     * The listener setters and the label methods do nothing when their child was not found in the
     * layout.
     */
    public void setSlider1OnProgressChangedListener(final SeekBar.OnSeekBarChangeListener listener) {
        if (null != this.slider1) {
            this.slider1.setOnSeekBarChangeListener(listener);
        }
    }

    public void setSlider2OnProgressChangedListener(final SeekBar.OnSeekBarChangeListener listener) {
        if (null != this.slider2) {
            this.slider2.setOnSeekBarChangeListener(listener);
        }
    }

    public void setMenuButtonOnClickListener(final OnClickListener listener) {
        if (null != this.menuButton) {
            this.menuButton.setOnClickListener(listener);
        }
    }

    public void setEditSlide1OnClickListener(final OnClickListener clickListener) {
        if (null != this.edit1Button) {
            this.edit1Button.setOnClickListener(clickListener);
        }
    }

    public void setEditSlide2OnClickListener(final OnClickListener clickListener) {
        if (null != this.edit2Button) {
            this.edit2Button.setOnClickListener(clickListener);
        }
    }

    /**
     * SeekBar works in whole steps from 0 up to this max, so the caller has to map float values to
     * ints.
     */
    public void setSlider1MaxValue(final int maxValue) {
        this.slider1.setMax(maxValue);
    }

    public void setSlider2MaxValue(final int maxValue) {
        this.slider2.setMax(maxValue);
    }


    /**
     * setProgress clamps to the current max, so set the max first; otherwise a value above the old
     * max is cut down.
     */
    public void setSlider1Progress(final int progress) {
        this.slider1.setProgress(progress);
    }

    public void setSlider2Progress(final int progress) {
        this.slider2.setProgress(progress);
    }

    /**
     * Only changes the text; visibility is switched separately with the show and hide methods.
     */
    public void setUeberdeckungsgradText(final String text) {
        if (null != this.ueberdeckungsgrad) {
            this.ueberdeckungsgrad.setText(text);
        }
    }

    public void showUeberdeckungsgrad() {
        if (null != this.ueberdeckungsgrad) {
            this.ueberdeckungsgrad.setVisibility(View.VISIBLE);
        }
    }

    public void hideUeberdeckungsgrad() {
        if (null != this.ueberdeckungsgrad) {
            this.ueberdeckungsgrad.setVisibility(View.GONE);
        }
    }
}
