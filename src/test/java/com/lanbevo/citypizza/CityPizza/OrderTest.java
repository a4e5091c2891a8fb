/*
 * Drives the home screen's order button for several pizzeria locations and checks what follows:
 * either a chooser dialog or a direct start of OrderActivity, plus the values left in the shared
 * Utility.mem() state. ordina builds the activity, sets the location and clicks, then hands
 * attendi a condition that holds once a dialog exists or an activity start is queued. vista
 * searches a view tree by exact text so scegli can click a dialog entry. menuAperto takes the
 * queued intent and checks that it targets OrderActivity.
 */
package com.lanbevo.citypizza.CityPizza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.Order.OrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The order button on the home screen, for the stand-in's pizzerias 1, 2, 3 and 5.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private static MainActivity ordina(String location) throws Exception {
        final MainActivity ma = Avvio.avvia().get();
        // Set after avvia and before the click, so the order flow triggered by the click reads
        // this location.
        Utility.mem().location = location;
        ma.findViewById(R.id.bttStartPizza).performClick();
        // Either outcome satisfies the condition; peekNextStartedActivity leaves the intent queued
        // so menuAperto can still take it.
        Avvio.attendi(() -> ShadowDialog.getLatestDialog() != null || shadowOf(ma).peekNextStartedActivity() != null);
        return ma;
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals testo
     * exactly, or null when none does; the null result is what lets tests prove an option is
     * absent.
     */
    private static TextView vista(View v, String testo) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(testo)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView trovata = vista(((ViewGroup) v).getChildAt(i), testo);
            if (trovata != null) return trovata;
        }
        return null;
    }

    private static void scegli(String testo) {
        // Fails with a NullPointerException if no dialog is shown or no view carries that exact
        // text.
        vista(ShadowDialog.getLatestDialog().getWindow().getDecorView(), testo).performClick();
    }

    private static Intent menuAperto(MainActivity ma) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each test can
        // take a given start only once.
        Intent intent = shadowOf(ma).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void deliveryAndTakeawayOpenTheChooser() throws Exception {
        MainActivity ma = ordina("1");
        assertNotNull(vista(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ritiro al locale"));
        scegli("Consegna a domicilio");
        Intent intent = menuAperto(ma);
        assertEquals("DELIVERY", Utility.mem().currentOrderType);
        // The intent taken from MainActivity is replayed into a fresh OrderActivity to check that
        // its menu header begins with the chosen order type.
        OrderActivity menu = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        assertTrue(((TextView) menu.findViewById(R.id.txtMenu)).getText().toString().startsWith("DELIVERY"));
    }

    @Test
    public void conventionOpensTheContactlessMenu() throws Exception {
        MainActivity ma = ordina("1");
        scegli("Convenzione aziendale");
        menuAperto(ma);
        assertEquals("CONVENZIONE", Utility.mem().currentOtherTypeMenu);
        assertEquals("CONTACTLESS", Utility.mem().currentTipoMenu);
    }

    @Test
    public void oneChoiceOpensTheMenuAtOnceAndDeliveryNeedsTheAppMenu() throws Exception {
        MainActivity ma = ordina("2");
        menuAperto(ma);
        assertEquals("CONTACTLESS", Utility.mem().currentTipoMenu);
        // No order type is chosen on this path, so currentOrderType is expected to be the empty
        // string while ordine is still set.
        assertEquals("", Utility.mem().currentOrderType);
        assertNotNull(Utility.mem().ordine);
    }

    @Test
    public void withoutAppMenuTheChooserOffersNoDelivery() throws Exception {
        ordina("5");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(vista(dialog, "Menu al tavolo"));
        // Relies on vista returning null: the delivery label must appear nowhere in the dialog's
        // view tree.
        assertNull(vista(dialog, "Consegna a domicilio"));
    }

    @Test
    public void businessWithoutBusinessUserLeadsToTheAccountTab() throws Exception {
        MainActivity ma = ordina("3");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(vista(dialog.getWindow().getDecorView(), ma.getString(R.string.DESCRIZIONEAREABUSINESS)));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Runs whatever the button click posted to the main looper before the selected tab is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigation_account, ((BottomNavigationView) ma.findViewById(R.id.nav_view)).getSelectedItemId());
    }

    @Test
    public void businessUserOpensTheBusinessMenu() throws Exception {
        // commit() writes synchronously, so the stored user with role business is in place before
        // ordina starts the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("CityPizza", 0).edit()
                .putString("utente", "[{\"role\":\"business\"}]").commit();
        MainActivity ma = ordina("3");
        menuAperto(ma);
        assertEquals("BUSINESS", Utility.mem().currentTipoMenu);
    }
}
