/*
 * Drives Main202Activity on board 202 through Robolectric the way a player would, then checks the
 * game and gamer records it saves. Each test builds a board with Games.board, and open replaces
 * the activity's random source with Rig, so the die and the market and child-doodad draws are
 * fixed, and opens data sources on the same database. land puts the active player one square short
 * of a target and rolls a one, so any square's action can be reached without playing a route.
 * Clicks are followed by idle so that posted work finishes before the asserts.
 */
package org.evvidex.cashflow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceInitData;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceOperator;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityDoodadCard;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamer;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityProperty;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityStock;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityTransaction;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityWealthPathItem;
import org.evvidex.cashflow.classes.Enum.EnumActionType;
import org.evvidex.cashflow.classes.Enum.EnumGamerStatus;
import org.evvidex.cashflow.classes.Enum.EnumTransactionType;
import org.evvidex.cashflow.classes.EnumPropertyType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Main202ActivityTest {
    /** The die shows `die`; nextInt(5) (market card) and nextInt(4) (child doodad) give `four`; any other draw 0. */
    static class Rig extends Random {
        /**
         * die is the face the next roll shows, from 1 to 6; four starts at 0, so until a test sets
         * it the market and child draws also get 0.
         */
        int die = 1, four;
        /**
         * For bound 6 it returns die - 1, which the tests see as a move of die squares (roll(4)
         * from 9 ends on 13); every bound other than 6, 5 or 4 returns 0.
         */
        @Override public int nextInt(int n) { return n == 6 ? die - 1 : n == 5 || n == 4 ? four : 0; }
    }

    /**
     * One Rig per test: tests change its fields between rolls, and open installs it in every
     * activity it opens, including a resumed game.
     */
    Rig rig = new Rig();
    Main202Activity a;
    DataSourceOperator ops;
    DataSourceInitData data;

    /**
     * Must run before the other helpers, which all use a, ops or data: it stores the board,
     * installs rig as the activity's rnd, opens both data sources against the activity, then
     * clicks buttonHelp and idles.
     */
    Main202Activity open(Main202Activity board) {
        a = board;
        a.rnd = rig;
        ops = new DataSourceOperator(a);
        ops.open();
        data = new DataSourceInitData(a);
        data.open();
        a.buttonHelp.performClick();
        idle();
        return a;
    }

    /**
     * jobs[i] is the job list index for names[i]; buttonRichdadBox01 is clicked until the action
     * leaves FirstGame, so each test begins at the first roll.
     */
    void play(int[] jobs, String... names) {
        open(Games.board(202, jobs, names));
        while (action() == EnumActionType.FirstGame) a.buttonRichdadBox01.performClick();
    }

    EnumActionType action() { return a.dataSourceGame.currentGame().getCurrentAction(); }
    /**
     * The id of whatever card the current action shows: a doodad, property or stock id, depending
     * on that action.
     */
    int card() { return a.dataSourceGame.currentGame().getCurrentCardId(); }
    EntityGamer gamer(int id) { return a.dataSourceGamer.get(id); }
    String screen() { return AndroidHost.screen(a); }
    String s(int id) { return a.getString(id); }
    /**
     * Runs the main-looper tasks that fall due within two seconds of simulated time, so delayed
     * moves and dialogs finish before the next assertion.
     */
    void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }

    /**
     * The face is set before the click because the click draws from the activity's rnd, which is
     * rig.
     */
    void roll(int die) {
        rig.die = die;
        a.imageView_dice.performClick();
        idle();
    }

    /** The active player steps from the square before onto `square`. */
    void land(int square) {
        // Setting the position to the square before and rolling a one steps onto square: land(0)
        // stores 23 and the roll wraps to 0, and land(8) stores 7. The gamer is reloaded and saved
        // so that the activity reads the new position.
        EntityGamer g = gamer(a.currentGamerId);
        g.setPosation((square + 23) % 24);
        a.dataSourceGamer.update(g);
        roll(1);
    }

    /**
     * Adds amount through a SaveMoney transaction. A negative amount drains the cash, and that
     * transaction becomes the newest one.
     */
    void cash(int id, int amount) { a.dataSourceGamer.cashflow(amount, EnumTransactionType.SaveMoney, "", gamer(id)); }

    /**
     * Writes the owner straight to the database; the tests use owner 0 for a free property and 2
     * for the second player.
     */
    void own(EntityProperty p, int id) {
        p.setOwner(id);
        ops.saveProperty(p);
    }

    /**
     * Finds a seeded property by type and price. It returns null when none matches, and the test
     * then fails at first use.
     */
    EntityProperty property(EnumPropertyType type, int price) {
        for (EntityProperty p : data.getpropertyList()) if (p.getPropertytype() == type && p.getPrice() == price) return p;
        return null;
    }

    /**
     * Transactions come newest first, so index 0 is the latest; a gamer with none makes get(0)
     * throw.
     */
    EntityTransaction last(int id) { return data.getTransactionsList(id).get(0); }

    void assertLast(int id, EnumTransactionType type, int amount) {
        assertEquals(type, last(id).getTransactiontype());
        assertEquals(amount, last(id).getAmount());
    }

    /**
     * Clicks a stock button, types amount into the dialog and confirms. amount is a string so that
     * a non-number can be tried.
     */
    void trade(View button, String amount) {
        button.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.editText_amount)).setText(amount);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    String active(String name) { return name + " " + s(R.string.caption_active_gamer); }

    @Test
    public void startOpensTheBoardThenTheTutorialTheHelpPanelExitAndSound() {
        // Two players show two tokens and hide the third, and every board-202 wealth path item has
        // an x other than -1 once the board is built.
        open(Games.board(202, new int[]{0, 1}, "Ali", "Sara"));
        assertTrue(screen().contains(active("Ali")));
        assertEquals(View.VISIBLE, a.imageViewGamer02.getVisibility());
        assertEquals(View.GONE, a.imageViewGamer03.getVisibility());
        for (EntityWealthPathItem item : data.getWealthPathItems()) if (item.getGameType() == 202) assertTrue(item.getX() != -1);
        String[] titles = a.getResources().getStringArray(R.array.help_start_titles);
        // Each start help title is on screen in turn, and one click advances it; after the last
        // one the box closes and the game waits for the die.
        for (String title : titles) {
            assertTrue(screen().contains(title));
            a.buttonRichdadBox01.performClick();
        }
        assertEquals(View.GONE, a.frameLayoutRichdadBox.getVisibility());
        assertEquals(EnumActionType.DICE, action());

        a.imageButtonHelp.performClick();
        assertEquals(View.VISIBLE, a.frameHelp.getVisibility());
        // Only the part of the help string before its first "nl" is looked for on screen.
        assertTrue(screen().contains(s(R.string.helppanel).split("nl")[0]));
        assertEquals(s(R.string.caption_scrollable), ShadowToast.getTextOfLatestToast());
        a.buttonHelp.performClick();
        assertEquals(View.GONE, a.frameHelp.getVisibility());

        // The speaker button flips the game's speaker flag from 1 to 0 and back to 1.
        a.imageButtonSpeaker.performClick();
        assertEquals(0, a.dataSourceGame.currentGame().getSpeacker());
        a.imageButtonSpeaker.performClick();
        assertEquals(1, a.dataSourceGame.currentGame().getSpeacker());

        a.imageButtonExit.performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s(R.string.title_exit_message), shadowOf(exit).getMessage().toString());
        // Confirming the exit dialog starts StartGameActivity.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(StartGameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDieMovesTheActivePlayerToItsSquaresCardThenTheTurnPasses() {
        play(new int[]{0, 1}, "Ali", "Sara");
        // After the first-game steps both players stand on 9. Ali's roll of 4 reaches 13, a deal
        // square, and his token moves to that square's x.
        assertEquals(9, gamer(1).getPosation());
        roll(4);
        assertEquals(13, gamer(1).getPosation());
        assertEquals(a.lifeCircleItes[13].getX(), a.imageViewGamer01.getTranslationX(), 0.01);
        assertEquals(EnumActionType.SELECTDEAL, action());
        assertTrue(screen().contains("Ali " + s(R.string.caption_select_plz)));
        // Picking a small deal and backing out ends Ali's turn; Sara's roll of 2 from 9 ends on
        // 11, and Ali stays on 13.
        a.imageButtonDealSmall.performClick();
        a.button_BackGame.performClick();
        assertTrue(screen().contains(active("Sara")));
        roll(2);
        assertEquals(11, gamer(2).getPosation());
        assertEquals(13, gamer(1).getPosation());
    }

    @Test
    public void landingOnOrPassingPaydayAddsTheMonthlyCashflowAndPaysTheLoansDown() {
        play(new int[]{0}, "Ali");
        EntityGamer before = gamer(1);
        int cashflow = before.getMonthlyCashflow(a);
        // Job 0 gives a monthly cashflow of 650: a salary of 1600 less expenses of 280, 200, 60,
        // 110 and 300.
        assertEquals(1600 - 280 - 200 - 60 - 110 - 300, cashflow);
        roll(5); // 14
        assertLast(1, EnumTransactionType.MonthlyCashflow, cashflow);
        // Landing on payday raises the cash by 650 and lowers each loan balance by its monthly
        // payment.
        EntityGamer after = gamer(1);
        assertEquals(before.getCash() + cashflow, after.getCash());
        assertEquals(before.getMortgage() - before.getHomeLoanDebtMonthly(), after.getMortgage());
        assertEquals(before.getCarloan() - before.getCarLoanDebtMonthly(), after.getCarloan());
        assertEquals(before.getFamilyLoanDebt() - before.getFamilyLoanDebtMonthly(), after.getFamilyLoanDebt());
        // The amount is shown in thousands with a plus sign, as +650,000.
        assertTrue(screen().contains("+" + cashflow + ",000"));
        assertEquals(EnumActionType.DICE, action());

        roll(3); // 17, a deal: declined
        a.imageButtonDealSmall.performClick();
        a.button_BackGame.performClick();
        // Passing payday without landing on it also pays, so the cash is now twice 650 above the
        // start.
        roll(6); // 23, past the payday at 22
        assertLast(1, EnumTransactionType.MonthlyCashflow, cashflow);
        assertEquals(before.getCash() + 2 * cashflow, gamer(1).getCash());
    }

    @Test
    public void aDoodadIsPaidAlsoPerChildButNotWithoutTheCash() {
        play(new int[]{11}, "Ali");
        // A one from 9 lands on a doodad square; OK pays the card's amount and closes the card
        // frame.
        roll(1);
        EntityDoodadCard doodad = ops.getDoodad(card());
        assertTrue(screen().contains(doodad.getTitle()));
        int cash = gamer(1).getCash();
        a.button_Ok.performClick();
        assertLast(1, EnumTransactionType.Paying, -doodad.getAmount());
        assertEquals(cash - doodad.getAmount(), gamer(1).getCash());
        assertEquals(View.GONE, a.cardframe.getVisibility());

        EntityGamer g = gamer(1);
        g.setChildrenCount(2);
        a.dataSourceGamer.update(g);
        // With doodadtemp 3 and rig.four at 1, the doodad on square 18 is the per-child one, title
        // 1 of doodadperchild_title, charged 100 for each of the two children.
        a.doodadtemp = 3;
        rig.four = 1;
        land(18);
        assertEquals(EnumActionType.DOODADCHILDREN, action());
        assertTrue(screen().contains(a.getResources().getStringArray(R.array.doodadperchild_title)[1]));
        a.button_Ok.performClick();
        assertLast(1, EnumTransactionType.Paying, -2 * 100);

        // The cash is zeroed first, so the doodad on square 2 can't be paid: the action stays
        // DOODAD and nothing is taken.
        cash(1, -gamer(1).getCash());
        land(2);
        a.button_Ok.performClick();
        assertTrue(screen().contains(s(R.string.caption_bank_Inventory_not_enough)));
        assertEquals(EnumActionType.DOODAD, action());
        assertEquals(0, gamer(1).getCash());
    }

    @Test
    public void smallAndBigDealsOfferPropertiesAndBuyingOneMakesThePlayerItsOwner() {
        play(new int[]{11, 11}, "Ali", "Sara");
        // Ali rolls 2 from 9 onto the deal square 11. The big deal shown needs a down payment over
        // 100000, which his cash can't cover, so buying only shows the not-enough message.
        roll(2);
        a.imageButtonDealBig.performClick();
        assertEquals(EnumActionType.BIGDEALPROPERTY, action());
        EntityProperty big = ops.getProperty(card());
        assertTrue(big.getDownpay() > 100000 && screen().contains(big.getTitle()));
        a.button_propertySell.performClick();
        assertTrue(screen().contains(s(R.string.caption_bank_Inventory_not_enough)));
        a.button_BackGame.performClick();

        // Sara gets 100000 more, and dealtemp 0 before a small deal brings a property with a down
        // payment of at most 100000. Buying it makes her the owner, takes the down payment and
        // passes the turn to Ali.
        cash(2, 100000);
        roll(2);
        a.dealtemp = 0;
        a.imageButtonDealSmall.performClick();
        EntityProperty small = ops.getProperty(card());
        assertTrue(small.getDownpay() <= 100000 && screen().contains(small.getTitle()));
        int cash = gamer(2).getCash();
        a.button_propertySell.performClick();
        assertEquals(2, ops.getProperty(small.getId()).getOwner());
        assertLast(2, EnumTransactionType.Buy, -small.getDownpay());
        assertEquals(cash - small.getDownpay(), gamer(2).getCash());
        assertTrue(screen().contains(active("Ali")));

        // Once player 2 owns every free property, a small deal with dealtemp 0 shows a stock card
        // instead. A big deal then only toasts that there is none and leaves the stock card's
        // action in place.
        for (EntityProperty p : data.getpropertyList()) if (p.getOwner() == 0) own(p, 2);
        roll(2);
        a.dealtemp = 0;
        a.imageButtonDealSmall.performClick();
        assertEquals(EnumActionType.DEALSTOCK, action());
        a.button_BackGame.performClick();
        roll(2);
        a.imageButtonDealBig.performClick();
        assertEquals(s(R.string.caption_nobigdeal), ShadowToast.getTextOfLatestToast());
        assertEquals(EnumActionType.DEALSTOCK, action());
    }

    @Test
    public void sharesAreBoughtAndSoldThroughTheStockDialog() {
        play(new int[]{11}, "Ali");
        roll(2);
        // dealtemp 3 before the small deal brings a stock card.
        a.dealtemp = 3;
        a.imageButtonDealSmall.performClick();
        assertEquals(EnumActionType.DEALSTOCK, action());
        EntityStock stock = ops.getStock(card());
        assertTrue(screen().contains(stock.getTitle()));
        // Selling shares he doesn't hold only toasts. A non-numeric buy records nothing and leaves
        // the card open, while 2 buys two shares at the card price and closes the card.
        a.button_sell.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(s(R.string.caption_donthave)));
        trade(a.button_buy, "two");
        assertEquals(EnumTransactionType.SaveMoney, last(1).getTransactiontype());
        assertEquals(View.VISIBLE, a.cardframe.getVisibility());
        trade(a.button_buy, "2");
        assertLast(1, EnumTransactionType.Buy, -2 * stock.getPrice());
        assertEquals(2, ops.HaveStock(stock.getId(), 1).getAmount());
        assertEquals(View.GONE, a.cardframe.getVisibility());

        // Plays on for at most 200 rounds until the same stock's card comes up again, backing out
        // of other stock cards and rolling 2 each round. The price is read again afterwards and
        // used for the sale.
        for (int i = 0; i < 200 && card() != stock.getId(); i++) {
            if (action() == EnumActionType.DEALSTOCK) a.button_BackGame.performClick();
            roll(2);
            a.dealtemp = 3;
            a.imageButtonDealSmall.performClick();
        }
        int price = ops.getStock(stock.getId()).getPrice();
        // Selling 3 of the 2 shares held toasts an excess and keeps both. Selling 2 pays twice the
        // price and removes the holding, so HaveStock returns null.
        trade(a.button_sell, "3");
        assertEquals(s(R.string.caption_bank_Excess_stock), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ops.HaveStock(stock.getId(), 1).getAmount());
        trade(a.button_sell, "2");
        assertLast(1, EnumTransactionType.Sell, 2 * price);
        assertNull(ops.HaveStock(stock.getId(), 1));
    }

    @Test
    public void marketCardsSellToABuyerMakeSellAllAndChargeDamage() {
        play(new int[]{11}, "Ali");
        EntityProperty house = property(EnumPropertyType.House, 180000);
        own(house, 1);
        rig.four = 0; // a buyer
        land(8);
        // A buyer card pays the game's market price less the house's loan, and the house goes back
        // to owner 0.
        int offer = a.dataSourceGame.currentGame().getMarketPrice();
        assertTrue(screen().contains(house.getTitle()));
        int cash = gamer(1).getCash();
        a.button_Ok.performClick();
        assertEquals(0, ops.getProperty(house.getId()).getOwner());
        assertLast(1, EnumTransactionType.Sell, offer - house.getLoan());
        assertEquals(cash + offer - house.getLoan(), gamer(1).getCash());

        own(house, 1);
        rig.four = 2; // must sell, once enough market cards came
        a.showmarketcounter = 6;
        land(16);
        // The forced sale pays back the house's down payment.
        a.button_Ok.performClick();
        assertEquals(0, ops.getProperty(house.getId()).getOwner());
        assertLast(1, EnumTransactionType.Sell, house.getDownpay());
        // Resetting lastshowmarket and the counter brings the forced-sale card again on square 0,
        // where Ali now owns nothing.
        a.lastshowmarket = -1;
        a.showmarketcounter = 6;
        land(0);
        a.button_Ok.performClick();
        assertTrue(screen().contains(s(R.string.caption_nohave_property)));

        EntityProperty land = property(EnumPropertyType.land, 55000);
        own(land, 1);
        rig.four = 3; // damage
        // A damage card while Ali owns only land shows caption_property_isnot_yours. With the
        // house his again, square 16 charges the market price as damage.
        land(8);
        assertTrue(screen().contains(s(R.string.caption_property_isnot_yours)));
        a.button_BackGame.performClick();
        own(house, 1);
        a.lastshowmarket = -1;
        land(16);
        assertTrue(screen().contains(house.getTitle()));
        int damage = a.dataSourceGame.currentGame().getMarketPrice();
        a.button_Ok.performClick();
        assertLast(1, EnumTransactionType.Paying, -damage);

        for (EntityProperty p : gamer(1).getProperties()) own(p, 0);
        for (EntityProperty p : data.getpropertyList()) own(p, 2); // Ali owns none and none is free: no property for a buyer
        rig.four = 0;
        land(8);
        assertTrue(screen().contains(s(R.string.caption_market_PropertyHaveToSell2)));
    }

    @Test
    public void priceChangesAndTheStockMarketOpenThePlayersAssetsOrSayThereAreNone() {
        play(new int[]{11}, "Ali");
        rig.four = 1; // price changes
        land(8);
        // The price-changes card labels OK with caption_property_yours. With no property OK only
        // toasts; with the house it opens PropertyMarketActivity with key 0.
        assertEquals(s(R.string.caption_property_yours), a.button_Ok.getText().toString());
        a.button_Ok.performClick();
        assertEquals("Ali " + s(R.string.caption_nohave_property), ShadowToast.getTextOfLatestToast());
        own(property(EnumPropertyType.House, 180000), 1);
        a.button_Ok.performClick();
        Intent assets = shadowOf(a).getNextStartedActivity();
        assertEquals(PropertyMarketActivity.class.getName(), assets.getComponent().getClassName());
        assertEquals(0, assets.getIntExtra("key", -1));
        a.button_BackGame.performClick();

        rig.four = 3;
        // On the stock market card the same rule holds: a toast without shares, and key 1 once ten
        // shares of stock 1 are his.
        a.lastshowmarket = 3; // the card after a damage card: the stock market
        land(16);
        assertTrue(screen().contains(s(R.string.caption_market_stockmarket)));
        a.button_Ok.performClick();
        assertEquals("Ali " + s(R.string.caption_nohave_stock), ShadowToast.getTextOfLatestToast());
        // The arguments are stock id, gamer id and share count.
        ops.BuyStock(1, 1, 10);
        a.button_Ok.performClick();
        assets = shadowOf(a).getNextStartedActivity();
        assertEquals(PropertyMarketActivity.class.getName(), assets.getComponent().getClassName());
        assertEquals(1, assets.getIntExtra("key", -1));
    }

    @Test
    public void charityGivesExtraTurnsABabyAddsItsCostAndDownsizingPaysTheExpenses() {
        play(new int[]{0, 1}, "Ali", "Sara");
        // Charity on 12 takes a tenth of the cash, rounded down by integer division, and Ali keeps
        // the turn.
        land(12);
        int cash = gamer(1).getCash();
        a.button_Ok.performClick();
        assertLast(1, EnumTransactionType.Charity, -cash / 10);
        assertTrue(screen().contains(active("Ali")));

        // The baby on 4 adds one child and its cost to the 950 of expenses; backing out still
        // leaves Ali active.
        land(4);
        EntityGamer ali = gamer(1);
        assertEquals(1, ali.getChildrenCount());
        assertTrue(screen().contains(ali.getChildCost() + ",000"));
        assertEquals(950 + ali.getChildCost(), ali.getTotalExpenses());
        a.button_BackGame.performClick();
        assertTrue(screen().contains(active("Ali")));

        // Downsizing on 20 charges the total expenses, the child's cost included, and then passes
        // the turn.
        land(20);
        a.button_Ok.performClick();
        assertLast(1, EnumTransactionType.UNEMPLOYIMENT, -ali.getTotalExpenses());
        assertTrue(screen().contains(active("Sara")));

        // With three children, a baby square shows the more-than-three message (after two spaces)
        // and adds no child.
        EntityGamer sara = gamer(2);
        sara.setChildrenCount(3);
        a.dataSourceGamer.update(sara);
        land(4);
        assertTrue(screen().contains("Sara  " + s(R.string.caption_Childbirth_morethan3)));
        assertEquals(3, gamer(2).getChildrenCount());
    }

    @Test
    public void bankruptcySellsAtHalfRepaysTheBankThenGameOverAndTheOthersPlayOn() {
        play(new int[]{0, 1}, "Ali", "Sara");
        EntityProperty flat = property(EnumPropertyType.Apartment, 60000);
        // Ali owns the apartment and owes the bank 40000 before landing on 6, where the action
        // becomes Bankruptcy.
        own(flat, 1);
        EntityGamer ali = gamer(1);
        ali.setBankloans(40000);
        a.dataSourceGamer.update(ali);
        land(6);
        assertEquals(EnumActionType.Bankruptcy, action());
        assertEquals(s(R.string.caption_btn_Bankruptcy), a.button_Ok.getText().toString());
        a.button_Ok.performClick();
        // What is left is the cash of 2000 plus half the down payment. Whole thousands of it repay
        // the bank loan, and the rest below 1000 is recorded as BANKRUPTCY; 7500, for instance,
        // would cut the loan by 7000 and record 500.
        int left = 2000 + flat.getDownpay() / 2;
        assertEquals(0, ops.getProperty(flat.getId()).getOwner());
        assertEquals(40000 - left / 1000 * 1000, gamer(1).getBankloans());
        assertLast(1, EnumTransactionType.BANKRUPTCY, left % 1000);
        assertEquals(EnumActionType.GameOver, action());
        assertEquals(s(R.string.title_continue_game), a.button_Ok.getText().toString());
        // Continuing marks Ali GameOver, and from then on every roll leaves the turn with Sara.
        a.button_Ok.performClick();
        assertEquals(EnumGamerStatus.GameOver, gamer(1).getStatus());
        assertTrue(screen().contains(active("Sara")));
        roll(5);
        assertTrue(screen().contains(active("Sara")));
    }

    @Test
    public void continueOpensTheSavedGameWhereItStood() {
        play(new int[]{0, 1}, "Ali", "Sara");
        // Ali lands on payday at 14, then Sara rolls a one to 10 and faces a doodad; the activity
        // is finished with that card open.
        roll(5);
        roll(1);
        EntityDoodadCard doodad = ops.getDoodad(card());
        a.finish();

        // A bare intent reopens the saved game: Sara's turn and doodad come back, her token sits
        // on square 10, and paying the doodad passes the turn to Ali.
        Intent resume = new Intent(RuntimeEnvironment.getApplication(), Main202Activity.class);
        open(Robolectric.buildActivity(Main202Activity.class, resume).setup().get());
        assertTrue(screen().contains(active("Sara")));
        assertTrue(screen().contains(doodad.getTitle()));
        assertEquals(EnumActionType.DOODAD, action());
        assertEquals(14, gamer(1).getPosation());
        assertEquals(a.lifeCircleItes[10].getX(), a.imageViewGamer02.getTranslationX(), 0.01);
        a.button_Ok.performClick();
        assertLast(2, EnumTransactionType.Paying, -doodad.getAmount());
        assertTrue(screen().contains(active("Ali")));
    }
}
