package com.lanbevo.citypizza.CityPizza.Core;

import org.json.JSONArray;

public class CityGram {

    /**
     * The modules that the loaded record lists, such as STORIES; Utility.caricaLocation fills it.
     */
    public static JSONArray moduli = new JSONArray();

    public static boolean getModulo(String codice) {
        for (int i = 0; i < moduli.length(); i++) {
            if (moduli.optString(i).equals(codice)) return true;
        }
        return false;
    }
}
