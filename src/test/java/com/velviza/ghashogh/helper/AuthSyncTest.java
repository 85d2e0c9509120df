package com.velviza.ghashogh.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.activity.MainBase;
import com.velviza.ghashogh.activity.MainUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Diet sync: the rows that need it go up with updateOneDiet and are marked; offline or refused they wait. */
@RunWith(RobolectricTestRunner.class)
public class AuthSyncTest extends MainBase {

    @Test
    public void syncUploadsTheRowsThatNeedItAndMarksThemOfflineAndRefusedRowsWait() throws Exception {
        MainUserActivity main = AppRun.signedInMain();
        AppRun.await(() -> waiting().equals(""));
        DietApplication.database.execSQL("UPDATE diet SET weight_today=81.5, water=3 WHERE day=2");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        new DietSyncManager(main).syncDiet(2);
        assertEquals("offline, the day is kept for later", "2", waiting());

        shadowOf(cm).setActiveNetworkInfo(online);
        new DietSyncManager(main).syncDiet(3);
        AppRun.await(() -> waiting().equals(""));
        String server = serverReply();
        assertTrue("day 2 is on the server: " + server, server.contains("\"weight_today\":81.5,\"water\":3"));

        DietApplication.prefs.edit().putString("user_password", "changed").apply();
        DietApplication.database.execSQL("UPDATE diet SET water=4 WHERE day=3");
        new DietSyncManager(main).syncDiet(3);
        AppRun.await(() -> waiting().equals("3"));
    }

    /** The days marked as not yet on the server, in order. */
    private static String waiting() {
        StringBuilder days = new StringBuilder();
        try (Cursor c = DietApplication.database.rawQuery("SELECT day FROM diet WHERE update_row=0 ORDER BY day", null)) {
            while (c.moveToNext()) {
                days.append(days.length() == 0 ? "" : ",").append(c.getInt(0));
            }
        }
        return days.toString();
    }
}
