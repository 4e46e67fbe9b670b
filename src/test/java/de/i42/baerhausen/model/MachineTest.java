/*
 * Tests Machine's value rules without any screen. It covers clamping to each item's range, the
 * class thresholds of the speed ratio, and the scaling of the dressing width from hundredths of a
 * millimetre. It also checks that each position keeps its own values and that each overlap state
 * has its own divisor. calculate sets both items and then passes back the values the machine
 * reports, so each result reflects clamping and scaling just as the getters do.
 */
package de.i42.baerhausen.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MachineTest {

    static String calculate(Machine machine, float value1, float value2) {
        machine.setItem1Value(value1);
        machine.setItem2Value(value2);
        return machine.calculate(machine.getItem1Value(), machine.getItem2Value());
    }

    @Test
    public void valuesAreClampedToTheItemRange() {
        // At P2, item 1 runs from 1 to 1200 and item 2 from 150 to 35000. Values outside are set
        // to the nearest bound, on both ends.
        Machine machine = new Machine(Machine.Position.P2);
        machine.setItem1Value(0);
        machine.setItem2Value(50000);
        assertEquals(1f, machine.getItem1Value(), 0);
        assertEquals(35000f, machine.getItem2Value(), 0);
        machine.setItem1Value(2000);
        machine.setItem2Value(-5);
        assertEquals(1200f, machine.getItem1Value(), 0);
        assertEquals(150f, machine.getItem2Value(), 0);
    }

    @Test
    public void speedRatioClassChangesAt60And90() {
        Machine machine = new Machine(Machine.Position.P1);
        // With item 2 at 60, the tests' numbers fit 60 × item 1 ÷ item 2, which here equals item
        // 1. Below 60 reads Schruppen, 60 up to just under 90 reads Standard, and 90 and above
        // reads Schlichten.
        assertTrue(calculate(machine, 59, 60).startsWith("<sub><small>Schruppen"));
        assertTrue(calculate(machine, 60, 60).startsWith("<sub><small>Standard"));
        assertTrue(calculate(machine, 89, 60).startsWith("<sub><small>Standard"));
        assertTrue(calculate(machine, 90, 60).startsWith("<sub><small>Schlichten"));
    }

    @Test
    public void onlyTheDressingWidthCountsInHundredths() {
        Machine machine = new Machine(Machine.Position.P3);
        // At P3, item 1 is set in hundredths of a millimetre between 10 and 1000 and read back in
        // millimetres, so 125 becomes 1.25.
        assertEquals(10f, machine.getItem1MinValue(), 0);
        assertEquals(1000f, machine.getItem1MaxValue(), 0);
        machine.setItem1Value(125);
        assertEquals(1.25f, machine.getItem1Value(), 0.0001);

        // At P1 the same 125 is kept unchanged, since it lies inside that item's range.
        machine.moveToPosition(Machine.Position.P1);
        assertEquals(1f, machine.getItem1MinValue(), 0);
        machine.setItem1Value(125);
        assertEquals(125f, machine.getItem1Value(), 0);
        // Each position keeps its own values.
        machine.moveToPosition(Machine.Position.P3);
        assertEquals(1.25f, machine.getItem1Value(), 0.0001);
    }

    @Test
    public void overlapStatesDivideBy2468() {
        Machine machine = new Machine(Machine.Position.P3);
        AbrichtenCalculationUnit.State[] states = AbrichtenCalculationUnit.State.values();
        String[] results = {"1200", "600", "400", "300"};
        for (int i = 0; i < states.length; i++) {
            // States come in declaration order. At 0.5 mm and 4800 rpm, the divisors 2, 4, 6 and 8
            // give 1200, 600, 400 and 300, set in bold at the start of the result.
            machine.setAbrichtenState(states[i]);
            assertTrue(calculate(machine, 50, 4800).startsWith("<b>" + results[i] + "</b>"));
        }
        // The last state set, the fourth, is reported by its name.
        assertEquals("Feinschlichten", machine.getAbrichtenState());
    }
}
