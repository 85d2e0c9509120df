/*
 * Gets the people count from the recipe form, at least 1.
 */
package com.velviza.ghashogh.fragment;

public interface PeopleCountListener {
    void onPeopleChanged(int people);
}
