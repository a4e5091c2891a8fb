/*
 * Robolectric tests of the single-pizzeria home screen against the service record: the shown
 * record, the dimmed state when the service is off, the stories badge and tab, tab navigation and
 * the no-connection alert. Each test starts from a fresh Utility.mem() through Avvio.avvia. Tests
 * change Utility's fields directly, then call checkServizio or startApp to redraw.
 */
package com.lanbevo.citypizza.CityPizza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanbevo.citypizza.CityPizza.Core.CityGram;
import com.lanbevo.citypizza.CityPizza.Core.Utility;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Text of the TextView with the given id on the current screen.
     */
    private static String testo(MainActivity ma, int id) {
        return ((TextView) ma.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsThePizzeriaRecord() throws Exception {
        MainActivity ma = Avvio.avvia().get();
        final ImageView imgLogo = ma.findViewById(R.id.imgLogo);
        // The logo arrives asynchronously through Picasso, so the test waits for the image before
        // checking.
        Avvio.attendi(() -> imgLogo.getDrawable() != null);

        assertEquals("Via Roma 1, Napoli", testo(ma, R.id.txtAddress));
        assertEquals(ma.getString(R.string.TESTOINFOHOME), testo(ma, R.id.txtInfo));
        // The spaces around the label are part of the text the app sets.
        assertEquals(" Ordina la pizza ora ", testo(ma, R.id.bttStartPizza));
        assertNotNull(imgLogo.getDrawable());
        BottomNavigationView navView = ma.findViewById(R.id.nav_view);
        // The tab bar takes its colour from the record's ColorTabBar.
        assertEquals(Color.parseColor("#C0392B"), ((ColorDrawable) navView.getBackground()).getColor());
    }

    @Test
    public void serviceOffDimsTheButtonThatThenSendsNothing() throws Exception {
        MainActivity ma = Avvio.avvia().get();
        Utility.mem().servizioAttivo = "0";
        // checkServizio reads servizioAttivo again, so changing the field and calling it plays a
        // closed pizzeria.
        ma.checkServizio();
        assertEquals(" Servizio non attivo ", testo(ma, R.id.bttStartPizza));
        assertEquals(0.2f, ma.findViewById(R.id.imgPizza).getAlpha(), 0);

        ma.findViewById(R.id.bttStartPizza).performClick();
        // Waits the full five seconds for a dialog that must not appear.
        Avvio.attendi(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storiesBadgeAndModule() throws Exception {
        MainActivity ma = Avvio.avvia().get();
        // The record lists three stories.
        assertEquals("3", testo(ma, R.id.txtNotifBadge));
        Utility.mem().TotStories = 12;
        ma.checkServizio();
        // Counts above nine show as "9+"; zero hides the badge.
        assertEquals("9+", testo(ma, R.id.txtNotifBadge));
        Utility.mem().TotStories = 0;
        ma.checkServizio();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ma.findViewById(R.id.nav_view)).getChildAt(0);
        assertEquals(View.INVISIBLE, ma.findViewById(R.id.txtNotifBadge).getVisibility());
        // The fifth tab stays in place while the record's module list is loaded.
        assertEquals(View.VISIBLE, tabs.getChildAt(4).getVisibility());

        CityGram.moduli = new JSONArray();
        ma.startApp();
        // With no modules, startApp leaves out the fifth tab.
        assertEquals(4, tabs.getChildCount());
    }

    @Test
    public void tabsSwitchDestinationsAndHomeIsFilledAgain() throws Exception {
        final MainActivity ma = Avvio.avvia().get();
        BottomNavigationView navView = ma.findViewById(R.id.nav_view);
        ma.findViewById(R.id.navigation_ordini).performClick();
        // Leaving home removes the home layout, so txtAddress disappears.
        Avvio.attendi(() -> ma.findViewById(R.id.txtAddress) == null);
        assertEquals(R.id.navigation_ordini, Navigation.findNavController(ma, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertNull(ma.findViewById(R.id.txtAddress));

        // cambiaFragment also moves the bottom bar's selection.
        ma.cambiaFragment(R.id.navigation_account);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigation_account, navView.getSelectedItemId());

        ma.findViewById(R.id.navigation_home).performClick();
        // Coming back rebuilds the home view, which HomeFragment fills again.
        Avvio.attendi(() -> ma.findViewById(R.id.txtAddress) != null);
        assertEquals("Via Roma 1, Napoli", testo(ma, R.id.txtAddress));
    }

    @Test
    public void withoutConnectionTheOrderButtonSaysSo() throws Exception {
        MainActivity ma = Avvio.avvia().get();
        shadowOf((ConnectivityManager) ma.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The alert appears during the click itself, with no wait.
        ma.findViewById(R.id.bttStartPizza).performClick();
        assertEquals(ma.getString(R.string.TITLENOCONN), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
