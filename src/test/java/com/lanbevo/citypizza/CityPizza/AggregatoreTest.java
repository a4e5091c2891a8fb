/*
 * Robolectric tests of the aggregator flow against the service data: the first start through the
 * welcome and address screens, the saved address in the action bar, filtering by tags, the
 * no-connection alert, and tapping open and closed pizzerias. Each test starts MainActivity
 * through Avvio, so Utility.mem() is fresh, while the preferences file is filled or left empty per
 * test.
 */
package com.lanbevo.citypizza.CityPizza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevo.citypizza.CityPizza.Aggregatore.Lista.FilterAggActivity;
import com.lanbevo.citypizza.CityPizza.Aggregatore.MyAddressActivity;
import com.lanbevo.citypizza.CityPizza.Aggregatore.WelcomeAggFullscreenActivity;
import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.Model.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The aggregatore build (mvn -Paggregatore): the stand-in's marketplace 100 with pizzerias 1 to 4.
 */
@RunWith(RobolectricTestRunner.class)
public class AggregatoreTest {

    private static final String INDIRIZZO = "Via Toledo 10, Napoli";

    private static ActivityController<MainActivity> conIndirizzo() throws Exception {
        // commit writes at once, so the address is in place before MainActivity reads it at
        // start-up.
        RuntimeEnvironment.getApplication().getSharedPreferences("CityPizza", 0).edit().putString("myAddress", INDIRIZZO).commit();
        ActivityController<MainActivity> controller = Avvio.avvia();
        final ListView lista = controller.get().findViewById(R.id.listAggregatore);
        // The list gets its adapter only after the pizzerias arrive, so the helper returns a
        // screen ready to use.
        Avvio.attendi(() -> lista.getAdapter() != null);
        return controller;
    }

    private static <T> T apri(Class<T> classe, Intent intent) {
        // Fails the test at once when the app started a different screen than expected.
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        // The raw Class cast lets one helper build any activity type; setup takes it through
        // create, start and resume.
        return (T) Robolectric.buildActivity((Class) classe, intent).setup().get();
    }

    private static int posizione(ListView lista, String id) {
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            if (((Location) lista.getAdapter().getItem(i)).id.equals(id)) return i;
        }
        // -1 tells the caller that the pizzeria id is not in the list.
        return -1;
    }

    @Test
    public void firstStartLeadsThroughWelcomeAndAddressToTheList() throws Exception {
        // Preferences are empty here, so MainActivity starts the welcome screen.
        ActivityController<MainActivity> controller = Avvio.avvia();
        MainActivity ma = controller.get();
        WelcomeAggFullscreenActivity welcome = apri(WelcomeAggFullscreenActivity.class, shadowOf(ma).getNextStartedActivity());
        welcome.findViewById(R.id.bttInizia).performClick();
        MyAddressActivity indirizzo = apri(MyAddressActivity.class, shadowOf(welcome).getNextStartedActivity());
        ((EditText) indirizzo.findViewById(R.id.txtIndirizzo)).setText(INDIRIZZO);
        // The address text is saved whatever position the geocoder gives, so the check below does
        // not depend on geocoding.
        indirizzo.findViewById(R.id.bttConferma).performClick();
        assertTrue(indirizzo.isFinishing());
        assertEquals(INDIRIZZO, Utility.mem().getAddressUtente(ma));

        // Pausing and resuming plays the return to MainActivity after the address screen closes.
        controller.pause().resume();
        final ListView lista = ma.findViewById(R.id.listAggregatore);
        Avvio.attendi(() -> lista.getAdapter() != null);
        // The marketplace holds four pizzerias.
        assertEquals(4, lista.getAdapter().getCount());
        assertEquals(INDIRIZZO, ((TextView) ma.getSupportActionBar().getCustomView()).getText().toString());
    }

    @Test
    public void savedAddressShowsTheListAndOpensTheAddressScreen() throws Exception {
        MainActivity ma = conIndirizzo().get();
        assertEquals(4, ((ListView) ma.findViewById(R.id.listAggregatore)).getAdapter().getCount());
        // The action bar's address view and the position menu item both open the address screen
        // with the saved address.
        ma.getSupportActionBar().getCustomView().performClick();
        assertEquals(INDIRIZZO, shadowOf(ma).getNextStartedActivity().getStringExtra("ADDRESS"));
        shadowOf(ma).clickMenuItem(R.id.item_position);
        assertEquals(INDIRIZZO, apri(MyAddressActivity.class, shadowOf(ma).getNextStartedActivity()).getIntent().getStringExtra("ADDRESS"));
    }

    @Test
    public void twoChosenFiltersShowOnTheBadgeAndNarrowTheList() throws Exception {
        ActivityController<MainActivity> controller = conIndirizzo();
        MainActivity ma = controller.get();
        ma.findViewById(R.id.imgFilter).performClick();
        FilterAggActivity filtri = apri(FilterAggActivity.class, shadowOf(ma).getNextStartedActivity());
        final ListView tags = filtri.findViewById(R.id.listFiltri);
        Avvio.attendi(() -> tags.getAdapter() != null);
        // Each click toggles a row before the listener runs: rows 0 and 1 end checked, and row 2
        // is checked then unchecked, so two filters remain.
        for (int i : new int[] {0, 1, 2, 2}) tags.performItemClick(null, i, i);

        controller.pause().resume();
        // The badge counts the chosen filters.
        assertEquals("2", ((TextView) ma.findViewById(R.id.badgeFilter)).getText().toString());
        final ListView lista = ma.findViewById(R.id.listAggregatore);
        // With these two filters the service returns two pizzerias, 1 and 4.
        Avvio.attendi(() -> lista.getAdapter().getCount() == 2);
        assertTrue(posizione(lista, "1") >= 0 && posizione(lista, "4") >= 0);

        // A new filter screen must show the saved filters checked, since fillTags matches them by
        // id.
        final ListView ancora = apri(FilterAggActivity.class, new Intent(ma, FilterAggActivity.class)).findViewById(R.id.listFiltri);
        Avvio.attendi(() -> ancora.getAdapter() != null);
        assertTrue(ancora.isItemChecked(0) && ancora.isItemChecked(1));
        assertFalse(ancora.isItemChecked(2));
    }

    @Test
    public void withoutConnectionTheListSaysSo() throws Exception {
        ActivityController<MainActivity> controller = conIndirizzo();
        // With no active network, hasConnectivity turns false, and the resume below then shows the
        // no-connection alert.
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertEquals(controller.get().getString(R.string.TITLENOCONN), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void activeRowStartsTheOrderAndAClosedRowDoesNothing() throws Exception {
        MainActivity ma = conIndirizzo().get();
        ListView lista = ma.findViewById(R.id.listAggregatore);
        // Row 4 is a pizzeria whose service is off, so the tap leaves location unchanged.
        lista.performItemClick(null, posizione(lista, "4"), 0);
        assertEquals("", Utility.mem().location);

        // An open row stores its id as location and then shows a dialog, which the test waits for
        // for up to five seconds.
        lista.performItemClick(null, posizione(lista, "1"), 0);
        Avvio.attendi(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("1", Utility.mem().location);
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
