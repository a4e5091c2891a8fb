package com.lanbevo.citypizza.CityPizza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanbevo.citypizza.CityPizza.Core.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsThePizzeriaRecord() throws Exception {
        MainActivity ma = Avvio.avvia().get();
        final ImageView imgLogo = ma.findViewById(R.id.imgLogo);
        Avvio.attendi(() -> imgLogo.getDrawable() != null);

        assertEquals("Via Roma 1, Napoli", ((TextView) ma.findViewById(R.id.txtAddress)).getText().toString());
        assertEquals(ma.getString(R.string.TESTOINFOHOME), ((TextView) ma.findViewById(R.id.txtInfo)).getText().toString());
        assertEquals(" Ordina la pizza ora ", ((TextView) ma.findViewById(R.id.bttStartPizza)).getText().toString());
        assertNotNull(imgLogo.getDrawable());
        BottomNavigationView navView = ma.findViewById(R.id.nav_view);
        assertEquals(Color.parseColor("#C0392B"), ((ColorDrawable) navView.getBackground()).getColor());
    }
}
