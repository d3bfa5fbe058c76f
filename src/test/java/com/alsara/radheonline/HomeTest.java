package com.alsara.radheonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alsara.radheonline.fragments.BankFragment;
import com.alsara.radheonline.fragments.BidHistoryFragment;
import com.alsara.radheonline.fragments.GamesFragment;
import com.alsara.radheonline.fragments.NoticeFragment;
import com.alsara.radheonline.fragments.RateFragment;
import com.alsara.radheonline.fragments.TransactionsFragment;
import com.alsara.radheonline.fragments.WinnersFragment;
import com.alsara.radheonline.fragments.WithdrawMoneyFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.StandInServer;

public class HomeTest extends ServerCase {

    /**
     * Returns only once the wallet reads 1000 and the admin number is filled, so later steps never
     * race the first replies. It expects the signed-in user's wallet on the server to be 1000.
     */
    private DrawerActivity home() {
        DrawerActivity home = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        waitUntil(() -> ((TextView) home.findViewById(R.id.all_wallet)).getText().toString().equals("1000")
                && ((TextView) home.findViewById(R.id.tv_wappnum)).getText().length() > 0);
        return home;
    }

    @Test
    public void homeShowsWalletAdminAndTheGamesWithTheirState() {
        signIn("1111111111");
        serverTime(12, 0);
        DrawerActivity home = home();
        assertEquals("919800000000", ((TextView) home.findViewById(R.id.tv_wappnum)).getText().toString());
        RecyclerView games = home.findViewById(R.id.abgamesRecycler);
        // All three states must be laid out before the rows are read. With the clock at 12:00,
        // after the morning game's 11:00 AM close and before the day game's 04:00 PM close, the
        // first is expected closed and the second running.
        waitUntil(() -> rows(games).contains("Declared holiday for today") && rows(games).contains("closed for today")
                && rows(games).contains("running for today"));
        String rows = rows(games);
        assertTrue(rows, rows.contains("123-68-468\nRadhe Morning\nOpen: 10:00 AM\nClose: 11:00 AM\nGame is closed for today"));
        assertTrue(rows, rows.contains("Radhe Day\nOpen: 02:00 PM\nClose: 04:00 PM\nGame is running for today"));
    }

    @Test
    public void serverErrorsCloseTheLoadingDialogAndLeaveTheGamesUsable() {
        signIn("1111111111");
        serverTime(15, 0);
        // The calls named in StandInServer.failing fail. The game list call is not among them, so
        // rows still load, and the test checks that the failures neither block them nor leave the
        // dialog open.
        StandInServer.failing.addAll(Arrays.asList("getWallets", "getAdmin", "getUserData", "getKsStaus", "timesNowKg"));
        DrawerActivity home = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        RecyclerView games = home.findViewById(R.id.abgamesRecycler);
        waitUntil(() -> rows(games).contains("Radhe Day"));
        // The latest dialog is taken to be the loading dialog. The wait proves that the failure
        // paths dismiss it.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        // Taps play on the second row, Radhe Day, with the clock at 15:00. An error text built
        // from "Error" and the HTTP status message is then expected on screen.
        games.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.playnow).performClick();
        settle();
        assertTrue(texts(home.getWindow().getDecorView()).contains("ErrorHTTP 500"));
    }

    @Test
    public void swipeRefreshShowsTheNewWallet() {
        signIn("1111111111");
        DrawerActivity home = home();
        // The wallet changes only on the server, so the new value can reach the header only
        // through a refresh.
        StandInServer.user("1111111111").wallet = 700;
        ((GamesFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame)).onRefresh();
        waitUntil(() -> ((TextView) home.findViewById(R.id.all_wallet)).getText().toString().equals("700"));
    }

    @Test
    public void staleSessionGoesToLogin() {
        signIn("1111111111");
        // Replacing the server's session id means the one signIn saved in preferences no longer
        // matches. The home screen is then expected to send the user to Login.
        StandInServer.user("1111111111").usessid = "newer-login";
        Robolectric.buildActivity(DrawerActivity.class).setup();
        started(Login.class);
    }

    @Test
    public void tilesOpenAndarBaharStarlineAndWhatsApp() {
        signIn("1111111111");
        DrawerActivity home = home();
        home.findViewById(R.id.tvab).performClick();
        assertEquals("ab", started(ABActivity.class).getStringExtra("gm"));
        home.findViewById(R.id.tvjackpot).performClick();
        assertEquals("ks", started(ABActivity.class).getStringExtra("gm"));
        home.findViewById(R.id.tv_wappnum).performClick();
        // The two ABActivity intents were already consumed by started, so the next intent is the
        // WhatsApp link. It carries the admin number and a URL-encoded greeting.
        Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("https://wa.me/919800000000?text=%20Hi%20Mr%20Admin", intent.getDataString());
    }

    @Test
    public void closedStarlineSaysSo() {
        // Set before sign-in and before the home loads, so the server reports starline as closed
        // from the start.
        StandInServer.state.starline = "0";
        signIn("1111111111");
        DrawerActivity home = home();
        View tile = home.findViewById(R.id.tvjackpot);
        // The click repeats on every poll, so a tap that lands before the message can appear is
        // simply tried again.
        waitUntil(() -> {
            tile.performClick();
            return texts(home.getWindow().getDecorView()).contains("Starline is closed for today");
        });
    }

    @Test
    public void drawerOpensEveryFragment() {
        signIn("1111111111");
        DrawerActivity home = home();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // items and shown are parallel arrays: selecting items[i] must leave an instance of
        // shown[i] in R.id.frame. nav_home comes last to check the drawer can return to
        // GamesFragment.
        int[] items = {R.id.nav_enotice, R.id.nav_history, R.id.nav_winners, R.id.nav_rate, R.id.nav_transaction,
                R.id.nav_withdrawpoints, R.id.nav_bank, R.id.nav_home};
        Class<?>[] shown = {NoticeFragment.class, BidHistoryFragment.class, WinnersFragment.class, RateFragment.class,
                TransactionsFragment.class, WithdrawMoneyFragment.class, BankFragment.class, GamesFragment.class};
        for (int i = 0; i < items.length; i++) {
            home.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            // Fragment transactions commit asynchronously. Running them now lets findFragmentById
            // see the new fragment.
            home.getSupportFragmentManager().executePendingTransactions();
            Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.frame);
            assertEquals(shown[i], fragment.getClass());
            // Lets the requests of the fragment just shown finish before the next switch.
            settle();
        }
    }
}
