/*
 * Describes one input as a current value, inclusive bounds, a display format string and a label;
 * Calculator reads and clamps these fields directly through package access.
 */
package de.i42.baerhausen.model.definition;

/**
 * Representation of a datapoint taken into account in a particular calculation scenario
 */
public class DataItem {

    /**
     * Starts at 0 because the constructor leaves it unset; Calculator treats 0 as unset and
     * reports minValue instead.
     */
    protected float currentValue;
    protected float minValue;
    protected float maxValue;
    /**
     * format to display the value
     */
    protected String valueFormatter;
    /**
     * label to display
     */
    protected String description;

    public DataItem(final float minValue, final float maxValue, final String format, final String description) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.valueFormatter = format;
        this.description = description;
    }

    public float getMinValue() {
        return this.minValue;
    }

    public float getMaxValue() {
        return this.maxValue;
    }

    public String getValueFormatter() {
        return this.valueFormatter;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public float getCurrentValue() {
        return this.currentValue;
    }

    /**
     * Stores the value as given, without checking it against minValue or maxValue.
     */
    public void setCurrentValue(final float value) {
        this.currentValue = value;
    }
}
