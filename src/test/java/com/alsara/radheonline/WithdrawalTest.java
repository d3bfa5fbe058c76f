/*
 * Walks DrawerActivity's withdrawal and bank screens against StandInServer. It covers bank details
 * saved to the default SharedPreferences, the minimum (withLimit) and hours (checkMoneyTime)
 * loaded from the server, the confirmation dialog, and sendReq, which takes the amount off the
 * server-side wallet and records a "Pending" transaction. StandInServer.failing makes chosen calls
 * answer HTTP 500 to reach the error paths.
 */
package com.alsara.radheonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alsara.radheonline.fragments.WithdrawMoneyFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandInServer;

public class WithdrawalTest extends ServerCase {
    /**
     * Null at the start of each test because JUnit makes a new instance per test method; built on
     * the first open and reused so every screen shares one activity.
     */
    private DrawerActivity home;

    private View open(int item) {
        if (home == null) {
            home = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        }
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Calls the menu handler directly instead of tapping the drawer.
        // executePendingTransactions commits the fragment swap at once; without it,
        // findFragmentById could still return the previous fragment.
        home.onNavigationItemSelected(nav.getMenu().findItem(item));
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
    }

    /** The withdrawal screen once the server's minimum and hours have arrived. */
    private View withdrawal() {
        View screen = open(R.id.nav_withdrawpoints);
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.frame);
        // The screen is ready only when both replies are in: the private w_limit field, read by
        // reflection, is no longer "" and the note under the form has text.
        waitUntil(() -> {
            try {
                java.lang.reflect.Field limit = WithdrawMoneyFragment.class.getDeclaredField("w_limit");
                limit.setAccessible(true);
                return !limit.get(fragment).equals("")
                        && ((TextView) screen.findViewById(R.id.tvNoteWith)).getText().length() > 0;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        return screen;
    }

    private static void request(View screen, String amount) {
        ((EditText) screen.findViewById(R.id.et_add_moneywallet)).setText(amount);
        screen.findViewById(R.id.btn_withdrawMoney).performClick();
    }

    @Test
    public void withdrawalNeedsBankDetailsAndTheMinimumThenIsConfirmed() {
        signIn("1111111111");
        serverTime(12, 0);
        View screen = withdrawal();
        // With no bank details saved, even an amount above the minimum only gets this toast.
        request(screen, "600");
        assertEquals("Enter Bank details", ShadowToast.getTextOfLatestToast());

        View bank = open(R.id.nav_bank);
        int[] fields = {R.id.editText_ahna, R.id.editText_account_no, R.id.editText_ifsc, R.id.editText_gpay};
        String[] values = {"Asha Rao", "123456789", "SBIN0000001", "9800000001"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) bank.findViewById(fields[i])).setText(values[i]);
        }
        bank.findViewById(R.id.button_save_ac).performClick();
        // Saving writes to the default SharedPreferences, e.g. "ifsc" as "SBIN0000001", and a
        // freshly opened bank screen reads the name back.
        assertEquals("SBIN0000001", PreferenceManager.getDefaultSharedPreferences(app).getString("ifsc", ""));
        assertEquals("Asha Rao", ((EditText) open(R.id.nav_bank).findViewById(R.id.editText_ahna)).getText().toString());

        screen = withdrawal();
        request(screen, "100");
        // 100 is below the minimum, so the amount field gets an error.
        assertEquals("Enter amount greater than 500",
                ((EditText) screen.findViewById(R.id.et_add_moneywallet)).getError().toString());

        request(screen, "600");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.card_title) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Worked: the wallet is 1000 and the amount 600, so the remainder is 1000 − 600 = 400.0;
        // the ".0" shows it is computed as a floating-point number.
        assertEquals("Withdrawal Request!!!\nTotal Balance : ₹1000\nDeduction : ₹600\nRemaining : ₹400.0",
                ((TextView) dialog.findViewById(R.id.card_title)).getText().toString());
        // card_ctime cancels, and the server wallet still at 1000 shows no money was taken.
        dialog.findViewById(R.id.card_ctime).performClick();
        assertEquals(1000, StandInServer.user("1111111111").wallet);

        request(screen, "600");
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.card_otime) != null);
        // Confirming sends sendReq: the session matches and 600 is neither under the minimum nor
        // over 1000, so the server wallet drops to 400 and a Pending transaction is added. The
        // emptied amount field marks that the reply was handled.
        ShadowDialog.getLatestDialog().findViewById(R.id.card_otime).performClick();
        EditText amount = screen.findViewById(R.id.et_add_moneywallet);
        waitUntil(() -> amount.getText().length() == 0);
        assertEquals(400, StandInServer.user("1111111111").wallet);
        RecyclerView list = open(R.id.nav_transaction).findViewById(R.id.abgamesRecyclerTransaction);
        waitUntil(() -> list.getAdapter() != null);
        String rows = rows(list);
        // The server labels the row "Withdrawal to " plus the upi parameter, so the app sent
        // "gp:9800000001", built from the saved GPay number.
        assertTrue(rows, rows.contains("Withdrawal to gp:9800000001\tPending") && rows.contains("Amount: 600"));
    }

    @Test
    public void serverErrorsKeepTheFormUsable() {
        signIn("1111111111");
        serverTime(12, 0);
        // Bank details go straight into the preferences under ahn, accno, ifsc and gpay, so only
        // the server failures below shape the outcome.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ahn", "Asha Rao")
                .putString("accno", "123456789").putString("ifsc", "SBIN0000001").putString("gpay", "9800000001").commit();
        // Both calls now answer HTTP 500 with no body, so neither the minimum nor the hours
        // arrive.
        StandInServer.failing.addAll(Arrays.asList("withLimit", "checkMoneyTime"));
        View screen = open(R.id.nav_withdrawpoints);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        settle();
        request(screen, "600");
        assertEquals("Minimum amount not loaded", ShadowToast.getTextOfLatestToast());

        StandInServer.failing.clear();
        // Only getWallet fails now, so withdrawal() can load the screen, and the request's wallet
        // lookup ends in an "HTTP 500" toast with no dialog left showing.
        StandInServer.failing.add("getWallet");
        screen = withdrawal();
        request(screen, "600");
        waitUntil(() -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void outsideTheHoursTheFormIsHidden() {
        signIn("1111111111");
        // checkMoneyTime is open from "from" up to, but not including, "to". At 22:00 that is
        // false for 09:00 AM to 09:00 PM, so the server's closed message becomes the note and the
        // form is hidden.
        serverTime(22, 0);
        View screen = withdrawal();
        assertEquals(View.GONE, screen.findViewById(R.id.et_add_moneywallet).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_withdrawMoney).getVisibility());
        assertEquals("Withdrawal is closed now. Time 09:00 AM to 09:00 PM",
                ((TextView) screen.findViewById(R.id.tvNoteWith)).getText().toString());
    }
}
