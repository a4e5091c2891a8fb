/*
 * Carries only the chosen time of the order that Utility keeps in its ordine field.
 */
package com.lanbevo.citypizza.CityPizza.Model;

public class Ordine {

    public String orario;
}
