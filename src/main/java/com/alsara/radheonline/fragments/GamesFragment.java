/*
 * Builds the main games screen. On creation, and again on each swipe refresh, it starts separate
 * Retrofit calls for the admin contact, the game list, the wallet balance and the Starline status.
 * Each reply fills a field or a view. Two of these values, appnum and starstatus, are later read
 * by the click listeners that open ABActivity or a WhatsApp link. All calls share one
 * ProgressDialog, so whichever callback runs first dismisses it for all of them. When the stored
 * mobile number equals "2222222222", no call is made and every tap does nothing.
 */
package com.alsara.radheonline.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.alsara.radheonline.ABActivity;
import com.alsara.radheonline.CONSTANTS;
import com.alsara.radheonline.Login;
import com.alsara.radheonline.R;
import com.alsara.radheonline.TypefaceUtil;
import com.alsara.radheonline.adapters.AdptKgGames;
import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.Admin;
import com.alsara.radheonline.api.response.KgGames;
import com.alsara.radheonline.api.response.KsStatus;
import com.alsara.radheonline.api.response.Services;
import com.alsara.radheonline.api.response.UserLogin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint({"SetTextI18n", "NonConstantResourceId"})
public class GamesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    View view;
    // These hold the current game's fields during the parse loop in getGames, and they are
    // overwritten for each game.
    private String opan, odigi, cpan, cdigi, mob, usessid, id, gmnm, gotym, gctym;
    private TextView textViewWhatsApp, textViewAB, textViewStar, textViewWallet;
    // This holds the last admin reply, and its WhatsApp value is copied into appnum and
    // preferences.
    private Admin admin;
    private Services user;
    // Stays null until getKsStatus succeeds. Until then a Starline tap matches neither "1" nor "0"
    // and does nothing.
    private String starstatus;
    // This is set from the admin reply's WhatsApp value and stays null until getAdmin succeeds, so
    // earlier taps pass null as the "wap" extra.
    private String appnum;
    SwipeRefreshLayout swipeRefreshLayout;

    ProgressDialog progress;

    SharedPreferences settings;
    SharedPreferences.Editor editor;
    List<KgGames> gameslist = new ArrayList<>();
    // Each row holds id, gmnm, gotym, gctym, opan, odigi, cpan and cdigi in that order, and
    // AdptKgGames reads them in that order.
    private final List<String[]> list = new ArrayList<>();

    public GamesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // A new View supplies a window token when nothing has focus, so the hide call always has a
    // token.
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_games, container, false);



        // The override is applied before the views below are set up.
        TypefaceUtil.overrideFont(getContext(), "SERIF", "fonts/osr.ttf");

        settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = settings.edit();
        // The value stored under "umob" becomes mob, and it gates every network call and tap in
        // this fragment.
        mob = settings.getString("umob", "");
        usessid = settings.getString("usessid", "");
        textViewWhatsApp = view.findViewById(R.id.tv_wappnum);
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);


        progress = new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        hideKeyboard(getActivity());
        // The wallet TextView comes from the hosting activity's layout, not this fragment's view,
        // so the activity must contain R.id.all_wallet.
        textViewWallet = getActivity().findViewById(R.id.all_wallet);
        textViewAB = view.findViewById(R.id.tvab);
        textViewStar = view.findViewById(R.id.tvjackpot);
        // Only status "1" opens ABActivity in "ks" mode and only "0" shows the closed message, so
        // any other value, including null, does nothing.
        textViewStar.setOnClickListener(v -> {
            if (!Objects.equals(mob, "2222222222")) {
                if ("1".equals(starstatus)) {
                    Intent intent = new Intent(getContext(), ABActivity.class);
                    intent.putExtra("wap", appnum);
                    intent.putExtra("gm", "ks");
                    startActivity(intent);
                } else if ("0".equals(starstatus)) {
                    Snackbar.make(view, "Starline is closed for today", BaseTransientBottomBar.LENGTH_LONG).show();
                }
            }
        });
        // The AB tap opens ABActivity in "ab" mode whatever the Starline status is.
        textViewAB.setOnClickListener(v -> {
            if (!Objects.equals(mob, "2222222222")) {
                Intent intent = new Intent(getContext(), ABActivity.class);
                intent.putExtra("wap", appnum);
                intent.putExtra("gm", "ab");
                startActivity(intent);
            }
        });

        // The four requests run at the same time with no set order, and each reply updates only
        // its own part of the screen.
        if (!Objects.equals(mob, "2222222222")) {
            getAdmin();
            getGames();
            getWallet(mob, usessid);
            getKsStatus();
        }

        textViewWhatsApp.setOnClickListener(v -> {
            if (!Objects.equals(mob, "2222222222")) {
                // The %20 sequences decode to spaces, so WhatsApp opens a chat with appnum
                // prefilled with " Hi Mr Admin".
                String url = "https://wa.me/" + appnum + "?text=%20Hi%20Mr%20Admin";
                goToWebPage(url);
            }
        });
        return view;
    }

    // Fetches the balance for the given mobile number and session id. Status "true" writes the
    // balance into the activity's wallet view. Status "false" sends the user to Login and clears
    // the whole task with finishAffinity.
    public void getWallet(String mob, String usd) {

        progress.show();
        Call<UserLogin> call = UrlFile.getInstance().getMyApi().getWallets(mob, usd);
        call.enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(@NonNull Call<UserLogin> call, @NonNull Response<UserLogin> response) {
                // The reply can arrive after the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }
                // A null body, from an unsuccessful or empty reply, is handled as a failed call.
                UserLogin user = response.body();
                if (user == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (user.getStatus().equals("true")) {
                    textViewWallet.setText(user.getWallet());
                    progress.dismiss();
                } else if (user.getStatus().equals("false")) {
                    progress.dismiss();
                    startActivity(new Intent(getActivity().getApplicationContext(), Login.class));
                    getActivity().finishAffinity();

                }
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                Toast.makeText(getActivity(), t.getMessage() + "", Toast.LENGTH_SHORT).show();

            }
        });

    }

    // The URL is handed to whichever app handles ACTION_VIEW for it, so a wa.me link can open
    // WhatsApp or a browser.
    public void goToWebPage(String yourUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(yourUrl));
        startActivity(intent);
    }

    private void getGames() {
        progress.show();
        // Each game fetch also starts a time check through getUserData.
        getUserData();
        // The list is cleared before the request so the rows from a refresh replace the old ones
        // instead of adding to them.
        list.clear();
        Call<List<KgGames>> call = UrlFile.getInstance().getMyApi().getKgGames();
        call.enqueue(new Callback<List<KgGames>>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(@NonNull Call<List<KgGames>> call, @NonNull Response<List<KgGames>> response) {

                gameslist = response.body();

                if (gameslist != null) {
                    for (int i = 0; i < gameslist.size(); i++) {

                        id = gameslist.get(i).getId();
                        gmnm = gameslist.get(i).getGmnm();
                        gotym = gameslist.get(i).getGotym();
                        gctym = gameslist.get(i).getGctym();
                        opan = gameslist.get(i).getOpan();
                        odigi = gameslist.get(i).getOdigi();
                        cpan = gameslist.get(i).getCpan();
                        cdigi = gameslist.get(i).getCdigi();

                        list.add(new String[]{id, gmnm, gotym, gctym, opan, odigi, cpan, cdigi});
                    }

                    // The RecyclerView is looked up again and given a new layout manager and
                    // adapter on each successful fetch.
                    RecyclerView recyclerView = view.findViewById(R.id.abgamesRecycler);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    // The adapter is set only while the fragment is attached, because AdptKgGames
                    // needs the activity.
                    if (getActivity() != null) {
                        recyclerView.setAdapter(new AdptKgGames(getActivity(), list));
                    }
                }

                // The dialog is dismissed even when the body is null, and in that case the list
                // stays empty and no error is shown.
                progress.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<List<KgGames>> call, @NonNull Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity().getApplicationContext(), t.getMessage() + "", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });

    }

    // Get Admin
    private void getAdmin() {
        progress.show();
        Call<Admin> call = UrlFile.getInstance().getMyApi().getAdmin();
        call.enqueue(new Callback<Admin>() {
            @Override
            public void onResponse(@NonNull Call<Admin> call, @NonNull Response<Admin> response) {

                admin = response.body();
                if (admin == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // A "false" status only dismisses the dialog, so appnum and the WhatsApp text keep
                // their earlier values.
                if (admin.getStatus().equals("false")) {
                    progress.dismiss();

                } else if (admin.getStatus().equals("true")) {

                    // commit writes the UPI id and WhatsApp number at once, synchronously, so
                    // other screens can read "upi" and "wapp" from the same preferences.
                    editor.putString("upi", admin.getUpiid());
                    editor.putString("wapp", admin.getWapp());
                    editor.commit();

                    appnum = admin.getWapp();
                    textViewWhatsApp.setText(admin.getWapp());

                    progress.dismiss();
                }

            }

            @Override
            public void onFailure(@NonNull Call<Admin> call, @NonNull Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                progress.dismiss();
                Toast.makeText(getActivity().getApplicationContext(), t.getMessage() + "", Toast.LENGTH_SHORT).show();

            }
        });

    }

    // Get User Time
    public void getUserData() {
        progress.show();
        // Sends today's date from CONSTANTS.tdate().
        Call<Services> call = UrlFile.getInstance().getMyApi().getUserData(CONSTANTS.tdate());
        call.enqueue(new Callback<Services>() {
            @Override
            public void onResponse(Call<Services> call, Response<Services> response) {
                if (getActivity() == null) {
                    return;
                }
                user = response.body();
                if (user == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                if (user.getStatus().equals("false")) {

                    progress.dismiss();

                    // The dialog has no buttons and cannot be cancelled, so it stays on screen
                    // until the activity goes away.
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Time Error")
                            .setMessage("Please check mobile time")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setCancelable(false)
                            .show();
                }

                progress.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<Services> call, @NonNull Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                progress.dismiss();
                Toast.makeText(getActivity().getApplicationContext(), t.getMessage() + "", Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public void onRefresh() {
        if (!Objects.equals(mob, "2222222222")) {
            // getGames calls getUserData itself, so a refresh sends two time checks.
            getUserData();
            getGames();
            getKsStatus();
            getWallet(mob, usessid);
        }
        // The swipe spinner stops at once and the ProgressDialog shows progress instead, so the
        // spinner does not wait for the replies.
        swipeRefreshLayout.setRefreshing(false);
    }

    // Fetches the Starline open state. Only status "true" stores starstatus, which the Starline
    // tap then reads.
    private void getKsStatus() {
        progress.show();
        Call<KsStatus> call = UrlFile.getInstance().getMyApi().getKsStatus();
        call.enqueue(new Callback<KsStatus>() {
            @Override
            public void onResponse(@NonNull Call<KsStatus> call, @NonNull Response<KsStatus> response) {

                KsStatus user = response.body();
                // A null body, from an unsuccessful or empty reply, is handled as a failed call.
                if (user == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (user.getStatus().equals("true")) {
                    starstatus = user.getStarstatus();
                    progress.dismiss();
                } else if (user.getStatus().equals("false")) {
                    progress.dismiss();

                }
            }

            @Override
            public void onFailure(Call<KsStatus> call, Throwable t) {
                // A failure here is only logged and no toast is shown, and starstatus keeps its
                // previous value.
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
            }
        });

    }
}
