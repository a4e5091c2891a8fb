/*
 * Lets the user type an address, starting from the ADDRESS extra, and on confirm geocodes it with
 * the platform Geocoder, stores text and position through Utility.salvaIndirizzo and closes. The
 * caller sees the change only through Utility's fields and the saved preferences, not through an
 * activity result.
 */
package com.lanbevo.citypizza.CityPizza.Aggregatore;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.R;

import java.io.IOException;
import java.util.List;

/**
 * Edits the user's address (extra ADDRESS); on confirm it sets and saves the address and its
 * position, 0, 0 where the device finds none.
 */
public class MyAddressActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        final EditText txtIndirizzo = findViewById(R.id.txtIndirizzo);
        txtIndirizzo.setText(getIntent().getStringExtra("ADDRESS"));
        findViewById(R.id.bttConferma).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String indirizzo = txtIndirizzo.getText().toString();
                // Default position, kept when the geocoder finds nothing or fails.
                LatLng posizione = new LatLng(0, 0);
                try {
                    // Only the first match is asked for and used.
                    List<Address> trovati = new Geocoder(getApplicationContext()).getFromLocationName(indirizzo, 1);
                    if (trovati != null && !trovati.isEmpty()) {
                        posizione = new LatLng(trovati.get(0).getLatitude(), trovati.get(0).getLongitude());
                    }
                } catch (IOException e) {
                    // An I/O failure of the geocoder still saves the typed address, with the
                    // default position.
                    Log.i("APPLOG", "GEOCODER:" + e.getMessage());
                }
                Utility.mem().salvaIndirizzo(getApplicationContext(), indirizzo, posizione);
                // Closing returns to the screen that started this one.
                finish();
            }
        });
    }
}
