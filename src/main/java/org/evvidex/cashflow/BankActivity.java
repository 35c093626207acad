/*
 * Runs the bank screen for one player, whose id comes from the launching intent. The screen shows
 * the player's alias and cash, lets them take a bank loan or pay down one of four debts, and opens
 * the transaction list. The loan and debt buttons switch between two frames, one for applying and
 * one for settling, and each button hides the other frame. Every amount typed is multiplied by
 * 1000 before use. After a loan or payment is stored, the gamer field is reloaded from the data
 * source and the panel is redrawn, so the checks and labels that follow use the stored figures.
 */
package org.evvidex.cashflow;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGamer;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamer;
import org.evvidex.cashflow.classes.Enum.EnumDebtType;
import org.evvidex.cashflow.classes.Enum.EnumTransactionType;
import org.evvidex.cashflow.classes.StaticMethods;

public class BankActivity extends Activity{
    /**
     * Opened once in onCreate and used for every read and write in this screen: loading the
     * player, saving loans, recording cash flows and settling debts.
     */
    DataSourceGamer dataSourceGamer;
    /**
     * Holds the current player, and the balance checks in settleDebt read from it. It is replaced
     * with a fresh copy from the data source after each loan or payment.
     */
    EntityGamer gamer;
    Button button_loan;
    Button button_debt;
    Button button_transactions;
    TextView textView_message;
    Button button_applyloan;
    Button button_sattledebt;
    EditText editText_amount;
    EditText editText_debtAmount;
    Button button_cancel;
    Button button_settleCancel;
    FrameLayout frame_applyLoan;
    FrameLayout frame_settle_debt;
    RadioGroup radioGroup;
    Button buttonBack;
    TextView textViewGamer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout and the getString calls resolve against the
        // forced locale.
        setLanguage();

        Bundle b = getIntent().getExtras();
        // Stays -1 only when there are no extras at all. Bundle.getInt returns 0 when the bundle
        // exists but has no "key" entry.
        int value = -1;
        if (b != null)
            value = b.getInt("key");
        if (value == -1)
            super.onBackPressed();
        dataSourceGamer = new DataSourceGamer(this);
        dataSourceGamer.open();
        gamer = dataSourceGamer.get(value);
        setContentView(R.layout.activity_bank);
        findViewByIds();
        setListeners();

        textView_message.setText(gamer.getGamerAlias() + " " + getString(R.string.caption_bank_wellcome));
        // Animates the message view's vertical translation to 0 over 1000 ms, which undoes any
        // starting offset the layout gives it.
        textView_message.animate().translationY(0).setDuration(1000).start();
        setGamerPanel();
    }

    /**
     * Ignores the device language and sets the "En" locale, both as the JVM default and in the
     * base context's resources, including layout direction.
     */
    public void setLanguage() {
        String languageToLoad = "En";

        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        config.setLayoutDirection(locale);
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Fills the panel template by plain substring replacement. Every "C" is replaced with the
     * formatted cash, then every "N" with the alias. Because cash is inserted first, a "C" inside
     * the alias is left alone, but any other C or N letters in the template text are replaced too.
     */
    private void setGamerPanel(){
        String g=getString(R.string.caption_bank_gamer);
        g =g.replace("C", StaticMethods.intToString(gamer.getCash()));
        g =g.replace("N", gamer.getGamerAlias());
        textViewGamer.setText(g);
    }

    /**
     * Both forms start hidden, so the screen first shows only the welcome message and the menu
     * buttons.
     */
    private void findViewByIds(){
        textViewGamer=(TextView)findViewById(R.id.textViewGamer);
        textView_message=(TextView)findViewById(R.id.snackbarView);
        button_loan=(Button)findViewById(R.id.snackbarView2);
        button_debt=(Button)findViewById(R.id.snackbarView3);
        button_transactions=(Button)findViewById(R.id.snackbarView4);

        button_applyloan=(Button)findViewById(R.id.button_applyloan);
        editText_amount=(EditText)findViewById(R.id.editText_amount);
        editText_debtAmount=(EditText)findViewById(R.id.editText_debtAmount);

        button_cancel=(Button)findViewById(R.id.button_cancel);
        button_settleCancel=(Button)findViewById(R.id.button_settleCancel);

        frame_applyLoan=(FrameLayout)findViewById(R.id.frame_applyLoan);
        frame_applyLoan.setVisibility(View.GONE);
        frame_settle_debt=(FrameLayout)findViewById(R.id.frame_settle_debt);
        frame_settle_debt.setVisibility(View.GONE);

        radioGroup=(RadioGroup) findViewById(R.id.radioGroup);
        button_sattledebt=(Button) findViewById(R.id.button_sattledebt);

        buttonBack=(Button)findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Finishes the activity and then also runs the default back handling.
                BankActivity.this.finish();
                BankActivity.this.onBackPressed();
            }
        });
    }

    private void setListeners(){
        button_debt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Refreshes the four debt labels from the current gamer each time the form opens,
                // so the balances shown match the latest reload.
                setRadioButtonsText();
                frame_settle_debt.setVisibility(View.VISIBLE);
                frame_applyLoan.setVisibility(View.GONE);
            }
        });

        button_loan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                textView_message.setText(getString(R.string.caption_bank_loanapply_caption));
                frame_settle_debt.setVisibility(View.GONE);
                frame_applyLoan.setVisibility(View.VISIBLE);
            }
        });

        button_transactions.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the player id under the same "key" extra that this activity reads in
                // onCreate.
                Intent intent = new Intent(getApplicationContext(), TransactionListActivity.class);
                Bundle b = new Bundle();
                b.putInt("key", gamer.getId());
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        button_applyloan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only empty input is rejected here. Any other text goes straight to
                // Integer.valueOf.
                if (editText_amount.getText().length()==0){
                    Toast.makeText(getApplicationContext(),getString(R.string.validation_valueEmpty) , Toast.LENGTH_LONG).show();
                }else{
                    // amounts are entered in thousands
                    int amount=Integer.valueOf(editText_amount.getText().toString());
                    // For example, typing 25 requests a loan of 25000.
                    amount=amount*1000;
                    applyLoan(amount);
                }
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                frame_applyLoan.setVisibility(View.GONE);
                // Restores the welcome caption without the alias prefix used in onCreate.
                textView_message.setText(getString(R.string.caption_bank_wellcome));
            }
        });

        button_sattledebt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editText_debtAmount.getText().length()==0){
                    Toast.makeText(getApplicationContext(),getString(R.string.validation_valueEmpty) , Toast.LENGTH_LONG).show();
                }else{
                    int amount=Integer.valueOf(editText_debtAmount.getText().toString());
                    // Uses the same scaling as loans. Typing 4 requests a payment of 4000.
                    amount=amount*1000;
                    settleDebt(amount);
                }
            }
        });

        button_settleCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                frame_settle_debt.setVisibility(View.GONE);
                textView_message.setText(gamer.getGamerAlias() + " " + getString(R.string.caption_bank_wellcome));
            }
        });
    }

    /**
     * Each label is the debt's caption, the balance formatted by StaticMethods.intToString, and
     * the toman suffix. radio1 to radio4 match the bank, home, car and family cases in settleDebt.
     */
    private void setRadioButtonsText(){
        RadioButton radio1=(RadioButton)findViewById(R.id.radio1);
        RadioButton radio2=(RadioButton)findViewById(R.id.radio2);
        RadioButton radio3=(RadioButton)findViewById(R.id.radio3);
        RadioButton radio4=(RadioButton)findViewById(R.id.radio4);

        String tm=" "+ getString(R.string.caption_toman);

        radio1.setText(getString(R.string.caption_Liabilities_bankloan)+ StaticMethods.intToString(gamer.getBankloans())+ tm);
        radio2.setText(getString(R.string.caption_Liabilities_homeloan)+ StaticMethods.intToString(gamer.getMortgage())+ tm);
        radio3.setText(getString(R.string.caption_Liabilities_carloan)+ StaticMethods.intToString(gamer.getCarloan())+ tm);
        radio4.setText(getString(R.string.caption_Liabilities_familyloan)+ StaticMethods.intToString(gamer.getFamilyLoanDebt())+ tm);
    }

    /**
     * Raises the in-memory bank loan balance first and saves it. Only when saveItem returns a
     * positive result does it record an ApplyLoan cash flow with an empty description, show the
     * deposit message, close the form and reload the player so the panel shows the new cash.
     */
    private void applyLoan(int amount){
        gamer.setBankloans(gamer.getBankloans()+amount);
        if (dataSourceGamer.saveItem(gamer)>0) {
            dataSourceGamer.cashflow(amount, EnumTransactionType.ApplyLoan, "", gamer);
            // Uses the platform line separator so the amount appears on its own line below the
            // approval text.
            String nl=System.getProperty("line.separator");
            String tm=" "+ getString(R.string.caption_toman);
            String chat=getString(R.string.caption_bank_agreeloan1) + nl +StaticMethods.intToString(amount)+ tm +" "+getString(R.string.caption_bank_deposit);
            textView_message.setText(chat);
            frame_applyLoan.setVisibility(View.GONE);
            gamer=dataSourceGamer.get(gamer.getId());
            setGamerPanel();
        }
    }

    private void settleDebt(int amount){
        // Checks against cash before anything else. For example, with 30000 cash, typing 40 gives
        // 40000, which exceeds the cash, so only the toast appears and no debt is touched.
        if (amount>gamer.getCash()) {
            Toast.makeText(getApplicationContext(), getString(R.string.caption_bank_Inventory_not_enough), Toast.LENGTH_LONG).show();
        }else {
            // Maps the checked radio button to a debt type. Each case also rejects an amount
            // larger than that debt's balance and returns before the UI is updated.
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.radio1:
                    // For example, with a bank loan of 20000, typing 25 gives 25000, which exceeds
                    // the balance, so the excess message is shown and the method returns.
                    if (amount>gamer.getBankloans()){
                        wrongvalueMessage();
                        return;
                    }else
                        dataSourceGamer.settleDebt(amount,EnumDebtType.Bank,gamer);
                    break;
                case R.id.radio2:
                    if (amount>gamer.getMortgage()){
                        wrongvalueMessage();
                        return;
                    }else
                        dataSourceGamer.settleDebt(amount,EnumDebtType.home,gamer);
                    break;
                case R.id.radio3:
                    if (amount>gamer.getCarloan()){
                        wrongvalueMessage();
                        return;
                    }else
                        dataSourceGamer.settleDebt(amount,EnumDebtType.car,gamer);
                    break;
                case R.id.radio4:
                    if (amount>gamer.getFamilyLoanDebt()){
                        wrongvalueMessage();
                        return;
                    }else
                        dataSourceGamer.settleDebt(amount,EnumDebtType.family,gamer);
                    break;
            }
            // Runs after a case has passed its checks. It closes the form, reports the deducted
            // amount and reloads the player so the cash and debt figures come from the data
            // source.
            frame_settle_debt.setVisibility(View.GONE);
            textView_message.setText(StaticMethods.intToString(amount)+" "+getString(R.string.caption_bank_Deducted));
            gamer=dataSourceGamer.get(gamer.getId());
            setGamerPanel();
        }
    }

    /**
     * Shown when a payment is larger than the balance of the chosen debt.
     */
    private void wrongvalueMessage(){
        Toast.makeText(getApplicationContext(), getString(R.string.caption_bank_Excess_amount), Toast.LENGTH_LONG).show();
    }
}
