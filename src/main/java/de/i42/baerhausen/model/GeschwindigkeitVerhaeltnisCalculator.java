/*
 * Builds the speed-ratio calculator from a cutting speed item (1 to 200 m/s) and a workpiece speed
 * item (1 to 100 m/min). It restores both values from storage under keys with the prefix
 * "Verhaeltnis." and then wraps the items in a GeschwindigkeitVerhaeltnisCalculationUnit.
 * calculate delegates to the unit, and saveValue stores a value under the workpiece key or the
 * cutting key.
 */
package de.i42.baerhausen.model;

import de.i42.baerhausen.model.definition.Calculator;
import de.i42.baerhausen.model.definition.DataItem;

import java.util.HashMap;
import java.util.Map;

public class GeschwindigkeitVerhaeltnisCalculator extends Calculator
{
    public static enum Type {
        SCHNITT,
        WERKSTUECK,

    }

    public static Map<Type, String> keyMap = new HashMap<>();

    static {
        keyMap.put(Type.SCHNITT, "Verhaeltnis.Schnitt");
        keyMap.put(Type.WERKSTUECK, "Verhaeltnis.Werkstueck");
    }

    public GeschwindigkeitVerhaeltnisCalculator () {
        super();
        item1 = new DataItem(1f, 200f, "%.0f <small>m/s</small>", "SCHNITTGESCHWINDIGKEIT");
        item2 = new DataItem(1f, 100f, "%.0f <small>m/min</small>", "WERKSTÜCKGESCHWINDIGKEIT");

        float dataItem1Value = this.getDataItemValue(keyMap.get(Type.SCHNITT));
        float dataItem2Value = this.getDataItemValue(keyMap.get(Type.WERKSTUECK));

        this.setDataItem1Value(dataItem1Value);
        this.setDataItem2Value(dataItem2Value);

        title = "GESCHWINDIGKEITSVERHÄLTNIS";
        calculationUnit = new GeschwindigkeitVerhaeltnisCalculationUnit(this.item1, this.item2);
    }

    @Override
    public String calculate() {
        calculationUnit.calculate();
        return calculationUnit.formatResult();
    }

    @Override
    public void saveValue(float value, DataItem item) {
        // Compares by identity, so only the exact item2 object is saved under the workpiece key;
        // every other item goes to the cutting speed key.
        String key = item == item2 ? keyMap.get(Type.WERKSTUECK) : keyMap.get(Type.SCHNITT);
        this.setDataItemValue(key, value);
    }

    //convenience methods

    public float getSchnittgeschwindigkeit () {
        // Cutting speed and workpiece speed are item1 and item2 in the base class, so these
        // accessors just rename them.
        return this.getDataItem1Value();
    }

    public void setSchnittgeschwindigkeit(float schnittgeschwindigkeit) {
        this.setDataItem1Value(schnittgeschwindigkeit);
    }

    public float getWerkstueckgeschwindigkeit () {
        return this.getDataItem2Value();
    }

    public void setWerkstueckgeschwindigkeit(float werkstueckgeschwindigkeit) {
        this.setDataItem2Value(werkstueckgeschwindigkeit);
    }

}
