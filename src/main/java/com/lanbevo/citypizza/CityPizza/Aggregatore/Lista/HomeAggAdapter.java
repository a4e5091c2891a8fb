/*
 * Fills each marketplace row from a Location: the logo, loaded through Picasso from baseURLimage
 * plus the record's logo path, then the name, the address and an alpha that dims pizzerias whose
 * servizioAttivo is not "1".
 */
package com.lanbevo.citypizza.CityPizza.Aggregatore.Lista;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.Model.Location;
import com.lanbevo.citypizza.CityPizza.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The marketplace list: logo, name and address of each pizzeria; one whose service is off is dimmed.
 */
public class HomeAggAdapter extends ArrayAdapter<Location> {

    private final int layout;

    public HomeAggAdapter(Context context, List<Location> locali, int dimensione, int layout) {
        super(context, layout, locali);
        // The same layout id is used to inflate rows in getView.
        this.layout = layout;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Recycled rows come back with the previous pizzeria's content, so every field and the
        // alpha below must be set on each call.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        Location locale = getItem(position);
        Picasso.get().load(Utility.mem().baseURLimage + locale.logoUrl).into((ImageView) row.findViewById(R.id.imgLogoLocale));
        ((TextView) row.findViewById(R.id.txtNomeLocale)).setText(locale.nome);
        ((TextView) row.findViewById(R.id.txtIndirizzoLocale)).setText(locale.indirizzo);
        // Example: servizioAttivo "1" gives full opacity; "0" or any other value gives 0.3.
        row.setAlpha(locale.servizioAttivo.equals("1") ? 1f : 0.3f);
        return row;
    }
}
