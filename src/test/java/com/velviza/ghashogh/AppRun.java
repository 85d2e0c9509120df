/*
 * Shared helpers for Robolectric tests. startServer loads DietServer by reflection and tees
 * System.out, so smsCode can later find the activation code the server printed. post, signUpForm
 * and registerUser put a user on that server, and signIn then drives LoginActivity and returns the
 * MainUserActivity it starts. await and runFor advance the main looper, nextScreen and open follow
 * the screens an activity starts, and snap renders a window to a PNG. The server and the console
 * buffer are static, so startServer must run before any call that reaches the server.
 */
package com.velviza.ghashogh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.velviza.ghashogh.activity.LoginActivity;
import com.velviza.ghashogh.activity.MainUserActivity;
import com.velviza.ghashogh.helper.SessionStore;

/**
 * What the tests and the start share: the server stand-in (stubs/server/DietServer.java) on the port of
 * R.string.server_url, the main looper run until a condition holds (Volley answers from its own threads),
 * the next screen an activity starts, and a screen written to a PNG under target/screens/.
 */
public final class AppRun {

    public static final int PORT = 8080;
    /**
     * Null whenever no server is running.
     */
    private static AutoCloseable server;
    /**
     * Everything printed to System.out since the last startServer; smsCode reads it, and
     * ConsoleTee appends to it under its lock.
     */
    private static final StringBuilder console = new StringBuilder();

    private AppRun() {
    }

    /** Starts a fresh server stand-in (stopping the previous one); what it prints is kept for smsCode(). */
    public static void startServer() throws Exception {
        // Stopping first means only one server ever holds the port.
        stopServer();
        // System.out is wrapped only once; a tee wrapped in another tee would copy every line into
        // console twice.
        if (!(System.out instanceof ConsoleTee)) {
            System.setOut(new ConsoleTee(System.out));
        }
        // Clears output left from earlier runs, so smsCode sees only this server's messages.
        console.setLength(0);
        // DietServer is in the default package; its static start(int) is invoked with a null
        // receiver and must return an AutoCloseable.
        server = (AutoCloseable) Class.forName("DietServer").getMethod("start", int.class).invoke(null, PORT);
    }

    public static void stopServer() throws Exception {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    /** The last one-time code the server "sent by SMS" to this number (the stand-in prints it). */
    public static String smsCode(String mobile) {
        // The leading "+98", "98" or "0" is stripped from the number, and the pattern accepts any
        // of them again. So "09120000000" matches both "SMS to 09120000000: activation code 1234"
        // and "SMS to +989120000000: …".
        Matcher m = Pattern.compile("SMS to \\+?(?:98|0)?" + mobile.replaceFirst("^(\\+?98|0)", "")
                + ": activation code (\\d{4})").matcher(console);
        String code = null;
        // The loop keeps the last match, so a newer code wins over an older one; with no match the
        // result is null.
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Posts a form to the server stand-in directly (test set-up: what another phone did earlier). */
    public static String post(String path, Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // Pairs are URL-encoded and joined with "&", with none before the first; for example
            // {a="b c", d="e"} gives "a=b+c&d=e".
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + path).openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws an IOException when the server answers with an error status.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Local midnight of the day that is daysAgo days before today, in ms. */
    public static long midnight(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Adding to DAY_OF_YEAR rolls across month and year boundaries, so 3 days before January 2
        // lands in December.
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return c.getTimeInMillis();
    }

    /** The signUp form of a 30-year-old man, 80 kg, 180 cm, activity 2, who signed up three days ago. */
    public static Map<String, String> signUpForm(String mobile, String password) {
        // LinkedHashMap keeps insertion order, so the posted form always lists its fields in this
        // order.
        Map<String, String> f = new LinkedHashMap<>();
        f.put("action", "signUp");
        f.put("user_phone_number", mobile);
        f.put("user_password", password);
        f.put("user_gender", "1");
        f.put("user_name", "علی");
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        // user_age holds a birth time in ms, 30 years before now, not a number of years.
        f.put("user_age", String.valueOf(birth.getTimeInMillis()));
        f.put("user_weight", "80");
        f.put("user_stature", "180");
        f.put("user_wrist", "17");
        f.put("user_waist", "90");
        f.put("user_hips", "100");
        f.put("user_whr", "0.9");
        // The skeleton value is stature / wrist = 180 / 17 ≈ 10.59.
        f.put("user_skeleton", "10.59");
        // BMI = 80 / 1.8² ≈ 24.69, and user_whr is 90 / 100.
        f.put("user_bmi", "24.69");
        f.put("user_activity", "2");
        f.put("date_sign_up", String.valueOf(midnight(3)));
        return f;
    }

    /**
     * A user registered on the server stand-in three days ago (a 30-year-old man, 80 kg, 180 cm, activity 2)
     * with his first diet day, as sign-up leaves it.
     */
    public static void registerUser(String mobile, String password) throws IOException {
        // The sign-up goes first, so the second post can use the same number and password.
        post("/operation-user.php", signUpForm(mobile, password));
        Map<String, String> d = new LinkedHashMap<>();
        d.put("action", "updateOneDiet");
        d.put("user_phone_number", mobile);
        d.put("user_password", password);
        d.put("json", "{\"1\":{\"day\":1,\"b_id\":\"0\",\"m1_id\":\"0\",\"l_id\":\"0\",\"m2_id\":\"0\","
                + "\"d_id\":\"0\",\"e_id\":\"0\",\"max_calorie\":0,\"timestamp_today\":" + midnight(3)
                + ",\"weight_today\":0,\"water\":0}}");
        post("/operation-user.php", d);
    }

    /**
     * Signs a registered user in as the app does after OTP: the login screen with the kept number, the form opened,
     * the password typed, sign in pressed, storage permission granted. Returns the main screen it opens.
     */
    public static MainUserActivity signIn(String mobile, String password) {
        // The number is stored before the login screen is built, so the screen starts with it
        // already kept.
        new SessionStore(RuntimeEnvironment.getApplication()).setMobileNumber(mobile);
        // Permissions are granted before the activity exists, so its checks pass without any
        // prompt.
        grantInstallPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        android.widget.EditText password1 = ((com.velviza.ghashogh.control.text.font.TextInputLayoutCustom)
                login.findViewById(R.id.tilPassword)).getEditText();
        password1.setText(password);
        View signIn = login.findViewById(R.id.btnSignIn);
        // The button is pressed twice, with 1 s of main-looper time between, so timers started by
        // the first press run before the second.
        signIn.performClick();
        runFor(1000);
        signIn.performClick();
        // A one-element array, because a lambda can only capture effectively final variables but
        // must store the intent it finds.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextScreen(login)) != null);
        return open(next[0]);
    }

    /** What a device grants at install: the manifest's normal permissions. */
    public static void grantInstallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** A registered user, signed in: the main screen as he first sees it. */
    public static MainUserActivity signedInMain() throws Exception {
        // Always uses the same number and password, so a server started fresh by startServer must
        // already be running.
        registerUser("09120000000", "secret1");
        return signIn("09120000000", "secret1");
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 20 s of real time. */
    public static void await(BooleanSupplier condition) {
        // The deadline is in real time because idleFor only moves the emulated clock, while Volley
        // answers on real threads.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each pass runs 50 ms of main-looper time, then sleeps 20 ms of real time so
            // background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs tasks that were posted at the current time just as the condition
        // became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the activity's timers run for the given time. */
    public static void runFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The intent of the next screen of this app that the activity started (system dialogs skipped), or null. */
    public static Intent nextScreen(Activity activity) {
        Intent intent;
        do {
            // getNextStartedActivity removes each intent as it returns it. Intents with no
            // component, such as implicit system requests, are logged and passed over, and null
            // means none are left.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("skipped " + intent);
            }
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Starts the screen an intent names, as the system would, and returns it resumed and visible. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The cast is unchecked, so the caller's T must match the class the intent names.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File snap(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY specs make the window fill the display size even without a real screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens when it does not exist yet.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * PrintStream that still prints to the wrapped stream and also copies every write into
     * console; autoflush is on.
     */
    private static final class ConsoleTee extends PrintStream {
        ConsoleTee(PrintStream out) {
            super(out, true);
        }

        @Override
        public void write(byte[] buf, int off, int len) {
            super.write(buf, off, len);
            // The server may print from its own threads, so appends to console are synchronized.
            synchronized (console) {
                console.append(new String(buf, off, len));
            }
        }
    }
}
