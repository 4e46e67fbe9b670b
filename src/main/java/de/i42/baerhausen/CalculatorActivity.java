/*
 * Builds a screen for picking one of three machine positions and adjusting two input values, and
 * shows the machine's calculated result. The layout is made in code once the window has focus and
 * the container has been measured: every size is derived from the container width. A horizontal
 * strip of three switch views snaps to one position when the user lifts a finger. Each change from
 * that strip, the two sliders, the typed-value dialogs or the wheel-picker dialog is written into
 * the shared Machine. The result text is then recalculated and the labels are refreshed from it.
 */
package de.i42.baerhausen;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.aigestudio.wheelpicker.WheelPicker;

import de.i42.baerhausen.dialog.AbrichtenDialog;
import de.i42.baerhausen.dialog.InputDialog;
import de.i42.baerhausen.model.AbrichtenCalculationUnit;
import de.i42.baerhausen.model.Machine;
import de.i42.baerhausen.util.Global;
import de.i42.baerhausen.views.ArrowDownView;
import de.i42.baerhausen.views.CalculationView;
import de.i42.baerhausen.views.TuringSwitchView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own touch listener, and that listener is attached only to the horizontal
 * switch strip.
 */
public class CalculatorActivity extends AppCompatActivity implements View.OnTouchListener {

    RelativeLayout container;
    ArrowDownView titleArrow;
    HorizontalScrollView turingSwitchScrollView;
    RelativeLayout turingSwitchContentSizeView;
    TuringSwitchView turingSwitchView1;
    TuringSwitchView turingSwitchView2;
    TuringSwitchView turingSwitchView3;
    ScrollView calculationScrollView;
    CalculationView calculationView;

    /**
     * Pixels per density-independent pixel, used to scale the title text size and one animation
     * offset.
     */
    float density;

    /**
     * Horizontal scroll offsets that each centre one switch view in the strip; the step between
     * them is one switch width plus one gap.
     */
    int firstTuringScrollPosition;
    int secondTuringScrollPosition;
    int thirdTuringScrollPosition;
    /**
     * Thresholds on the screen-centre x coordinate that split the strip into three snap ranges, at
     * 1.5 and 2.5 steps.
     */
    float firstTuringScrollZone;
    float secondTuringScrollZone;

    /**
     * Layout values in pixels, all filled by setupMetrics; until then titleHeight stays 0, which
     * onWindowFocusChanged relies on.
     */
    float viewWidth;
    float viewHeight;
    float aspectRatio;
    float titleHeight;
    float titleTopMargin;
    float titleSideMargin;
    float scrollViewHeight;
    float turingViewsOffset;
    float turingViewSize;
    float scrollViewBottomMargin;
    float calculationViewHeight;
    float calculationViewTopMarginToParent;

    /**
     * Each dimension is the container width divided by its factor, so the layout scales with width
     * alone.
     */
    float titleHeightFactor = 7.618f;
    float titleTopMarginFactor = 17.174f;
    float titleSideMarginFactor = 28.214f;
    float scrollViewHeightFactor = 3.692f;
    float turingViewsOffsetFactor = 17.832f;
    float scrollViewBottomMarginFactor = 17.955f;
    float calculationViewHeightFactor = 2.244f;
    float calculationViewTopMarginToParentFactor = 2.026f;

    /**
     * Screens whose height-to-width ratio is at or below this get a vertically scrolling
     * calculation area.
     */
    float aspectRatioNeededForScrollView = 3/2f;

    /**
     * Shared state read by update() and written by the sliders, the touch snapping and both
     * dialogs.
     */
    Machine machine;
    AbrichtenDialog abrichtenDialog;
    InputDialog inputDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);

        density = this.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // titleHeight is 0 only before setupMetrics has run, so the layout is built on the first
        // focus gain, when the container has a measured size.
        if (titleHeight == 0) {
            setup();
        }
    }

    /**
     * Order matters: the metrics need the container, the content view is added into the scroll
     * view, and the switch views are added into the content view.
     */
    private void setup() {
        container = findViewById(R.id.calculatorContainer);
        setupMetrics();
        setupTitleView();
        setupTuringSwitchScrollView();
        setupTuringSwitchContentSizeView();
        setupTuringSwitchView1();
        setupTuringSwitchView2();
        setupTuringSwitchView3();
        setupCalculationView();
        // Set up the machine first, then start the switch animations
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupMachine();
            }
        }, 100);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTuringSwitchViews();
            }
        }, 101);
    }

    private void setupMetrics() {
        // Measured sizes are only available after a layout pass, which is why this runs from the
        // focus callback and not from onCreate.
        viewWidth = container.getMeasuredWidth();
        viewHeight = container.getMeasuredHeight();
        aspectRatio = viewHeight / viewWidth;

        titleHeight = viewWidth / titleHeightFactor;
        titleTopMargin = viewWidth / titleTopMarginFactor;
        titleSideMargin = viewWidth / titleSideMarginFactor;
        scrollViewHeight = viewWidth / scrollViewHeightFactor;
        turingViewsOffset = viewWidth / turingViewsOffsetFactor;
        // Two switches plus their gaps fill one width. Example: width 1080 gives offset
        // 1080/17.832 ≈ 60.6 and size 540 − 60.6 ≈ 479.4.
        turingViewSize = viewWidth/2 - turingViewsOffset;
        scrollViewBottomMargin = viewWidth / scrollViewBottomMarginFactor;
        calculationViewHeight = viewWidth / calculationViewHeightFactor;
        calculationViewTopMarginToParent = viewWidth / calculationViewTopMarginToParentFactor;

        firstTuringScrollPosition = 0;
        // With width 1080 the step is (int)(479.4 + 60.6) = 540, so the positions are 0, 540 and
        // 1080.
        secondTuringScrollPosition = (int) (turingViewSize + turingViewsOffset);
        thirdTuringScrollPosition = secondTuringScrollPosition * 2;

        // With step 540 the zones are 810 and 1350, halfway between the centres of neighbouring
        // switches (540, 1080, 1620 in content coordinates).
        firstTuringScrollZone = (int) ((turingViewSize + turingViewsOffset) * 1.5);
        secondTuringScrollZone = (int) ((turingViewSize + turingViewsOffset) * 2.5);


        Log.d("CALCULATOR", String.format("Aspect Ratio: %.2f", viewHeight/viewWidth));
        Log.d("CALCULATOR", String.format("Turing Offset: %.2f", turingViewsOffset));
        Log.d("CALCULATOR", String.format("Turing Size: %.2f", turingViewSize));
    }

    private void setupTitleView() {
        float x = titleSideMargin;
        float y = titleTopMargin;
        // The title is centred horizontally with equal side margins.
        float w = viewWidth - 2 * x;
        float h = titleHeight;

        titleArrow = new ArrowDownView(this);
        // Scaled by density so the text keeps its physical size across screens.
        titleArrow.setTextSize((int)(21 * density));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w, (int) h);
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        container.addView(titleArrow, params);
    }

    private void setupTuringSwitchScrollView() {
        float x = 0;
        // The strip starts directly below the title and its top margin.
        float y = titleHeight + titleTopMargin;
        float w = viewWidth;
        float h = turingViewSize;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w, (int) h);
        params.leftMargin = (int) x;
        params.topMargin = (int) y;

        turingSwitchScrollView = new HorizontalScrollView(this);
        // Scrollbar hidden: snapping in onTouch is the only position feedback.
        turingSwitchScrollView.setScrollBarSize(0);
        turingSwitchScrollView.setHorizontalScrollBarEnabled(false);
        turingSwitchScrollView.setOnTouchListener(this);
        container.addView(turingSwitchScrollView, params);
    }

    private void setupTuringSwitchContentSizeView() {
        float x = 0;
        float y = 0;
        // Four steps wide (2160 for width 1080) against a 1080-wide viewport, so the largest
        // scroll offset is 1080, which equals thirdTuringScrollPosition.
        float w = (turingViewsOffset + turingViewSize) * 4;
        float h = turingViewSize;

        Log.d("CALCULATOR", String.format("---> ContentSize: %.2f, %.2f", w, h));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w, (int) h);
        params.leftMargin = (int) x;
        params.topMargin = (int) y;

        turingSwitchContentSizeView = new RelativeLayout(this);
        // Kept invisible until setupMachine has scrolled to the stored position, so the strip
        // never shows at the wrong offset.
        turingSwitchContentSizeView.setAlpha(0.0f);
        turingSwitchScrollView.addView(turingSwitchContentSizeView, params);

    }

    private void setupTuringSwitchView1() {
        // Example: 239.7 + 60.6 ≈ 300 with width 1080, so this switch's centre is at 540, the
        // middle of the screen at scroll offset 0.
        double x = 0.5 * turingViewSize + turingViewsOffset;
        float y = 0;
        float w = turingViewSize;
        float h = turingViewSize;

        turingSwitchView1 = new TuringSwitchView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w, (int) h);
        params.topMargin = (int) y;
        params.leftMargin = (int) x;
        turingSwitchContentSizeView.addView(turingSwitchView1, params);

    }

    private void setupTuringSwitchView2() {
        // One step (540) to the right of the first switch; centred on screen at scroll offset 540.
        double x = 1.5 * turingViewSize + 2 * turingViewsOffset;
        float y = 0;
        float w = turingViewSize;
        float h = turingViewSize;

        turingSwitchView2 = new TuringSwitchView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w, (int) h);
        params.topMargin = (int) y;
        params.leftMargin = (int) x;
        turingSwitchContentSizeView.addView(turingSwitchView2, params);

    }

    private void setupTuringSwitchView3() {
        // Two steps to the right of the first switch; centred on screen at scroll offset 1080.
        double x = 2.5 * turingViewSize + 3 * turingViewsOffset;
        float y = 0;
        float w = turingViewSize;
        float h = turingViewSize;

        turingSwitchView3 = new TuringSwitchView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w, (int) h);
        params.topMargin = (int) y;
        params.leftMargin = (int) x;
        turingSwitchContentSizeView.addView(turingSwitchView3, params);
    }

    private void setupCalculationView() {
        float x = titleSideMargin;
        // Stacks below the title and the strip, with the strip's bottom margin as the gap.
        float y = titleTopMargin + titleHeight + turingViewSize + scrollViewBottomMargin;
        Log.d("CALCULATOR", "----> x: " + x + ", y = " + y);
        float w = viewWidth - 2 * x;
        // Takes all remaining height down to the bottom of the container.
        float h = viewHeight - y;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w, (int) h);
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        // Example: 1920 by 1080 gives 1.78, above 1.5, so the view is added directly; a 1.5 or
        // wider screen wraps it in a ScrollView.
        if (aspectRatio <= aspectRatioNeededForScrollView) {
            calculationScrollView = new ScrollView(this);
            container.addView(calculationScrollView, params);
            calculationView = new CalculationView(this);
            // Fills the scroll view; the CalculationView itself decides whether its content is
            // taller than that.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            calculationScrollView.addView(calculationView, p);

        } else {
            calculationView = new CalculationView(this);
            container.addView(calculationView, params);
        }

        // Listeners are attached after either branch, so they work whichever container holds the
        // view.
        calculationView.setSlider1OnProgressChangedListener(slider1ChangeListener);
        calculationView.setSlider2OnProgressChangedListener(slider2ChangeListener);
        calculationView.setMenuButtonOnClickListener(menuButtonClickListener);
        calculationView.setEditSlide1OnClickListener(edit1OnClickListener);
        calculationView.setEditSlide2OnClickListener(edit2OnClickListener);

    }

    protected void animateTuringSwitchViews() {
        animateTuringSwitchView1();
        animateTuringSwitchView2();
        animateTuringSwitchView3();
    }

    /**
     * Each switch grows from scale 0 while sliding from a start offset to its place over one
     * second. With no pivot the scale works from the top-left corner, so the half-size vertical
     * offset makes it appear to grow from its middle.
     */
    protected void animateTuringSwitchView1() {
        float toX = 1;
        float toY = 1;
        float duration = 1000;
        float deltaX = turingViewSize / 2 - 20*density;
        float deltaY = turingViewSize / 2;

        ScaleAnimation scaleAnimation = new ScaleAnimation(0, toX, 0, toY);
        // Starts one step plus about half a width further right, less 20 dp, then slides left into
        // place.
        TranslateAnimation translateAnimation = new TranslateAnimation(turingViewSize + turingViewsOffset + deltaX, 0, deltaY, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration((int)duration);
        // Keeps the final frame (full size, final place) after the animation ends.
        animationSet.setFillAfter(true);
        turingSwitchView1.startAnimation(animationSet);
    }

    protected void animateTuringSwitchView2() {
        float toX = 1;
        float toY = 1;
        float duration = 1000;
        // Starts half a width to the right and half a height down, then slides to its place.
        float deltaX = turingViewSize / 2;
        float deltaY = turingViewSize / 2;

        ScaleAnimation scaleAnimation = new ScaleAnimation(0, toX, 0, toY);
        TranslateAnimation translateAnimation = new TranslateAnimation(deltaX, 0, deltaY, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration((int) duration);
        animationSet.setFillAfter(true);
        turingSwitchView2.startAnimation(animationSet);
    }

    protected void animateTuringSwitchView3() {
        float toX = 1;
        float toY = 1;
        float duration = 1000;
        // A negative x start puts this switch's starting point half a width to the left of its
        // place.
        float deltaX = - turingViewSize / 2;
        float deltaY = turingViewSize / 2;

        ScaleAnimation scaleAnimation = new ScaleAnimation(0, toX, 0, toY);
        TranslateAnimation translateAnimation = new TranslateAnimation(deltaX, 0, deltaY, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration((int) duration);
        animationSet.setFillAfter(true);
        turingSwitchView3.startAnimation(animationSet);
    }

    private void setupMachine() {

        // The starting position comes from the intent that opened this screen.
        Machine.Position position = (Machine.Position) this.getIntent().getSerializableExtra(Global.EXTRA_MACHINE_POSITION);

        machine = new Machine(position);
        switch (position) {
            case P1:
                turingSwitchScrollView.scrollTo(firstTuringScrollPosition, 0);
                break;
            case P2:
                turingSwitchScrollView.scrollTo(secondTuringScrollPosition, 0);
                break;
            case P3:
                turingSwitchScrollView.scrollTo(thirdTuringScrollPosition, 0);
                break;
        }


        // Reveal the switches only now that the strip shows the right one.
        turingSwitchContentSizeView.setAlpha(1f);

        // Fills every label, slider and the result from the new machine.
        update();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Snapping happens only when the finger lifts; moves and downs pass through to normal
        // scrolling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v != null && v == turingSwitchScrollView) {
                // Converts the scroll offset into the content x coordinate at the middle of the
                // screen.
                float scrollXPosition = v.getScrollX() + viewWidth / 2;

                Machine.Position position;
                // Example with zones 810/1350: a scroll offset of 400 gives a centre of 940, which
                // lands in the second range, so the strip snaps to 540 and P2.
                if (scrollXPosition <= firstTuringScrollZone) {
                    turingSwitchScrollView.smoothScrollTo(firstTuringScrollPosition, 0);
                    position = Machine.Position.P1;
                } else if (scrollXPosition < secondTuringScrollZone) {
                    turingSwitchScrollView.smoothScrollTo(secondTuringScrollPosition, 0);
                    position = Machine.Position.P2;
                } else {
                    turingSwitchScrollView.smoothScrollTo(thirdTuringScrollPosition, 0);
                    position = Machine.Position.P3;
                }

                moveMachineToPosition(position);
                // Returning true consumes the lift, so the scroll view's own fling handling does
                // not move the strip away from the snap target.
                return true;
            }
        }
        return false;
    }

    private void moveMachineToPosition(Machine.Position position) {
        // The machine changes first so update() reads values for the new position.
        machine.moveToPosition(position);
        update();
    }

    private void updateMenuButtonVisibility() {
        // The menu button, which opens the wheel-picker dialog, is shown only in P3.
        if (machine.getCurrentPosition() == Machine.Position.P3) {
            calculationView.getMenuButton().setVisibility(View.VISIBLE);
        } else {
            calculationView.getMenuButton().setVisibility(View.GONE);
        }
    }

    private void updateUeberdeckungsgradVisibility() {
        if (machine.getCurrentPosition() == Machine.Position.P3) {
            // In P3 the extra label shows the machine's current wheel-picker state text.
            calculationView.setUeberdeckungsgradText(machine.getAbrichtenState());
            calculationView.showUeberdeckungsgrad();
        } else {
            calculationView.hideUeberdeckungsgrad();
        }
    }

    private void update() {

        // Refreshes every visible value from the machine; called after each position or picker
        // change.
        titleArrow.setText(machine.getTitle());

        calculationView.getSlider1Subtitle().setText(machine.getItem1Description());
        calculationView.getSlider2Subtitle().setText(machine.getItem2Description());

        // Sliders run from 0, so the machine's range is shifted by its minimum. Example: min 10,
        // max 60, value 25 gives slider max 50 and progress 15.
        int maxValue = (int) (machine.getItem1MaxValue());
        int minValue = (int) (machine.getItem1MinValue());
        int currentValue = machine.getItem1SliderValue();
        String stringValue = machine.getItem1FormattedValue();
        calculationView.setSlider1MaxValue(maxValue - minValue);
        calculationView.setSlider1Progress(currentValue - minValue);
        calculationView.getSlider1Title().setText(Html.fromHtml(stringValue));

        maxValue = (int) (machine.getItem2MaxValue());
        minValue = (int) (machine.getItem2MinValue());
        currentValue = (int) (machine.getInitialDataItem2Value());
        stringValue = machine.getItem2FormattedValue();
        calculationView.setSlider2MaxValue(maxValue - minValue);
        calculationView.setSlider2Progress(currentValue - minValue);
        calculationView.getSlider2Title().setText(Html.fromHtml(stringValue));

        // Visibility updates come last and read the machine's current position.
        calculateAndShowResult();
        updateMenuButtonVisibility();
        updateUeberdeckungsgradVisibility();
    }

    private void calculateAndShowResult() {
        // Result is HTML text from the machine, rendered with Html.fromHtml.
        String result = machine.calculate(machine.getItem1Value(), machine.getItem2Value());
        calculationView.getResult().setText(Html.fromHtml(result));
    }

    private SeekBar.OnSeekBarChangeListener slider1ChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set by update() arrives with fromUser false and is ignored, so it does not
            // write back into the machine.
            if (fromUser) {
                // Adds the minimum back to undo the shift used in update(); progress 15 with min
                // 10 stores 25.
                machine.setItem1Value(progress + machine.getItem1MinValue());
                calculationView.getSlider1Title().setText(Html.fromHtml(machine.getItem1FormattedValue()));
                calculateAndShowResult();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private SeekBar.OnSeekBarChangeListener slider2ChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                machine.setItem2Value(progress + machine.getItem2MinValue());
                calculationView.getSlider2Title().setText(Html.fromHtml(machine.getItem2FormattedValue()));
                calculateAndShowResult();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private void showAbrichtenDialog() {
        // Only one picker dialog is open at a time.
        if (abrichtenDialog != null && abrichtenDialog.isVisible()) {
            abrichtenDialog.dismiss();
        }

        // The list order defines the index passed to setSelectedItemPosition below.
        List<String> list = new ArrayList<>();
        list.add("Schruppen");
        list.add("Normalschleifen");
        list.add("Schlichten");
        list.add("Feinschlichten");

        // Index 0 selects the first entry when no later branch applies.
        int selectionIndex = 0;

        String state = machine.getAbrichtenState();
        if (state == "Normalschleifen") {
            selectionIndex =  1;
        } else if (state == "Schlichten") {
            selectionIndex = 2;
        } else if (state == "Feinschlichten") {
            selectionIndex = 3;
        }

        FragmentManager fm = this.getFragmentManager();

        abrichtenDialog = new AbrichtenDialog();
        abrichtenDialog.setData(list);
        abrichtenDialog.setOnItemSelectedListener(wheelPickerSelectListener);
        abrichtenDialog.setSelectedItemPosition(selectionIndex);
        abrichtenDialog.show(fm, "dialog_abrichten.");
    }

    private View.OnClickListener menuButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showAbrichtenDialog();
        }
    };

    private View.OnClickListener edit1OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showInputDialog1();
        }
    };

    private View.OnClickListener edit2OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showInputDialog2();
        }
    };

    private void showInputDialog1() {
        if (inputDialog != null && inputDialog.isVisible()) {
            inputDialog.dismiss();
        }

        FragmentManager fm = this.getFragmentManager();
        inputDialog = new InputDialog();

        // Outside P3 the value is shown truncated to an integer; in P3 the full float text is
        // shown.
        String value = String.valueOf((int)machine.getItem1Value());
        if (machine.getCurrentPosition() == Machine.Position.P3) {
            value = String.valueOf(machine.getItem1Value());
        }
        inputDialog.setEditText(value);
        inputDialog.setTitleText(calculationView.getSlider1Subtitle().getText().toString());

        inputDialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = inputDialog.getEditFieldText();
                // A comma is accepted as a decimal separator because Float.parseFloat only
                // understands a dot.
                text = text.replace(",", ".");
                int newValue = 0;
                try {
                    if (machine.getCurrentPosition() == Machine.Position.P3) {
                        // In P3 the entry is scaled by 100 before truncation: "1,25" becomes 1.25,
                        // then 125.
                        newValue = (int)(Float.parseFloat(text) * 100);
                    } else {
                        newValue = (int) Float.parseFloat(text);
                    }

                } catch (NumberFormatException e) {
                    // Text that cannot be parsed stores 0 and does not keep the old value.
                    newValue = 0;
                }

                machine.setItem1Value(newValue);
                // Slider progress is the new value shifted by the minimum, as in update().
                calculationView.setSlider1Progress(newValue - (int) machine.getItem1MinValue());
                calculationView.getSlider1Title().setText(Html.fromHtml(machine.getItem1FormattedValue()));
                calculateAndShowResult();

                // The dialog closes only after the machine, slider, label and result have been
                // updated.
                inputDialog.dismiss();
            }
        });

        inputDialog.show(fm, "dialog_input");
    }

    private void showInputDialog2() {
        if (inputDialog != null && inputDialog.isVisible()) {
            inputDialog.dismiss();
        }

        FragmentManager fm = this.getFragmentManager();
        inputDialog = new InputDialog();
        // This dialog always shows and parses whole numbers, whatever the position.
        inputDialog.setEditText(String.valueOf((int)machine.getItem2Value()));
        inputDialog.setTitleText(calculationView.getSlider2Subtitle().getText().toString());

        inputDialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = inputDialog.getEditFieldText();
                text = text.replace(",", ".");
                int newValue = 0;
                try {
                    // Fractions are cut off: "12,9" becomes 12.
                    newValue = (int)Float.parseFloat(text);
                } catch (NumberFormatException e) {
                    newValue = 0;
                }

                machine.setItem2Value(newValue);
                // Progress comes from the value the machine reports back, not from the parsed
                // number.
                calculationView.setSlider2Progress((int) (machine.getItem2Value() - machine.getItem2MinValue()));
                calculationView.getSlider2Title().setText(Html.fromHtml(machine.getItem2FormattedValue()));
                calculateAndShowResult();

                inputDialog.dismiss();
            }
        });

        inputDialog.show(fm, "dialog_input");
    }



    private WheelPicker.OnItemSelectedListener wheelPickerSelectListener = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            // Maps the chosen label to a State, with SCHRUPPEN when no branch matches.
            String stringValue = (String) data;
            AbrichtenCalculationUnit.State state = AbrichtenCalculationUnit.State.SCHRUPPEN;
            if (stringValue == "Normalschleifen") {
                state = AbrichtenCalculationUnit.State.NORMALSCHLEIFEN;
            } else if (stringValue == "Schlichten") {
                state = AbrichtenCalculationUnit.State.SCHLICHTEN;
            } else if (stringValue == "Feinschlichten") {
                state = AbrichtenCalculationUnit.State.FEINSCHLICHTEN;
            }

            machine.setAbrichtenState(state);
            update();
            // Clearing the field after dismissal means the next menu press builds a fresh dialog.
            abrichtenDialog.dismiss();
            abrichtenDialog = null;
        }
    };



}
