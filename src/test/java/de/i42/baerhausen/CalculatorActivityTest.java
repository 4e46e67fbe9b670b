/*
 * Drives CalculatorActivity under Robolectric the way a user would: tapping edit buttons and
 * typing into the input dialog, dragging sliders, and swiping the strip of positions. It then
 * reads back the slider titles, the result text and the Machine the activity holds. The helpers
 * open the activity at a Machine.Position, push the paused main looper forward so posted work and
 * animations finish, and build touch gestures by hand. Every action helper idles before it
 * returns, so the next assertion sees the settled screen. Values saved by one test would leak into
 * the next, which the @Before method prevents.
 */
package de.i42.baerhausen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import de.i42.baerhausen.model.AbrichtenCalculator;
import de.i42.baerhausen.model.GeschwindigkeitCalculator;
import de.i42.baerhausen.model.GeschwindigkeitVerhaeltnisCalculator;
import de.i42.baerhausen.model.Machine;
import de.i42.baerhausen.util.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    /**
     * Runs before each test, so every test starts from the calculators' defaults. Without it, the
     * 30 and 20 saved in eachComputationSavesBothValues could turn up as starting values in
     * another test, depending on test order.
     */
    @Before
    public void forgetSavedValues() {
        // Preferences keeps its SharedPreferences in a static field, which outlives a test's
        // application. "0" reads as never saved.
        for (Map<?, String> keys : Arrays.asList(GeschwindigkeitVerhaeltnisCalculator.keyMap, GeschwindigkeitCalculator.keyMap, AbrichtenCalculator.keyMap)) {
            // Only the map's values are the stored preference keys; its keys are not used here.
            for (String key : keys.values()) {
                Preferences.set(key, "0", RuntimeEnvironment.getApplication());
            }
        }
    }

    /**
     * Passes the position under the extra key the activity is started with. setup runs create,
     * start and resume; the activity then gets window focus and the looper idles, so anything
     * started on gaining focus has run before the first assertion.
     */
    static CalculatorActivity open(Machine.Position position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalculatorActivity.class)
                .putExtra("de.i42.baerhausen.MachinePosition", position);
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class, intent)
                .setup().windowFocusChanged(true).get();
        idle();
        return activity;
    }

    /**
     * Robolectric's main looper is paused, so nothing posted or delayed runs until it is advanced.
     * This moves its clock two seconds on and runs every message due by then, so animations the
     * tests wait for must end within that time.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static String text(CalculatorActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest dialog Robolectric has recorded. If the click showed none, that is
     * whichever dialog was shown before, so callers rely on the edit button opening one.
     */
    static Dialog openInput(CalculatorActivity activity, int editButton) {
        activity.findViewById(editButton).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The text is typed exactly as given, with a comma or a dot, so the activity's own parsing of
     * the input is what gets tested.
     */
    static void enter(CalculatorActivity activity, int editButton, String value) {
        Dialog dialog = openInput(activity, editButton);
        ((EditText) dialog.findViewById(R.id.dialog_input_edit)).setText(value);
        dialog.findViewById(R.id.dialog_input_ok).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Dispatches one event at the view's vertical middle, with down time and event time both set
     * to now; x is in the view's own coordinates.
     */
    static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    /**
     * Moves in ten even steps between DOWN and UP, so the view sees a drag rather than a tap. For
     * example, from 100 to 200, step 5 lands at 100 + 100 × 5 / 10 = 150. Idling afterwards lets
     * any fling or snap started by the UP run out.
     */
    static void swipe(View view, float fromX, float toX) {
        touch(view, MotionEvent.ACTION_DOWN, fromX);
        for (int step = 1; step <= 10; step++) {
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10);
        }
        touch(view, MotionEvent.ACTION_UP, toX);
        idle();
        // Robolectric draws no frames: one frame's computeScroll lands the finished snap scroll.
        view.computeScroll();
    }

    /**
     * P1 starts from the defaults, since every key was reset to 0. The expected numbers fit 60 ×
     * cutting speed ÷ workpiece speed: entering 40 for the workpiece gives 60 × 1 ÷ 40 = 1.50.
     * That is below 60, so it reads Schruppen.
     */
    @Test
    public void p1ShowsTheSpeedRatioAndItsClass() {
        CalculatorActivity activity = open(Machine.Position.P1);
        assertEquals("SCHNITTGESCHWINDIGKEIT", text(activity, R.id.calculation_view_slider_1_subtitle));
        assertEquals("WERKSTÜCKGESCHWINDIGKEIT", text(activity, R.id.calculation_view_slider_2_subtitle));
        assertEquals("1 m/s", text(activity, R.id.calculation_view_slider_1_title));
        assertEquals("Standard 60.00 qs", text(activity, R.id.calculation_view_result));
        enter(activity, R.id.calculation_view_edit_slide_2, "40");
        assertEquals("Schruppen 1.50 qs", text(activity, R.id.calculation_view_result));
    }

    @Test
    public void p2ShowsTheCuttingSpeed() {
        CalculatorActivity activity = open(Machine.Position.P2);
        assertEquals("SCHLEIFSCHEIBEN-DURCHMESSER", text(activity, R.id.calculation_view_slider_1_subtitle));
        enter(activity, R.id.calculation_view_edit_slide_1, "400");
        enter(activity, R.id.calculation_view_edit_slide_2, "3000");
        // 400 * 3000 * pi / 60000 = 62.8
        assertEquals("63 m/s", text(activity, R.id.calculation_view_result));
    }

    @Test
    public void p3DressingFollowsTheOverlapPickedInTheWheel() {
        CalculatorActivity activity = open(Machine.Position.P3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calculation_view_menu_button).getVisibility());
        assertEquals("Schruppen", text(activity, R.id.calculation_view_ueberdeckungsgrad));
        // The width typed with a comma still reads as 0.5 mm. With the preselected Schruppen the
        // result is width × speed ÷ 2: 0.5 × 4800 ÷ 2 = 1200.
        enter(activity, R.id.calculation_view_edit_slide_1, "0,5");
        enter(activity, R.id.calculation_view_edit_slide_2, "4800");
        assertEquals("1200 mm/min", text(activity, R.id.calculation_view_result));

        activity.findViewById(R.id.calculation_view_menu_button).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelPicker wheel = dialog.findViewById(R.id.dialog_abrichten_wheel);
        assertEquals(4, wheel.getCount());
        assertEquals(0, wheel.getCheckedItemPosition());
        // performItemClick goes through the list's item-click listener to the picker's
        // item-selected listener, as a tap on the third row would.
        wheel.performItemClick(wheel.getChildAt(2), 2, 2);
        idle();

        assertFalse(dialog.isShowing());
        assertEquals("Schlichten", text(activity, R.id.calculation_view_ueberdeckungsgrad));
        // The third state divides by 6 instead of 2: 0.5 × 4800 ÷ 6 = 400.
        assertEquals("400 mm/min", text(activity, R.id.calculation_view_result));
        // The redraw keeps the slider at the value: 0.5 mm is 50 hundredths, 40 above the minimum.
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.calculation_view_slider_1)).getProgress());
        // Slider 2 counts revolutions from its minimum of 150, so 4800 sits at progress 4650.
        assertEquals(4800 - 150, ((SeekBar) activity.findViewById(R.id.calculation_view_slider_2)).getProgress());

        // Reopening the menu must preselect the state now in use, not the first entry.
        activity.findViewById(R.id.calculation_view_menu_button).performClick();
        idle();
        wheel = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_abrichten_wheel);
        assertEquals(2, wheel.getCheckedItemPosition());
    }

    @Test
    public void draggingTheSlidersSetsTheValuesAndTheResult() {
        CalculatorActivity activity = open(Machine.Position.P3);
        SeekBar slider1 = activity.findViewById(R.id.calculation_view_slider_1);
        SeekBar slider2 = activity.findViewById(R.id.calculation_view_slider_2);
        // Each drag runs from a quarter to half of the slider's width. The progress this reaches
        // depends on the slider's geometry, so the test only requires some movement and then
        // checks the titles and the result against whatever progress was reached.
        swipe(slider1, slider1.getWidth() / 4f, slider1.getWidth() / 2f);
        swipe(slider2, slider2.getWidth() / 4f, slider2.getWidth() / 2f);
        assertTrue(slider1.getProgress() > 0 && slider2.getProgress() > 0);

        // Slider 1 counts hundredths of a mm from 0.1 mm on, slider 2 revolutions from 150 on.
        float width = (slider1.getProgress() + 10) / 100f;
        int speed = slider2.getProgress() + 150;
        assertEquals(String.format("%.2f mm", width), text(activity, R.id.calculation_view_slider_1_title));
        assertEquals(speed + " min-1", text(activity, R.id.calculation_view_slider_2_title));
        // The overlap is still the default Schruppen, hence the division by 2.
        assertEquals(String.format("%.0f mm/min", width * speed / 2), text(activity, R.id.calculation_view_result));
    }

    @Test
    public void inputDialogTakesNumbersClampsTextAndCancels() {
        CalculatorActivity activity = open(Machine.Position.P3);
        // The field opens with the current value, here slider 1's minimum of 0.1 mm, and the title
        // puts the slider's subtitle under a fixed prompt.
        Dialog dialog = openInput(activity, R.id.calculation_view_edit_slide_1);
        assertEquals("0.1", ((EditText) dialog.findViewById(R.id.dialog_input_edit)).getText().toString());
        assertEquals("Bitte wählen Sie\nSCHNEIDEBREITE", ((TextView) dialog.findViewById(R.id.dialog_input_title)).getText().toString());
        dialog.dismiss();

        enter(activity, R.id.calculation_view_edit_slide_1, "1,25");
        assertEquals("1.25 mm", text(activity, R.id.calculation_view_slider_1_title));
        // 1.25 mm is 125 hundredths, 115 above the minimum of 10. Slider 2 is still at its minimum
        // of 150, so 1.25 × 150 ÷ 2 = 93.75, shown rounded as 94.
        assertEquals(115, ((SeekBar) activity.findViewById(R.id.calculation_view_slider_1)).getProgress());
        assertEquals("94 mm/min", text(activity, R.id.calculation_view_result));

        // Text that is no number counts as 0 and is clamped to the minimum.
        enter(activity, R.id.calculation_view_edit_slide_2, ",");
        assertEquals("150 min-1", text(activity, R.id.calculation_view_slider_2_title));
        // Too large a value is clamped to slider 2's maximum, 10000 at P3.
        enter(activity, R.id.calculation_view_edit_slide_2, "99999");
        assertEquals("10000 min-1", text(activity, R.id.calculation_view_slider_2_title));

        // Cancel must discard the typed 500 and close the dialog, leaving the clamped 10000.
        dialog = openInput(activity, R.id.calculation_view_edit_slide_2);
        ((EditText) dialog.findViewById(R.id.dialog_input_edit)).setText("500");
        dialog.findViewById(R.id.dialog_input_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("10000 min-1", text(activity, R.id.calculation_view_slider_2_title));
    }

    @Test
    public void swipingSnapsToTheNearestPositionAndMovesTheMachine() {
        // Each long swipe runs right to left over half the strip's width, which scrolls forward
        // one position. The strip must come to rest exactly on the stored scroll offset of that
        // position, and both the machine and the slider subtitles must follow it.
        CalculatorActivity activity = open(Machine.Position.P1);
        View strip = activity.turingSwitchScrollView;
        View menuButton = activity.findViewById(R.id.calculation_view_menu_button);
        // The overlap menu is hidden at P1 and shown once the strip reaches P3.
        assertEquals(View.GONE, menuButton.getVisibility());

        swipe(strip, strip.getWidth() * 0.7f, strip.getWidth() * 0.2f);
        assertEquals(activity.secondTuringScrollPosition, strip.getScrollX());
        assertEquals(Machine.Position.P2, activity.machine.getCurrentPosition());
        assertEquals("SCHLEIFSCHEIBEN-DURCHMESSER", text(activity, R.id.calculation_view_slider_1_subtitle));

        swipe(strip, strip.getWidth() * 0.7f, strip.getWidth() * 0.2f);
        assertEquals(activity.thirdTuringScrollPosition, strip.getScrollX());
        assertEquals("SCHNEIDEBREITE", text(activity, R.id.calculation_view_slider_1_subtitle));
        assertEquals(View.VISIBLE, menuButton.getVisibility());

        // A short swipe back snaps back to where it was.
        swipe(strip, strip.getWidth() * 0.3f, strip.getWidth() * 0.5f);
        assertEquals(activity.thirdTuringScrollPosition, strip.getScrollX());
        assertEquals(Machine.Position.P3, activity.machine.getCurrentPosition());
    }

    @Test
    public void eachComputationSavesBothValues() {
        CalculatorActivity activity = open(Machine.Position.P1);
        enter(activity, R.id.calculation_view_edit_slide_1, "30");
        enter(activity, R.id.calculation_view_edit_slide_2, "20");
        // 60 × 30 ÷ 20 = 90, exactly the boundary at which Schlichten begins.
        assertEquals("Schlichten 90.00 qs", text(activity, R.id.calculation_view_result));
        assertEquals(30f, activity.machine.getCurrentCalculator().getDataItemValue("Verhaeltnis.Schnitt"), 0);
        assertEquals(20f, activity.machine.getCurrentCalculator().getDataItemValue("Verhaeltnis.Werkstueck"), 0);

        // The next calculator screen starts from the saved values.
        CalculatorActivity reopened = open(Machine.Position.P1);
        assertEquals("30 m/s", text(reopened, R.id.calculation_view_slider_1_title));
        assertEquals("Schlichten 90.00 qs", text(reopened, R.id.calculation_view_result));
    }
}
