/*
 * Drives the app end to end without a device. The schermi stack holds the screens, with
 * MainActivity at the bottom and the current one on top, and segui moves the stack along after
 * each step. At the end, the current screen, or its showing dialog, is drawn into a bitmap.
 * Example run: -Dtap=bttInizia,txtIndirizzo=Via Roma 1,bttConferma.
 */
package com.lanbevo.citypizza.CityPizza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start, doing only the host's part: it starts MainActivity, starts each screen that the
 * app starts and goes back when one finishes, lets the service answer, carries out the user's steps
 * given as -Dtap (ID taps a view, ID=TEXT types into it; comma-separated), then saves the screen (or the
 * dialog on it) to target/NAME.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvviaApp {

    /**
     * The top of the stack is the screen in front; the bottom one is MainActivity.
     */
    private final Deque<ActivityController<?>> schermi = new ArrayDeque<>();

    @Test
    public void avvia() throws Exception {
        schermi.push(Avvio.avvia());
        // Without -Dtap the split yields one empty step, so the app is only followed to its first
        // resting screen.
        for (String passo : System.getProperty("tap", "").split(",")) {
            segui();
            if (passo.isEmpty()) continue;
            // The limit of 2 keeps any further = sign inside the typed text.
            String[] parti = passo.split("=", 2);
            Activity schermo = schermi.peek().get();
            View vista = schermo.findViewById(schermo.getResources().getIdentifier(parti[0], "id", schermo.getPackageName()));
            if (parti.length > 1) ((TextView) vista).setText(parti[1]);
            else vista.performClick();
        }
        segui();
        Activity schermo = schermi.peek().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is drawn instead of the screen only while it is showing.
        View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : schermo.getWindow()).getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + schermo.getClass().getSimpleName() + (dialog != null ? "-dialog" : "") + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        stampa(root);
    }

    private void segui() throws Exception {
        for (boolean cambiato = true; cambiato; ) {
            // The condition never holds, so each pass runs the looper for the full five seconds,
            // giving the service time to answer.
            Avvio.attendi(() -> false);
            Activity schermo = schermi.peek().get();
            Intent next = shadowOf(schermo).getNextStartedActivity();
            // A finished screen is popped only when one lies below it, so MainActivity stays on
            // the stack even if it finishes.
            cambiato = next != null || (schermo.isFinishing() && schermi.size() > 1);
            if (next != null) {
                // The screen in front is paused before the new one is built, as on a device.
                schermi.peek().pause();
                schermi.push(Robolectric.buildActivity((Class) Class.forName(next.getComponent().getClassName()), next).setup());
            } else if (cambiato) {
                schermi.pop();
                // The screen below resumes unless it is finishing too; in that case the next pass
                // pops it as well.
                if (!schermi.peek().get().isFinishing()) schermi.peek().resume();
            }
        }
    }

    private static void stampa(View v) {
        // A hidden view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        // Depth-first, so texts print in layout order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) stampa(((ViewGroup) v).getChildAt(i));
    }
}
