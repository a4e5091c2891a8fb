/*
 * Runs the app's main screen: a bottom-navigation host whose home tab works in one of two modes
 * chosen by the isAggregatore string resource. In single-location mode it shows the location logo,
 * address and a start button; when the service is active, the button fetches payment types, then
 * menu types, and either opens OrderActivity directly or first asks the user to choose through a
 * dialog. In marketplace mode it hides those views and fills a list of locations; tapping an
 * active location runs the same chain. All shared state lives in the Utility.mem() singleton,
 * which also keeps a reference to this activity as ma. startApp must run before checkServizio,
 * because checkServizio uses the badge view that startApp inflates.
 */
package com.lanbevo.citypizza.CityPizza;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanbevo.citypizza.CityPizza.Aggregatore.Lista.FilterAggActivity;
import com.lanbevo.citypizza.CityPizza.Aggregatore.Lista.HomeAggAdapter;
import com.lanbevo.citypizza.CityPizza.Aggregatore.MyAddressActivity;
import com.lanbevo.citypizza.CityPizza.Aggregatore.WelcomeAggFullscreenActivity;
import com.lanbevo.citypizza.CityPizza.Core.CityGram;
import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.Model.FilterItem;
import com.lanbevo.citypizza.CityPizza.Model.Location;
import com.lanbevo.citypizza.CityPizza.Model.Ordine;
import com.lanbevo.citypizza.CityPizza.Model.TipoMenu;
import com.lanbevo.citypizza.CityPizza.Model.TipoPagamento;
import com.lanbevo.citypizza.CityPizza.Order.OrderActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import cz.msebera.android.httpclient.Header;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MainActivity extends AppCompatActivity {

    /**
     * The TextView inflated into the fifth bottom-navigation item by startApp. It stays null until
     * startApp runs, so checkServizio must not be called before it.
     */
    private View badgeStories;
    /**
     * Assigned lazily by startPizzaCheRuota and frameTarget. rotazionePizza dereferences it, so it
     * must be set before the first rotation ends.
     */
    ImageView imgPizza;
    /**
     * Frames arrive through frameTarget and are appended in index order.
     */
    AnimationDrawable animation = new AnimationDrawable();
    /**
     * The next frame number to request. Numbering starts at 1, and the value 1 also tells
     * frameTarget to attach the drawable.
     */
    int idx = 1;
    /**
     * The extension passed to the latest goLoad call. frameTarget reuses it so every later frame
     * is requested in the same format as frame 1.
     */
    private String typeExt="png";

    /**
     * The sort key sent as orderBy by loadListaAggregatore. The initial empty literal is turned
     * into "random" there.
     */
    public String typeOrder = "";
    /**
     * The selected list filters. loadListaAggregatore joins their ids into IDSTag, and onResume
     * shows their count on the filter badge.
     */
    public List<FilterItem> filtriAgg  = new ArrayList<FilterItem>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any findViewById below, including the container lookup
        // in the marketplace branch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.i("APPLOG AGG",getResources().getString(R.string.isAggregatore));

        //CONTROLLO SU AGGREGATORE
        if (getResources().getString(R.string.isAggregatore)!=null && getResources().getString(R.string.isAggregatore).equals("1")) {
            //ASSEGNO ID MARKETPLACE
            ConstraintLayout container = findViewById(R.id.container);
            // The container stays invisible until operazioniAggregatore makes it visible, so the
            // single-location home never flashes in marketplace mode. The idLocation resource
            // becomes the marketplace id, later sent as IDMarketplace.
            container.setVisibility(View.INVISIBLE);
            Utility.mem().aggregatore = getResources().getString(R.string.idLocation);
        }

        // ViewPump.init stores a process-wide configuration. The context wrapper installed in
        // attachBaseContext uses it to give inflated text views the default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/SourceSansPro-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // Publishes this activity through the singleton. Dialog callbacks and the logo dialog
        // reach it as Utility.mem().ma, and operazioniAggregatore uses it to find the list.
        Utility.mem().ma = this;
        // The action bar starts hidden. Only nascondiElementiApp shows it again, in marketplace
        // mode, with the address as its custom view.
        getSupportActionBar().hide();
        FirebaseApp.initializeApp(this);

        // Feeds the launch intent through onNewIntent. Here that only logs and calls super, so
        // launch and re-delivered intents take the same path.
        onNewIntent(getIntent());

        // Location loading starts last, after ma has been assigned above.
        Utility.mem().caricaLocation();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every return to the foreground, before the marketplace checks below.
        Utility.mem().riavvolgi = false;
        Log.i("APPLOG AGG",getResources().getString(R.string.isAggregatore));
        Log.i("APPLOG","SONO IN RESUME");

        //CONTROLLO SU AGGREGATORE
        if (getResources().getString(R.string.isAggregatore)!=null && getResources().getString(R.string.isAggregatore).equals("1")) {
            // Only when an address is already known. Running the list load on every resume means
            // it is rebuilt with the current filtriAgg and typeOrder each time the activity comes
            // back.
            if (!Utility.mem().myAddress.equals("")) {
                operazioniAggregatore();
                TextView txt = findViewById(R.id.badgeFilter);
                // The badge mirrors the number of filters: three selected filters show "3", and an
                // empty list clears and hides the badge.
                if (filtriAgg.size() == 0) {
                    txt.setText("");
                    txt.setVisibility(View.INVISIBLE);
                } else {
                    txt.setText("" + filtriAgg.size());
                    txt.setVisibility(View.VISIBLE);
                }
            }

        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        Log.i("DEVLOG","ECCOLO NEW INTENT");
        super.onNewIntent(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so ViewPump's Calligraphy interceptor applies fonts inside this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void startApp () {
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Color.parseColor throws IllegalArgumentException if ColorTabBar is not a valid color
        // string, so the theme values must be loaded before this runs.
        navView.setBackgroundColor(Color.parseColor(Utility.mem().ColorTabBar));
        navView.setItemIconTintList(ContextCompat.getColorStateList(this, R.color.white));
        navView.setItemTextColor(ContextCompat.getColorStateList(this, R.color.white));
        // Child 0 of the BottomNavigationView is its menu view, and its child 4 is the fifth tab.
        // The badge layout is attached into that tab with attachToRoot true, and the badge
        // TextView is kept.
        BottomNavigationMenuView bottomNavigationMenuView =
                (BottomNavigationMenuView) navView.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(4);

        badgeStories = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, itemView, true).findViewById(R.id.txtNotifBadge);
        badgeStories.setVisibility(View.INVISIBLE);

        // Without the STORIES module the fifth tab view is removed. badgeStories still points at
        // the detached TextView, so later setVisibility calls on it do not fail.
        if (!CityGram.getModulo("STORIES")) {
            bottomNavigationMenuView.removeViewAt(4);
        }
        // Kiosk mode makes tabs 1 to 3 INVISIBLE rather than GONE, so they keep their space and
        // only tab 0 (and tab 4 if present) can be tapped.
        if (Utility.mem().ma.getResources().getString(R.string.kioskMode) != null && Utility.mem().ma.getResources().getString(R.string.kioskMode).equals("1")) {
            bottomNavigationMenuView.getChildAt(1).setVisibility(View.INVISIBLE);
            bottomNavigationMenuView.getChildAt(2).setVisibility(View.INVISIBLE);
            bottomNavigationMenuView.getChildAt(3).setVisibility(View.INVISIBLE);
        }


        // These four destinations are treated as top level, so navigating between them shows no Up
        // arrow.
        @SuppressLint("ResourceType") AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_ordini, R.id.navigation_account,R.id.navigation_stories)
                .build();
        final NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

        // Replaces the listener that setupWithNavController installed. Each tab navigates straight
        // to the destination whose id equals the menu item id, so those ids must match the
        // navigation graph. Returning true marks the tab as selected.
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                navController.navigate(item.getItemId());
                if (item.getItemId() == R.id.navigation_home) {
                   Log.i("APPLOG LOC",Utility.mem().locationName);
                }
                return true;
            }
        });



        // initAllView resets txtInfo to empty and checkServizio then fills it, so this order
        // decides the final text. checkServizio also needs badgeStories from above.
        initAllView();
        checkServizio();

        //CONTROLLO SU AGGREGATORE
        if (getResources().getString(R.string.isAggregatore)!=null && getResources().getString(R.string.isAggregatore).equals("1")) {
        // In marketplace mode with no saved user address, the welcome screen opens with a fade.
        // Otherwise the location list is loaded at once.
        String indirizzo = Utility.mem().getAddressUtente(this);
       if (indirizzo == null || indirizzo.equals("")) {
           Intent intent = new Intent(this,WelcomeAggFullscreenActivity.class);
           startActivity(intent);
           overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
       } else {
           operazioniAggregatore();
       }
        }
    }

    public void cambiaFragment (int fragmentID) {
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Simulates a tap on the tab view with that id, so the selection listener from startApp
        // runs and navigates. If no view has that id, the null result throws.
        navView.findViewById(fragmentID).performClick();
    }

    public void initAllView () {
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // The logo, address and info views belong to the home tab, so nothing is touched while
        // another tab is selected.
        if (navView.getSelectedItemId() == R.id.navigation_home) {

            ImageView imgLogo = findViewById(R.id.imgLogo);
            Log.i("APPLOG", "IMG:" + Utility.mem().baseURLimage + Utility.mem().logoUrl);
            // The logo URL is the image base plus logoUrl. Picasso loads it asynchronously into
            // imgLogo.
            Picasso.get()
                    .load(Utility.mem().baseURLimage + Utility.mem().logoUrl)
                    .into(imgLogo);

            TextView txtAddress = findViewById(R.id.txtAddress);
            txtAddress.setText(Utility.mem().locationAddress);
            TextView txtInfo = findViewById(R.id.txtInfo);
            txtInfo.setText("");

            //COLORIAMO BARRA STATUS
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(Utility.mem().ColorTabBar));
            }


            customizzami();
            // The marketplace list is also rebuilt from here when an address is set, in addition
            // to the calls in startApp and onResume.
            if (getResources().getString(R.string.isAggregatore)!=null && getResources().getString(R.string.isAggregatore).equals("1")) {
                if (!Utility.mem().myAddress.equals("")) {
                    operazioniAggregatore();
                }
            }
        }
    }

    private void customizzami () {
        TextView txtAddress = findViewById(R.id.txtAddress);
        // Both text views take ColorText. This runs after initAllView has set the texts, so only
        // the colors change.
        txtAddress.setTextColor(Color.parseColor(Utility.mem().ColorText));
        TextView txtInfo = findViewById(R.id.txtInfo);
        txtInfo.setTextColor(Color.parseColor(Utility.mem().ColorText));

    }

    public void checkServizio () {
        TextView txtInfo = findViewById(R.id.txtInfo);
        ImageView img = findViewById(R.id.imgPizza);


        Button btt = findViewById(R.id.bttStartPizza);
        // The listener is always attached, but taps do nothing unless servizioAttivo is "1" at tap
        // time, not at the time this method ran.
        btt.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       if (Utility.mem().servizioAttivo.equals("1")) {
                                           checkTipiDiServizio();
                                       }
                                   }
                               }
        );


        //LABEL
        if (Utility.mem().servizioAttivo.equals("1")) {
            // The active state shows the image fully opaque, tints the selected background with
            // ColorCart and starts the image animation.
            img.setAlpha(1f);

            btt.setBackground(getResources().getDrawable(R.drawable.layout_bg_selected));
            // MULTIPLY combines the drawable's own colors with the tint, so the light parts of the
            // background take the theme color.
            btt.getBackground().setColorFilter(Color.parseColor(Utility.mem().ColorCart), PorterDuff.Mode.MULTIPLY);
            btt.setTextColor(Color.WHITE);
            btt.setText(" " + Utility.mem().getLbl("ORDINAPIZZAORA") +" ");
            txtInfo.setText(Utility.mem().getLbl("TESTOINFOHOME"));
            startPizzaCheRuota();
        } else {
            // The inactive state dims the image to 0.2 alpha, uses the disabled color and never
            // starts the animation.
            img.setAlpha(0.2f);
            btt.setBackground(getResources().getDrawable(R.drawable.layout_bg_light));
            btt.getBackground().setColorFilter(Color.parseColor(Utility.mem().ColorDisabledBtn), PorterDuff.Mode.MULTIPLY);
            btt.setTextColor( Color.WHITE);
            btt.setText(" " + Utility.mem().getLbl("SERVIZIONONATTIVO")+" ");
            txtInfo.setText(Utility.mem().getLbl("TESTOINFOHOMENONATTIVO"));


        }

        // The badge caps its text at two characters: 5 stories show "5", 12 show "9+".
        // badgeStories is itself the txtNotifBadge view, so the lookup below returns the same
        // view.
        if (CityGram.getModulo("STORIES") && Utility.mem().TotStories > 0) {
            badgeStories.setVisibility(View.VISIBLE);
            TextView txt = badgeStories.findViewById(R.id.txtNotifBadge);
            txt.setText(Utility.mem().TotStories > 9 ? "9+" : "" + Utility.mem().TotStories);
        } else {
            badgeStories.setVisibility(View.INVISIBLE);

        }
    }



    public void checkTipiDiServizio () {

        // The check only shows a message. The request below is still sent, and without a network
        // it ends in onFailure.
        if (!Utility.hasConnectivity(Utility.mem().ma, true)) {
            Utility.mem().showMSG(Utility.mem().getLbl("TITLENOCONN"),Utility.mem().getLbl("DESCRNOCONN"));
        }
        // The constructor arguments are the library's fixNoHttpResponseException flag, then the
        // HTTP and HTTPS ports.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.add("version", "51");
        client.post(Utility.mem().urlService + "?action=getAllTipiPagamento&IDLocation=" + Utility.mem().location + "&IDLang=" + Utility.mem().lang, params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                Log.i("APPLOG",result);

                try {

                    // The response must be a JSON array of payment types. TipoPagamento.loadData
                    // reads element i from it.
                    JSONArray jObjectTipiServizio = new JSONArray(result);

                    Boolean hasDelivery = false;
                    Boolean hasTakeAway = false;
                    for(int i=0; i<jObjectTipiServizio.length();i++){
                        try {
                            TipoPagamento tipoPg = new TipoPagamento();
                            tipoPg.loadData(jObjectTipiServizio,i);
                            // An enabled type with Delivery "1" counts as delivery, and one with
                            // "0" counts as takeaway; disabled types and other values count as
                            // neither. For example, one enabled delivery type plus one disabled
                            // takeaway type give delivery only.
                            if (tipoPg.abilitato.equals("1") && tipoPg.Delivery.equals("1")) hasDelivery = true;
                            else if (tipoPg.abilitato.equals("1") && tipoPg.Delivery.equals("0")) hasTakeAway = true;
                        } catch (Exception e) {
                            Log.i("CITYPIZZA","Error parse data" + e.getMessage() + "  "+ e.getStackTrace());
                        }
                    }



                    // The second request starts only after the first succeeds, and it carries both
                    // flags forward.
                    mostraAltriMenu(hasDelivery,hasTakeAway);
                } catch (Exception e) {
                    Log.i("ERRORE JsonARRAY",e.getMessage());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                Log.i("APPLOG","ERROR");
            }
        });
    }
    private void mostraAltriMenu (Boolean hasDelivery,Boolean hasTakeAway) {
        if (!Utility.hasConnectivity(Utility.mem().ma, true)) {
            Utility.mem().showMSG(Utility.mem().getLbl("TITLENOCONN"),Utility.mem().getLbl("DESCRNOCONN"));
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        // This request sends no parameters; location and language travel in the query string.
        client.post(Utility.mem().urlService + "?action=getTipiMenu&IDLocation=" + Utility.mem().location + "&IDLang=" + Utility.mem().lang, params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                Log.i("APPLOG TIPI",result);

                try {

                    JSONArray jObjectTipiMenu = new JSONArray(result);

                    Boolean hasContactless = false;
                    Boolean hasConvenzione = false;
                    Boolean hasBusiness = false;
                    Boolean hasApp = false;
                    String labelContactless = "";
                    String tipoContactless = "";
                    String labelConvenzione = "";
                    String tipoConvenzione = "";

                    for(int i=0; i<jObjectTipiMenu.length();i++){
                        try {
                            TipoMenu tipoMenu = new TipoMenu();
                            tipoMenu.loadData(jObjectTipiMenu,i);
                            // Only the codes CONTACTLESS, CONVENZIONE, BUSINESS and APP are
                            // recognised; any other code is ignored.
                            if (tipoMenu.codice.equals("CONTACTLESS")) {
                                hasContactless = true;
                                labelContactless = tipoMenu.descrizione;
                                tipoContactless = tipoMenu.codice;
                            }
                            else if (tipoMenu.codice.equals("CONVENZIONE")) {
                                hasConvenzione = true;
                                labelConvenzione = tipoMenu.descrizione;
                                tipoConvenzione = tipoMenu.codice;
                            }
                            else if (tipoMenu.codice.equals("BUSINESS")) {
                                // BUSINESS writes into the contactless label and type. When both
                                // codes are present, the one later in the array fills them, and
                                // the dialog shows a single button for it.
                                hasBusiness = true;
                                labelContactless = tipoMenu.descrizione;
                                tipoContactless = tipoMenu.codice;
                            }
                            else if (tipoMenu.codice.equals("APP")) {
                                // APP only sets a flag. It enables the delivery and takeaway
                                // choices below.
                                hasApp = true;
                            }
                        } catch (Exception e) {
                            Log.i("CITYPIZZA","Error parse data" + e.getMessage() + "  "+ e.getStackTrace());
                        }
                    }

                    // Counts the order choices found.
                    int scelte = 0;
                    // Delivery and takeaway only count when the APP menu exists
                    Boolean delivery = hasDelivery;
                    Boolean takeAway = hasTakeAway;
                    if (!hasApp) {
                        delivery = false;
                        takeAway = false;
                    }

                    // Each enabled branch overwrites the previous one, so the last true branch
                    // decides the state. This only matters when a single choice exists, since the
                    // dialog sets the state again on tap. Example: delivery and takeaway only give
                    // 2 choices and the dialog; contactless only gives 1 and opens the CONTACTLESS
                    // menu with a new Ordine.
                    if (delivery) {
                        Utility.mem().currentOrderType = "DELIVERY";
                        Utility.mem().currentTipoMenu = "";
                        scelte++;
                    }
                    if (takeAway) {
                        Utility.mem().currentOrderType = "TAKEAWAY";
                        Utility.mem().currentTipoMenu = "";
                        scelte++;
                    }
                    if (hasContactless) {
                        Utility.mem().currentOrderType = "";
                        Utility.mem().currentTipoMenu = tipoContactless;
                        Utility.mem().ordine  = new Ordine();
                        scelte++;
                    }
                    if (hasConvenzione) {
                        Utility.mem().currentOrderType = "";
                        Utility.mem().currentTipoMenu = tipoConvenzione;
                        Utility.mem().ordine  = new Ordine();
                        scelte++;
                    }
                    // The order type becomes BUSINESS with tipoContactless as the menu. That menu
                    // is "BUSINESS" unless a later CONTACTLESS entry replaced it.
                    if (hasBusiness) {
                        Utility.mem().currentOrderType = "BUSINESS";
                        Utility.mem().currentTipoMenu = tipoContactless;
                        Utility.mem().ordine  = new Ordine();
                        scelte++;
                    }
                    // With zero choices, the menu still opens. Example: no APP entry and no other
                    // recognised code gives 0, and apriMenuDigitale runs with whatever order type
                    // and menu the singleton already held.
                    if (scelte>1) {
                        showDialogSceltaServizio(delivery,takeAway,labelContactless,tipoContactless,labelConvenzione,tipoConvenzione);
                    } else {
                        apriMenuDigitale();
                    }

                } catch (Exception e) {
                    Log.i("ERRORE JsonARRAY",e.getMessage());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                Log.i("APPLOG","ERROR");
            }
        });
    }
    private void showDialogSceltaServizio(Boolean hasDelivery,Boolean hasTakeAway,String labelContactless,String tipoContactless,String labelConvenzione,String tipoConvenzione) {
        // Cleared each time the dialog is built; only the convenzione button sets it again.
        Utility.mem().currentOtherTypeMenu = "";
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // LinearLayout margins are in pixels, so the 24-pixel sides look narrower on dense
        // screens.
        lp.setMargins(24, 0, 24, 0);
        ll.setLayoutParams(lp);
        ll.setOrientation(LinearLayout.VERTICAL);

        // All four buttons are always created and given listeners later, but only the offered ones
        // are added to the layout. Listeners on buttons that were never added never fire.
        final Button bttTakeAway = new Button(this);
        if (hasTakeAway) {
            bttTakeAway.setText(Utility.mem().getLbl("RITIROALLOCALE"));
            bttTakeAway.setTextColor(Color.parseColor(Utility.mem().ColorBg));
            // The new button's default background is tinted with ColorBgBtn; the text takes
            // ColorBg.
            bttTakeAway.getBackground().setColorFilter(Color.parseColor(Utility.mem().ColorBgBtn), PorterDuff.Mode.MULTIPLY);
            ll.addView(bttTakeAway);
        }

        final Button bttDelivery = new Button(this);
        if (hasDelivery) {
            bttDelivery.setText(Utility.mem().getLbl("DELIVERY"));
            bttDelivery.setTextColor(Color.parseColor(Utility.mem().ColorBg));
            bttDelivery.getBackground().setColorFilter(Color.parseColor(Utility.mem().ColorBgBtn), PorterDuff.Mode.MULTIPLY);
            ll.addView(bttDelivery);
        }
        final Button bttContactless = new Button(this);
        // The button appears whenever tipoContactless is set, which also covers the BUSINESS case.
        // Its text is looked up through getLbl using the server description.
        if (!tipoContactless.equals("")) {
            bttContactless.setText(Utility.mem().getLbl(labelContactless));
            bttContactless.setTextColor(Color.parseColor(Utility.mem().ColorBg));
            bttContactless.getBackground().setColorFilter(Color.parseColor(Utility.mem().ColorBgBtn), PorterDuff.Mode.MULTIPLY);
            ll.addView(bttContactless);
        }

        final Button bttConvenzione = new Button(this);
        if (!tipoConvenzione.equals("")) {
            bttConvenzione.setText(Utility.mem().getLbl(labelConvenzione));
            bttConvenzione.setTextColor(Color.parseColor(Utility.mem().ColorBg));
            bttConvenzione.getBackground().setColorFilter(Color.parseColor(Utility.mem().ColorBgBtn), PorterDuff.Mode.MULTIPLY);
            ll.addView(bttConvenzione);
        }

        // In marketplace mode the location logo becomes the dialog header. The dialog appears only
        // after the download finishes or fails, because it is built in onPostExecute.
        if (getResources().getString(R.string.isAggregatore)!=null && getResources().getString(R.string.isAggregatore).equals("1")) {
            // Download the location logo to use it as the dialog header
            String src = Utility.mem().baseURLimage + Utility.mem().logoUrl;
            Log.i("APPLOG",src);

            // doInBackground runs off the main thread for the network read. onPostExecute runs on
            // the main thread, where building and showing the dialog is allowed.
            new AsyncTask<String, Integer, Drawable>() {
                @Override
                protected Drawable doInBackground(String... strings) {
                    Bitmap bitmap = null;
                    try {
                        URL url = new URL(src);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.connect();
                        InputStream input = connection.getInputStream();
                        // decodeStream returns null for data it cannot decode, and an IOException
                        // also leaves bitmap null. In both cases the drawable is still built and
                        // the dialog still shows.
                        bitmap = BitmapFactory.decodeStream(input);
                        input.close();
                        connection.disconnect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return new BitmapDrawable(bitmap);
                }

                @Override
                protected void onPostExecute(Drawable logo) {
                    // The listeners are set after show because each one needs the dialog reference
                    // to dismiss it.
                    Dialog dialog = new MaterialStyledDialog.Builder(Utility.mem().ma)
                            .setDescription(Utility.mem().getLbl("SHOWDELIVERYBODY"))
                            .setTitle(Utility.mem().getLbl("SHOWDELIVERYTITLE"))
                            .setHeaderDrawable(logo)
                            .setHeaderScaleType(ImageView.ScaleType.FIT_CENTER)
                            .setHeaderColor(R.color.white)
                            .setCustomView(ll, 20, 10, 20, 10)
                            .show();
                    bttTakeAway.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utility.mem().currentOrderType = "TAKEAWAY";
                            Utility.mem().currentTipoMenu = "";
                            apriMenuDigitale();
                            dialog.dismiss();
                        }
                    });
                    bttDelivery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utility.mem().currentOrderType = "DELIVERY";
                            Utility.mem().currentTipoMenu = "";
                            apriMenuDigitale();
                            dialog.dismiss();
                        }
                    });
                    bttContactless.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The contactless button may stand for BUSINESS, as the
                            // mostraAltriMenu loop allows, so the order type follows the type
                            // actually stored.
                            if (tipoContactless.equals("BUSINESS"))  {
                                Utility.mem().currentOrderType = "BUSINESS";
                            } else {
                                Utility.mem().currentOrderType = "";
                            }
                            Utility.mem().currentTipoMenu = tipoContactless;
                            Utility.mem().ordine  = new Ordine();
                            apriMenuDigitale();
                            dialog.dismiss();
                        }
                    });
                    bttConvenzione.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tipoConvenzione.equals("BUSINESS"))  {
                                Utility.mem().currentOrderType = "BUSINESS";
                            } else {
                                Utility.mem().currentOrderType = "";
                            }
                            // The agreement choice records CONVENZIONE as the other menu type but
                            // opens the CONTACTLESS menu. Each tap also starts a fresh Ordine.
                            if (tipoConvenzione.equals("CONVENZIONE")) {
                                Utility.mem().currentOtherTypeMenu = tipoConvenzione;
                                Utility.mem().currentTipoMenu = "CONTACTLESS";
                            } else {
                                Utility.mem().currentTipoMenu = tipoContactless;
                            }
                            Utility.mem().ordine  = new Ordine();
                            apriMenuDigitale();
                            dialog.dismiss();
                        }
                    });
                }
            }.execute();
        } else {
            // Without marketplace mode, the dialog shows at once with a title header and a darker
            // overlay. The button handlers below match the marketplace ones.
            final Dialog dialog = new MaterialStyledDialog.Builder(this)
                    .setDescription(Utility.mem().getLbl("SHOWDELIVERYBODY"))
                    .setTitle(Utility.mem().getLbl("SHOWDELIVERYTITLE"))
                    .setStyle(Style.HEADER_WITH_TITLE)
                    .setHeaderColor(R.color.white)
                    .withDarkerOverlay(true)
                    .setCustomView(ll, 20, 10, 20, 10)
                    .show();
            bttTakeAway.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.mem().currentOrderType = "TAKEAWAY";
                    Utility.mem().currentTipoMenu = "";
                    apriMenuDigitale();
                    dialog.dismiss();
                }
            });
            bttDelivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.mem().currentOrderType = "DELIVERY";
                    Utility.mem().currentTipoMenu = "";
                    apriMenuDigitale();
                    dialog.dismiss();
                }
            });
            bttContactless.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (tipoContactless.equals("BUSINESS"))  {
                        Utility.mem().currentOrderType = "BUSINESS";
                    } else {
                        Utility.mem().currentOrderType = "";
                    }
                    Utility.mem().currentTipoMenu = tipoContactless;
                    Utility.mem().ordine  = new Ordine();
                    apriMenuDigitale();
                    dialog.dismiss();
                }
            });
            bttConvenzione.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tipoConvenzione.equals("BUSINESS"))  {
                        Utility.mem().currentOrderType = "BUSINESS";
                    } else {
                        Utility.mem().currentOrderType = "";
                    }
                    if (tipoConvenzione.equals("CONVENZIONE")) {
                        Utility.mem().currentOtherTypeMenu = tipoConvenzione;
                        Utility.mem().currentTipoMenu = "CONTACTLESS";
                    } else {
                        Utility.mem().currentTipoMenu = tipoContactless;
                    }
                    Utility.mem().ordine  = new Ordine();
                    apriMenuDigitale();
                    dialog.dismiss();
                }
            });
        }
    }
     private void apriMenuDigitale () {
         // The current order, if any, loses its orario before the menu opens, so a previously set
         // time does not carry over.
         if (Utility.mem().ordine != null) Utility.mem().ordine.orario = null;
         // The BUSINESS menu needs a logged-in user whose role is "business". Anyone else gets a
         // warning dialog whose positive button switches to the account tab through
         // cambiaFragment.
         if (Utility.mem().currentTipoMenu.equals("BUSINESS") && (Utility.mem().getUserLogged(this) == null || !Utility.mem().getUserLogged(this).role.equals("business")) ) {
             new MaterialStyledDialog.Builder(this)
                     .setDescription(Utility.mem().getLbl("DESCRIZIONEAREABUSINESS"))
                     .setTitle(Utility.mem().getLbl("ACCEDIOENTRA"))
                     .setStyle(Style.HEADER_WITH_TITLE)
                     .setHeaderColor(R.color.warning)
                     .withDarkerOverlay(true)
                     .setPositiveText(Utility.mem().getLbl("HOCAPITO"))
                     .onPositive(new MaterialDialog.SingleButtonCallback() {
                         @Override
                         public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Utility.mem().ma.cambiaFragment(R.id.navigation_account);
                         }
                     })
                     .show();
         } else {
             // This branch covers every other menu type, including the empty one used for delivery
             // and takeaway.
             Intent intent = new Intent(getApplicationContext(), OrderActivity.class);
             startActivity(intent);
         }

    }


    public void startPizzaCheRuota () {
        try {
            Log.i("APPLOG", "TYPE ANIMATION:"+getResources().getString(R.string.animationType));
            // The animationType resource selects the effect: "default" spins a single image,
            // "pngIdx" and "jpgIdx" play numbered frames, and any other value shows no animation.
            if (getResources().getString(R.string.animationType).equals("default")){

                imgPizza = findViewById(R.id.imgPizza);
                imgPizza.setImageResource(R.drawable.pizza_active);

                if (Utility.mem().servizioAttivo.equals("1")) {


                        // Each turn is 360 degrees in 7000 ms with linear speed. The end action
                        // starts the next turn, so the image spins continuously.
                        imgPizza.animate()
                                .rotationBy(360)
                                .withEndAction(rotazionePizza)
                                .setDuration(7000)
                                .setInterpolator(new LinearInterpolator())
                                .start();

                }
            } else if (getResources().getString(R.string.animationType).equals("pngIdx")){
                // Frames start from the current idx, which is never reset here. A second call
                // resumes at the frame number that last failed and appends to the same
                // AnimationDrawable.
                goLoad(idx, "png");
            } else if (getResources().getString(R.string.animationType).equals("jpgIdx")) {
                goLoad(idx, "jpg");
            }
            Log.i("APPLOG PNG","VADO EH");

        } catch (Exception e) {
            // Any failure here, such as a missing resource, is only logged, and the home screen
            // stays without animation.
            Log.i("APPLOG","ERROR PIZZA CHE RUOTA:" + e.getMessage());
        }

    }

    /**
     * rotationBy is relative, so each turn adds 360 degrees to the current rotation. The runnable
     * passes itself as the end action and stops rescheduling once servizioAttivo is no longer "1"
     * when a turn ends.
     */
    Runnable rotazionePizza = new Runnable() {
        @Override
        public void run() {
            if (Utility.mem().servizioAttivo.equals("1")) {
                imgPizza.animate()
                        .rotationBy(360).withEndAction(this)
                        .setDuration(7000)
                        .setInterpolator(new LinearInterpolator())
                        .start();
            }
        }
    };


    /**
     * Kept in a field because Picasso holds targets only weakly. The chain is goLoad(n), then a
     * frame is added for 120 ms, then goLoad(n+1), until a request fails. Example: frames 1 to 24
     * load, the request for 25 fails, and a 24-frame loop of about 2.88 s starts.
     */
    Target frameTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            try {
                // The ImageView exists only to turn the bitmap into a Drawable for addFrame.
                ImageView iv = new ImageView(getBaseContext());
                iv.setImageBitmap(bitmap);
                animation.addFrame(iv.getDrawable(), 120);

                // After the first frame, the AnimationDrawable is attached so frame 1 shows while
                // the rest load. It is not started until loading ends.
                if (idx == 1) {
                    try {
                        imgPizza = findViewById(R.id.imgPizza);
                        imgPizza.setImageDrawable(animation);
                    } catch (Exception e) {
                        Log.i("APPLOG","Img nulla");
                    }
                }

                idx++;
                Log.i("APPLOG PNG","LANCIO "+idx);
                goLoad(idx, typeExt);
            }catch (Exception e) {
                Log.i("APPLOG","FAIL load Immagine home");
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            Log.i("APPLOG PNG","ERRORE:" + Utility.mem().baseURL  + getResources().getString(R.string.folder) + "/" + idx + ".png");

            // Attaching and starting happen on the UI thread. The failed request marks the end of
            // the sequence, so the animation plays every frame added so far and repeats, since it
            // was never set to one-shot.
            runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    try {
                        imgPizza = findViewById(R.id.imgPizza);
                        imgPizza.setImageDrawable(animation);
                        animation.start();
                    } catch (Exception e) {
                        Log.i("APPLOG","Img nulla");
                    }
                }
            });

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * The idx parameter hides the field. Only the extension is stored, so frameTarget can request
     * the next number in the same format; for idx 3 and "jpg" the URL ends in the folder followed
     * by /3.jpg.
     */
    private  void goLoad(int idx, String typeExt) {
        this.typeExt = typeExt;
        Log.i("APPLOG PNG",Utility.mem().baseURL  + getResources().getString(R.string.folder) + "/" + idx + "." + typeExt);
        Picasso.get()
                .load(Utility.mem().baseURL  + getResources().getString(R.string.folder) + "/" + idx + "." + typeExt)
                .into(frameTarget);
    }

    /**
     * Marketplace mode hides the single-location home views with INVISIBLE, so they keep their
     * layout space.
     */
    public void nascondiElementiApp () {
        //NASCONDIAMO ELEMENTI ALLA APP
        findViewById(R.id.bttStartPizza).setVisibility(View.INVISIBLE);
        findViewById(R.id.imgPizza).setVisibility(View.INVISIBLE);
        findViewById(R.id.imgLogo).setVisibility(View.INVISIBLE);
        findViewById(R.id.imgCredits).setVisibility(View.INVISIBLE);
        findViewById(R.id.txtAddress).setVisibility(View.INVISIBLE);
        findViewById(R.id.txtInfo).setVisibility(View.INVISIBLE);

        //AGGIUNTA INDIRIZZO IN TOP BAR
        if (getSupportActionBar().getCustomView () == null)  {
            TextView textTag = new TextView(getApplicationContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            textTag.setLayoutParams(layoutParams);
            textTag.setTag("TITLE");
            textTag.setText(Utility.mem().myAddress);
            textTag.setTextSize(18f);
            textTag.setTextColor(Color.WHITE);
            textTag.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Regular.ttf"));
            // Tapping the address opens the address screen with the current address as the ADDRESS
            // extra.
            textTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), MyAddressActivity.class);
                    intent.putExtra("ADDRESS",Utility.mem().myAddress);
                    startActivity(intent);
                }
            });
            // setDisplayOptions with a single flag replaces all display options, so the action bar
            // shows only the custom view, with no title or home icon.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(textTag);
        } else {
            TextView lbl = getSupportActionBar().getCustomView ().findViewWithTag("TITLE");
            lbl.setText(Utility.mem().myAddress);
        }

        // The action bar hidden in onCreate is shown here, colored with ColorTabBar.
        getSupportActionBar().show();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(Utility.mem().ColorTabBar)));

        //COLORIAMO BARRA STATUS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setStatusBarColor(Color.parseColor(Utility.mem().ColorTabBar));
        }
    }

    public void loadListaAggregatore() {
        if (!Utility.hasConnectivity(Utility.mem().ma, true)) {
            Utility.mem().showMSG(Utility.mem().getLbl("TITLENOCONN"),Utility.mem().getLbl("DESCRNOCONN"));
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        String filtriA = "";
        // Ids are joined with a leading comma, which is then cut: ids 4 and 7 give ",4,7" and then
        // "4,7". An empty filter list sends an empty IDSTag.
        for (int i = 0; i < filtriAgg.size(); i++) {
            filtriA += "," + filtriAgg.get(i).id;
        }

        if (!filtriA.equals("")) filtriA = filtriA.substring(1);
        params.add("IDSTag",filtriA);
        params.add("searchString","");
        // myLocation must already be set; a null value throws before any request is sent.
        params.add("Lat",""+Utility.mem().myLocation.latitude);
        params.add("Lon",""+Utility.mem().myLocation.longitude);
        // The comparison is by reference. The initial "" literal matches because string literals
        // are interned, so the first load sends "random", but an empty string built at runtime
        // would be sent unchanged.
        if (typeOrder == "") typeOrder = "random";
        params.add("orderBy",typeOrder);
        Log.i("APPLOG","FILTRI:"+filtriA);
        client.post(Utility.mem().urlService + "?action=getLocationByMarketplace&IDMarketplace=" + Utility.mem().aggregatore + "&IDLang=" + Utility.mem().lang, params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                Log.i("APPLOG","RESULT AGG:"+result + Utility.mem().urlService);
                // The filter icon gets its listener only after a successful response. Until then,
                // tapping it does nothing.
                ImageView imgFilter = findViewById(R.id.imgFilter);
                imgFilter.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {

                                                     Intent intent = new Intent(getApplicationContext(), FilterAggActivity.class);
                                                     startActivity(intent);
                                                 }
                                             }
                );

                fillListaAgg(result);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                Log.i("APPLOG","ERROR");
            }
        });
    }

    private void fillListaAgg(String results) {
        final List<Location> locali = new ArrayList<Location>();
        try {
            // Each array element becomes a Location; an element that fails to load is logged and
            // left out of the list.
            JSONArray jObjectLocali = new JSONArray(results);
            for (int i = 0; i < jObjectLocali.length(); i++) {
                try {
                    Location p = new Location();
                    p.loadData(jObjectLocali,i);
                    locali.add(p);
                } catch (Exception e) {
                    Log.i("CITYPIZZA","Error parse data" + e.getMessage() + "  "+ e.getStackTrace());
                }
            }

            Log.i("APPLOG","QUI ARRIVOOO");
            final ListView listview = findViewById(R.id.listAggregatore);
            HomeAggAdapter itemAdapter = new HomeAggAdapter(this, locali, 100, R.layout.locali_list_layout);

            listview.setAdapter(itemAdapter);

            // Tapping an active location makes it the current location and logo, then starts the
            // same payment-type and menu-type chain as the start button. Taps on inactive
            // locations are ignored.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {
                    Log.i("APPLOG","CLICCATOOO");
                    Location p = locali.get(position);
                    if (p.servizioAttivo.equals("1")) {
                        Utility.mem().location = p.id;
                        Utility.mem().logoUrl = p.logoUrl;
                        checkTipiDiServizio();
                    }

                }

            });
        } catch (Exception e) {
            // If the body is not a JSON array, the error is only logged and the list keeps its
            // previous adapter.
            Log.i("ERRORE JsonARRAY",e.getMessage());
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //CONTROLLO SU AGGREGATORE
        if (getResources().getString(R.string.isAggregatore)!=null && getResources().getString(R.string.isAggregatore).equals("1")) {
            // Inflate the menu items for use in the action bar
            MenuInflater inflater = getMenuInflater();
            // The filter and address items exist only in marketplace mode. Returning true in every
            // case still displays the options menu, which is empty in single-location mode.
            inflater.inflate(R.menu.homemenu, menu);
            Log.i("APPLOG","SONO IN CREATE");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // Both items open another screen and return true, so the event is consumed here. Other
            // ids go to the superclass.
            case R.id.item_filter:

                Intent intent = new Intent(getApplicationContext(), FilterAggActivity.class);
                startActivity(intent);
                return true;
            case R.id.item_position:
                 intent = new Intent(getApplicationContext(), MyAddressActivity.class);
                intent.putExtra("ADDRESS", Utility.mem().myAddress);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void operazioniAggregatore () {
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // The list belongs to the home tab, so nothing loads while another tab is selected.
        if (navView.getSelectedItemId() == R.id.navigation_home) {

            Log.i("APPLOG","CARICO LISTA");
            ListView listAgg = Utility.mem().ma.findViewById(R.id.listAggregatore);
            listAgg.setVisibility(View.VISIBLE);
            ConstraintLayout container = findViewById(R.id.container);
            // This is where the container hidden in onCreate becomes visible.
            container.setVisibility(View.VISIBLE);



            //COLORIAMO BARRA STATUS
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setStatusBarColor(Color.parseColor(Utility.mem().ColorTabBar));
            }

            // The single-location views are hidden and the address bar is shown before the list
            // request is sent.
            nascondiElementiApp();

            loadListaAggregatore();
        }
    }
}
