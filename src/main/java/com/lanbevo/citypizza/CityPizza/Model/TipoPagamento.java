/*
 * A payment option read from the object at index i of a service array; both fields keep the
 * service's text, and a missing key raises JSONException.
 */
package com.lanbevo.citypizza.CityPizza.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipoPagamento {

    public String abilitato;
    /**
     * "1" delivery, "0" takeaway.
     */
    public String Delivery;

    public void loadData(JSONArray data, int i) throws JSONException {
        JSONObject o = data.getJSONObject(i);
        abilitato = o.getString("abilitato");
        Delivery = o.getString("Delivery");
    }
}
