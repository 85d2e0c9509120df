package com.velviza.ghashogh.helper;

import java.util.ArrayList;

/**
 * Holder for one diet day. Both lists start empty, not null.
 */
public final class DietRecord {
    public String title;
    public boolean enabled;
    public int day;
    public int mealCount;
    public int weight;
    public ArrayList breakfasts;
    public ArrayList snacks;
    public int calories;

    public DietRecord() {
        breakfasts = new ArrayList();
        snacks = new ArrayList();
    }

}
