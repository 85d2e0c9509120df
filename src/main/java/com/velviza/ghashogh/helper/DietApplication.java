/*
 * Sets up process-wide static state when the app starts: context, resources, default preferences,
 * the stored gender, a SQLite database copied from assets, and OneSignal notifications. Other code
 * reads these static fields directly, so they are only valid once onCreate has run. The class also
 * offers helpers for age in years, dp/px conversion, bitmap scaling and error-clearing input
 * watchers. It owns a lazily created Volley queue whose requests all share one tag so they can be
 * cancelled together. initDatabase is a second way to get a database: it rebuilds a copy under
 * external storage.
 */
package com.velviza.ghashogh.helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EditText;

import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class DietApplication extends Application {

    /**
     * Stays null until the first addToRequestQueue call.
     */
    private com.android.volley.RequestQueue requestQueue;
    private static DietApplication instance;
    public static Context appContext;
    public static SharedPreferences prefs;
    /**
     * Evaluated once at class load; onCreate appends the package name to form appDataDir.
     */
    private static String dataRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data";
    public String appDataDir;
    /**
     * Stays null if "new_api_sql" is true and initDatabase has not been called.
     */
    public static SQLiteDatabase database;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static Resources resources;
    public static int gender;

    @Override
    public void onCreate() {
        super.onCreate();
        this.appDataDir = dataRoot + "/" + getPackageName();
        instance = this;
        appContext = this.getApplicationContext();
        resources = getResources();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        gender = prefs.getInt("gender", 0);
        // The default (false) opens the bundled database from the cache copy in read-write mode.
        if (!prefs.getBoolean("new_api_sql", false)) {
            String path = copyAssetToCache("diet.sqlite");
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        }
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.InAppAlert).unsubscribeWhenNotificationsAreDisabled(true).init();
    }

    /**
     * Returns whole years between msTime and now, taking one off if this year's anniversary has
     * not yet come.
     */
    public static int getYearsSince(long msTime) {
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(msTime);
        Calendar todayCal = Calendar.getInstance();
        Calendar bDayCal = Calendar.getInstance();
        bDayCal.set(birthCal.get(Calendar.YEAR), birthCal.get(Calendar.MONTH), birthCal.get(Calendar.DAY_OF_MONTH));
        int years = todayCal.get(Calendar.YEAR) - bDayCal.get(Calendar.YEAR);
        // Month*32+day orders dates within a year, since no day exceeds 31. For example, born 15
        // March (month index 2, key 79) and today 14 March (key 78) means the birthday is still
        // ahead, so years drops by one.
        if (todayCal.get(Calendar.MONTH) * 32 + todayCal.get(Calendar.DAY_OF_MONTH) < bDayCal.get(Calendar.MONTH) * 32 + bDayCal.get(Calendar.DAY_OF_MONTH)) {
            --years;
        }
        return years;
    }

    /**
     * densityDpi divided by DENSITY_DEFAULT (160) is the scale factor, so 10 dp at 480 dpi gives
     * 30 px. Needs resources, which is set in onCreate.
     */
    public static float dpToPx(float dp) {
        float density = resources.getDisplayMetrics().densityDpi;
        return dp * (density / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Inverse of dpToPx: 30 px at 480 dpi gives 10 dp.
     */
    public static float pxToDp(float px) {
        float density = resources.getDisplayMetrics().densityDpi;
        return px / (density / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * X and y are scaled separately to hit the exact target size, so aspect ratio is not kept. For
     * example, 200x100 to 100x100 uses factors 0.5 and 1.0.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        Matrix m = new Matrix();
        m.setScale((float) wantedWidth / bitmap.getWidth(), (float) wantedHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
    }

    /**
     * Copies only when the cache file is absent, so later launches reuse the existing file,
     * including any rows written to it. Any I/O error is rethrown unchecked, which fails onCreate.
     */
    private String copyAssetToCache(String assetName) {
        File cacheDir = this.getCacheDir();
        File outFile = new File(cacheDir + "/" + assetName);
        if (!outFile.exists()) {
            AssetManager assetManager = this.getAssets();
            try {
                InputStream is = assetManager.open(assetName);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                FileOutputStream fos = new FileOutputStream(outFile);
                fos.write(buffer);
                fos.close();

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return outFile.getPath();
    }

    /**
     * Attaches an ErrorClearWatcher bound to the given layout to the field.
     */
    public static void addTextWatcher(EditText editText, TextInputLayout inputLayout) {
        editText.addTextChangedListener(new ErrorClearWatcher(inputLayout));
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized DietApplication getInstance() {
        return instance;
    }

    //database start
    private void copyDatabaseFromAssets() {
        // Streams the asset in 1 KB chunks into appDataDir. Failures are only logged, so
        // initDatabase goes on to open the file either way.
        String errorMsg = "";
        try {
            AssetManager assetManager = getAssets();
            InputStream in = assetManager.open("diet.sqlite");
            OutputStream out = new FileOutputStream(appDataDir + "/diet.sqlite");
            Log.i("MyLog","Test Running");
            byte[] buffer = new byte[1024];
            int read;
            while((read = in.read(buffer)) != -1){
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
            return; // All done
        } catch (FileNotFoundException e1) {
            errorMsg = e1.getMessage();
        } catch (Exception e2) {
            errorMsg = e2.getMessage();
        }
        Log.e("MyLog", errorMsg);
    }

    /**
     * Wipes and recreates appDataDir, then copies and opens the database. If the directory cannot
     * be created or removed, nothing is copied and database keeps its earlier value.
     */
    public final void initDatabase() {
        File appDirFile = new File(appDataDir);
        boolean dataDirOk = false;

        if (!appDirFile.exists()) {
            dataDirOk = appDirFile.mkdirs();
            Log.i("MyLog", "Create Dir: " + appDataDir);
        } else {
            // Only direct children are deleted; if the folder still holds anything, delete returns
            // false and the copy is skipped.
            if (appDirFile.isDirectory()) for (File old : appDirFile.listFiles()) old.delete();
            dataDirOk = appDirFile.delete();
            Log.i("MyLog", "Delete Dir: " + appDataDir);

            if (dataDirOk) {
                Log.i("MyLog", "Create Dir: " + appDataDir);
                dataDirOk = appDirFile.mkdirs();
            }
        }
        if (dataDirOk) {
            this.copyDatabaseFromAssets();
            database = SQLiteDatabase.openDatabase(appDataDir + "/diet.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        }
    }
    //database end

    //post_volley start
    public final void addToRequestQueue(com.android.volley.Request<?> rq) {
        // Every request gets the same tag so that cancelAllRequests can drop them all at once.
        rq.setTag("MyLog");
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(rq);
    }

    /**
     * Does nothing if no request was ever queued.
     */
    public final void cancelAllRequests() {
        if (requestQueue != null) {
            requestQueue.cancelAll("MyLog");
        }
    }
    //post_volley end

}
