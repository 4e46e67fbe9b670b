/*
 * Holds two DataItem inputs and a float result for a two-operand calculation; subclasses supply
 * calculate and formatResult, and the setters let callers swap either input or store a result.
 */
package de.i42.baerhausen.model.definition;

/**
 * Base class for classes that provide calculation functions on two data items.
 */
public abstract class CalculationUnit {

    /**
     * Starts at 0 and changes only through setResult; nothing in this class writes it otherwise.
     */
    protected float result;

    protected DataItem item1;
    protected DataItem item2;

    public CalculationUnit(final DataItem item1, final DataItem item2) {
        this.item1 = item1;
        this.item2 = item2;
    }

    public DataItem getItem1() {
        return this.item1;
    }

    public void setItem1(final DataItem item1) {
        this.item1 = item1;
    }

    public DataItem getItem2() {
        return this.item2;
    }

    public void setItem2(final DataItem item2) {
        this.item2 = item2;
    }

    public float getResult() {
        return this.result;
    }

    public void setResult(final float result) {
        this.result = result;
    }

    public abstract float calculate();

    public abstract String formatResult();
}
