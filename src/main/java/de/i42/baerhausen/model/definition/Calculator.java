package de.i42.baerhausen.model.definition;

import java.util.Locale;

import de.i42.baerhausen.BaerhausenApplication;
import de.i42.baerhausen.util.Preferences;

/**
 * Base class of a concrete calculator.
 */
public abstract class Calculator {

    protected CalculationUnit calculationUnit;

    protected DataItem item1;
    protected DataItem item2;

    protected String title = "";

    /**
     * Returns the value of a persisted data item
     *
     * @param id name of persisted data item
     * @return persisted value
     */
    public float getDataItemValue(final String id) {
        // An id that was never stored reads as "0". A stored string that is not a number makes
        // parseFloat throw NumberFormatException.
        return Float.parseFloat(Preferences.get(id, "0", BaerhausenApplication.getBaerhausenApplicationContext()));
    }

    /**
     * Sets and persists the value of a persisted data item
     *
     * @param id    name of persisted data item
     * @param value new value
     */
    public void setDataItemValue(final String id, final float value) {
        // Locale.US keeps '.' as the decimal separator, which parseFloat expects. "%f" keeps six
        // decimals, so 2.5 is stored as "2.500000".
        Preferences.set(id, String.format(Locale.US, "%f", value), BaerhausenApplication.getBaerhausenApplicationContext());
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public CalculationUnit getCalculationUnit() {
        return this.calculationUnit;
    }

    public void setCalculationUnit(final CalculationUnit calculationUnit) {
        this.calculationUnit = calculationUnit;
    }

    /**
     * Returns the current value of dataItem 1
     */
    public float getDataItem1Value() {
        // A current value of 0 counts as unset and yields minValue. With min 5 and current 0, this
        // returns 5, so a real 0 cannot be told apart.
        if (this.item1.currentValue == 0) {
            return this.item1.minValue;
        }
        return this.item1.currentValue;
    }

    /**
     * Sets the current value of dataItem 1
     *
     * @param value selected data item value
     */
    public void setDataItem1Value(final float value) {

        float newValue = value;

        // Clamps to [min, max]. With min 1 and max 10, 12 becomes 10 and -3 becomes 1. If min
        // exceeds max, the result is max. The value is kept only in memory, not persisted.
        if (value < this.item1.minValue) {
            newValue = this.item1.minValue;
        }
        if (newValue > this.item1.maxValue) {
            newValue = this.item1.maxValue;
        }

        this.item1.currentValue = newValue;
    }

    /**
     * Returns the current value of dataItem 2
     */
    public float getDataItem2Value() {
        if (this.item2.currentValue == 0) {
            return this.item2.minValue;
        }
        return this.item2.currentValue;
    }

    /**
     * Sets the value of dataItem 2
     *
     * @param value selected data item value
     */
    public void setDataItem2Value(final float value) {

        float newValue = value;

        // Same clamping as item 1, applied to item 2's range.
        if (value < this.item2.minValue) {
            newValue = this.item2.minValue;
        }
        if (newValue > this.item2.maxValue) {
            newValue = this.item2.maxValue;
        }

        this.item2.currentValue = newValue;
    }

    /**
     * Calculates the result using calculation unit
     *
     * @return formatted result text
     */
    public abstract String calculate();

    /**
     * Defines how a selected data item value is treated and stored.
     *
     * @param value dataItem value set by the user
     * @param item  data item whose value should be set (should be of type DataItem 1 or DataItem 2)
     */
    public abstract void saveValue(float value, DataItem item);
}
