/*
 * Shows one of two game lists, chosen by the "gm" extra ("ab" or "ks"), along with the user's
 * wallet balance and a WhatsApp contact number. onCreate reads the mode, takes the number from the
 * "wap" extra or else the "wapp" preference, and takes the mobile from "umob". It then starts
 * asynchronous Retrofit requests whose callbacks fill the views. Each list load first sends
 * today's date through getUserData, then turns every returned game into a six-string row for
 * AdptGames. In "ab" mode, getKsStatus stores a flag that decides whether the header link may open
 * "ks" mode; switching modes restarts this activity with the other extra and finishes the current
 * one.
 */
package com.alsara.radheonline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.alsara.radheonline.adapters.AdptGames;
import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.Games;
import com.alsara.radheonline.api.response.KsStatus;
import com.alsara.radheonline.api.response.Services;
import com.alsara.radheonline.api.response.UserLogin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ABActivity extends AppCompatActivity implements  SwipeRefreshLayout.OnRefreshListener{
    /**
     * gameId, gameName, gameTime, gameOid and gameTimeStatus only hold the current game while a
     * response is copied into rows; gtype is the mode from the intent, and starstatus is the flag
     * set by getKsStatus.
     */
    private String gtype,gameName,gameTime,gameId,gameOid,gameTimeStatus,starstatus;
    TextView textViewTitle,textViewName,textViewHome,textViewWhatsApp,textViewWallet;
    List<Games> gameslist = new ArrayList<>();
    /**
     * Rows handed to AdptGames, each laid out as {id, name, time, oid, time status, mode}; it is
     * cleared before each list request and refilled in the callback, so a refresh replaces the
     * rows rather than adding to them.
     */
    private final List<String[]> list = new ArrayList<>();
    /**
     * One dialog is shared by every request: each request shows it, and whichever callback
     * dismisses it first hides it, even if other requests are still running.
     */
    ProgressDialog progress;
    View parentLayout;
    private Services user;
    private String appnum="";
    SwipeRefreshLayout swipeRefreshLayout;
    String mob;
    SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abactivity);

        // Back goes to DrawerActivity instead of the previous screen, and finish removes this
        // screen from the stack.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                startActivity(new Intent(getApplicationContext(), DrawerActivity.class));
                finish();
            }
        });

        parentLayout = findViewById(android.R.id.content);
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);

        swipeRefreshLayout=findViewById(R.id.swipeToRefreshab);
        swipeRefreshLayout.setOnRefreshListener(this);

        hideKeyboard(ABActivity.this);

        textViewTitle = findViewById(R.id.tvTitlemain);
        textViewName = findViewById(R.id.tvabjackpot);
        gtype=getIntent().getStringExtra("gm");
        appnum=getIntent().getStringExtra("wap");

        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // appnum is null only when the "wap" extra is absent; the preference fallback defaults to
        // "", so the WhatsApp label never reads "null".
        if(appnum==null){
            appnum = settings.getString("wapp", "");
        }

        mob = settings.getString("umob", "");

        textViewWallet=findViewById(R.id.aball_wallet);
        textViewWhatsApp=findViewById(R.id.tv_abwappnum);
        textViewHome=findViewById(R.id.tvabab);

        getWallet(mob);

        textViewHome.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), DrawerActivity.class));
            finish();
        });

        textViewWhatsApp.setText(""+appnum);
        // A tap opens a WhatsApp chat with appnum and a fixed greeting through goToWebPage.
        textViewWhatsApp.setOnClickListener(v -> {
            String url = "https://wa.me/"+appnum+"?text=%20Hi%20Mr%20Admin";
            goToWebPage(url);
        });
        // Only "ab" mode fetches the Starline flag, since only that mode's header link depends on
        // it; a mode other than "ab" or "ks" leaves the titles and list as the layout sets them.
        if(gtype.equals("ab")){
            textViewTitle.setText("Andar Bahar");
            textViewName.setText("Radhe Starline");
            getGames();
            getKsStatus();
        }
        else if(gtype.equals("ks")){
            textViewTitle.setText("Radhe Starline");
            textViewName.setText("Andar Bahar");
            getStar();
        }

        // The name label links to the other mode: it relaunches this activity with the swapped
        // "gm" value and the same number, and finishes this instance so the two modes never stack.
        textViewName.setOnClickListener(v -> {
            if(gtype.equals("ab")){
                // starstatus stays null until getKsStatus succeeds; until then a tap does nothing.
                if("0".equals(starstatus)){
                    Snackbar.make(parentLayout,"Starline is closed for today",Snackbar.LENGTH_LONG).show();
                }
                else if("1".equals(starstatus)){
                    Intent intent = new Intent(getApplicationContext(), ABActivity.class);
                    intent.putExtra("gm","ks");
                    intent.putExtra("wap",appnum);
                    startActivity(intent);
                    finish();
                }
            }
            else if(gtype.equals("ks")){
                Intent intent = new Intent(getApplicationContext(), ABActivity.class);
                intent.putExtra("gm","ab");
                intent.putExtra("wap",appnum);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Loads the Starline list: shows the dialog, runs the date check alongside, clears the rows,
     * then requests getGamesStar. With a body, each game becomes a row tagged with gtype and a
     * fresh adapter is attached; with a null body nothing is added and the dialog is simply
     * hidden; on failure the error message is toasted.
     */
    private void getStar() {
        progress.show();
        getUserData();
        list.clear();
        Call<List<Games>> call = UrlFile.getInstance().getMyApi().getGamesStar();
        call.enqueue(new Callback<List<Games>>() {
            @Override
            public void onResponse(@NonNull Call<List<Games>> call, @NonNull Response<List<Games>> response) {
                // body() is null for a non-2xx reply, so an error response leaves the list empty
                // without any toast.
                gameslist = response.body();
                if(gameslist!=null) {
                    for (int i = 0; i < gameslist.size(); i++) {
                        gameId = gameslist.get(i).getId();
                        gameName = gameslist.get(i).getGmnm();
                        gameTime = gameslist.get(i).getGtym();
                        gameOid = gameslist.get(i).getOid();
                        gameTimeStatus = gameslist.get(i).getTymstatus();
                        list.add(new String[]{gameId, gameName, gameTime, gameOid, gameTimeStatus, gtype});
                    }
                    // A new layout manager and adapter are set on every load, so the recycler
                    // shows exactly the rows in list after this response.
                    RecyclerView recyclerView = findViewById(R.id.abgamesRecycler);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    if (getApplicationContext() != null) {
                        recyclerView.setAdapter(new AdptGames(ABActivity.this, list));
                    }
                }
                progress.dismiss();
            }
            @Override
            public void onFailure(Call<List<Games>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }
    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it.
     */
    public void goToWebPage(String yourUrl){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(yourUrl));
        startActivity(intent);
    }
    /**
     * Works like getStar but requests getGamesNames; each row's sixth element is gtype, for
     * example "ab", so AdptGames receives the mode with every game.
     */
    private void getGames() {
        progress.show();
        getUserData();
        list.clear();
        Call<List<Games>> call = UrlFile.getInstance().getMyApi().getGamesNames();
        call.enqueue(new Callback<List<Games>>() {
            @Override
            public void onResponse(@NonNull Call<List<Games>> call, @NonNull Response<List<Games>> response) {
                gameslist = response.body();
                if(gameslist!=null) {
                    for (int i = 0; i < gameslist.size(); i++) {
                        gameId = gameslist.get(i).getId();
                        gameName = gameslist.get(i).getGmnm();
                        gameTime = gameslist.get(i).getGtym();
                        gameOid = gameslist.get(i).getOid();
                        gameTimeStatus = gameslist.get(i).getTymstatus();
                        list.add(new String[]{gameId, gameName, gameTime, gameOid, gameTimeStatus, gtype});
                    }
                    RecyclerView recyclerView = findViewById(R.id.abgamesRecycler);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    if (getApplicationContext() != null) {
                        recyclerView.setAdapter(new AdptGames(ABActivity.this, list));
                    }
                }
                progress.dismiss();
            }
            @Override
            public void onFailure(Call<List<Games>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }
    /**
     * Sends today's date as "dd-MM-yyyy" from CONSTANTS.tdate. A "false" status means the server
     * rejected the device date, and an alert is shown that cannot be cancelled and has no buttons,
     * so it stays over the screen while this activity runs.
     */
    public void getUserData() {
        progress.show();
        Call<Services> call = UrlFile.getInstance().getMyApi()
                .getUserData(CONSTANTS.tdate());
        call.enqueue(new Callback<Services>() {
            @Override
            public void onResponse(@NonNull Call<Services> call, @NonNull Response<Services> response) {
                user = response.body();
                if (user == null) {
                    // A missing body is routed to onFailure with the HTTP code; for example, a 500
                    // reply toasts "HTTP 500".
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (user.getStatus().equals("false")) {
                    progress.dismiss();
                    new AlertDialog.Builder(ABActivity.this)
                            .setTitle("Time Error")
                            .setMessage("Please check mobile time")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setCancelable(false)
                            .show();
                }
                progress.dismiss();
            }
            @Override
            public void onFailure(@NonNull Call<Services> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "" + t.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Hides the soft keyboard for the activity's window; the flag 0 sets no extra hide conditions.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Fetches the balance for the stored mobile, which may be "" if none was saved. A "true"
     * status puts the wallet value in the label, and a "false" status toasts the server message.
     */
    public void getWallet(String mob) {
        progress.show();
        Call<UserLogin> call = UrlFile.getInstance().getMyApi().getWallet(mob);
        call.enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(@NonNull Call<UserLogin> call, @NonNull Response<UserLogin> response) {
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
                    Toast.makeText(getApplicationContext(), "" + user.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(@NonNull Call<UserLogin> call, @NonNull Throwable t) {
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Reloads the wallet and the current list but not the Starline flag, so starstatus keeps its
     * earlier value. The swipe spinner is stopped at once because the requests run asynchronously,
     * and the progress dialog covers them instead.
     */
    @Override
    public void onRefresh() {
        getWallet(mob);
        if(gtype.equals("ab")){
            textViewTitle.setText("Andar Bahar");
            textViewName.setText("Radhe Starline");
            getGames();
        }
        else if(gtype.equals("ks")){
            textViewTitle.setText("Radhe Starline");
            textViewName.setText("Andar Bahar");
            getStar();
        }
        swipeRefreshLayout.setRefreshing(false);
    }
    /**
     * Stores the server's Starline flag only when the status is "true"; on "false" or on failure,
     * starstatus keeps its previous value, so a header tap stays inert if the flag was never set.
     * Failures here are only logged, with no toast.
     */
    private void getKsStatus() {
        progress.show();
        Call<KsStatus> call = UrlFile.getInstance().getMyApi().getKsStatus();
        call.enqueue(new Callback<KsStatus>() {
            @Override
            public void onResponse(@NonNull Call<KsStatus> call, @NonNull Response<KsStatus> response) {
                KsStatus user = response.body();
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
            public void onFailure(@NonNull Call<KsStatus> call, @NonNull Throwable t) {
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
            }
        });
    }
}
