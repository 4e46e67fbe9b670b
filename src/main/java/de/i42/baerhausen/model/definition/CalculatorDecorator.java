/*
 * Wraps the Calculator given at construction and leaves result formatting to subclasses, which
 * also hold the font field.
 */
package de.i42.baerhausen.model.definition;

/**
 * CalculatorDecorator implements decorator pattern
 */
public abstract class CalculatorDecorator {

    protected String font;
    protected Calculator calculator;

    public CalculatorDecorator(final Calculator calculator) {
        this.calculator = calculator;
    }

    public Calculator getCalculator() {
        return this.calculator;
    }

    public abstract String formatResult();
}
