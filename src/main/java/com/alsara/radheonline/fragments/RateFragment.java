/*
 * Loads two sets of rate data when the view is created: a single rate message shown in
 * textViewRate, and a per-game rate list shown in a RecyclerView through AdapterRateKg.
 * onCreateView finds both views and builds the ProgressDialog, then calls getRate and getKgRate as
 * two independent Retrofit requests. Both requests show and dismiss the same dialog, so it closes
 * as soon as either reply path dismisses it, whichever arrives first.
 */
package com.alsara.radheonline.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsara.radheonline.R;
import com.alsara.radheonline.adapters.AdapterRateKg;
import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.KgGames;
import com.alsara.radheonline.api.response.Withdraw;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateFragment extends Fragment {
    View view;
    List<KgGames> gameslist = new ArrayList<>();
    /**
     * Rows for AdapterRateKg, each {id, game name, rate} in that index order.
     */
    private final List<String[]> list = new ArrayList<>();
    TextView textViewRate;
    private String gameId;
    private String gameName;
    ProgressDialog progress;
    private String gameRate;
    RecyclerView recyclerView;

    public RateFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rate, container, false);
        hideKeyboard(getActivity());
        // Looked up here because the callbacks later write into textViewRate and recyclerView.
        textViewRate = view.findViewById(R.id.textView11);
        progress = new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        recyclerView = view.findViewById(R.id.kgamesRateRecycler);
        getRate();
        getKgRate();
        return view;
    }
    private void getRate() {
        progress.show();
        Call<Withdraw> call = UrlFile.getInstance().getMyApi().getRate();
        call.enqueue(new Callback<Withdraw>() {

            @Override
            public void onResponse(Call<Withdraw> call, Response<Withdraw> response) {
                // The reply can arrive after the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }
                // A null body, as with a non-2xx reply, is sent through onFailure with the text
                // "HTTP " plus the status code, so a 500 reply shows the toast "HTTP 500".
                Withdraw profile = response.body();
                if (profile == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The status arrives as a string. A value of "true" shows the message after the
                // prefix "100 -> ", and a value of "false" shows the message as a toast instead.
                if (profile.getStatus().equals("true")) {
                    progress.dismiss();
                    textViewRate.setText("100 -> "+profile.getMessage());
                } else if (profile.getStatus().equals("false")) {
                    progress.dismiss();
                    Toast.makeText(getContext(), ""+profile.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Withdraw> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // Logs under the tag "error" before dismissing; the "" prefix turns a null message
                // into "null".
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                Toast.makeText(getContext(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hides the soft keyboard using the focused view's window token, or a fresh unattached view's
     * token when nothing has focus. The activity must be non-null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    private void getKgRate() {
        progress.show();
        // Cleared before the request so that a repeated call rebuilds the rows instead of
        // appending to old ones.
        list.clear();
        Call<List<KgGames>> call = UrlFile.getInstance().getMyApi().getkgRates();
        call.enqueue(new Callback<List<KgGames>>() {
            @Override
            public void onResponse(Call<List<KgGames>> call, Response<List<KgGames>> response) {
                gameslist = response.body();
                // A null body skips the table but still reaches dismiss() below. An empty list
                // attaches an adapter with no rows.
                if(gameslist!=null) {
                    for (int i = 0; i < gameslist.size(); i++) {
                        gameId =gameslist.get(i).getId();
                        gameName = gameslist.get(i).getGmnm();
                        gameRate = gameslist.get(i).getGotym();
                        list.add(new String[]{gameId, gameName, gameRate});
                    }
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    // The adapter is attached only while the fragment still has an activity,
                    // because AdapterRateKg receives the activity itself as its context.
                    if (getActivity()!=null) {
                        recyclerView.setAdapter(new AdapterRateKg(getActivity(), list));
                    }
                }
                // Placed outside the null check, so a null body also closes the shared dialog.
                progress.dismiss();
            }
            @Override
            public void onFailure(Call<List<KgGames>> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // The guard above keeps getActivity() non-null here; the toast uses the
                // application context.
                Toast.makeText(getActivity().getApplicationContext(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }

}
