package com.alsara.radheonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsara.radheonline.api.files.UrlFile;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import standin.StandInServer;

public class ListsTest extends ServerCase {

    /** Opens the drawer item as a tap does and returns the fragment's view. */
    private View open(int item) {
        return open(Robolectric.buildActivity(DrawerActivity.class).setup().get(), item);
    }

    /**
     * Takes the activity as a parameter so a caller can keep its ActivityController and drive the
     * lifecycle afterwards.
     */
    private static View open(DrawerActivity home, int item) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(item));
        // Commits the fragment now, because getView would be null until the transaction runs.
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
    }

    private static String listed(View screen, int list) {
        RecyclerView recycler = screen.findViewById(list);
        // Until the reply arrives the list has no adapter, and rows would return an empty string.
        waitUntil(() -> recycler.getAdapter() != null);
        return rows(recycler);
    }

    @Test
    public void noticesListNewestFirst() {
        signIn("1111111111");
        // Newest first: the notice dated 10-12-2026 must come before the one dated 01-12-2026.
        assertEquals("Starline results every hour\n10-12-2026 09:00 AM\nWelcome to Radhe Online\n01-12-2026 10:00 AM\n",
                listed(open(R.id.nav_enotice), R.id.rec_notif));
    }

    @Test
    public void aPlacedBidShowsInBidHistoryAndTransactions() throws IOException {
        String usessid = signIn("1111111111");
        // The bid is sent as a JSON array, with str6 carrying the session id from signIn and str5
        // the mobile. The history below expects str2 as the bid and str4 as the points.
        String bid = "[{\"str1\":\"kg2\",\"str2\":\"5\",\"str3\":\"3\",\"str4\":\"10\",\"str5\":\"1111111111\",\"str6\":\"" + usessid + "\"}]";
        assertEquals("true", UrlFile.getInstance().getMyApi().playGames(bid).execute().body().getStatus());
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));

        String history = listed(open(R.id.nav_history), R.id.abgamesRecyclerHistory);
        // The time is left open because it depends on when the bid was placed. The balance goes
        // from 1000 to 1000 − 10 = 990.
        assertTrue(history, history.startsWith("Game ID: kg2\nGame Type: Single Digit Open\nDate: " + today
                + "\nTime: ") && history.endsWith("Bid: 5\nPoints: 10\nBalance before: 1000\nBalance after: 990\n"));

        String transactions = listed(open(R.id.nav_transaction), R.id.abgamesRecyclerTransaction);
        // matches must cover the whole text. The transaction id is expected to be T followed by
        // digits, and the time can be anything.
        assertTrue(transactions, transactions.matches("Transaction ID: T\\d+\nBid kg2\tDebit\nDate: " + today
                + "\nTime: .*\nAmount: 10\nBalance before: 1000\nBalance after: 990\n"));
    }

    @Test
    public void winnersListTheirWinnings() {
        signIn("1111111111");
        assertEquals("Game ID: kg1\nGame Type: Single Digit Open\nDate: 12-12-2026\nTime: 11:05 AM\nBid: 5\n"
                        + "Winning amount: 90\nBalance before: 910\nBalance after: 1000\n",
                listed(open(R.id.nav_winners), R.id.abgamesRecyclerWinner));
    }

    @Test
    public void staleSessionShowsNoList() {
        signIn("1111111111");
        StandInServer.user("1111111111").usessid = "newer-login";
        // Each pair holds a drawer item and the id of the list its fragment shows.
        int[][] screens = {{R.id.nav_history, R.id.abgamesRecyclerHistory}, {R.id.nav_winners, R.id.abgamesRecyclerWinner},
                {R.id.nav_transaction, R.id.abgamesRecyclerTransaction}};
        for (int[] screen : screens) {
            RecyclerView list = open(screen[0]).findViewById(screen[1]);
            settle();
            // A null adapter shows that no rows were bound after the server rejected the old
            // session.
            assertNull(list.getAdapter());
        }
    }

    @Test
    public void serverErrorsCloseTheLoadingDialog() {
        signIn("1111111111");
        StandInServer.failing.addAll(Arrays.asList("getBidHis", "getWinns", "getTransHis", "getRate", "getkgRates"));
        for (int item : new int[]{R.id.nav_history, R.id.nav_winners, R.id.nav_transaction, R.id.nav_rate}) {
            open(item);
            Dialog loading = ShadowDialog.getLatestDialog();
            waitUntil(() -> !loading.isShowing());
            // Every screen in the loop is expected to report the failure as a toast with the HTTP
            // status message.
            assertEquals("HTTP 500", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void repliesThatArriveAfterTheScreenIsClosedAreDropped() {
        signIn("1111111111");
        int[] items = {R.id.nav_enotice, R.id.nav_history, R.id.nav_winners, R.id.nav_transaction, R.id.nav_rate,
                R.id.nav_withdrawpoints};
        // The first pass runs against a working server and the second with every listed call
        // failing. Together they make both the success and the error callbacks arrive after
        // destroy.
        for (boolean failing : new boolean[]{false, true}) {
            if (failing) {
                StandInServer.failing.addAll(Arrays.asList("getWallets", "getAdmin", "getUserData", "getKgGames",
                        "getNotices", "getBidHis", "getWinns", "getTransHis", "getRate", "getkgRates", "withLimit", "checkMoneyTime"));
            }
            for (int item : items) {
                // Each screen gets a fresh latch. The finally block releases it even if opening
                // throws, so StandInServer is never left held for the next step.
                StandInServer.held = new CountDownLatch(1);
                try {
                    ActivityController<DrawerActivity> home = Robolectric.buildActivity(DrawerActivity.class).setup();
                    open(home.get(), item);
                    home.pause().stop().destroy();
                } finally {
                    StandInServer.held.countDown();
                }
                // Lets the held replies reach the destroyed activity; the test passes as long as
                // nothing throws.
                settle();
            }
        }
    }

    @Test
    public void ratesShowThePayouts() {
        signIn("1111111111");
        View rate = open(R.id.nav_rate);
        String rows = listed(rate, R.id.kgamesRateRecycler);
        // textView11 is filled apart from the list, so it gets its own wait for the "100 -> 95"
        // text.
        waitUntil(() -> ((TextView) rate.findViewById(R.id.textView11)).getText().toString().equals("100 -> 95"));
        assertTrue(rows, rows.startsWith("Single Digit\n10 -> 90\nJodi\n10 -> 900\nSingle Pana\n10 -> 1400\n"));
    }
}
