/*
 * Follows a one-player game from its board into the financial statement, the bank, the transaction
 * list and the property and stock markets, checking the saved gamer figures and transactions. Each
 * screen is reached by clicking its button and then building the activity that the click started,
 * through next. Helpers open fresh data sources on the application's database at each call, so
 * every read sees what the activities saved. Amounts are kept in thousands: a cash of 2000 shows
 * as 2,000,000, and a loan typed as "2" adds 2000.
 */
package org.evvidex.cashflow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGame;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGamer;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceInitData;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceOperator;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGame;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamer;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityProperty;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityStock;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityTransaction;
import org.evvidex.cashflow.classes.Enum.EnumActionType;
import org.evvidex.cashflow.classes.Enum.EnumGamerStatus;
import org.evvidex.cashflow.classes.Enum.EnumMarketType;
import org.evvidex.cashflow.classes.Enum.EnumTransactionType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatementBankMarketTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sara's new 202 game (job 0: cash 2,000,000, salary 1,600,000), past the start help, her turn to roll. */
    static Main202Activity board() {
        // buttonHelp and then six clicks on buttonRichdadBox01 leave the game waiting for the die.
        Main202Activity m = Games.board(202, new int[]{0}, "Sara");
        m.buttonHelp.performClick();
        for (int i = 0; i < 6; i++) {
            m.buttonRichdadBox01.performClick();
        }
        return m;
    }

    /**
     * Asserts that the started activity has the given type and builds it from that same intent, so
     * its extras carry over. If nothing was started, the intent is null and the call throws.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static StatmentActivity statement(Main202Activity m) {
        m.buttonFinancialStatement.performClick();
        return next(m, StatmentActivity.class);
    }

    /**
     * Always starts from a new board, so each bank test begins with 2000 cash and no bank loan.
     */
    static BankActivity bank() {
        StatmentActivity s = statement(board());
        s.findViewById(R.id.buttonStatementBank).performClick();
        return next(s, BankActivity.class);
    }

    /**
     * The amount is typed in thousands: "2" borrows 2000.
     */
    static void loan(BankActivity b, String thousands) {
        b.button_loan.performClick();
        b.editText_amount.setText(thousands);
        b.button_applyloan.performClick();
    }

    /**
     * radio picks the debt: radio1 is the bank loan, radio2 the home loan, radio3 the car loan and
     * radio4 the family loan, as the settling test checks in that order.
     */
    static void settle(BankActivity b, int radio, String thousands) {
        b.button_debt.performClick();
        b.radioGroup.check(radio);
        b.editText_debtAmount.setText(thousands);
        b.button_sattledebt.performClick();
    }

    static DataSourceGamer gamers() {
        DataSourceGamer d = new DataSourceGamer(app());
        d.open();
        return d;
    }

    static DataSourceInitData data() {
        DataSourceInitData d = new DataSourceInitData(app());
        d.open();
        return d;
    }

    /**
     * Gamer 1 is Sara; the list is newest first.
     */
    static ArrayList<EntityTransaction> transactions() {
        return data().getTransactionsList(1);
    }

    static void assertLast(EnumTransactionType type, int amount) {
        EntityTransaction t = transactions().get(0);
        assertEquals(type, t.getTransactiontype());
        assertEquals(amount, t.getAmount());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String s(int id) {
        return app().getString(id);
    }

    /**
     * Writes the current game's action and market type straight to the database with a market
     * price of 20. Activities that read the game afterwards start from this state.
     */
    static void action(EnumActionType action, EnumMarketType market) {
        DataSourceGame games = new DataSourceGame(app());
        games.open();
        EntityGame game = games.currentGame();
        game.setCurrentAction(action);
        game.setMarketType(market);
        game.setMarketPrice(20);
        games.saveItem(game);
    }

    /** The saved game stands at the market card; continued as StartGameActivity's Continue starts it, OK on the card. */
    static PropertyMarketActivity market(EnumMarketType type) {
        action(EnumActionType.MARKET, type);
        // A bare intent opens the saved game; buttonHelp and then OK act on the stored market
        // card, and the PropertyMarketActivity it starts is returned.
        Main202Activity m = Robolectric.buildActivity(Main202Activity.class, new Intent(app(), Main202Activity.class)).setup().get();
        m.buttonHelp.performClick();
        m.button_Ok.performClick();
        return next(m, PropertyMarketActivity.class);
    }

    static View row(PropertyMarketActivity p, int i) {
        ListView list = p.listViewPropertyMarket;
        // Builds the row straight from the adapter, so clicks on it reach the same handlers as a
        // row on screen.
        return list.getAdapter().getView(i, null, list);
    }

    static String rowTitle(View row) {
        return ((TextView) row.findViewById(R.id.textViewPropertyRowTitle)).getText().toString();
    }

    @Test
    public void statementShowsTheActivePlayersFiguresAsEntityGamerComputesThem() {
        StatmentActivity s = statement(board());
        EntityGamer g = gamers().get(1);

        assertEquals(View.VISIBLE, s.findViewById(R.id.frameLayoutStatement).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.frameLayoutStatement2).getVisibility());
        assertEquals(s(R.string.caption_financialstatement_title_btn) + " Sara", text(s, R.id.textViewStatementTitle));
        // Each text matches the string EntityGamer builds, and the key figures are spelled out:
        // salary 1,600,000, total expenses 950,000, home loan 20,000,000 and cash 2,000,000.
        assertEquals(g.getIncomeStatment(s), text(s, R.id.textViewStatementIncome));
        assertEquals(g.getExpensesStatment(s), text(s, R.id.textViewStatementExp));
        assertEquals(g.geStatmentChildren(s), text(s, R.id.textViewStatementChildren));
        assertEquals(g.getGamerLiabilities(s), text(s, R.id.textViewStatementLib));
        assertEquals(g.getAssetsToString(s), text(s, R.id.textViewStatementAsset));
        assertTrue(text(s, R.id.textViewStatementIncome).startsWith(s(R.string.caption_income_salary) + "1,600,000"));
        assertTrue(text(s, R.id.textViewStatementExp).endsWith(s(R.string.caption_totalexpense) + "950,000"));
        assertTrue(text(s, R.id.textViewStatementLib).startsWith(s(R.string.caption_Liabilities_homeloan) + "20,000,000"));
        assertTrue(text(s, R.id.textViewStatementAsset).contains(s(R.string.caption_income_cashinventory) + "2,000,000"));
    }

    @Test
    public void onTheFastTrackTheStatementShowsItsOwnPanelAndOpensTheTransactions() {
        Main202Activity m = board();
        DataSourceGamer d = gamers();
        EntityGamer g = d.get(1);
        g.setStatus(EnumGamerStatus.OnSpeedLine); // as goToSpeedLine saves her
        d.update(g);

        StatmentActivity s = statement(m);

        // With OnSpeedLine the first panel hides and the second shows the wealth info; its
        // transactions button opens the list titled with her name.
        assertEquals(View.GONE, s.findViewById(R.id.frameLayoutStatement).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.frameLayoutStatement2).getVisibility());
        assertEquals(s(R.string.caption_financialstatement_title_btn) + " Sara", text(s, R.id.textViewStatementTitle2));
        assertEquals(g.getGamerInfoWealth(s), text(s, R.id.textViewStatemen2_1));
        s.findViewById(R.id.buttonTransactions).performClick();
        assertTrue(text(next(s, TransactionListActivity.class), R.id.textViewTitle).endsWith(" Sara"));
    }

    @Test
    public void aLoanRaisesTheBankLoanAndTheCash() {
        BankActivity b = bank();

        // Borrowing 2 raises the bank loan from 0 to 2000 and the cash from 2000 to 4000, records
        // ApplyLoan 2000 and closes the loan frame.
        loan(b, "2");

        EntityGamer g = gamers().get(1);
        assertEquals(2000, g.getBankloans());
        assertEquals(4000, g.getCash());
        assertLast(EnumTransactionType.ApplyLoan, 2000);
        assertEquals("Sara موجودی: 4,000,000 تومان", b.textViewGamer.getText().toString());
        assertEquals(View.GONE, b.frame_applyLoan.getVisibility());
    }

    /**
     * The order follows the radios, so expected[i] is the debt that radio i settles.
     */
    static int[] debts(EntityGamer g) {
        return new int[]{g.getBankloans(), g.getMortgage(), g.getCarloan(), g.getFamilyLoanDebt()};
    }

    @Test
    public void settlingLowersTheCheckedDebtAndTheCash() {
        BankActivity b = bank();
        loan(b, "2");
        int[] radios = {R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4};
        int[] kinds = {R.string.caption_settleDebt_bank, R.string.caption_settleDebt_home,
                R.string.caption_settleDebt_car, R.string.caption_Liabilities_familyloan};

        // Each pass settles 1, that is 1000, on one debt: only that debt and the cash drop, so the
        // cash goes from 4000 down to 0 over the four passes. The description names the debt kind,
        // and the earlier loan of 2 gives the bank loan something to settle.
        for (int i = 0; i < 4; i++) {
            EntityGamer before = gamers().get(1);
            settle(b, radios[i], "1");
            EntityGamer after = gamers().get(1);
            int[] expected = debts(before);
            expected[i] -= 1000;
            assertArrayEquals(expected, debts(after));
            assertEquals(before.getCash() - 1000, after.getCash());
            assertLast(EnumTransactionType.SettleDebt, -1000);
            assertEquals(s(kinds[i]), transactions().get(0).getDescription());
            assertEquals("1,000,000 " + s(R.string.caption_bank_Deducted), b.textView_message.getText().toString());
        }
    }

    @Test
    public void theBankRefusesEmptyAmountsMoreThanTheCashAndMoreThanTheDebt() {
        BankActivity b = bank();
        // Each refusal only toasts: an empty amount, 3 against a cash of 2000, and 1 against a
        // bank loan of 0. Nothing changes and no transaction is added.
        int count = transactions().size();

        loan(b, "");
        assertEquals(s(R.string.validation_valueEmpty), ShadowToast.getTextOfLatestToast());
        settle(b, R.id.radio2, "");
        assertEquals(s(R.string.validation_valueEmpty), ShadowToast.getTextOfLatestToast());
        settle(b, R.id.radio2, "3");
        assertEquals(s(R.string.caption_bank_Inventory_not_enough), ShadowToast.getTextOfLatestToast());
        settle(b, R.id.radio1, "1");
        assertEquals(s(R.string.caption_bank_Excess_amount), ShadowToast.getTextOfLatestToast());

        EntityGamer g = gamers().get(1);
        assertEquals(0, g.getBankloans());
        assertEquals(20000, g.getMortgage());
        assertEquals(2000, g.getCash());
        assertEquals(count, transactions().size());
    }

    @Test
    public void theBankIsShutAfterBankruptcyOrGameOver() {
        StatmentActivity s = statement(board());
        for (EnumActionType action : new EnumActionType[]{EnumActionType.Bankruptcy, EnumActionType.GameOver}) {
            // In both states the bank button toasts and starts nothing; the market type is passed
            // only because action needs one.
            action(action, EnumMarketType.PropertyBuyer);
            s.findViewById(R.id.buttonStatementBank).performClick();
            assertEquals(s(R.string.caption_bank_Bankruptcy), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(s).getNextStartedActivity());
        }
    }

    @Test
    public void transactionsListThePlayersMovesNewestFirst() {
        BankActivity b = bank();
        // After the loan and one settlement the list has three rows, newest first: the -1000
        // settlement, the 2000 loan and the starting 2000 entry, each captioned with its
        // TransactionsTypeNames item.
        loan(b, "2");
        settle(b, R.id.radio1, "1");
        b.button_transactions.performClick();
        TransactionListActivity t = next(b, TransactionListActivity.class);

        assertTrue(text(t, R.id.textViewTitle).endsWith(" Sara"));
        ListView list = (ListView) t.findViewById(R.id.listViewTransactions);
        String[] names = app().getResources().getStringArray(R.array.TransactionsTypeNames);
        String[][] rows = {{"-1,000,000 ", names[5]}, {"2,000,000 ", names[8]}, {"2,000,000 ", names[0]}};
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.textViewCustomRowTitle)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.textViewCustomRowCaption)).getText().toString().startsWith(rows[i][1]));
        }
    }

    @Test
    public void propertyMarketSellsAtTheCardsPriceLessTheLoan() {
        board();
        DataSourceOperator op = new DataSourceOperator(app());
        op.open();
        EntityProperty p = data().getpropertyList().get(0); // 120,000,000, loan 45,000,000
        p.setOwner(1);
        op.saveProperty(p);

        PropertyMarketActivity market = market(EnumMarketType.PropertyChanges); // prices up 20%
        View row = row(market, 0);
        assertEquals(p.getTitle() + " " + s(R.string.caption_ProposedPrice) + " 144,000,000 " + s(R.string.caption_toman), rowTitle(row));
        // Selling at 144000 less the 45000 loan adds 99000 to the 2000 cash, frees the property
        // and empties the list, since Sara owned nothing else.
        row.findViewById(R.id.buttonPropertySell).performClick();

        assertEquals(2000 + 144000 - 45000, gamers().get(1).getCash());
        assertLast(EnumTransactionType.Sell, 99000);
        assertEquals(0, op.getProperty(p.getId()).getOwner());
        assertEquals(0, market.listViewPropertyMarket.getAdapter().getCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sara : " + p.getTitle()));
    }

    @Test
    public void stockMarketSellsThroughTheDialogThatShowsTheHolding() {
        board();
        DataSourceOperator op = new DataSourceOperator(app());
        op.open();
        EntityStock stock = data().getStockList().get(0);
        op.BuyStock(stock.getId(), 1, 3); // 3 سهام فولاد at 800,000
        String title = stock.getTitle();

        PropertyMarketActivity market = market(EnumMarketType.StockMarket);
        // The list is titled with her stocks, and the row shows the share count before the title.
        assertEquals("Sara " + s(R.string.caption_stocks_yours), text(market, R.id.textViewTitleList));
        View row = row(market, 0);
        assertEquals("3 " + title, rowTitle(row));
        row.findViewById(R.id.buttonPropertySell).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s(R.string.caption_You) + " 3 " + title + " " + s(R.string.caption_have),
                ((TextView) dialog.findViewById(R.id.textView_stockDec)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // no amount: nothing is sold
        shadowOf(Looper.getMainLooper()).idle();
        // The holding is still 3.
        assertEquals(3, op.HaveStock(stock.getId(), 1).getAmount());
        row.findViewById(R.id.buttonPropertySell).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText_amount)).setText("2");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Selling 2 of the 3 shares at 800 adds 1600 to the 2000 cash and leaves one share, which
        // a rebuilt row shows.
        assertEquals(1, op.HaveStock(stock.getId(), 1).getAmount());
        assertEquals(2000 + 1600, gamers().get(1).getCash());
        assertLast(EnumTransactionType.Sell, 1600);
        assertEquals("1 " + title, rowTitle(row(market, 0)));
    }
}
