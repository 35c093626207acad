package org.evvidex.cashflow;

import android.content.Intent;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceInitData;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Makes a new game as a user does on CreateGameActivity, and opens its board. */
class Games {

    /** One player a name (age 30, the i-th dream and job of the lists), the board type, then Start. */
    static Intent create(int gameType, int[] jobs, String... names) {
        // Seeded before the activity is built, as StartGameActivity does before a game can be
        // created.
        seed();
        CreateGameActivity create = Robolectric.buildActivity(CreateGameActivity.class).setup().get();
        // Player i takes dream row i and job row jobs[i], so jobs needs at least names.length
        // entries or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < names.length; i++) {
            if (i > 0) {
                // The first player fills the form as the activity opens; each later player needs
                // the add button first.
                create.imageButtonUserAdd.performClick();
            }
            create.editTextGamerName.setText(names[i]);
            create.editTextGamerAge.setText("30");
            create.textViewGamerDream.performClick();
            shadowOf(create.listViewNewGameList).performItemClick(i);
            create.textViewGamerJob.performClick();
            shadowOf(create.listViewNewGameList).performItemClick(jobs[i]);
            create.buttonSelectJob.performClick();
            create.buttonGoSaveGamer.performClick();
        }
        create.textViewSelectGameType.performClick();
        (gameType == 101 ? create.imageViewSelect101 : create.imageViewSelect202).performClick();
        create.buttonGoToGame.performClick();
        // The intent Main202Activity is then built from; null if Start opened nothing.
        return shadowOf(create).getNextStartedActivity();
    }

    /** The game's data, as StartGameActivity puts it on first start. */
    static void seed() {
        DataSourceInitData data = new DataSourceInitData(RuntimeEnvironment.getApplication());
        data.open();
        data.resetStocks();
        data.resetDoodads();
        data.resetProperties();
        data.resetWealthPathItems();
        data.resetJobs();
    }

    /** The board of a new game, started as CreateGameActivity starts it. */
    static Main202Activity board(int gameType, int[] jobs, String... names) {
        return Robolectric.buildActivity(Main202Activity.class, create(gameType, jobs, names)).setup().get();
    }
}
