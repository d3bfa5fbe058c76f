package com.alsara.radheonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandInServer;

public class LoginTest extends ServerCase {

    /**
     * Builds a fresh Login on each call and returns right after the tap, before any reply is
     * handled.
     */
    private Login logIn(String mob, String pass) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(mob);
        ((EditText) login.findViewById(R.id.user_password)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void rightPasswordSavesTheSessionAndOpensTheHome() {
        Login login = logIn("1111111111", "secret1");
        started(DrawerActivity.class);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("1111111111", settings.getString("umob", ""));
        // The saved usessid must be the very id the server now holds for this user, and umob the
        // typed mobile.
        assertEquals(StandInServer.user("1111111111").usessid, settings.getString("usessid", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Login login = logIn("1111111111", "wrong");
        // The error toast appears only once the login reply arrives.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        // A failed login must leave no session in preferences.
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("usessid", null));
    }

    @Test
    public void emptyFieldsAreMarked() {
        Login login = logIn("", "");
        // An empty mobile is marked on the field itself. Forgot password with no mobile must start
        // nothing.
        assertEquals("Enter Mobile", ((EditText) login.findViewById(R.id.mobile)).getError().toString());
        login.findViewById(R.id.forgot_password).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());
        // With the mobile filled but no password, the password field is the one marked.
        login = logIn("1111111111", "");
        assertEquals("Enter Password", ((EditText) login.findViewById(R.id.user_password)).getError().toString());
    }

    @Test
    public void serverErrorsAreShownOnLoginAndPasswordReset() {
        // Login, the key check and the password change all fail, so each step's error path is
        // reached in turn.
        StandInServer.failing.addAll(Arrays.asList("login", "dcreateKey", "changePassword"));
        logIn("1111111111", "secret1");
        waitUntil(() -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        // Builds the reset screen directly, with the rmob extra that Login passes.
        Activity reset = Robolectric.buildActivity(ConfPasswordActivity.class,
                new Intent(app, ConfPasswordActivity.class).putExtra("rmob", "1111111111")).setup().get();
        ((EditText) reset.findViewById(R.id.et_skey)).setText("4321");
        // Clears the toasts so the wait sees a new one, not the login's earlier toast.
        ShadowToast.reset();
        reset.findViewById(R.id.btn_skey).performClick();
        waitUntil(() -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));

        // Once the key check works, the password fields appear and only changePassword still
        // fails; its dialog must close afterwards.
        StandInServer.failing.remove("dcreateKey");
        reset.findViewById(R.id.btn_skey).performClick();
        View newPassword = reset.findViewById(R.id.new_password);
        waitUntil(() -> newPassword.getVisibility() == View.VISIBLE);
        ((EditText) newPassword).setText("fresh22");
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("fresh22");
        ShadowToast.reset();
        reset.findViewById(R.id.changePassword).performClick();
        waitUntil(() -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordResetNeedsTheKeyThenAMatchingPassword() {
        // An empty password keeps the login from going through, while forgot password still passes
        // the typed mobile along.
        Login login = logIn("1111111111", "");
        login.findViewById(R.id.forgot_password).performClick();
        Intent intent = started(ConfPasswordActivity.class);
        assertEquals("1111111111", intent.getStringExtra("rmob"));
        Activity reset = Robolectric.buildActivity(ConfPasswordActivity.class, intent).setup().get();
        View newPassword = reset.findViewById(R.id.new_password);

        ((EditText) reset.findViewById(R.id.et_skey)).setText("9999");
        reset.findViewById(R.id.btn_skey).performClick();
        waitUntil(() -> "Wrong security key".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, newPassword.getVisibility());

        ((EditText) reset.findViewById(R.id.et_skey)).setText("4321");
        reset.findViewById(R.id.btn_skey).performClick();
        waitUntil(() -> newPassword.getVisibility() == View.VISIBLE);
        // After the key is accepted its button is hidden.
        assertEquals(View.GONE, reset.findViewById(R.id.btn_skey).getVisibility());

        ((EditText) newPassword).setText("fresh22");
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("fresh23");
        reset.findViewById(R.id.changePassword).performClick();
        // A mismatch is asserted straight after the tap with no wait, so it must be caught on the
        // device before any server call.
        assertEquals("Password doesn't match", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("fresh22");
        reset.findViewById(R.id.changePassword).performClick();
        started(Login.class);

        // After the change the old password must fail and the new one must open the home.
        logIn("1111111111", "secret1");
        waitUntil(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        logIn("1111111111", "fresh22");
        started(DrawerActivity.class);
    }

    @Test
    public void demoAccountOpensThePlayLessList() {
        logIn("2222222222", "demo");
        started(MainDActivity.class);
    }

    /**
     * Returns Robolectric's ShadowActivity so the test can read activities started from this
     * Login.
     */
    private static org.robolectric.shadows.ShadowActivity shadowOf(Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity);
    }
}
