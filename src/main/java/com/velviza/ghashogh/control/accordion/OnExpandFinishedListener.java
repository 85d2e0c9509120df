package com.velviza.ghashogh.control.accordion;

//event when category is expanded
public interface OnExpandFinishedListener {
    public void onExpandFinished();
}
