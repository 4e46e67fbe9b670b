/*
 * Holds one instance of each of the three calculators for the Machine's lifetime and selects the
 * current one by Position: P1 is the speed ratio, P2 is cutting speed, and any other value is
 * dressing. The UI reads titles, descriptions, formatted values and ranges through the current
 * calculator. calculate sets both values, stores them and returns the HTML result. For dressing,
 * item1 values pass between slider and model in hundredths of a mm. The dressing state always
 * lives on abrichtenCalculator, whichever calculator is current.
 */
package de.i42.baerhausen.model;

import de.i42.baerhausen.model.definition.Calculator;

// wraps application logic - gets all parameters and hands over to calculator to deliver
// method calculate() delivers result on given values for item1 and item2
public class Machine {

    public enum Position {
        P1,
        P2,
        P3,
    }

    protected Position currentPosition;

    protected Calculator currentCalculator;

    /**
     * Created once per Machine, so switching position keeps each calculator's values in memory.
     */
    protected AbrichtenCalculator abrichtenCalculator = new AbrichtenCalculator();
    protected GeschwindigkeitCalculator geschwindigkeitCalculator = new GeschwindigkeitCalculator();
    protected GeschwindigkeitVerhaeltnisCalculator geschwindigkeitVerhaeltnisCalculator = new GeschwindigkeitVerhaeltnisCalculator();


    public Machine (Position startPosition) {
        // A null position falls through to the dressing calculator but leaves currentPosition
        // null.
        this.moveToPosition(startPosition);
    }

    public void moveToPosition(Position position) {
        Calculator calculator = this.getCalculatorAtPosition(position);
        this.setupCalculator(calculator);
        this.currentPosition = position;
    }

    /**
     * Values go in unconverted, so for dressing value1 must already be in mm, not slider
     * hundredths; setting happens before saving and calculating so the stored and computed values
     * match.
     */
    public String calculate(float value1, float value2) {
        currentCalculator.setDataItem1Value(value1);
        currentCalculator.setDataItem2Value(value2);
        currentCalculator.saveValue(value1, currentCalculator.getCalculationUnit().getItem1());
        currentCalculator.saveValue(value2, currentCalculator.getCalculationUnit().getItem2());

        return currentCalculator.calculate();
    }

    protected void setupCalculator(Calculator calculator) {
        this.currentCalculator = calculator;
    }

    public Calculator getCalculatorAtPosition(Position position) {

        // The dressing calculator is the fallback, so P3 and any unmatched position select it.
        Calculator calculator = abrichtenCalculator;

        if (position == Position.P2) {

            calculator = geschwindigkeitCalculator;

        }

        else if (position == Position.P1){

            calculator = geschwindigkeitVerhaeltnisCalculator;

        }

        return calculator;
    }

    //wrapper methods for ui
    public Calculator getCurrentCalculator(){
        return currentCalculator;
    }

    public Position getCurrentPosition(){
        return currentPosition;
    }

    public String getTitle(){
        return currentCalculator.getTitle();
    }

    public String getItem1Description() {
        return this.currentCalculator.getCalculationUnit().getItem1().getDescription();
    }

    public String getItem2Description() {
        return this.currentCalculator.getCalculationUnit().getItem2().getDescription();
    }

    public float getInitialDataItem1Value() {
        return currentCalculator.getDataItem1Value();
    }

    public float getInitialDataItem2Value() {
        return currentCalculator.getDataItem2Value();
    }

    /**
     * String.format uses the default locale, so under a German locale 0.25 appears as "0,25
     * <small>mm</small>".
     */
    public String getItem1FormattedValue() {
        float value = this.currentCalculator.getCalculationUnit().getItem1().getCurrentValue();
        String formatter = this.currentCalculator.getCalculationUnit().getItem1().getValueFormatter();
        return String.format(formatter, value);
    }

    public String getItem2FormattedValue() {
        float value = this.currentCalculator.getCalculationUnit().getItem2().getCurrentValue();
        String formatter = this.currentCalculator.getCalculationUnit().getItem2().getValueFormatter();
        return String.format(formatter, value);
    }

    /**
     * E.g. a slider value of 25 is stored as 0.25 mm.
     */
    public void setItem1Value(float value) {
        // if calculator is AbrichtenCalculator divide value by 100
        if(currentCalculator.equals(abrichtenCalculator)){
            value = value / 100;
        }
        this.currentCalculator.setDataItem1Value(value);
    }

    public void setItem2Value(float value) {
        // pass through
        this.currentCalculator.setDataItem2Value(value);
    }

    /**
     * E.g. the 0.1 mm minimum is reported to the slider as 10, and the 10 mm maximum below as
     * 1000.
     */
    public float getItem1MinValue() {
        float value = this.currentCalculator.getCalculationUnit().getItem1().getMinValue();
        // if calculator is abrichten calculator multiply value by 100
        if(currentCalculator.equals(abrichtenCalculator)){
            value = value * 100;
        }
        return value;
    }

    public float getItem2MinValue() {
        // pass through
        return this.currentCalculator.getCalculationUnit().getItem2().getMinValue();
    }

    public float getItem1MaxValue() {
        float value = this.currentCalculator.getCalculationUnit().getItem1().getMaxValue();
        // if calculator is abrichten calculator multiply value by 100
        if(currentCalculator.equals(abrichtenCalculator)){
            value = value * 100;
        }
        return value;
    }

    public float getItem2MaxValue() {
        // pass through
        return this.currentCalculator.getCalculationUnit().getItem2().getMaxValue();
    }

    /**
     * The value in the slider units of the min and max above: for Abrichten rounded hundredths of
     * a mm, so 0.25 mm becomes 25.
     */
    public int getItem1SliderValue() {
        float value = currentCalculator.getDataItem1Value();
        // if calculator is abrichten calculator multiply value by 100
        if(currentCalculator.equals(abrichtenCalculator)){
            return Math.round(value * 100);
        }
        // Other calculators truncate toward zero, so 47.9 becomes 47.
        return (int) value;
    }

    public float getItem1Value() {
        // pass through
        return currentCalculator.getDataItem1Value();
    }

    public float getItem2Value() {
        // pass through
        return currentCalculator.getDataItem2Value();
    }

    /**
     * Applied to abrichtenCalculator directly, so the state can be set while another calculator is
     * current and is kept across position changes.
     */
    public void setAbrichtenState(AbrichtenCalculationUnit.State state) {
        this.abrichtenCalculator.setUeberdeckungsgrad(state);
    }

    /**
     * Returns the display label, e.g. "Schlichten", not the enum name.
     */
    public String getAbrichtenState() {
        AbrichtenCalculationUnit.State state = this.abrichtenCalculator.getUeberdeckungsgrad();
        return AbrichtenCalculationUnit.stateMap.get(state);
    }
}
