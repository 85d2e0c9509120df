/*
 * A click listener that does nothing; the fragment given to its constructor is discarded.
 */
package com.velviza.ghashogh.fragment;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(ProfileActivityFragment profileActivityFragment) {

    }

    @Override
    public final void onClick(View v) {

    }

}
