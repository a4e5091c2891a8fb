package com.lanbevo.citypizza.CityPizza.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A marketplace tag that the list can be filtered by.
 */
public class FilterItem {

    public String id;
    public String nome;

    public void loadData(JSONArray data, int i) throws JSONException {
        JSONObject o = data.getJSONObject(i);
        id = o.getString("id");
        nome = o.getString("nome");
    }
}
