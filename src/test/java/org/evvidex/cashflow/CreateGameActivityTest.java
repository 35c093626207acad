/*
 * Robolectric tests of the new-game screen. Players are entered through the name and age fields
 * and two list pickers, then the saved game, gamers, dreams and opening transactions are read back
 * through the data sources. open seeds data with Games.seed before building the activity and keeps
 * it in the field c, which edit drives. edit picks a dream and a job by list position, confirms
 * the job card and tries to save, so a refused save leaves the edit form open with its toast.
 */
package org.evvidex.cashflow;

import android.content.Intent;
import android.view.View;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGame;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGamer;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceInitData;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamer;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityJob;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityTransaction;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityWealthPathItem;
import org.evvidex.cashflow.classes.Enum.EnumTransactionType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateGameActivityTest {
    CreateGameActivity c;

    CreateGameActivity open() {
        Games.seed();
        return c = Robolectric.buildActivity(CreateGameActivity.class).setup().get();
    }

    /**
     * Dream and job are list positions, not ids. Both pickers fill the same list view, so the
     * dream must be clicked before the job list replaces it.
     */
    void edit(String name, String age, int dream, int job) {
        c.editTextGamerName.setText(name);
        c.editTextGamerAge.setText(age);
        c.textViewGamerDream.performClick();
        shadowOf(c.listViewNewGameList).performItemClick(dream);
        c.textViewGamerJob.performClick();
        shadowOf(c.listViewNewGameList).performItemClick(job);
        // Picking a job shows its card, titled as the chosen job, before it is confirmed.
        assertEquals(View.VISIBLE, c.frameLayoutJobCard.getVisibility());
        assertEquals(c.textViewGamerJob.getText(), c.textViewJobCardTitle.getText());
        c.buttonSelectJob.performClick();
        c.buttonGoSaveGamer.performClick();
    }

    @Test
    public void fourPlayersWithTheirJobsAndDreamsStartAGameOfThePickedType() {
        open();
        // Player i gets age 20+i, dream i and job 3i, so the four players take jobs 0, 3, 6 and 9
        // and four different dreams. From the second player on, the add button opens a new slot
        // first.
        for (int i = 0; i < 4; i++) {
            if (i > 0) c.imageButtonUserAdd.performClick();
            edit("P" + i, "" + (20 + i), i, 3 * i);
        }
        // After the fourth player the add button hides, so four is the limit on this screen.
        assertEquals(View.INVISIBLE, c.imageButtonUserAdd.getVisibility());
        assertEquals("P3", c.textViewUserName4.getText().toString());
        c.textViewSelectGameType.performClick();
        // Picks the 101 board type, which the saved game must then report.
        c.imageViewSelect101.performClick();
        c.buttonGoToGame.performClick();

        // Starting goes to the game board activity.
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(Main202Activity.class.getName(), next.getComponent().getClassName());
        DataSourceGame games = new DataSourceGame(c);
        games.open();
        assertEquals(101, games.currentGame().getGameType());
        DataSourceInitData data = new DataSourceInitData(c);
        data.open();
        ArrayList<EntityWealthPathItem> dreams = data.getDreams();
        DataSourceGamer gamers = new DataSourceGamer(c);
        gamers.open();
        assertEquals(4, gamers.getList().size());
        for (int i = 0; i < 4; i++) {
            // Gamer ids follow entry order from 1, so player i is row i+1.
            EntityGamer g = gamers.get(i + 1);
            EntityJob job = data.getJobs().get(3 * i);
            // Each gamer copies its job's title and money figures; the job's home loan is stored
            // as mortgage and its other costs as other expenses.
            assertEquals("P" + i + " " + (20 + i), g.getGamerAlias() + " " + g.getAge());
            assertEquals(job.getTitle(), g.getJobTitle());
            assertEquals(job.getSalary(), g.getSalary());
            assertEquals(job.getTax(), g.getTax());
            assertEquals(job.getOtherCosts(), g.getOtherExpenses());
            assertEquals(job.getHomeLoanDebt(), g.getMortgage());
            assertEquals(job.getCarLoanDebtMonthly(), g.getCarLoanDebtMonthly());
            assertEquals(job.getFamilyLoanDebt(), g.getFamilyLoanDebt());
            // The dream is matched by list position against getDreams.
            assertEquals(dreams.get(i).getId(), g.getDramId());
            assertEquals(dreams.get(i).getTitle(), g.getDreamTitle());
            // Each player starts with exactly one SaveMoney transaction of the job's cash saving,
            // which is also the gamer's cash.
            ArrayList<EntityTransaction> t = data.getTransactionsList(i + 1);
            assertEquals(1, t.size());
            assertEquals(EnumTransactionType.SaveMoney, t.get(0).getTransactiontype());
            assertEquals(job.getCashSaving(), t.get(0).getAmount());
            assertEquals(job.getCashSaving(), g.getCash());
        }
    }

    @Test
    public void aPlayerIsNotSavedWithAnEmptyFieldAnAgeUnder14OrAnotherPlayersDream() {
        open();
        // An empty name is refused with the mandatory-value toast.
        edit("", "30", 0, 0);
        assertEquals(c.getString(R.string.message_value_mandertory), ShadowToast.getTextOfLatestToast());
        // Age 13 is refused and 14 accepted, so the minimum age is 14 inclusive.
        edit("Ali", "13", 0, 0);
        assertEquals(c.getString(R.string.message_age_valid), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, c.frameLayoutUserEdit.getVisibility());
        edit("Ali", "14", 0, 0);
        assertEquals(View.GONE, c.frameLayoutUserEdit.getVisibility());

        c.imageButtonUserAdd.performClick();
        // Dream 0 already belongs to the first player, so the toast gives the dream's title then
        // the dream-taken message, and slot 2 stays empty.
        edit("Sara", "30", 0, 1);
        assertEquals(c.textViewGamerDream.getText() + " " + c.getString(R.string.message_dream_valid), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, c.frameLayoutUserEdit.getVisibility());
        assertEquals("", c.textViewUserName2.getText().toString());
        // With a free dream, the same entry is saved into slot 2.
        edit("Sara", "30", 1, 1);
        assertEquals("Sara", c.textViewUserName2.getText().toString());
    }
}
