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
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;

/**
 * What the tests and the start share: the server stand-in (stubs/server/DietServer.java) on the port of
 * R.string.server_url, the main looper run until a condition holds (Volley answers from its own threads),
 * the next screen an activity starts, and a screen written to a PNG under target/screens/.
 */
public final class AppRun {

    public static final int PORT = 8080;
    private static AutoCloseable server;
    private static final StringBuilder console = new StringBuilder();

    private AppRun() {
    }

    /** Starts a fresh server stand-in (stopping the previous one); what it prints is kept for smsCode(). */
    public static void startServer() throws Exception {
        stopServer();
        if (!(System.out instanceof ConsoleTee)) {
            System.setOut(new ConsoleTee(System.out));
        }
        console.setLength(0);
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
        Matcher m = Pattern.compile("SMS to \\+?(?:98|0)?" + mobile.replaceFirst("^(\\+?98|0)", "")
                + ": activation code (\\d{4})").matcher(console);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 20 s of real time. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the activity's timers run for the given time. */
    public static void runFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The intent of the next screen this activity started, or null. */
    public static Intent nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen an intent names, as the system would, and returns it resumed and visible. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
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
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static final class ConsoleTee extends PrintStream {
        ConsoleTee(PrintStream out) {
            super(out, true);
        }

        @Override
        public void write(byte[] buf, int off, int len) {
            super.write(buf, off, len);
            synchronized (console) {
                console.append(new String(buf, off, len));
            }
        }
    }
}
