/*
 * Lists the transactions recorded for one gamer, whose id arrives in the "key" extra, and appends
 * the gamer's alias to the title. onCreate opens the init-data and gamer sources, loads the list
 * and the gamer, binds the list to an adapter, and closes both sources before returning. The
 * hardware back key does nothing on this screen. Only the on-screen back button leaves, through
 * onBackToGame.
 */
package org.evvidex.cashflow;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import org.evvidex.cashflow.ArrayAdapters.ArrayAdapterTransactions;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGamer;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceInitData;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamer;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityTransaction;

public class TransactionListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLanguage();

        Bundle extras = getIntent().getExtras();
        int value = -1;
        if (extras != null) {
            value = extras.getInt("key");
        }

        // With no id, super's onBackPressed runs Activity's default back handling, which finishes
        // the activity. The rest of onCreate still runs for this call.
        if (value ==  -1)
            super.onBackPressed();

        setContentView(R.layout.activity_transaction_list);

        ListView listViewTransactions = (ListView) this.findViewById(R.id.listViewTransactions);
        DataSourceInitData dataSourceInitData = new DataSourceInitData(this);
        dataSourceInitData.open();
        DataSourceGamer dataSourceGamer = new DataSourceGamer(this);
        dataSourceGamer.open();
        EntityGamer gamer = dataSourceGamer.get(value);
        // The whole list is read at this point, so the adapter still holds it after the sources
        // close.
        ArrayList<EntityTransaction> list = dataSourceInitData.getTransactionsList(value);
        ArrayAdapterTransactions arrayAdapterTransactions = new ArrayAdapterTransactions(this, list);
        listViewTransactions.setAdapter(arrayAdapterTransactions);

        final Button buttonTransactionListBack = (Button) findViewById(R.id.buttonTransactionListBack);
        buttonTransactionListBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackToGame();
            }
        });

        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        // When no gamer matches the id, the title keeps its layout text.
        if (gamer != null) {
            textViewTitle.setText(textViewTitle.getText() + " " + gamer.getGamerAlias());
        }

        dataSourceInitData.close();
        dataSourceGamer.close();
    }

    public void setLanguage() {
        String languageToLoad = "En";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        config.setLayoutDirection(locale);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    // The hardware back key is ignored; leaving goes through the back button.
    @Override
    public  void onBackPressed() {

    }

    /**
     * Calls super.onBackPressed, which skips this class's empty override, so the default back
     * handling runs after finish.
     */
    private void onBackToGame() {
        finish();
        super.onBackPressed();
    }
}
