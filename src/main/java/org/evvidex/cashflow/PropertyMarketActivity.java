/*
 * Shows one gamer's holdings for sale. With key 1 it lists the gamer's stocks; otherwise it lists
 * the gamer's non-business properties, each with a sell price adjusted by the current game's
 * market price. onCreate loads the gamer by the "id" extra through an open DataSourceGamer, picks
 * which list to build, and closes the source only after that list is built. Both list builders
 * bind an adapter to the same ListView field, and each shows a toast and goes back when there is
 * nothing to list.
 */
package org.evvidex.cashflow;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import org.evvidex.cashflow.ArrayAdapters.ArrayAdapterPropertyMarket;
import org.evvidex.cashflow.ArrayAdapters.ArrayAdapterStocksMarket;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGame;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGamer;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGame;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamer;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamerStocks;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityProperty;

public class PropertyMarketActivity extends Activity {
    Button buttonPropertyMarketBack;
    ListView listViewPropertyMarket;
    DataSourceGamer dataSourceGamer;
    /**
     * Loaded once in onCreate. Both list builders read it, so they must run after it is set.
     */
    EntityGamer gamer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLanguage();
        setContentView(R.layout.activity_property_market);

        // Without extras none of the views are filled or wired, and the bare layout stays on
        // screen.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int id = extras.getInt("id");
            int key = extras.getInt("key");
            listViewPropertyMarket = (ListView) findViewById(R.id.listViewPropertyMarket);

            dataSourceGamer = new DataSourceGamer(this);
            dataSourceGamer.open();
            gamer = dataSourceGamer.get(id);

            buttonPropertyMarketBack = (Button) findViewById(R.id.buttonPropertyMarketBack);
            buttonPropertyMarketBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                    onBackPressed();
                }
            });

            // Any key other than 1 selects the property list, including the 0 that getInt returns
            // when the key is missing.
            if (key == 1) {
                TextView textViewTitleList = (TextView) findViewById(R.id.textViewTitleList);
                textViewTitleList.setText(gamer.getGamerAlias() + " " + getString(R.string.caption_stocks_yours));
                setStocksListView();
            } else {
                setProprtiesListView();
            }

            // Closed only after the list builders, which read the gamer loaded while the source
            // was open.
            dataSourceGamer.close();
        }
    }

    /**
     * Forces an English locale as the default and on the base context's resources. onCreate calls
     * it before setContentView so the inflated layout and getString resolve English strings.
     */
    public void setLanguage(){

        String languageToLoad  = "En";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        config.setLayoutDirection(locale);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    private void setProprtiesListView() {
        int value  = 0;

        // The current game's market price acts as a percentage change applied to every listed
        // property's price.
        DataSourceGame dataSourceGame = new DataSourceGame(this);
        dataSourceGame.open();
        EntityGame  entityGame = dataSourceGame.currentGame();
        value = entityGame.getMarketPrice();
        dataSourceGame.close();

        ArrayList<EntityProperty> entityProperties = gamer.getProperties();
        int len = entityProperties.toArray().length;

        ArrayList<EntityProperty> entityPropertiesTemp = new ArrayList<EntityProperty>();
        for (int i = 0; i < len; i++) {
            EntityProperty property = entityProperties.get(i);
            // Entries whose business flag is 1 are left out of the market list.
            if (property.getIsbusiness() != 1) {
                if (value == 0){
                    // setPriceForSell changes the property objects held in the list returned by
                    // getProperties.
                    property.setPriceForSell(property.getPrice());
                } else {
                    // Example: price 100000 and market price 20 give percent 0.2, pfs 20000, and a
                    // sell price of 120000. A market price of -10 gives 90000. The int cast
                    // truncates toward zero.
                    float percent =  Float.valueOf(value) /100;
                    int pfs = (int) (Float.valueOf(property.getPrice()) * percent);
                    pfs = pfs + property.getPrice();

                    property.setPriceForSell(pfs);
                }

                entityPropertiesTemp.add(property);
            }
        }

        // onBackPressed does not return from this method, so the adapter below is still set, with
        // the empty list.
        if (entityPropertiesTemp.toArray().length == 0)
        {
            Toast.makeText(getBaseContext(),gamer.getGamerAlias() + " " + getString(R.string.caption_nohave_property), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

        ArrayAdapterPropertyMarket  propertyMarketAdapter = new ArrayAdapterPropertyMarket(this, entityPropertiesTemp);
        listViewPropertyMarket.setAdapter(propertyMarketAdapter);
    }

    private void  setStocksListView(){
        ArrayList<EntityGamerStocks> entityStocks = gamer.getOwnerstocks();
        int len = entityStocks.toArray().length;
        if (len  == 0)
        {
            Toast.makeText(getBaseContext(), gamer.getGamerAlias() + " " + getString(R.string.caption_nohave_stock), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
        // Stocks use their own adapter type but share the same ListView.
        ArrayAdapterStocksMarket  propertyMarketAdapter = new ArrayAdapterStocksMarket (this, entityStocks);
        listViewPropertyMarket.setAdapter(propertyMarketAdapter);
    }
}
