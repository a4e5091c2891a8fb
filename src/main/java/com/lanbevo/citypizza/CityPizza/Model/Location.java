/*
 * Holds one pizzeria from a service array; loadData fills it from the object at index i.
 */
package com.lanbevo.citypizza.CityPizza.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pizzeria as the service lists it.
 */
public class Location {

    public String id;
    public String nome;
    public String indirizzo;
    public String logoUrl;
    public String servizioAttivo;

    /**
     * A missing key raises JSONException; the JSON key logo lands in logoUrl, and the marketplace
     * list compares servizioAttivo with "1".
     */
    public void loadData(JSONArray data, int i) throws JSONException {
        JSONObject o = data.getJSONObject(i);
        id = o.getString("id");
        nome = o.getString("nome");
        indirizzo = o.getString("indirizzo");
        logoUrl = o.getString("logo");
        servizioAttivo = o.getString("servizioAttivo");
    }
}
