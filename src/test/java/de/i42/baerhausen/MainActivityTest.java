/*
 * Checks MainActivity's start screen under Robolectric. It covers where the four switches, their
 * labels and the logo land inside the container on two screen sizes, and which screen each switch
 * opens once its animation ends. It also checks how the screen looks after returning to it, and
 * that a label redrawn at a new size keeps no trace of the old arrow. launch runs the full
 * start-up and then advances the paused main looper two seconds, so layout passes and animations
 * the activity posts have run before anything is measured.
 */
package de.i42.baerhausen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import de.i42.baerhausen.model.Machine;
import de.i42.baerhausen.views.ArrowDownView;
import de.i42.baerhausen.views.TuringSwitchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        return launch().get();
    }

    static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller;
    }

    @Test
    public void startLaysOutSwitchesLabelsAndLogoInsideTheContainer() {
        // Robolectric's default screen, then a phone-sized one.
        for (String qualifiers : new String[] {"", "w411dp-h891dp-xxhdpi"}) {
            // Qualifiers change the configuration for activities built afterwards, so the second
            // pass lays out a new activity on a 411 × 891 dp screen at xxhdpi.
            if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
            MainActivity activity = start();
            View container = activity.turingContainer;
            assertEquals(9, activity.turingContainer.getChildCount());

            TuringSwitchView[] switches = {activity.turingSwitch1, activity.turingSwitch2, activity.turingSwitch3, activity.turingSwitch4};
            ArrowDownView[] labels = {activity.arrowDownView1, activity.arrowDownView2, activity.arrowDownView3, activity.arrowDownView4};
            for (int i = 0; i < 4; i++) {
                assertSame(container, switches[i].getParent());
                assertInside(container, switches[i]);
                assertInside(container, labels[i]);
                // Each label sits right above its switch, centred over it, and has been revealed.
                assertEquals(switches[i].getTop(), labels[i].getBottom());
                assertEquals(switches[i].getLeft() + switches[i].getWidth() / 2f, labels[i].getLeft() + labels[i].getWidth() / 2f, 1);
                assertEquals(1f, labels[i].getAlpha(), 0);
                assertTrue(labels[i].isDrawArrow() && labels[i].isDrawText());
                // TuringSwitchView draws its circle 5 px inside its bounds; the circles may touch.
                for (int j = i + 1; j < 4; j++) {
                    // Two circles may touch but not overlap. With widths 100 and 200 the radii are
                    // 45 and 95, so the centres must be at least 140 apart, less 1 % of the
                    // container's width.
                    double distance = Math.hypot(centreX(switches[i]) - centreX(switches[j]), centreY(switches[i]) - centreY(switches[j]));
                    assertTrue(qualifiers + " switches " + (i + 1) + "/" + (j + 1),
                            distance >= (switches[i].getWidth() + switches[j].getWidth()) / 2.0 - 10 - container.getWidth() * 0.01);
                }
            }
            // No switch fell back to the NaN position 0 (switch 2 starts at 0 by design).
            assertTrue(activity.turingSwitch1.getLeft() > 0 && activity.turingSwitch3.getLeft() > 0 && activity.turingSwitch4.getLeft() > 0);
            // Switch 2 is twice the width of switch 1, within 1 px.
            assertEquals(2.0 * activity.turingSwitch1.getWidth(), activity.turingSwitch2.getWidth(), 1);
            assertInside(container, activity.logoImageView);
            assertNotNull(activity.logoImageView.getDrawable());
            assertTrue(activity.logoImageView.getTop() > activity.turingSwitch4.getTop());
        }
    }

    @Test
    public void switchesOneToThreeOpenTheCalculatorAtTheirPosition() {
        Machine.Position[] positions = {Machine.Position.P1, Machine.Position.P2, Machine.Position.P3};
        for (int i = 0; i < 3; i++) {
            // Each round starts a new activity, so no animation or queued intent carries over from
            // the previous click.
            MainActivity activity = start();
            TuringSwitchView[] switches = {activity.turingSwitch1, activity.turingSwitch2, activity.turingSwitch3};
            switches[i].performClick();
            // Nothing starts before the logo's implode animation has ended.
            assertNull(shadowOf(activity).getNextStartedActivity());
            // After three seconds of looper time the intent must be there, carrying the switch's
            // position under the extra key CalculatorActivity is opened with.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(CalculatorActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(positions[i], intent.getSerializableExtra("de.i42.baerhausen.MachinePosition"));
        }
    }

    @Test
    public void switchFourOpensTheInfosAndBackShowsTheSwitchesAgain() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        activity.turingSwitch4.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfosActivity.class.getName(), intent.getComponent().getClassName());
        // Switch 4 opens InfosActivity without any position.
        assertFalse(intent.hasExtra("de.i42.baerhausen.MachinePosition"));

        // Pausing, stopping, restarting and resuming the same activity is what coming back to it
        // with Back does to its lifecycle. After two seconds, switches 4 and 1 must carry the
        // activity's stored animations, the logo none, and label 4 must draw its arrow and text
        // again.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(activity.anticlockwise13Animation, activity.turingSwitch4.getAnimation());
        assertSame(activity.clockwise12Animation, activity.turingSwitch1.getAnimation());
        assertNull(activity.logoImageView.getAnimation());
        assertNull(activity.arrowDownView4.getAnimation());
        assertTrue(activity.arrowDownView4.isDrawArrow() && activity.arrowDownView4.isDrawText());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLabelDrawnAtAnotherSizeShowsOnlyTheNewArrow() {
        ArrowDownView label = start().arrowDownView1;
        // The label is drawn first at 200 px wide and then at 400 px. Each bitmap starts fully
        // transparent, so a pixel at x 100 in the second one could only come from an arrow still
        // placed for the earlier size.
        draw(label, 200);
        Bitmap bitmap = draw(label, 400);
        // The arrow hangs below the box, centred: now at x 200, before at x 100.
        assertTrue(Color.alpha(bitmap.getPixel(200, 80)) > 0);
        assertEquals(0, Color.alpha(bitmap.getPixel(100, 80)));
    }

    /**
     * Measures and lays out the view at exactly width × 100 px and draws it once into a new
     * bitmap. A new ARGB_8888 bitmap is all transparent, so any alpha comes from this one draw.
     */
    static Bitmap draw(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 100);
        Bitmap bitmap = Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Positions are relative to the parent, so this checks bounds in the container's coordinates
     * only when the view is a direct child of it.
     */
    static void assertInside(View container, View view) {
        assertTrue(view.getLeft() >= 0 && view.getTop() >= 0);
        assertTrue(view.getRight() <= container.getWidth() && view.getBottom() <= container.getHeight());
    }

    /**
     * The centre in the parent's coordinates; the distance check compares two switches that share
     * the same container.
     */
    static float centreX(View view) {
        return view.getLeft() + view.getWidth() / 2f;
    }

    static float centreY(View view) {
        return view.getTop() + view.getHeight() / 2f;
    }
}
