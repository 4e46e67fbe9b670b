/*
 * Builds the dressing calculator from two data items: cutting width in mm (0.1 to 10) and speed in
 * min-1 (150 to 10000). It reads each stored value by key and sets it on the calculator. It then
 * creates an AbrichtenCalculationUnit around the same two items and sets the overlap state to
 * SCHRUPPEN. calculate delegates to the unit and returns its formatted HTML. saveValue chooses the
 * storage key depending on which item it is given.
 */
package de.i42.baerhausen.model;

import de.i42.baerhausen.model.definition.Calculator;
import de.i42.baerhausen.model.definition.DataItem;

import java.util.HashMap;
import java.util.Map;

public class AbrichtenCalculator extends Calculator
{
  public static enum Type {
    SCHNEIDEBREITE,
    DREHZAHL,
    UEBERDECHUNGSGRAD,
  }

  public static Map<Type, String> keyMap = new HashMap<>();

  static {
    keyMap.put(Type.SCHNEIDEBREITE, "Schneidebreite");
    keyMap.put(Type.DREHZAHL, "Drehzahl");
    keyMap.put(Type.UEBERDECHUNGSGRAD, "Ueberdeckungsgrad");
  }

  public AbrichtenCalculator () {
    super();
    item1 = new DataItem(0.1f, 10f, "%.2f <small>mm</small>", "SCHNEIDEBREITE");
    item2 = new DataItem(150f, 10000f, "%.0f <small>min-1</small>", "DREHZAHL-n in U/min");

    // Stored values are applied through the base setters before the unit is built around these
    // same item objects.
    float dataItem1Value = this.getDataItemValue(keyMap.get(Type.SCHNEIDEBREITE));
    float dataItem2Value = this.getDataItemValue(keyMap.get(Type.DREHZAHL));

    this.setDataItem1Value(dataItem1Value);
    this.setDataItem2Value(dataItem2Value);

    setTitle("ABRICHTEN");
    calculationUnit = new AbrichtenCalculationUnit(this.item1, this.item2);

    // Resets the state explicitly even though a new unit already starts in SCHRUPPEN.
    this.setUeberdeckungsgrad(AbrichtenCalculationUnit.State.SCHRUPPEN);
  }

  @Override
  public String calculate() {
    calculationUnit.calculate();
    return calculationUnit.formatResult();
  }

  @Override
  public void saveValue(float value, DataItem item) {
    // Any item not equal to item2 is stored under the width key.
    String key = item.equals(item2) ? keyMap.get(Type.DREHZAHL) : keyMap.get(Type.SCHNEIDEBREITE);
    this.setDataItemValue(key, value);
  }

  /**
   * Only writes the int to storage under the overlap key; it does not change the unit's current
   * state.
   */
  public void saveUeberdeckungsgrad(int state) {
    this.setDataItemValue(keyMap.get(Type.UEBERDECHUNGSGRAD), state);
  }

  public AbrichtenCalculationUnit.State getUeberdeckungsgrad() {
    return ((AbrichtenCalculationUnit)calculationUnit).getCurrentState();
  }

  /**
   * The cast relies on the constructor having assigned an AbrichtenCalculationUnit.
   */
  public void setUeberdeckungsgrad(AbrichtenCalculationUnit.State state) {
    ((AbrichtenCalculationUnit) calculationUnit).setCurrentState(state);
  }
}
