/*
 * Computes a dressing feed by multiplying two data items and dividing by a divisor chosen from the
 * current state. The four states map to display labels and to divisors 2, 4, 6 and 8, and a new
 * unit starts in SCHRUPPEN. formatResult computes the result only if it is still 0, then renders
 * it as HTML in mm/min.
 */
package de.i42.baerhausen.model;

import de.i42.baerhausen.model.definition.CalculationUnit;
import de.i42.baerhausen.model.definition.DataItem;

import java.util.HashMap;
import java.util.Map;

public class AbrichtenCalculationUnit extends CalculationUnit {

  public static enum State {
    SCHRUPPEN,
    NORMALSCHLEIFEN,
    SCHLICHTEN,
    FEINSCHLICHTEN,
  }

  /**
   * stateMap supplies the labels that Machine.getAbrichtenState returns; stateValueMap supplies
   * the divisors read in calculate.
   */
  public static Map<State, String> stateMap = new HashMap<>();
  public static Map<State, Integer> stateValueMap = new HashMap<>();

  static {
    stateMap.put(State.SCHRUPPEN, "Schruppen");
    stateMap.put(State.NORMALSCHLEIFEN, "Normalschleifen");
    stateMap.put(State.SCHLICHTEN, "Schlichten");
    stateMap.put(State.FEINSCHLICHTEN, "Feinschlichten");

    stateValueMap.put(State.SCHRUPPEN, 2);
    stateValueMap.put(State.NORMALSCHLEIFEN, 4);
    stateValueMap.put(State.SCHLICHTEN, 6);
    stateValueMap.put(State.FEINSCHLICHTEN, 8);
  }

  protected State currentState;

  public AbrichtenCalculationUnit(DataItem item1, DataItem item2) {
    super(item1, item2);
    this.currentState = State.SCHRUPPEN;

  }

  @Override
  public float calculate() {

    // Starting from the SCHRUPPEN divisor lets the default branch cover that state; e.g. 0.5 mm
    // times 3000 min-1 in SCHLICHTEN gives 1500 / 6 = 250.
    float divisor = stateValueMap.get(State.SCHRUPPEN);
    switch (currentState) {
      case NORMALSCHLEIFEN:
        divisor = stateValueMap.get(State.NORMALSCHLEIFEN);
        break;
      case SCHLICHTEN:
        divisor = stateValueMap.get(State.SCHLICHTEN);
        break;
      case FEINSCHLICHTEN:
        divisor = stateValueMap.get(State.FEINSCHLICHTEN);
        break;
      default:
        break;
    }

    this.result = item1.getCurrentValue() * item2.getCurrentValue() / divisor;
    return this.result;
  }

  @Override
  public String formatResult() {
    // Only a zero result triggers a calculation, so after changing the state or inputs calculate
    // must be called first or the old value is shown.
    if (result == 0) {
      this.calculate();
    }
    // %.0f rounds to a whole number, so 249.6 prints as 250.
    return String.format("<b>%.0f</b> <sub><small>mm/min</small></sub>", result);
  }

  public State getCurrentState() {
    return currentState;
  }

  public void setCurrentState(State currentState) {
    this.currentState = currentState;
  }

}
