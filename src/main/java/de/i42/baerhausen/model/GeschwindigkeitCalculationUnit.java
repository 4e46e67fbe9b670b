/*
 * Computes cutting speed in m/s as diameter (mm) × rpm × π / 60000 and formats it as whole-number
 * HTML.
 */
package de.i42.baerhausen.model;

import de.i42.baerhausen.model.definition.CalculationUnit;
import de.i42.baerhausen.model.definition.DataItem;

public class GeschwindigkeitCalculationUnit extends CalculationUnit {

    public GeschwindigkeitCalculationUnit(DataItem item1, DataItem item2) {
        super(item1, item2);
    }

    @Override
    public float calculate() {
        // 60000 combines 1000 mm per m and 60 s per minute; e.g. 300 mm at 3000 min-1 gives 47.12,
        // shown as 47.
        this.result = item1.getCurrentValue() * item2.getCurrentValue() * (float) Math.PI / 60000f;
        return this.result;
    }

    @Override
    public String formatResult() {
        if (result == 0) {
            this.calculate();
        }
        return String.format("<b>%.0f</b> <sub><small>m/s</small></sub>", result);
    }
}
