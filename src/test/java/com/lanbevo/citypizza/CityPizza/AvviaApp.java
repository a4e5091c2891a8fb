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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start, doing only the host's part: it starts MainActivity and each screen that the app
 * starts, lets the service answer, taps the view named by -Dtap if given, then saves the screen to
 * target/NAME.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvviaApp {

    @Test
    public void avvia() throws Exception {
        Activity schermo = Avvio.avvia().get();
        String tap = System.getProperty("tap");
        if (tap != null) {
            Avvio.attendi(() -> false);
            schermo.findViewById(schermo.getResources().getIdentifier(tap, "id", schermo.getPackageName())).performClick();
        }
        Avvio.attendi(() -> false);
        for (Intent next; (next = shadowOf(schermo).getNextStartedActivity()) != null; Avvio.attendi(() -> false)) {
            schermo = (Activity) Robolectric.buildActivity((Class) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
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

    private static void stampa(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) stampa(((ViewGroup) v).getChildAt(i));
    }
}
