/*
 * Exercises the main game flow, from the running-games list through the bid-type screen to
 * SetGamePoint, where bids are added, checked against the wallet, removed and submitted. Most
 * tests build SetGamePoint directly with a wallet of 1000 seeded in both the preferences and the
 * intent. They then read screen.bids, whose rows hold a number, points and a code. The submission
 * tests check the server side through StandInServer: its wallet, its stored bids and its session.
 */
package com.alsara.radheonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.StandInServer;

public class BiddingTest extends ServerCase {

    /**
     * Builds SetGamePoint for game position 2 with the given type, mode and name. The wallet is
     * seeded as 1000 in the preferences and in the intent, and nothing signs in.
     */
    private SetGamePoint setGamePoint(String gmtype, String subgmtype, String gmnm) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("wallet", "1000").commit();
        Intent intent = new Intent(app, SetGamePoint.class).putExtra("gmpos", "2").putExtra("gmtype", gmtype)
                .putExtra("subgmtype", subgmtype).putExtra("gmnm", gmnm).putExtra("wallet", "1000");
        return Robolectric.buildActivity(SetGamePoint.class, intent).setup().get();
    }

    /**
     * Types a number and points, then presses add. An empty number suits modes where the number
     * comes from a card or the spinner.
     */
    private static void add(Activity screen, String number, String points) {
        ((EditText) screen.findViewById(R.id.editText_digit)).setText(number);
        ((EditText) screen.findViewById(R.id.editText_points)).setText(points);
        screen.findViewById(R.id.btn_add).performClick();
    }

    @Test
    public void runningGamesPlayButtonOpensTheBidTypes() {
        signIn("1111111111");
        // At 15:00 the second row, Radhe Day, opens its bid types with gmtype jd rather than
        // normal.
        serverTime(15, 0);
        DrawerActivity home = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        RecyclerView games = home.findViewById(R.id.abgamesRecycler);
        waitUntil(() -> rows(games).contains("Radhe Day"));
        games.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.playnow).performClick();
        Intent intent = started(SelectKgGameActivity.class);
        assertEquals("jd", intent.getStringExtra("gmtype"));
        assertEquals("2", intent.getStringExtra("gmpos"));
        assertEquals("Radhe Day", intent.getStringExtra("gmnm"));
    }

    @Test
    public void eachCardOpensItsModeAndJodisOnlyForNormalGames() {
        signIn("1111111111");
        // Card order gives the mode: card i opens mode i + 1, so single_card is 1 and red_jodi is
        // 11.
        int[] cards = {R.id.single_card, R.id.jodi_digits_card, R.id.single_pana, R.id.double_pana_card,
                R.id.tripal_pana_card, R.id.sp_dp_tp, R.id.spm, R.id.dpm, R.id.oe, R.id.family_jodi, R.id.red_jodi};
        for (String gmtype : new String[]{"normal", "jd"}) {
            Intent intent = new Intent(app, SelectKgGameActivity.class).putExtra("gmpos", "2")
                    .putExtra("gmtype", gmtype).putExtra("gmnm", "Radhe Day");
            Activity select = Robolectric.buildActivity(SelectKgGameActivity.class, intent).setup().get();
            // Waits for the wallet fetched from the server before clicking, then checks that the
            // same value was saved to the preferences.
            waitUntil(() -> ((TextView) select.findViewById(R.id.wallet_balance)).getText().toString().equals("1000"));
            assertEquals("1000", PreferenceManager.getDefaultSharedPreferences(app).getString("wallet", ""));
            for (int i = 0; i < cards.length; i++) {
                select.findViewById(cards[i]).performClick();
                Intent opened = Shadows.shadowOf(select).getNextStartedActivity();
                String mode = String.valueOf(i + 1);
                // For jd games, modes 2, 10 and 11 (the jodi_digits_card, family_jodi and red_jodi
                // cards) start no screen. Every other card passes its mode, the type and the
                // wallet on.
                if (gmtype.equals("jd") && Arrays.asList("2", "10", "11").contains(mode)) {
                    assertNull(mode, opened);
                } else {
                    assertEquals(mode, opened.getStringExtra("subgmtype"));
                    assertEquals(gmtype, opened.getStringExtra("gmtype"));
                    assertEquals("1000", opened.getStringExtra("wallet"));
                }
            }
        }
    }

    @Test
    public void everyModeAddsTheBidsAndCodesOfItsRules() {
        // mode, typed number (or card/spinner), bids added, first bid, code
        Object[][] modes = {
                {"1", "5", 1, "5", "3"}, {"2", "45", 1, "45", "4"}, {"3", "128", 1, "128", "5"},
                {"4", "100", 1, "100", "6"}, {"5", "777", 1, "777", "7"}, {"6", "1", 12, "128", "5"},
                {"7", "1234", 4, "123", "5"}, {"8", "1234", 12, "112", "6"}, {"9", "odd", 5, "1", "3"},
                {"10", "family", 8, "12", "4"}, {"11", "red", 10, "11", "4"}};
        // In the table, mode 6 turns 1 into 12 bids starting at 128, mode 7 turns 1234 into 4 bids
        // starting at 123, and mode 8 turns 1234 into 12 bids starting at 112. The codes follow
        // the kind of number: 3 for a single digit, 4 for a two-digit number, and 5 to 7 for
        // three-digit numbers.
        for (Object[] mode : modes) {
            SetGamePoint screen = setGamePoint("normal", (String) mode[0], "Radhe Day");
            // Odd/even and red take their number from cardao and family takes it from spinner
            // entry 1, so those rows type no number.
            if (mode[1].equals("odd") || mode[1].equals("red")) {
                screen.findViewById(R.id.cardao).performClick();
                add(screen, "", "10");
            } else if (mode[1].equals("family")) {
                ((Spinner) screen.findViewById(R.id.jd_spinner)).setSelection(1);
                // Waits until the add button is shown after the spinner choice before pressing it.
                waitUntil(() -> screen.findViewById(R.id.btn_add).isShown());
                add(screen, "", "10");
            } else {
                add(screen, (String) mode[1], "10");
            }
            String label = "mode " + mode[0];
            assertEquals(label, mode[2], screen.bids.size());
            // Each bid is a String array of number, points and code, compared here as a list.
            assertEquals(label, Arrays.asList(mode[3], "10", mode[4]), Arrays.asList(screen.bids.get(0)));
            // Every mode charges the points per bid. For mode 6 that is 12 bids × 10 = 120 on the
            // button.
            int amount = 10 * (Integer) mode[2];
            assertEquals(label, "SUBMIT (Bids : " + mode[2] + ", Amt : " + amount + ")",
                    ((TextView) screen.findViewById(R.id.btn_submit)).getText().toString());
        }
        // In a jd game a single digit gets code 8 instead of 3 and is listed under Close.
        SetGamePoint screen = setGamePoint("jd", "1", "Radhe Day");
        add(screen, "5", "10");
        assertEquals("8", screen.bids.get(0)[2]);
        String rows = rows(screen.findViewById(R.id.game_list));
        assertTrue(rows, rows.contains("Number : 5\nPoint : 10\nGame : Close"));
    }

    @Test
    public void smallPointsAndAmountsPastTheWalletAreRefused() {
        SetGamePoint screen = setGamePoint("normal", "1", "Radhe Day");
        // 4 points are refused. Then 600 fits the wallet of 1000, but a further 500 would make
        // 1100, so only one bid stays.
        add(screen, "5", "4");
        assertEquals("Points must be greater than 5",
                ((EditText) screen.findViewById(R.id.editText_points)).getError().toString());
        add(screen, "5", "600");
        add(screen, "6", "500");
        assertEquals(1, screen.bids.size());
        waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("Insufficient Balance"));

        // odd/even adds five bids at the entered points: 5 x 300 is past the wallet of 1000
        SetGamePoint oddEven = setGamePoint("normal", "9", "Radhe Day");
        oddEven.findViewById(R.id.cardao).performClick();
        add(oddEven, "", "300");
        // No partial set is added, so none of the five odd bids stays.
        assertEquals(0, oddEven.bids.size());
        waitUntil(() -> texts(oddEven.getWindow().getDecorView()).contains("Insufficient Balance"));
    }

    @Test
    public void aDoubleTapOnDeleteRemovesOneBid() {
        SetGamePoint screen = setGamePoint("normal", "1", "Radhe Day");
        add(screen, "5", "10");
        add(screen, "7", "25");
        RecyclerView list = screen.findViewById(R.id.game_list);
        rows(list);
        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_data);
        // Two clicks on the first row's delete remove only one bid, leaving the bid on 7.
        delete.performClick();
        delete.performClick();
        assertEquals(1, screen.bids.size());
        assertEquals("7", screen.bids.get(0)[0]);
    }

    @Test
    public void submitConfirmsThenSavesTheBidsOnTheServer() {
        String usessid = signIn("1111111111");
        SetGamePoint screen = setGamePoint("normal", "1", "Radhe Day");
        add(screen, "5", "10");
        add(screen, "7", "25");
        screen.findViewById(R.id.btn_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirmation sums 10 + 25 = 35 and shows the balance after as 1000 - 35 = 965.0, in
        // decimal form.
        assertEquals("Radhe Day Open\nBids\n2\nTotal amount\n35\nWallet\n1000\nBalance after\n965.0\nCancel\nSave\n",
                texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("Game(s) Played Successfully"));
        StandInServer.User user = StandInServer.user("1111111111");
        assertEquals(965, user.wallet);
        assertEquals(2, user.bids.size());
        // Normal games store gmid as kg plus gmpos 2. The session id from signIn stays unchanged,
        // and the screen's bid list is emptied after success.
        assertEquals("kg2", user.bids.get(0).get("gmid"));
        assertEquals(usessid, user.usessid);
        assertEquals(0, screen.bids.size());
    }

    @Test
    public void staleSessionBidsAreRefused() {
        signIn("1111111111");
        // A newer login on the server makes this screen's session stale before the bid is sent.
        StandInServer.user("1111111111").usessid = "newer-login";
        SetGamePoint screen = setGamePoint("normal", "1", "Radhe Day");
        add(screen, "5", "10");
        screen.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("Session expired"));
        assertEquals(1000, StandInServer.user("1111111111").wallet);
        // the refused bids and their amount come back
        assertEquals(1, screen.bids.size());
        // The restored wallet is shown and stored as 1000.0, in decimal form, unlike the seeded
        // 1000.
        assertEquals("1000.0", ((TextView) screen.findViewById(R.id.wallet_balance_setGamept)).getText().toString());
        assertEquals("1000.0", PreferenceManager.getDefaultSharedPreferences(app).getString("wallet", ""));

        // A server error afterwards also keeps the bid, and it leaves the stored wallet at 1000.0.
        StandInServer.failing.add("gamesDelete");
        screen.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("HTTP 500"));
        assertEquals(1, screen.bids.size());
        assertEquals("SUBMIT (Bids : 1, Amt : 10)", ((TextView) screen.findViewById(R.id.btn_submit)).getText().toString());
        assertEquals("1000.0", PreferenceManager.getDefaultSharedPreferences(app).getString("wallet", ""));
    }
}
