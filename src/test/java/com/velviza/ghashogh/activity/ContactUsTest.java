/*
 * Sends a contact report from the drawer's eighth item and checks what happens. The server's
 * console output is captured by teeing System.out, so the test can see the report text while it
 * still prints. Success closes the screen with a toast. A too-short text is refused on its field,
 * and connection failures or refusals leave the screen open with their own toasts.
 */
package com.velviza.ghashogh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.rey.material.widget.Spinner;
import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Contact us (drawer item 8): a subject and a text sent as a report to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactUsTest extends MainBase {

    @Test
    public void reportSentFromDrawerReachesTheServerToastsAndCloses() throws Exception {
        ContactUsActivity contact = fromDrawer(AppRun.signedInMain(), 8);
        ((Spinner) contact.findViewById(R.id.spinnerSubject)).setSelection(2);
        field(contact, R.id.tilSubject).setText("دستور پخت بیشتری اضافه کنید");
        AppRun.runFor(300);
        AppRun.snap(contact, "e2-contact");
        PrintStream console = System.out;
        ByteArrayOutputStream server = new ByteArrayOutputStream();
        // The tee forwards every byte both to the real console and to the buffer; single-byte
        // writes go through the array form so both sinks receive them.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                server.write(b, off, len);
            }
        }, true, "UTF-8"));
        try {
            contact.findViewById(R.id.btnSend).performClick();
            AppRun.await(contact::isFinishing);
        } finally {
            // System.out is restored in finally, so a failed wait cannot leave later tests writing
            // into the buffer.
            System.setOut(console);
        }
        assertTrue(server.toString(StandardCharsets.UTF_8).contains("[پیشنهاد] دستور پخت بیشتری اضافه کنید"));
        assertEquals("پیشنهاد شما با موفقیت ارسال شد", toast());
    }

    @Test
    public void shortTextIsRefusedOnItsFieldAndFailedSendsToastTheError() throws Exception {
        ContactUsActivity contact = fromDrawer(AppRun.signedInMain(), 8);
        EditText text = field(contact, R.id.tilSubject);
        ShadowToast.reset();
        text.setText("ok");
        contact.findViewById(R.id.btnSend).performClick();
        assertEquals("توضیحات نامعتبر", text.getError().toString());
        AppRun.runFor(500);
        // Half a second with no toast confirms the refused text never reached the network.
        assertNull("nothing was sent", ShadowToast.getLatestToast());

        // "bug" is accepted where "ok" was refused, so the minimum length lies at three
        // characters.
        text.setText("bug");
        AppRun.stopServer();
        contact.findViewById(R.id.btnSend).performClick();
        AppRun.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("بروز مشکل در اتصال!", toast());

        AppRun.startServer(); // a fresh server that does not know this user refuses the report
        ShadowToast.reset();
        contact.findViewById(R.id.btnSend).performClick();
        AppRun.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("گزارش خطا شما با موفقیت ارسال نشد", toast());
        assertFalse(contact.isFinishing());

        contact.findViewById(R.id.imgBtnBack).performClick();
        assertTrue(contact.isFinishing());
    }
}
