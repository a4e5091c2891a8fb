/*
 * Shows the marketplace's tags as a multiple-choice list and keeps the shared filter list
 * Utility.mem().ma.filtriAgg in step with the checks. onCreate asks the service for the tags of
 * the current marketplace in the current language and hands the answer to fillTags. fillTags
 * builds the rows, checks each tag whose id is already a filter, then adds or removes filters as
 * rows are tapped. A failed request is only logged, so the list then gets no adapter.
 */
package com.lanbevo.citypizza.CityPizza.Aggregatore.Lista;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.Model.FilterItem;
import com.lanbevo.citypizza.CityPizza.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The marketplace's tags, each checked while it is among the chosen filters; a tap adds or removes it.
 */
public class FilterAggActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_agg);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The marketplace and language travel in the query string; the request body is empty.
        client.post(Utility.mem().urlService + "?action=getTags&IDMarketplace=" + Utility.mem().aggregatore + "&IDLang=" + Utility.mem().lang, new RequestParams(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                fillTags(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                Log.i("APPLOG", "ERROR");
            }
        });
    }

    private void fillTags(String result) {
        final List<FilterItem> tags = new ArrayList<FilterItem>();
        final List<FilterItem> filtri = Utility.mem().ma.filtriAgg;
        List<String> nomi = new ArrayList<String>();
        try {
            // A parse error stops at the bad entry: tags read before it still show, later ones are
            // dropped.
            JSONArray jObjectTags = new JSONArray(result);
            for (int i = 0; i < jObjectTags.length(); i++) {
                FilterItem tag = new FilterItem();
                tag.loadData(jObjectTags, i);
                tags.add(tag);
                nomi.add(tag.nome);
            }
        } catch (Exception e) {
            Log.i("ERRORE JsonARRAY", e.getMessage());
        }
        final ListView listFiltri = findViewById(R.id.listFiltri);
        // Row i shows nomi.get(i) and stands for tags.get(i); the click listener relies on both
        // lists keeping the same order.
        listFiltri.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, nomi));
        // Matching is by id rather than by object, since saved filters may be tag objects built on
        // an earlier visit to this screen.
        for (int i = 0; i < tags.size(); i++) {
            for (FilterItem filtro : filtri) {
                if (filtro.id.equals(tags.get(i).id)) listFiltri.setItemChecked(i, true);
            }
        }
        listFiltri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterItem tag = tags.get(position);
                // The list toggles the row's checked state before the listener runs, so a checked
                // row here means the tap has just selected it.
                if (listFiltri.isItemChecked(position)) {
                    filtri.add(tag);
                } else {
                    // Walking backwards lets remove(i) drop every filter with this id without
                    // skipping the entry that slides into the freed slot.
                    for (int i = filtri.size() - 1; i >= 0; i--) {
                        if (filtri.get(i).id.equals(tag.id)) filtri.remove(i);
                    }
                }
            }
        });
    }
}
