package com.alsara.radheonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs the app against the stand-in server; helpers wait for replies as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCase {
    protected Application app;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // a phone has shared storage, which Splash's permission check reads
        ShadowEnvironment.addExternalDir("sdcard");
        // Started after the application exists and before each test sets its users, clock or
        // failures.
        StandInServer.start();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    public static void waitUntil(BooleanSupplier condition) {
        // Ten seconds at most, then an AssertionError, so a reply that never comes fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The main looper is idled on every pass so posted callbacks run. Replies come from
            // other threads, hence the sleep and retry.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the replies of the calls in flight arrive for a moment. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        // Waits a fixed 500 ms while still idling the looper, which a plain sleep would not do.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** A session as Login leaves it: the server's session id saved under "umob"/"usessid". */
    protected String signIn(String mob) {
        // A fresh id per sign-in, so a test can make it stale by replacing the server's copy.
        String usessid = UUID.randomUUID().toString();
        StandInServer.user(mob).usessid = usessid;
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("umob", mob).putString("usessid", usessid).commit();
        return usessid;
    }

    /** The next activity started for the given class, skipping others (waits for it). */
    protected Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            // Drains the started intents. Ones that do not match are dropped, so a later call sees
            // only intents after this match.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                // Intents with no component, such as a link view, are skipped.
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Sets the server's clock to today at the given time. */
    protected static void serverTime(int hour, int minute) {
        ZoneId zone = ZoneId.systemDefault();
        // A fixed clock at today's date in the system zone; serverTime(12, 0) is noon today.
        StandInServer.clock = Clock.fixed(LocalDate.now().atTime(hour, minute).atZone(zone).toInstant(), zone);
    }

    /** Lays a list out on a phone-sized screen and returns the texts of its rows, top first. */
    public static String rows(RecyclerView list) {
        // 20000 px tall so every row is laid out, because a RecyclerView only creates children for
        // rows in view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> children = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            children.add(list.getChildAt(i));
        }
        // Sorted by top, since child order need not match screen order.
        children.sort(Comparator.comparingInt(View::getTop));
        StringBuilder out = new StringBuilder();
        for (View child : children) {
            out.append(texts(child));
        }
        return out.toString();
    }

    /** The texts (or [hints] of empty fields) of the shown TextViews under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // isShown leaves out views that are GONE or INVISIBLE, or that sit under a hidden parent.
        if (view.isShown() && view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                out.append(textView.getText()).append('\n');
            } else if (textView.getHint() != null) {
                // The hint goes in brackets to tell an empty field from text.
                out.append('[').append(textView.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
