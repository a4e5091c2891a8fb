package com.lanbevo.citypizza.CityPizza.Model;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The logged user, as sign-in saves it.
 */
public class Utente {

    public String role;

    public void loadData(JSONArray data, int i) throws JSONException {
        role = data.getJSONObject(i).getString("role");
    }
}
