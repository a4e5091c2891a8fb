/*
 * Shows the current order type, menu type and other menu type from Utility, separated by spaces,
 * with the location id on a second line.
 */
package com.lanbevo.citypizza.CityPizza.Order;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.R;

/**
 * The digital menu: it shows which menu the order flow opened, for which pizzeria.
 */
public class OrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        TextView txtMenu = findViewById(R.id.txtMenu);
        // With order type T, menu APP, an empty third field and location 1, the text reads "T APP
        // " over "1".
        txtMenu.setText(Utility.mem().currentOrderType + " " + Utility.mem().currentTipoMenu + " "
                + Utility.mem().currentOtherTypeMenu + "\n" + Utility.mem().location);
    }
}
