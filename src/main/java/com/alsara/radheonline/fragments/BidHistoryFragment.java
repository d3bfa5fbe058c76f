/*
 * Shows the signed-in user's bid history. The mobile number and session id are read from default
 * SharedPreferences and sent in one Retrofit request. Each returned record is flattened into a
 * String array, and the arrays go to AdapterBidHistory. A blocking ProgressDialog stays up until
 * the reply or failure callback dismisses it. If any record has status "false", the whole list is
 * dropped and no adapter is set.
 */
package com.alsara.radheonline.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsara.radheonline.R;
import com.alsara.radheonline.adapters.AdapterBidHistory;
import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.BidHistory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("SetTextI18n")
public class BidHistoryFragment extends Fragment {

    View view;
    /**
     * These hold the current record's fields while the loop copies them into a row, and they are
     * overwritten for each record.
     */
    private String amount, dates, gtime, gmid, gmselect, gtype, uwallet, cwallet;

    RecyclerView recyclerView;

    ProgressDialog progress;

    SharedPreferences settings;
    SharedPreferences.Editor editor;
    List<BidHistory> gameslist = new ArrayList<>();
    /**
     * Each row holds amount, dates, gtime, gmid, gmselect, gtype, uwallet and cwallet in that
     * order, and AdapterBidHistory reads the rows in that order.
     */
    private final List<String[]> list = new ArrayList<>();

    /**
     * These are read from preferences in onCreateView, and an empty string is used when the key is
     * absent.
     */
    private String umob, usessid;

    /**
     * Set to 1 when the server marks an entry "false", and reset at the start of each fetch.
     */
    int hasError = 0;

    public BidHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated first because recyclerView and the request all depend on it.
        view = inflater.inflate(R.layout.fragment_bid_history, container, false);

        recyclerView = view.findViewById(R.id.abgamesRecyclerHistory);

        settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = settings.edit();
        umob = settings.getString("umob", "");
        usessid = settings.getString("usessid", "");
        progress = new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        // The dialog cannot be dismissed by the user, so only the callbacks remove it.
        progress.setCancelable(false);
        hideKeyboard(getActivity());

        // The history is fetched on every onCreateView, so the request runs again whenever the
        // view is recreated.
        getHistory(umob, usessid);

        return view;
    }

    /**
     * A throwaway View stands in when nothing has focus, so the hide call still gets a window
     * token to use.
     */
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


    private void getHistory(String umob, String usessid) {
        // The list and the error flag are reset first so a second fetch does not append to or
        // inherit the last one.
        list.clear();
        hasError = 0;
        progress.show();

        Call<List<BidHistory>> call = UrlFile.getInstance().getMyApi().getBidHis(umob, usessid);
        call.enqueue(new Callback<List<BidHistory>>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(@NonNull Call<List<BidHistory>> call, @NonNull Response<List<BidHistory>> response) {
                // The reply can arrive after the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }

                // The body is null for an unsuccessful or empty reply. In that case no list is
                // built and no adapter is set, and the reply is handled as a failed call.
                gameslist = response.body();
                if (gameslist != null) {
                    for (int i = 0; i < gameslist.size(); i++) {

                        // One "false" record stops the loop and returns before any adapter is set,
                        // so the screen keeps whatever it showed before.
                        if(gameslist.get(i).getStatus().equals("false")){
                            hasError=1;
                            progress.dismiss();
                            return;
                        }

                        amount = gameslist.get(i).getAmount();
                        dates = gameslist.get(i).getDates();
                        gtime = gameslist.get(i).getGtime();
                        gmid = gameslist.get(i).getGmid();
                        gmselect = gameslist.get(i).getGmselect();
                        gtype = gameslist.get(i).getGtype();
                        uwallet = gameslist.get(i).getUwallet();
                        cwallet = gameslist.get(i).getCwallet();

                        list.add(new String[]{amount, dates, gtime, gmid, gmselect, gtype, uwallet, cwallet});
                    }
                    if(hasError!=1) {
                        progress.dismiss();
                        recyclerView.setNestedScrollingEnabled(false);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        // With reverse layout and stacking from the end together, rows A, B, C
                        // appear top to bottom as C, B, A, so the last record shows first.
                        linearLayoutManager.setReverseLayout(true);
                        linearLayoutManager.setStackFromEnd(true);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        // A new adapter is built over the shared list on each successful fetch.
                        recyclerView.setAdapter(new AdapterBidHistory(getActivity().getApplicationContext(), list));
                    }
                } else {
                    // Routing a null body to onFailure gives one error path, so a 500 reply shows
                    // the toast "HTTP 500".
                    onFailure(call, new IOException("HTTP " + response.code()));
                }

            }

            @Override
            public void onFailure(@NonNull Call<List<BidHistory>> call, @NonNull Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // Concatenating with "" turns a null exception message into the text "null"
                // instead of throwing.
                Toast.makeText(getActivity().getApplicationContext(), t.getMessage() + "", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });

    }


}
