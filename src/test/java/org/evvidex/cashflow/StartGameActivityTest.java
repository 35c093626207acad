/*
 * Checks that the launcher intent reaches StartGameActivity and that opening it shows only the
 * splash while it seeds the game tables.
 */
package org.evvidex.cashflow;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceInitData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartGameActivityTest {

    @Test
    public void launcherOpensItsLayoutAndSeedsTheGameDataFromTheArrays() {
        // The device id is fixed before the activity is built.
        AndroidHost.device("a1b2c3d4e5f60001");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartGameActivity.class.getName(), launch.getComponent().getClassName());

        StartGameActivity activity = Robolectric.buildActivity(StartGameActivity.class, launch).setup().get();

        // Right after setup the start buttons and Continue stay hidden.
        assertEquals(View.VISIBLE, activity.frameSplash.getVisibility());
        assertEquals(View.GONE, activity.frameLayoutStartGameButtons.getVisibility());
        assertEquals(View.GONE, activity.buttonContinueGame.getVisibility());
        Resources res = activity.getResources();
        DataSourceInitData data = new DataSourceInitData(activity);
        data.open();
        // Jobs, stocks and doodads must have one row per item of their resource arrays, so adding
        // an array item needs no change here; properties and board squares are checked against
        // fixed counts.
        assertEquals(res.getStringArray(R.array.jobs).length, data.getJobs().size());
        assertEquals(res.getStringArray(R.array.stocks).length, data.getStockList().size());
        assertEquals(res.getStringArray(R.array.doodadcardstitles).length, data.getDoodadList().size());
        assertEquals(26 + 13, data.getpropertyList().size()); // resetProperties: 26 real estates and 13 businesses
        assertEquals(48 + 40, data.getWealthPathItems().size()); // boards 101 and 202
    }
}
