/*
 * Drives the Andar Bahar and Starline screens in Robolectric against StandInServer. It covers
 * listing games at a fixed server time, switching between the two lists, opening results, the
 * region check before play, and posting bids. Server replies arrive asynchronously, so each step
 * that depends on one waits with waitUntil before asserting. Tests change the process-wide time
 * zone and locale, and restoreZone puts them back after every test.
 */
package com.alsara.radheonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import standin.StandInServer;

public class AndarBaharStarlineTest extends ServerCase {
    /**
     * Captured when JUnit creates the instance, which happens once per test. Each test therefore
     * restores the zone and locale that were in force before it ran.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    /**
     * Runs after each test, failed ones included. A zone or locale set by
     * playOpensTheBidScreensOnlyInIndia therefore cannot leak into later tests.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    /**
     * Signs in, pins the server clock at 12:00 and opens the list for gm. It returns only once the
     * adapter exists, some row reads as running and the wallet shows 1000, so callers can click
     * rows without racing the replies.
     */
    private ABActivity games(String gm) {
        signIn("1111111111");
        serverTime(12, 0);
        ABActivity screen = Robolectric.buildActivity(ABActivity.class, new Intent(app, ABActivity.class)
                .putExtra("gm", gm).putExtra("wap", "919800000000")).setup().get();
        RecyclerView list = screen.findViewById(R.id.abgamesRecycler);
        waitUntil(() -> list.getAdapter() != null && rows(list).contains("Game is running for today")
                && ((TextView) screen.findViewById(R.id.aball_wallet)).getText().toString().equals("1000"));
        return screen;
    }

    /**
     * Rows are adapter positions. findViewHolderForAdapterPosition gives null for a row that is
     * not laid out, so call this only on a screen returned by games.
     */
    private static void play(ABActivity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.abgamesRecycler);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.playnow).performClick();
    }

    @Test
    public void eachListShowsItsGamesAndTheSwitchMovesBetweenThem() {
        // At 12:00 the 10:00 AM game is past and the 11:59 PM one is still open, which is what the
        // two row checks below expect.
        ABActivity ab = games("ab");
        String rows = rows(ab.findViewById(R.id.abgamesRecycler));
        assertTrue(rows, rows.contains("10:00 AM\nAndar Bahar Morning\nGame is closed for today"));
        assertTrue(rows, rows.contains("11:59 PM\nAndar Bahar Night\nGame is running for today"));
        // The switch opens the other list by starting ABActivity again with the opposite gm value.
        ab.findViewById(R.id.tvabjackpot).performClick();
        assertEquals("ks", started(ABActivity.class).getStringExtra("gm"));

        ABActivity ks = games("ks");
        assertEquals("Radhe Starline", ((TextView) ks.findViewById(R.id.tvTitlemain)).getText().toString());
        assertTrue(rows(ks.findViewById(R.id.abgamesRecycler)).contains("Starline 11 PM"));
        ks.findViewById(R.id.tvabjackpot).performClick();
        assertEquals("ab", started(ABActivity.class).getStringExtra("gm"));
    }

    @Test
    public void closedStarlineKeepsTheUserOnAndarBahar() {
        // Set before the screen loads, so the status it fetches already reads closed.
        StandInServer.state.starline = "0";
        ABActivity ab = games("ab");
        ab.findViewById(R.id.tvabjackpot).performClick();
        waitUntil(() -> texts(ab.getWindow().getDecorView()).contains("Starline is closed for today"));
    }

    @Test
    public void serverErrorsLeaveAndarBaharAndStarlineUsable() {
        signIn("1111111111");
        // Failing these three paths makes each of those calls end in HTTP 500, yet the screen must
        // still build its list.
        StandInServer.failing.addAll(Arrays.asList("getWallet", "getUserData", "getKsStaus"));
        ABActivity ab = Robolectric.buildActivity(ABActivity.class, new Intent(app, ABActivity.class).putExtra("gm", "ab"))
                .setup().get();
        RecyclerView list = ab.findViewById(R.id.abgamesRecycler);
        // Waits for both the list adapter and the error toast before the switch is tried.
        waitUntil(() -> list.getAdapter() != null && "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // the Starline status never came, so the switch does nothing
        ab.findViewById(R.id.tvabjackpot).performClick();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // Clears the earlier toast, so the wait below passes only on a new HTTP 500 from the
        // Starline bid-type screen.
        ShadowToast.reset();
        Robolectric.buildActivity(SelectKsGameActivity.class, new Intent(app, SelectKsGameActivity.class)
                .putExtra("gmpos", "2").putExtra("gmnm", "Starline").putExtra("gmtype", "normal")).setup();
        waitUntil(() -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed call the last dialog is no longer showing, so an error does not leave
        // it over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void infoLinkShowsTheResultPage() {
        ABActivity ks = games("ks");
        RecyclerView list = ks.findViewById(R.id.abgamesRecycler);
        // The info link of row 0 is clicked. The same URL must pass through the resurl extra and
        // end up loaded in the WebView.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_info).performClick();
        Intent intent = started(ResultShowActivity.class);
        assertEquals("https://games.example/results/star.php", intent.getStringExtra("resurl"));
        Activity result = Robolectric.buildActivity(ResultShowActivity.class, intent).setup().get();
        assertEquals("https://games.example/results/star.php",
                Shadows.shadowOf((WebView) result.findViewById(R.id.webViewResult)).getLastLoadedUrl());
    }

    @Test
    public void playOpensTheBidScreensOnlyInIndia() {
        // Automatic time stays on for both attempts, so the only change between them is the time
        // zone.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        ABActivity ab = games("ab");
        // Row 1 is a running game. With the London zone, pressing play shows the region message.
        play(ab, 1);
        waitUntil(() -> texts(ab.getWindow().getDecorView()).contains("Game is not available in your region"));

        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        play(ab, 1);
        // gmpos "12" with strtype "ab" is the same game that andarBaharBidsLowerTheWallet posts
        // to, where bids are stored with gmid "ab12".
        Intent intent = started(PlayGamesActivity.class);
        assertEquals("12", intent.getStringExtra("gmpos"));
        assertEquals("ab", intent.getStringExtra("strtype"));

        ABActivity ks = games("ks");
        play(ks, 1);
        intent = started(SelectKsGameActivity.class);
        assertEquals("2", intent.getStringExtra("gmpos"));
        assertEquals("Starline", intent.getStringExtra("gmnm"));
        Activity select = Robolectric.buildActivity(SelectKsGameActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) select.findViewById(R.id.wallet_balanceks)).getText().toString().equals("1000"));
        // Starline offers four bid types. Their modes 1, 3, 4 and 5 match the single, single pana,
        // double pana and triple pana cards of the main game in BiddingTest, and mode 2 has no
        // card here.
        int[] cards = {R.id.single_cardks, R.id.single_panaks, R.id.double_pana_cardks, R.id.tripal_pana_cardks};
        String[] modes = {"1", "3", "4", "5"};
        for (int i = 0; i < cards.length; i++) {
            select.findViewById(cards[i]).performClick();
            assertEquals(modes[i], Shadows.shadowOf(select).getNextStartedActivity().getStringExtra("subgmtype"));
        }

        // a phone set to Tamil names the halves of the day in Tamil; the game times stay AM/PM
        Locale.setDefault(new Locale("ta", "IN"));
        play(games("ab"), 1);
        assertEquals("12", started(PlayGamesActivity.class).getStringExtra("gmpos"));
    }

    /**
     * Opens the bid screen for Starline game 2 in mode 1, with a wallet of 1000 in both the
     * preferences and the intent. It does not sign in, so tests that submit bids sign in first.
     */
    private SetGamePoint starlineBids() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("wallet", "1000").commit();
        Intent intent = new Intent(app, SetGamePoint.class).putExtra("gmpos", "2").putExtra("gmtype", "normal")
                .putExtra("subgmtype", "1").putExtra("gmnm", "Starline").putExtra("wallet", "1000");
        return Robolectric.buildActivity(SetGamePoint.class, intent).setup().get();
    }

    @Test
    public void backArrowWithoutBidsReturnsToTheStarlineBidTypes() {
        // With no bids added, the back arrow starts the Starline bid types and finishes this
        // screen.
        SetGamePoint screen = starlineBids();
        screen.findViewById(R.id.form_Back).performClick();
        assertEquals(SelectKsGameActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void starlineBidsArePostedForTheStarlineGame() {
        signIn("1111111111");
        // One bid of 20 on digit 4 should take the server wallet from 1000 to 980. The stored gmid
        // joins the ks prefix with gmpos 2.
        SetGamePoint screen = starlineBids();
        ((EditText) screen.findViewById(R.id.editText_digit)).setText("4");
        ((EditText) screen.findViewById(R.id.editText_points)).setText("20");
        screen.findViewById(R.id.btn_add).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("Game(s) Played Successfully"));
        assertEquals(980, StandInServer.user("1111111111").wallet);
        assertEquals("ks2", StandInServer.user("1111111111").bids.get(0).get("gmid"));
    }

    @Test
    public void andarBaharBidsLowerTheWallet() {
        // Walks the Andar Bahar rules in order: no side chosen, too few points, one bid per side,
        // a failed submit, then a successful one.
        signIn("1111111111");
        Activity screen = Robolectric.buildActivity(PlayGamesActivity.class, new Intent(app, PlayGamesActivity.class)
                .putExtra("gmpos", "12").putExtra("strtype", "ab")).setup().get();
        TextView wallet = screen.findViewById(R.id.wallet_balance_setGamept);
        waitUntil(() -> wallet.getText().toString().equals("1000"));
        EditText digit = screen.findViewById(R.id.editText_digit);
        EditText points = screen.findViewById(R.id.editText_points);
        digit.setText("5");
        points.setText("10");
        screen.findViewById(R.id.btn_add).performClick();
        assertEquals("Please select Andar or Bahar", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.carda).performClick();
        points.setText("4");
        screen.findViewById(R.id.btn_add).performClick();
        // 4 points are refused with a field error on the points box rather than a toast.
        assertEquals("Points must be greater than 5", points.getError().toString());
        points.setText("10");
        screen.findViewById(R.id.btn_add).performClick();
        screen.findViewById(R.id.cardb).performClick();
        digit.setText("3");
        points.setText("20");
        screen.findViewById(R.id.btn_add).performClick();
        String rows = rows(screen.findViewById(R.id.game_list));
        // In the list the Andar bid shows as Open and the Bahar bid as Close, while the server
        // later stores them as Andar and Bahar.
        assertTrue(rows, rows.contains("Number : 5\nPoint : 10\nGame : Open\n") && rows.contains("Number : 3\nPoint : 20\nGame : Close"));
        StandInServer.failing.add("gamesDelete");
        screen.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("HTTP 500"));
        // A failed submit keeps both bids, so 10 + 20 = 30 is still on the button.
        assertEquals("SUBMIT (Bids : 2, Amt : 30)", ((TextView) screen.findViewById(R.id.btn_submit)).getText().toString());
        StandInServer.failing.clear();
        screen.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        // After the retry succeeds the wallet reads 1000 - 30 = 970.
        waitUntil(() -> wallet.getText().toString().equals("970"));
        StandInServer.User user = StandInServer.user("1111111111");
        assertEquals("Andar", user.bids.get(0).get("gtype"));
        assertEquals("Bahar", user.bids.get(1).get("gtype"));
        // The gmid joins the ab prefix with gmpos 12, just as Starline uses ks and the main games
        // use kg.
        assertEquals("ab12", user.bids.get(1).get("gmid"));
    }
}
