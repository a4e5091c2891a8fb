/*
 * Welcome screen whose single button opens MyAddressActivity with the current address as its
 * ADDRESS extra and then closes itself.
 */
package com.lanbevo.citypizza.CityPizza.Aggregatore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.R;

/**
 * The marketplace's first screen, while no address is saved: it leads to the address screen.
 */
public class WelcomeAggFullscreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_agg_fullscreen);
        findViewById(R.id.bttInizia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyAddressActivity.class);
                // On a first start myAddress is still empty, so the address field starts blank.
                intent.putExtra("ADDRESS", Utility.mem().myAddress);
                startActivity(intent);
                // Finishing here keeps the back button on the address screen from returning to the
                // welcome screen.
                finish();
            }
        });
    }
}
