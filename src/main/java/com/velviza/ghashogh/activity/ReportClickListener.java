/*
 * Sends the contact-us report. On click it checks the description length and then the network. It
 * posts the chosen subject and description as a "report" request and attaches ReportStatusListener
 * to handle the reply.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.helper.DietSyncManager;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;

final class ReportClickListener implements View.OnClickListener {

    /**
     * These fields are package-visible so that ReportStatusListener can read the selected subject
     * and finish the activity.
     */
    final Spinner spinner;
    final ArrayList subjects;
    final ContactUsActivity activity;
    private TextInputLayoutCustom inputLayout;

    ReportClickListener(ContactUsActivity activity, TextInputLayoutCustom inputLayout, ArrayList subjects, Spinner spinner) {
        this.activity = activity;
        this.inputLayout = inputLayout;
        this.subjects = subjects;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        DietSyncManager syncManager = new DietSyncManager(activity);
        // Descriptions of two characters or fewer are rejected with an error on the field, and
        // nothing is sent.
        if (inputLayout.getEditText().getText().length() > 2) {
            if (syncManager.checkNetwork(true)) {
                HashMap<String, String> params = new HashMap<>();
                // The subject text is taken from the subjects list at the spinner's selected
                // index, so both must list subjects in the same order.
                params.put("subject", (String) subjects.get(spinner.getSelectedItemPosition()));
                params.put("description", inputLayout.getEditText().getText().toString());
                syncManager.postRequest("report", params, null);
                syncManager.callback = new ReportStatusListener(this);
            }
        } else inputLayout.getEditText().setError("توضیحات نامعتبر");
    }
}
