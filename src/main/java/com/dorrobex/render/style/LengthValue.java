package com.dorrobex.render.style;

/**
 * A parsed CSS length. Unit 1 is px, unit 3 is a percentage held as a fraction, and unit 0 is
 * anything that is no length, with value 0.
 */
public class LengthValue extends Number {

    private final float value;
    private final int unit;

    public LengthValue(float value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    public int getUnit() {
        return unit;
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return (long) value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }
}
