/*
 * Builds the cutting-speed calculator from a diameter item (1 to 1200 mm) and an rpm item (150 to
 * 35000). It restores both values from storage using keys with the prefix "Geschwindigkeit." and
 * sets them on the calculator. It then wraps the two items in a GeschwindigkeitCalculationUnit.
 * calculate delegates to the unit. saveValue stores a value under the rpm key when given item2 and
 * under the diameter key otherwise.
 */
package de.i42.baerhausen.model;

import de.i42.baerhausen.model.definition.Calculator;
import de.i42.baerhausen.model.definition.DataItem;

import java.util.HashMap;
import java.util.Map;

public class GeschwindigkeitCalculator extends Calculator
{
    public static enum Type {
        DURCHMESSER,
        DREHZAHL,
    }

    public static Map<Type, String> keyMap = new HashMap<>();

    static {
        // The prefixed keys differ from the plain "Drehzahl" key used by AbrichtenCalculator, so
        // the two rpm values are stored separately.
        keyMap.put(Type.DURCHMESSER, "Geschwindigkeit.Durchmesser");
        keyMap.put(Type.DREHZAHL, "Geschwindigkeit.Drehzahl");
    }

    public GeschwindigkeitCalculator () {
        super();
        item1 = new DataItem(1f, 1200f, "<small>ø</small> %.0f <small>mm</small>", "SCHLEIFSCHEIBEN-DURCHMESSER");
        item2 = new DataItem(150f, 35000f, "%.0f <small>min-1</small>", "DREHZAHL-n in U/min");

        float dataItem1Value = this.getDataItemValue(keyMap.get(Type.DURCHMESSER));
        float dataItem2Value = this.getDataItemValue(keyMap.get(Type.DREHZAHL));

        this.setDataItem1Value(dataItem1Value);
        this.setDataItem2Value(dataItem2Value);

        title = "SCHNITTGESCHWINDIGKEIT";
        calculationUnit = new GeschwindigkeitCalculationUnit(this.item1, this.item2);
    }

    @Override
    public String calculate() {
        calculationUnit.calculate();
        return calculationUnit.formatResult();
    }

    @Override
    public void saveValue(float value, DataItem item) {
        // Any item not equal to item2 is stored as the diameter.
        String key = item.equals(item2) ? keyMap.get(Type.DREHZAHL) : keyMap.get(Type.DURCHMESSER);
        setDataItemValue(key, value);
    }

    //convenience methods

    public float getDurchmesser () {
        // Durchmesser and Drehzahl are item1 and item2 in the base class, so these accessors are
        // only named aliases for them.
        return this.getDataItem1Value();
    }

    public void setDurchmesser(float durchmesser) {
        this.setDataItem1Value(durchmesser);
    }

    public float getDrehzahl () {
        return this.getDataItem2Value();
    }

    public void setDrehzahl(float drehzahl) {
        this.setDataItem2Value(drehzahl);
    }

}
