/*
 * Holds the state shared by all screens in one lazily created instance and loads the start-up
 * record. MainActivity must be stored in ma before caricaLocation runs, since the service URLs,
 * the location id and the preferences are all read through it. The service answer fills the record
 * fields and the saved address, then hands control back through ma.startApp(). salvaIndirizzo and
 * the getters work on the private preferences file CityPizza, which the tests also fill.
 */
package com.lanbevo.citypizza.CityPizza.Core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanbevo.citypizza.CityPizza.MainActivity;
import com.lanbevo.citypizza.CityPizza.Model.Ordine;
import com.lanbevo.citypizza.CityPizza.Model.Utente;
import com.lanbevo.citypizza.CityPizza.R;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's shared state, one instance read through mem(): the settings, the loaded record and the
 * order being made.
 */
public class Utility {

    /**
     * Created on the first mem() call; the tests clear it by reflection to start from fresh state.
     */
    private static Utility instance;

    public MainActivity ma;
    /**
     * While empty, caricaLocation takes the loaded id as location; otherwise location is left as
     * it is.
     */
    public String aggregatore = "";
    public String location = "";
    public String lang = "";
    public String urlService;
    public String baseURL;
    public String baseURLimage;
    public String logoUrl = "";
    public String locationName = "";
    public String locationAddress = "";
    public String servizioAttivo = "";
    public int TotStories = 0;
    /**
     * The colour fields stay null until the record is read, so a null ColorTabBar means the
     * start-up record is not loaded yet; HomeFragment and the tests check it.
     */
    public String ColorTabBar;
    public String ColorText;
    public String ColorCart;
    public String ColorDisabledBtn;
    public String ColorBg;
    public String ColorBgBtn;
    public String myAddress = "";
    /**
     * Position of myAddress; 0, 0 when none was found or saved.
     */
    public LatLng myLocation = new LatLng(0, 0);
    public boolean riavvolgi = false;
    public String currentOrderType = "";
    public String currentTipoMenu = "";
    public String currentOtherTypeMenu = "";
    public Ordine ordine;

    public static Utility mem() {
        if (instance == null) instance = new Utility();
        return instance;
    }

    public static boolean hasConnectivity(Context context, boolean mobile) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any connected active network counts; with no active network the result is false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The start: reads the settings, loads the record of idLocation (the pizzeria, or the
     * marketplace in aggregator mode), restores the saved address and then runs ma.startApp().
     */
    public void caricaLocation() {
        urlService = ma.getString(R.string.urlService);
        baseURL = ma.getString(R.string.baseURL);
        baseURLimage = ma.getString(R.string.baseURLimage);
        lang = Locale.getDefault().getLanguage();
        final String idLocation = ma.getString(R.string.idLocation);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(urlService + "?action=getLocation&IDLocation=" + idLocation + "&IDLang=" + lang, new RequestParams(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                try {
                    // Only the first object of the returned array is read; an empty array raises
                    // JSONException and startApp is not called.
                    JSONObject record = new JSONArray(result).getJSONObject(0);
                    if (aggregatore.equals("")) location = idLocation;
                    locationName = record.getString("nome");
                    locationAddress = record.getString("indirizzo");
                    logoUrl = record.getString("logo");
                    servizioAttivo = record.getString("servizioAttivo");
                    TotStories = record.getInt("stories");
                    ColorTabBar = record.getString("ColorTabBar");
                    ColorText = record.getString("ColorText");
                    ColorCart = record.getString("ColorCart");
                    ColorDisabledBtn = record.getString("ColorDisabledBtn");
                    ColorBg = record.getString("ColorBg");
                    ColorBgBtn = record.getString("ColorBgBtn");
                    // CityGram.getModulo searches this array afterwards.
                    CityGram.moduli = record.getJSONArray("moduli");
                    // The saved address and position are read before startApp, so the first screen
                    // can show them.
                    myAddress = getAddressUtente(ma);
                    // Positions are kept as floats, so only about seven significant digits survive
                    // a save and reload.
                    myLocation = new LatLng(preferenze(ma).getFloat("lat", 0), preferenze(ma).getFloat("lon", 0));
                    // Reached only when every field above parsed; a missing key raises
                    // JSONException, which is logged, and startApp is skipped.
                    ma.startApp();
                } catch (JSONException e) {
                    Log.i("ERRORE JsonARRAY", e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // A failed request is only logged; startApp is not called.
                Log.i("APPLOG", "ERROR");
            }
        });
    }

    public void showMSG(String title, String text) {
        new AlertDialog.Builder(ma).setTitle(title).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * The label resource named key, or key itself when there is none.
     */
    public String getLbl(String key) {
        int id = ma.getResources().getIdentifier(key, "string", ma.getPackageName());
        // getIdentifier looks the name up at run time and returns 0 when no such string resource
        // exists.
        return id == 0 ? key : ma.getString(id);
    }

    public String getAddressUtente(Context context) {
        // Empty when no address was ever saved.
        return preferenze(context).getString("myAddress", "");
    }

    /**
     * Sets and saves the user's address and its position.
     */
    public void salvaIndirizzo(Context context, String indirizzo, LatLng posizione) {
        myAddress = indirizzo;
        myLocation = posizione;
        // apply updates the in-memory preferences at once and writes to disk later, so a read
        // right after, as in the tests, already sees the new address.
        preferenze(context).edit().putString("myAddress", indirizzo)
                .putFloat("lat", (float) posizione.latitude).putFloat("lon", (float) posizione.longitude).apply();
    }

    /**
     * The saved user, or null when nobody is logged in.
     */
    public Utente getUserLogged(Context context) {
        try {
            Utente utente = new Utente();
            // With nothing saved, the default empty text is not a JSON array; an empty array or a
            // missing role also throws, so each case ends in null.
            utente.loadData(new JSONArray(preferenze(context).getString("utente", "")), 0);
            return utente;
        } catch (JSONException e) {
            return null;
        }
    }

    private static SharedPreferences preferenze(Context context) {
        // MODE_PRIVATE keeps the file to this app; every preference here goes through this one
        // file.
        return context.getSharedPreferences("CityPizza", Context.MODE_PRIVATE);
    }
}
