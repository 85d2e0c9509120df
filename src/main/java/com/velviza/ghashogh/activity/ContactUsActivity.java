/*
 * Contact form with a subject spinner of five fixed entries and a multi-line message field. The
 * spinner's private label view is restyled through reflection to use the app font, size and right
 * alignment. The send button's listener receives the input layout, the subject list and the
 * spinner. The back image closes the screen through its own listener.
 */
package com.velviza.ghashogh.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.FontArrayAdapter;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.widget.Button;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ContactUsActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        Spinner spinner = (Spinner) findViewById(R.id.spinnerSubject);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBtnBack);
        TextInputLayoutCustom txtLayoutContact = (TextInputLayoutCustom) findViewById(R.id.tilSubject);
        Button btnSend = (Button) findViewById(R.id.btnSend);
        // Turns off single-line mode so the message can wrap over several lines.
        txtLayoutContact.getEditText().setSingleLine(false);
        // The send listener receives both this list and the spinner, so spinner positions follow
        // this order.
        final ArrayList<String> subjects = new ArrayList<>();
        subjects.add("گزارش خطا");
        subjects.add("انتقاد");
        subjects.add("پیشنهاد");
        subjects.add("نظر");
        subjects.add("سایر");
        FontArrayAdapter adapter = new FontArrayAdapter(ContactUsActivity.this, R.layout.row_spn, subjects);
        // Two text sizes are passed to the font adapter for its rows.
        adapter.setTextSizes(DietApplication.resources.getDimension(R.dimen.textSize3),DietApplication.resources.getDimension(R.dimen.textSize4));
        // Dropdown rows use a separate layout from the closed spinner row.
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        spinner.setAdapter(adapter);
        try {
            // The spinner's label view is private, so it is reached by reflection to apply the app font
            Field field = spinner.getClass().getDeclaredField("mLabelView");
            field.setAccessible(true);
            TextView label = (TextView) field.get(spinner);
            label.setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"));
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize3));
            label.setGravity(Gravity.RIGHT);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        btnSend.setOnClickListener(new ReportClickListener(this,txtLayoutContact, subjects,spinner));
        imgBack.setOnClickListener(new ContactUsCloseClickListener(this));
    }

}
