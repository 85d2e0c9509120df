/*
 * Handles the server's reply to a diet upload. The JSON "reply" field is parsed, and every diet
 * row whose day appears in the cursor gets update_row set. The cursor's current row is handled
 * first, then each following row. Success sets the flag to 1 and saves the server's "version_name"
 * as a float preference. A failure or any other reply sets it to 0.
 */
package com.velviza.ghashogh.helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

final class DietUpdateResponder implements ReplyCallback{

    /**
     * The responder owns this cursor and closes it once the reply is handled.
     */
    private Cursor cursor;

    DietUpdateResponder(DietSyncManager manager, Cursor dietCursor) {
        cursor = dietCursor;
    }

    @Override
    public final void onReply(String reply) {
        try {
            JSONObject replyJSON = new JSONObject(reply);
            switch (replyJSON.getString("reply")) {
                case "Update One Diet Success":
                    // The current row is marked before moveToNext, so the cursor must sit on a
                    // valid row when the reply arrives.
                    DietApplication.database.execSQL("UPDATE diet SET update_row=1 WHERE day=?", new Object[]{cursor.getInt(cursor.getColumnIndex("day"))});
                    while (cursor.moveToNext()) {
                        DietApplication.database.execSQL("UPDATE diet SET update_row=1 WHERE day=" + cursor.getInt(cursor.getColumnIndex("day")));
                    }
                    cursor.close();
                    // A non-numeric version_name throws NumberFormatException, which the
                    // JSONException catch below does not handle.
                    DietApplication.prefs.edit().putFloat("version_name", Float.parseFloat(replyJSON.getString("version_name"))).apply();
                    break;
                case "Update One Diet Fail":
                    DietApplication.database.execSQL("UPDATE diet SET update_row=0 WHERE day=" + cursor.getInt(cursor.getColumnIndex("day")));
                    while (cursor.moveToNext()) {
                        DietApplication.database.execSQL("UPDATE diet SET update_row=0 WHERE day=" + cursor.getInt(cursor.getColumnIndex("day")));
                    }
                    cursor.close();
                    break;
                // Any unexpected reply text is treated the same as a failure.
                default:
                    DietApplication.database.execSQL("UPDATE diet SET update_row=0 WHERE day=" + cursor.getInt(cursor.getColumnIndex("day")));
                    while (cursor.moveToNext()) {
                        DietApplication.database.execSQL("UPDATE diet SET update_row=0 WHERE day=" + cursor.getInt(cursor.getColumnIndex("day")));
                    }
                    cursor.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
