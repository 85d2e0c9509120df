package com.velviza.ghashogh.adapter;

import android.view.View;

/**
 * Sends the tapped row's name, quantity and unit index to the listener of the picker that owns it.
 */
final class MealClickListener implements View.OnClickListener {
    private MealRowViewHolder holder;
    private MealAdapter picker;

    MealClickListener(MealAdapter picker, MealRowViewHolder holder) {
        this.picker = picker;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (this.picker.listener != null) {
            int position = 0;
            String quantity = this.holder.quantityText.getText().toString();
            for (int i = 0; i < this.picker.units.length; i++) {
                // Quantity text must read "<integer> <unit>"; the unit is all after the first space,
                // as some unit names hold a space. With no match the index stays 0.
                if (quantity.substring(quantity.indexOf(' ') + 1).equals(this.picker.units[i])) {
                    position = i;
                }
            }
            // The first word must parse as an int, or a NumberFormatException is thrown.
            this.picker.listener.onMealSelected(this.holder.nameText.getText().toString(), Integer.parseInt(this.holder.quantityText.getText().toString().split(" ")[0]), position);
        }
    }
}
