/*
 * Robolectric tests of the fast track on Main202Activity, for both board types 101 and 202. owning
 * builds a started game of named players and gives each one rat-race properties by code. fast then
 * pauses and resumes once per player, so each moves to the fast track and has its box closed.
 * click replaces the activity's random source so the dice come from the test, then idles the main
 * looper. Tests move players with roll or place and check cash, status, buyers, the active gamer
 * and card texts against multiples of each player's fast-track cashflow.
 */
package org.evvidex.cashflow;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceInitData;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceOperator;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGame;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamer;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityProperty;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityWealthPathItem;
import org.evvidex.cashflow.classes.Enum.EnumActionType;
import org.evvidex.cashflow.classes.Enum.EnumGamerStatus;
import org.evvidex.cashflow.classes.Enum.EnumTransactionType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.evvidex.cashflow.classes.StaticMethods.intToString;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FastTrackTest {
    /**
     * Gamer 1 gets property 311 and gamer 2 gets 300. The fast-track cashflow is 100 times the
     * rat-race figure, so 2,408,000 and 1,572,000 recur below.
     */
    static final String[] BUILDINGS = {"311", "300"}; // cashflow 24,080 and 15,720

    /** A new board, started; gamer i owns the rat-race property of code codes[i], saved as BuyProperty saves it. */
    static ActivityController<Main202Activity> owning(int gameType, String[] codes, String... names) {
        ActivityController<Main202Activity> c = Robolectric.buildActivity(Main202Activity.class,
                Games.create(gameType, new int[]{0, 1, 2, 3}, names)).setup();
        c.get().buttonHelp.performClick();
        DataSourceInitData data = new DataSourceInitData(c.get());
        data.open();
        // Each codes entry is split on spaces, so one gamer can own several properties; every
        // matching property gets owner i+1 and is saved.
        for (int i = 0; i < codes.length; i++) {
            for (EntityProperty p : data.getpropertyList()) {
                if (Arrays.asList(codes[i].split(" ")).contains(p.getCode())) {
                    p.setOwner(i + 1);
                    data.saveProperty(p);
                }
            }
        }
        return c;
    }

    /** Everyone on the fast track: one resume a player, each one's box closed. */
    static Main202Activity fast(int gameType, String[] codes, String... names) {
        ActivityController<Main202Activity> c = owning(gameType, codes, names);
        // Each pause and resume takes the next qualifying player to the fast track and opens their
        // box; box button 1 closes it before the next one.
        for (String ignored : names) {
            c.pause().resume();
            c.get().buttonRichdadBox01.performClick();
        }
        return c.get();
    }

    /** Clicks v with the given dice coming from rnd, then lets the board's timers run. */
    static void click(Main202Activity a, View v, int... dice) {
        // Each nextInt(6) returns the next test die minus one, so a test value of 1 to 6 is what
        // the board rolls; any other bound gets 0. For dice 5, 5 it returns 4 then 4, moving the
        // gamer 10 squares.
        a.rnd = new Random() {
            int i;

            public int nextInt(int n) { // dice are nextInt(6); the rest turn the dice images
                return n == 6 ? dice[i++] - 1 : 0;
            }
        };
        v.performClick();
        // Two seconds of looper time let the board's delayed steps finish before the test reads
        // the views or the store.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void roll(Main202Activity a, int d1, int d2) {
        click(a, a.imageView_dice, d1, d2);
    }

    static String text(Main202Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static EntityGamer gamer(Main202Activity a, int id) {
        return a.dataSourceGamer.get(id);
    }

    static int active(Main202Activity a) {
        return game(a).getActiveGamerId();
    }

    /** Stands gamer id on pos, as the board saves a move. */
    static void place(Main202Activity a, int id, int pos) {
        // No roll happens, so the next roll starts from pos.
        EntityGamer e = gamer(a, id);
        e.setPosation(pos);
        a.dataSourceGamer.update(e);
    }

    static EntityGame game(Main202Activity a) {
        return a.dataSourceGame.currentGame();
    }

    /** The fast-track square at pos of the game's board, as the board reads it. */
    static EntityWealthPathItem square(Main202Activity a, int pos) {
        DataSourceOperator o = new DataSourceOperator(a);
        o.open();
        // Each board type keeps its own array of square ids; pos indexes the one for the game's
        // type.
        return o.getWealthPathItem((a.gameType == 101 ? o.getWealthPathItems101_id() : o.getWealthPathItems202_id())[pos]);
    }

    /**
     * Card texts join their lines with the platform separator, so expected texts are built with
     * it.
     */
    static final String nl = System.getProperty("line.separator");

    @Test
    public void passiveIncomeOverExpensesTakesThePlayerOutOfTheRatRaceOnResume() {
        for (int type : new int[]{101, 202}) {
            ActivityController<Main202Activity> c = owning(type, BUILDINGS, "Ali", "Sara");
            Main202Activity a = c.get();
            EntityGamer before = gamer(a, 1);
            // The properties alone already give passive income above expenses before any resume.
            assertTrue(before.getTotalpassiveincome(a) > before.getTotalExpenses());

            c.pause().resume();

            EntityGamer ali = gamer(a, 1);
            assertEquals(EnumGamerStatus.OnSpeedLine, ali.getStatus());
            // 24,080 becomes 2,408,000 a month, which is also paid at once as starting cash.
            assertEquals(24080 * 100, ali.getFixedWealthCashflow());
            assertEquals(24080 * 100, ali.getCash());
            // Gamer 1 starts on square 23 on both boards.
            assertEquals(23, ali.getPosation());
            assertEquals(View.VISIBLE, a.frameLayoutRichdadBox.getVisibility());
            assertEquals("Ali " + a.getString(R.string.gotoSpeedLineTitle), text(a, R.id.textViewRichDadBoxTitle));
            // The turn passes to gamer 2 while gamer 1's box is still shown.
            assertEquals(2, active(a));

            a.buttonRichdadBox01.performClick();
            c.pause().resume();
            EntityGamer sara = gamer(a, 2);
            assertEquals(EnumGamerStatus.OnSpeedLine, sara.getStatus());
            assertEquals(15720 * 100, sara.getCash());
            // On board 202 the second gamer starts on square 29 instead.
            assertEquals(type == 101 ? 23 : 29, sara.getPosation());
        }
    }

    @Test
    public void buyingADealThatLiftsPassiveIncomeOverExpensesLeavesTheRatRace() {
        ActivityController<Main202Activity> c = owning(101, new String[]{"115 قزوین"}, "Ali"); // cashflow 780 and a land
        Main202Activity a = c.get();
        a.buttonRichdadBox01.performClick();
        // Extra savings make the deal affordable; passive income stays below expenses until it is
        // bought.
        a.dataSourceGamer.cashflow(100000, EnumTransactionType.SaveMoney, "", gamer(a, 1));
        assertTrue(gamer(a, 1).getTotalpassiveincome(a) < gamer(a, 1).getTotalExpenses());

        // 1 and 1 lands on a deal square; a small deal is drawn and confirmed with
        // button_propertySell.
        roll(a, 1, 1);
        a.imageButtonDealSmall.performClick();
        a.button_propertySell.performClick();

        EntityGamer ali = gamer(a, 1);
        assertEquals(EnumGamerStatus.OnSpeedLine, ali.getStatus());
        assertTrue(ali.getTotalpassiveincome(a) > ali.getTotalExpenses());
        // Entry cash is again 100 times the new passive income.
        assertEquals(ali.getTotalpassiveincome(a) * 100, ali.getCash());
        assertEquals("Ali " + a.getString(R.string.gotoSpeedLineTitle), text(a, R.id.textViewRichDadBoxTitle));
    }

    @Test
    public void cashflowDayPaysTheFastTrackCashflowOnItAndPastIt() {
        for (int type : new int[]{101, 202}) {
            Main202Activity a = fast(type, new String[]{"311"}, "Ali");
            int[] d = type == 101 ? new int[]{6, 6, 5, 5, 4, 4} : new int[]{6, 3, 3, 3, 2, 3}; // on 35 | 32, then past 3 | 0
            roll(a, d[0], d[1]);
            // Landing on the day pays 2,408,000 on top of the starting 2,408,000.
            assertEquals(2 * 2408000, gamer(a, 1).getCash());
            assertEquals("Ali" + nl + intToString(2408000) + " " + a.getString(R.string.caption_MonthlyCashflow_pay), text(a, R.id.textViewCaptionCard));
            roll(a, d[2], d[3]);
            // Back closes the card of the second move before the third roll.
            a.buttonBackGameCard2.performClick();
            roll(a, d[4], d[5]);
            // Passing the day without landing on it also pays, making three payments in all.
            assertEquals(3 * 2408000, gamer(a, 1).getCash());
            // A payment for passing shows with a plus sign in the cashflow field, not on the card.
            assertEquals("+" + intToString(2408000), text(a, R.id.textViewCashflowAmount));
        }
    }

    @Test
    public void board202PaysOnceForEachPaydayPassedFromBeforeItOrFromTheOneBefore() {
        Main202Activity a = fast(202, new String[]{"311"}, "Ali");
        int[][] moves = {{11, 1, 1}, {12, 4, 5}, {32, 6, 6}, {29, 6, 6}}; // past 12, 20, 0, and 32 with 0
        // Each row is a start square and two dice, and each move must pay exactly once, so after
        // row i the cash is (i+2) × 2,408,000: 2 payments after the first row, 5 after the fourth.
        for (int i = 0; i < moves.length; i++) {
            place(a, 1, moves[i][0]);
            roll(a, moves[i][1], moves[i][2]);
            a.buttonBackGameCard2.performClick();
            assertEquals("from " + moves[i][0], (i + 2) * 2408000, gamer(a, 1).getCash());
        }
    }

    @Test
    public void buyingAFastTrackPropertySavesTheBuyerAndAddsItsCashflow() {
        for (int type : new int[]{101, 202}) {
            Main202Activity a = fast(type, new String[]{"311"}, "Ali");
            // From square 23, 1 and 1 reaches square 25 on both boards.
            roll(a, 1, 1);
            EntityWealthPathItem item = square(a, 25);
            assertEquals(View.VISIBLE, a.buttonBuyCard2.getVisibility());
            a.buttonBuyCard2.performClick();

            assertEquals(1, square(a, 25).getBuyerid());
            assertEquals(item.getTitle() + " " + a.getString(R.string.caption_Buyed), text(a, R.id.customSnackbar));
            EntityGamer ali = gamer(a, 1);
            // The price comes out of the starting cash, and the square's cashflow is added to the
            // monthly figure.
            assertEquals(2408000 - item.getPrice(), ali.getCash());
            assertEquals(2408000 + item.getCashflow(), ali.getMonthlyCashflowWealth(a));
            assertEquals(EnumGamerStatus.OnSpeedLine, ali.getStatus());
            // Buying closes the card frame.
            assertEquals(View.GONE, a.cardframe2.getVisibility());
        }
    }

    @Test
    public void investmentIsPaidThenItsDieGivesCashflowOrGainOrNothingAndPassesTheTurn() {
        Main202Activity a = fast(101, BUILDINGS, "Ali", "Sara");
        roll(a, 5, 5); // Ali 33
        a.buttonBackGameCard2.performClick();
        roll(a, 5, 5); // Sara 33
        a.buttonBackGameCard2.performClick();
        roll(a, 2, 2); // Ali 37, past the cashflow day: 250,000 for 75,000 a month
        assertEquals(View.VISIBLE, a.buttonCardDice.getVisibility());
        // Investment die 3 succeeds: the 250,000 cost is paid, 75,000 a month is added and the
        // turn passes at once.
        click(a, a.buttonCardDice, 3);
        EntityGamer ali = gamer(a, 1);
        assertEquals(2 * 2408000 - 250000, ali.getCash());
        assertEquals(2408000 + 75000, ali.getMonthlyCashflowWealth(a));
        assertTrue(text(a, R.id.textViewCaptionCard).startsWith(a.getString(R.string.wealth_investment_success)));
        assertEquals(2, active(a));

        roll(a, 2, 2); // Sara 37
        // Die 4 fails: the cost is paid, no cashflow is added, and the turn waits for Back.
        click(a, a.buttonCardDice, 4);
        assertEquals(2 * 1572000 - 250000, gamer(a, 2).getCash());
        assertEquals(1572000, gamer(a, 2).getMonthlyCashflowWealth(a));
        assertEquals(a.getString(R.string.wealth_investment_nosuccess), text(a, R.id.textViewCaptionCard));
        a.buttonBackGameCard2.performClick();
        assertEquals(1, active(a));

        roll(a, 5, 5); // Ali 47: 200,000 for a gain of 1,000,000
        // Die 1 pays off: the 1,000,000 gain minus the 200,000 cost leaves +800,000.
        click(a, a.buttonCardDice, 1);
        assertEquals(2 * 2408000 - 250000 + 800000, gamer(a, 1).getCash());
        assertEquals(2, active(a));
    }

    @Test
    public void charityOnTheFastTrackCoversTheNextTaxAuditThenTheTurnPasses() {
        Main202Activity a = fast(101, BUILDINGS, "Ali", "Sara");
        roll(a, 4, 4); // Ali 31
        // On charity the buy button reads as pay.
        assertEquals(a.getString(R.string.button_caption_pay), a.buttonBuyCard2.getText().toString());
        a.buttonBuyCard2.performClick();
        // Charity costs 500,000 and leaves gamer 1 on turn.
        assertEquals(2408000 - 500000, gamer(a, 1).getCash());
        assertEquals(a.getString(R.string.wealth_tanksforcharity), text(a, R.id.customSnackbar));
        assertEquals(1, active(a));

        roll(a, 4, 4); // Ali 39, past the cashflow day
        assertEquals(2 * 2408000 - 500000, gamer(a, 1).getCash());
        // The cashflow-day card then ends with the charity reward text, and the turn passes to
        // gamer 2.
        assertTrue(text(a, R.id.textViewCaptionCard).endsWith(a.getString(R.string.wealth_charityreward)));
        assertEquals(2, active(a));
        roll(a, 1, 1); // Sara 25
        a.buttonBackGameCard2.performClick();
        assertEquals(1, active(a));
    }

    @Test
    public void lawsuitTakesHalfTheCashAndDivorceAllOfIt() {
        for (int type : new int[]{202, 101}) {
            Main202Activity a = fast(type, new String[]{"311"}, "Ali");
            // Board 101 first takes two moves and one closed card, so gamer 1 holds three payments
            // before the checked square.
            if (type == 101) {
                roll(a, 6, 6); // 35
                roll(a, 6, 6); // 47
                a.buttonBackGameCard2.performClick();
            }
            roll(a, type == 202 ? 3 : 4, type == 202 ? 3 : 4); // 29 lawsuit | 7 divorce, past 3
            EntityWealthPathItem item = square(a, type == 202 ? 29 : 7);
            // Lawsuit on 202 takes half of the 2,408,000 held, which is 1,204,000. Divorce on 101
            // takes all 3 × 2,408,000, leaving 0.
            int taken = type == 202 ? 2408000 / 2 : 3 * 2408000;
            assertEquals(3 * 2408000 - (type == 202 ? 2 * 2408000 : 0) - taken, gamer(a, 1).getCash());
            assertEquals("Ali , " + item.getCaption() + nl + nl + intToString(taken) + " " + a.getString(R.string.caption_bank_Deducted), text(a, R.id.textViewCaptionCard));
        }
    }

    @Test
    public void board202BadPartnerUnforeseenRepairAndHealthcare() {
        Main202Activity a = fast(202, new String[]{"311"}, "Ali");
        roll(a, 1, 1); // 25: 2,200,000 for 240,000 a month
        a.buttonBuyCard2.performClick();
        roll(a, 5, 5); // 35, past 32
        a.buttonBackGameCard2.performClick();
        roll(a, 4, 4); // 3 bad partner, past 0
        // Bad partner clears the buyer of square 25.
        assertEquals(0, square(a, 25).getBuyerid());
        assertEquals(a.getString(R.string.caption_badpartner) + nl + nl + square(a, 25).getTitle() + " " + a.getString(R.string.caption_lost), text(a, R.id.textViewCaptionCard));
        roll(a, 5, 6); // 14, past 12: 1,000,000 for 110,000 a month
        a.buttonBuyCard2.performClick();
        int cash = gamer(a, 1).getCash();
        roll(a, 1, 1); // 16 unforeseen repair: ten months of its cashflow
        // Ten months of 110,000 is 1,100,000.
        assertEquals(cash - 1100000, gamer(a, 1).getCash());
        assertTrue(text(a, R.id.textViewCaptionCard).endsWith(a.getString(R.string.caption_Unforseen_Repairs_yes)));

        roll(a, 3, 4); // 23 healthcare, past 20
        cash = gamer(a, 1).getCash();
        // Healthcare hides Back until its die is rolled.
        assertEquals(View.GONE, a.buttonBackGameCard2.getVisibility());
        click(a, a.buttonCardDice, 2);
        // Die 2 takes half, with integer division: cash/2 is removed.
        assertEquals(cash - cash / 2, gamer(a, 1).getCash());
        assertEquals(a.getString(R.string.caption_healthcare_half) + nl + a.getString(R.string.wealth_back_plz), text(a, R.id.textViewCaptionCard));
        assertEquals(View.VISIBLE, a.buttonBackGameCard2.getVisibility());
    }

    @Test
    public void healthcareAllOfTheCashThenTheTurnPasses() {
        Main202Activity a = fast(202, BUILDINGS, "Ali", "Sara");
        // Placed on 21 so that 1 and 1 lands on healthcare at 23.
        place(a, 1, 21);
        roll(a, 1, 1); // 23 healthcare
        // Die 5 takes all the cash.
        click(a, a.buttonCardDice, 5);
        assertEquals(0, gamer(a, 1).getCash());
        assertEquals(a.getString(R.string.caption_healthcare_all) + nl + a.getString(R.string.wealth_back_plz), text(a, R.id.textViewCaptionCard));
        a.buttonBackGameCard2.performClick();
        assertEquals(2, active(a));
    }

    @Test
    public void buyingOnesOwnDreamWinsAndFinishesTheGameOfOne() {
        Main202Activity a = fast(101, new String[]{"311"}, "Ali");
        roll(a, 6, 6); // 35
        roll(a, 5, 6); // 46, someone's dream
        a.buttonBackGameCard2.performClick();
        // Two steps from 46 wrap round to square 0.
        roll(a, 1, 1); // 0, Ali's dream
        assertEquals("Ali " + a.getString(R.string.wealth_your_dream), text(a, R.id.textViewCard2Message));
        a.buttonBuyCard2.performClick();

        // Buying one's own dream wins; with a single player the game action becomes FinishGame.
        assertEquals(EnumGamerStatus.Win, gamer(a, 1).getStatus());
        assertEquals(1, square(a, 0).getBuyerid());
        assertEquals(EnumActionType.FinishGame, game(a).getCurrentAction());
        assertEquals("Ali " + a.getString(R.string.richdad_says_win_title), text(a, R.id.textViewRichDadBoxTitle));
        assertTrue(text(a, R.id.textViewRichDadBox).endsWith(a.getString(R.string.richdad_says_win)));
        a.buttonRichdadBox01.performClick();
        // Closing the win box goes back to the start screen.
        assertEquals(StartGameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dealsCashflowReachingTheTargetWinsAndTheOthersPlayOn() {
        Main202Activity a = fast(202, BUILDINGS, "Ali", "Sara");
        roll(a, 1, 1); // Ali 25: 240,000 a month
        a.buttonBuyCard2.performClick();
        assertEquals(EnumGamerStatus.OnSpeedLine, gamer(a, 1).getStatus());
        roll(a, 1, 1); // Sara 31
        a.buttonBackGameCard2.performClick();
        // The two deals add 302,000 a month, which makes gamer 1 win here.
        roll(a, 4, 5); // Ali 34: 62,000 more
        a.buttonBuyCard2.performClick();

        assertEquals(EnumGamerStatus.Win, gamer(a, 1).getStatus());
        assertEquals("Ali " + a.getString(R.string.richdad_says_win_title), text(a, R.id.textViewRichDadBoxTitle));
        // With another gamer still playing, the action stays DICE and the turn passes to gamer 2.
        assertEquals(EnumActionType.DICE, game(a).getCurrentAction());
        assertEquals(2, active(a));
        a.buttonRichdadBox01.performClick();
        roll(a, 1, 1); // Sara 33
        a.buttonBackGameCard2.performClick();
        assertEquals(2, active(a));
        // Gamer 2 keeps playing on the fast track.
        assertEquals(EnumGamerStatus.OnSpeedLine, gamer(a, 2).getStatus());
    }
}
