/*
 * A menu type read from the object at index i of a service array: its code and description; a
 * missing key raises JSONException.
 */
package com.lanbevo.citypizza.CityPizza.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipoMenu {

    /**
     * APP, CONTACTLESS, CONVENZIONE or BUSINESS.
     */
    public String codice;
    public String descrizione;

    public void loadData(JSONArray data, int i) throws JSONException {
        JSONObject o = data.getJSONObject(i);
        codice = o.getString("codice");
        descrizione = o.getString("descrizione");
    }
}
