/*
 * Checks that a kiosk-mode MainActivity leaves only the first bottom-navigation tab visible and
 * shows a four-frame animation in the pizza image once it runs.
 */
package com.lanbevo.citypizza.CityPizza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The kiosk build (mvn -Pkiosk): kioskMode 1, animationType pngIdx.
 */
@RunWith(RobolectricTestRunner.class)
public class KioskTest {

    @Test
    public void kioskHidesTabsAndPlaysTheDownloadedFrames() throws Exception {
        final MainActivity ma = Avvio.avvia().get();
        // The first child of nav_view is taken as the row of tab items, so its child i is the i-th
        // tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ma.findViewById(R.id.nav_view)).getChildAt(0);
        assertEquals(View.VISIBLE, tabs.getChildAt(0).getVisibility());
        // Tabs 1 to 3 must be exactly INVISIBLE; a GONE tab would fail this assertion.
        for (int i = 1; i <= 3; i++) assertEquals(View.INVISIBLE, tabs.getChildAt(i).getVisibility());

        Avvio.attendi(() -> ma.animation.isRunning());
        assertEquals(4, ma.animation.getNumberOfFrames());
        // assertSame checks identity, so the image view must hold this very animation object, not
        // an equal one.
        assertSame(ma.animation, ((ImageView) ma.findViewById(R.id.imgPizza)).getDrawable());
    }
}
