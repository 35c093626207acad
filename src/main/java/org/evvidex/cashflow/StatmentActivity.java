/*
 * Shows one gamer's financial statement in one of two layouts. One is the full income, expense,
 * asset and liability statement; the other, used when the gamer's status is OnSpeedLine, is a
 * wealth summary with a link to the transaction list. onCreate loads the gamer by the "id" extra
 * and draws the matching layout. onResume reloads the gamer from the database and redraws on every
 * resume after the first, so changes made in activities opened from here show on return. The gamer
 * and both data sources are fields shared between the lifecycle methods and the click handlers.
 */
package org.evvidex.cashflow;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGame;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGamer;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGame;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamer;
import org.evvidex.cashflow.classes.Enum.EnumActionType;
import org.evvidex.cashflow.classes.Enum.EnumGamerStatus;

public class StatmentActivity extends AppCompatActivity {
    /**
     * Created in onCreate but opened only inside the bank button's click handler, around the read
     * of the current game.
     */
    DataSourceGame dataSourceGame ;
    DataSourceGamer dataSourceGamer ;
    EntityGamer gamer;
    /**
     * Stays false through the first onResume, which directly follows onCreate, so that pass does
     * not reload what onCreate just loaded.
     */
    boolean onCreateFinished = false;

    @Override
    protected void onResume() {
        super.onResume();
        setLanguage();

        // The nested checks require onCreate to have run and a gamer to be loaded. The gamer is
        // then fetched anew by its own id.
        if (onCreateFinished)
            if (dataSourceGamer != null)
                if (gamer != null) {
                    dataSourceGamer.open();
                    gamer = dataSourceGamer.get(gamer.getId());
                    dataSourceGamer.close();

                    if (gamer.getStatus() == EnumGamerStatus.OnSpeedLine) {
                        setupOnSpeedLine();
                    } else {
                        setupNormal(gamer);
                    }
                }
        // Set after the check, so only later resumes refresh the view, such as returning from
        // BankActivity or TransactionListActivity.
        onCreateFinished = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLanguage();
        setContentView(R.layout.activity_statment);

        Bundle extras = getIntent().getExtras();
        // -1 is the id used when no extras arrive.
        int id = -1;
        if (extras != null) {
            id = extras.getInt("id");
        }

        dataSourceGamer = new DataSourceGamer(this);
        dataSourceGame = new DataSourceGame(this);
        dataSourceGamer.open();
        gamer = dataSourceGamer.get(id);

        // The status decides which of the two frame layouts in activity_statment is filled and
        // made visible.
        if (gamer.getStatus() == EnumGamerStatus.OnSpeedLine) {
            setupOnSpeedLine();
        } else {
            setupNormal(gamer);
        }

        dataSourceGamer.close();
        dataSourceGame.close();
    }

    /**
     * Sets English as the default locale and in the resource configuration. onCreate and onResume
     * both call it, so strings looked up after a resume are English as well.
     */
    public void setLanguage(){

        String languageToLoad  = "En";
        Locale locale = new Locale(languageToLoad );
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        config.setLayoutDirection(locale);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Fills the full statement from the gamer's text builders, each of which takes this activity
     * as context. The bank button's handler captures the gamer passed in, so each redraw binds the
     * handler to the freshly loaded gamer.
     */
    private void setupNormal(final EntityGamer gamer) {
        TextView textViewStatementTitle     = (TextView) this.findViewById(R.id.textViewStatementTitle);
        TextView textViewStatementMain      = (TextView) this.findViewById(R.id.textViewStatementMain);
        TextView textViewStatmentGeneral    = (TextView) this.findViewById(R.id.textViewStatmentGeneral);
        TextView textViewStatementChildren  = (TextView) this.findViewById(R.id.textViewStatementChildren);
        TextView textViewStatementExp       = (TextView) this.findViewById(R.id.textViewStatementExp);
        TextView textViewStatementIncome    = (TextView) this.findViewById(R.id.textViewStatementIncome);
        TextView textViewStatementLib       = (TextView) this.findViewById(R.id.textViewStatementLib);
        TextView textViewStatementAsset     = (TextView) this.findViewById(R.id.textViewStatementAsset);
        FrameLayout frameLayoutStatement    = (FrameLayout) this.findViewById(R.id.frameLayoutStatement);
        ScrollView scrollViewStatment       = (ScrollView) findViewById(R.id.scrollViewStatment);
        TextView textViewStatementHelp      = (TextView) findViewById(R.id.textViewStatementHelp);
        final Button buttonStatementBack    = (Button) this.findViewById(R.id.buttonStatementBack);
        final Button buttonStatementBank    = (Button) this.findViewById(R.id.buttonStatementBank);

        String mainInfo = gamer.getGamerInfo(this);
        textViewStatementTitle.setText(getString(R.string.caption_financialstatement_title_btn) + " " + gamer.getGamerAlias());
        textViewStatementMain.setText(mainInfo);

        textViewStatmentGeneral.setText(gamer.getStatmentGeneral(this));
        textViewStatementChildren.setText(gamer.geStatmentChildren(this));
        textViewStatementExp.setText(gamer.getExpensesStatment(this));
        textViewStatementIncome.setText(gamer.getIncomeStatment(this));
        textViewStatementLib.setText(gamer.getGamerLiabilities(this));
        textViewStatementAsset.setText(gamer.getAssetsToString(this));
        frameLayoutStatement.setVisibility(View.VISIBLE);
        // Returns the scroll to the top, which matters when onResume redraws into a view that was
        // scrolled down earlier.
        scrollViewStatment.fullScroll(ScrollView.FOCUS_UP);

        buttonStatementBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnumActionType currentAction;
                dataSourceGame.open();
                EntityGame entityGame = dataSourceGame.currentGame();
                currentAction = entityGame.getCurrentAction();
                // In the Bankruptcy or GameOver action the bank is refused with a toast. In any
                // other action BankActivity opens with the gamer id under "key".
                if(currentAction == EnumActionType.Bankruptcy || currentAction == EnumActionType.GameOver) {
                    Toast.makeText(getApplicationContext(), getString(R.string.caption_bank_Bankruptcy), Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), BankActivity.class);
                    Bundle extras = new Bundle();
                    extras.putInt("key", gamer.getId());
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                // The game source is closed on both branches after the action has been read.
                dataSourceGame.close();
            }
        });

        String caption_statement_help = getString(R.string.caption_statement_help);
        String nl = System.getProperty("line.separator");
        // Every occurrence of the letters "nl" in the resource text becomes the platform line
        // separator, so the help text can carry line breaks.
        caption_statement_help  = caption_statement_help.replace("nl", nl);
        textViewStatementHelp.setText(caption_statement_help);


        buttonStatementBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                // Naming the outer class reaches AppCompatActivity's own back handling from inside
                // the anonymous listener.
                StatmentActivity.super.onBackPressed();
            }
        });
    }

    /**
     * Uses the gamer field rather than a parameter. Both onCreate and onResume set that field
     * before calling here.
     */
    private void setupOnSpeedLine(){

        TextView textViewStatementTitle2    = (TextView) this.findViewById(R.id.textViewStatementTitle2);
        TextView textViewStatemen2_1        = (TextView) this.findViewById(R.id.textViewStatemen2_1);
        TextView textViewStatemen2_2        = (TextView) this.findViewById(R.id.textViewStatemen2_2);
        TextView textViewStatemen2_3        = (TextView) this.findViewById(R.id.textViewStatemen2_3);

        ScrollView scrollViewStatment2      = (ScrollView) findViewById(R.id.scrollViewStatment2);
        FrameLayout frameLayoutStatement2   = (FrameLayout) this.findViewById(R.id.frameLayoutStatement2);
        Button buttonStatementBack2         = (Button) this.findViewById(R.id.buttonStatementBack2);
        Button buttonTransactions           = (Button) this.findViewById(R.id.buttonTransactions);

        textViewStatementTitle2.setText(getString(R.string.caption_financialstatement_title_btn) + " " + gamer.getGamerAlias());
        frameLayoutStatement2.setVisibility(View.VISIBLE);
        textViewStatemen2_1.setText(gamer.getGamerInfoWealth(this));
        textViewStatemen2_2.setText(gamer.getGamerInfoWealthStatement(this));
        scrollViewStatment2.fullScroll(ScrollView.FOCUS_UP);

        buttonStatementBack2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                StatmentActivity.super.onBackPressed();
            }
        });

        String lineSpeedHelpText  = getString(R.string.caption_statement_help2);
        // The speed-line help joins two string resources before the "nl" markers are turned into
        // line breaks.
        lineSpeedHelpText += getString(R.string.caption_statement_help2_101);
        String nl = System.getProperty("line.separator");
        lineSpeedHelpText  = lineSpeedHelpText.replace("nl",nl);

        textViewStatemen2_3.setText(lineSpeedHelpText);

        buttonTransactions.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TransactionListActivity.class);
                Bundle extras = new Bundle();
                // TransactionListActivity reads the gamer id from this "key" extra.
                extras.putInt("key", gamer.getId());
                intent.putExtras(extras);
                startActivity(intent);
            }
        });
    }
}
