package com.velviza.ghashogh.helper;

/**
 * A selectable option whose count starts at zero.
 */
public final class DietOption {
    public int id_value;
    public String value;
    public String label;
    public int count;

    public DietOption() {
        count = 0;
    }
}
