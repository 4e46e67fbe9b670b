/*
 * Computes the speed ratio q by dividing the cutting speed in m/s by the workpiece speed in m/min
 * and multiplying by 60. Each calculation also sorts the result into one of three bands, and
 * formatResult shows that band's label in front of the value.
 */
package de.i42.baerhausen.model;

import de.i42.baerhausen.model.definition.CalculationUnit;
import de.i42.baerhausen.model.definition.DataItem;

import java.util.HashMap;
import java.util.Map;

public class GeschwindigkeitVerhaeltnisCalculationUnit extends CalculationUnit {

  public enum Type {
    Schruppen,
    Standard,
    Schlichten
  }

  public static Map<Type, String> keyMap = new HashMap<>();

  static {
    keyMap.put(Type.Schruppen, "Schruppen");
    keyMap.put(Type.Schlichten, "Schlichten");
    keyMap.put(Type.Standard, "Standard");
  }

  private Type currentState = Type.Schruppen;

  public GeschwindigkeitVerhaeltnisCalculationUnit(DataItem item1, DataItem item2) {
    super(item1, item2);
  }


  @Override
  public float calculate()
  {
      // The factor 60 turns m/s into m/min so both speeds share a unit; e.g. 35 m/s and 25 m/min
      // give 84, which falls in Standard; a zero item2 yields Infinity (Schlichten), or NaN when
      // both are zero (Schruppen).
      result = item1.getCurrentValue() / item2.getCurrentValue() * 60;
      this.updateState();
      return result;
  }


  @Override
  public String formatResult() {
    // The band label is only updated in calculate, so a stale nonzero result keeps its old label.
    if(result == 0){
      this.calculate();
    }

    String resultString = keyMap.get(currentState);

    return  "<sub><small>" +
                resultString +
                "</small></sub> " +
                "<b>" +
                String.format("%.2f", result) +
                "</b> " +
                "<sub><small>qs</small></sub>";
  }

  /**
   * Bands: below 60 Schruppen, from 60 up to but not including 90 Standard, 90 and above
   * Schlichten.
   */
  private void updateState() {

      this.currentState = Type.Schruppen;
      if(result >= 60 && result < 90) this.currentState = Type.Standard;
      else if(result >= 90) this.currentState = Type.Schlichten;

  }
}
