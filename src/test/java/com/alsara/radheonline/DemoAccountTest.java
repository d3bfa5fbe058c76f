/*
 * Checks that the demo account sees the game list in MainDActivity, with each game's times and
 * today's state, and that no row offers a way to play.
 */
package com.alsara.radheonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DemoAccountTest extends ServerCase {

    @Test
    public void demoListShowsTheGamesWithoutPlay() {
        signIn("2222222222");
        serverTime(12, 0);
        MainDActivity demo = Robolectric.buildActivity(MainDActivity.class).setup().get();
        RecyclerView list = demo.findViewById(R.id.demoRecycler);
        // Rows arrive from the server asynchronously, so the test polls for a running game before
        // asserting. With the server clock at 12:00 the morning game is expected to show as closed
        // and the day game as running.
        waitUntil(() -> rows(list).contains("Game is running for today"));
        assertTrue(rows(list), rows(list).startsWith("123-68-468\nRadhe Morning\nOpen: 10:00 AM\nClose: 11:00 AM\n"
                + "Game is closed for today\n***-**-***\nRadhe Day\nOpen: 02:00 PM\nClose: 04:00 PM\nGame is running for today\n"));
        // Every laid-out row, not only the first two, must keep its playnow button hidden.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.playnow).getVisibility());
        }
    }
}
