/*
 * Turns the server reply to a report into a toast. On success it names the chosen subject and
 * closes the contact screen. On failure it names the subject and leaves the screen open. Any other
 * reply shows a connection-problem message.
 */
package com.velviza.ghashogh.activity;

import android.widget.Toast;

import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.ReplyCallback;

final class ReportStatusListener implements ReplyCallback {

    private ReportClickListener owner;

    ReportStatusListener(ReportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReply(String s) {
        switch (s) {
            case "Send Report Success":
                // The subject is read again from the spinner when the reply arrives, so it
                // reflects the selection at that moment.
                ToastMaker.makeText(DietApplication.appContext, owner.subjects.get(owner.spinner.getSelectedItemPosition()) + " شما با موفقیت ارسال شد", Toast.LENGTH_LONG, 1).show();
                owner.activity.finish();
                break;
            case "Send Report Not Success":
                ToastMaker.makeText(DietApplication.appContext, owner.subjects.get(owner.spinner.getSelectedItemPosition()) + " شما با موفقیت ارسال نشد", Toast.LENGTH_LONG, 3).show();
                break;
            default:
                ToastMaker.makeText(DietApplication.appContext, "بروز مشکل در اتصال!", Toast.LENGTH_LONG, 3).show();
                break;
        }
    }
}
