/*
 * Fetches the signed-in user's transaction history and lists it in a RecyclerView. onCreateView
 * reads "umob" and "usessid" from the default shared preferences, hides the keyboard and calls
 * getTransactions, which sends both values to the getTransHis endpoint. The callback turns each
 * Transactions entry into an eight-string row for AdapterTransactions, but a row whose status is
 * "false" stops the parse and no table is attached. The stopped field carries that outcome from
 * the loop to the display step.
 */
package com.alsara.radheonline.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsara.radheonline.R;
import com.alsara.radheonline.adapters.AdapterTransactions;
import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.Transactions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionsFragment extends Fragment {
    View view;
    List<Transactions> gameslist = new ArrayList<>();
    /**
     * Rows for AdapterTransactions, each {win amount, current balance, wallet balance, date, time,
     * game id, transaction type, flag} in that index order.
     */
    private final List<String[]> list = new ArrayList<>();
    RecyclerView recyclerView;
    private String winAmount;
    private String currentBalance;
    private String walletBalance;
    private String winDate;
    private String winTime;
    private String winGameId;
    private String transType;
    private String flag;
    private String umob;
    private String usessid;
    ProgressDialog progress;
    SharedPreferences.Editor editor;
    SharedPreferences settings ;
    /**
     * Set to 1 when the reply holds a row with status "false". Reset to 0 at the start of each
     * fetch so that an earlier refusal does not hide a later good reply.
     */
    int stopped = 0;

    public TransactionsFragment() {
        // Required empty public constructor
    }


    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_transactions, container, false);
        progress = new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        recyclerView = view.findViewById(R.id.abgamesRecyclerTransaction);

        settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = settings.edit();
        // Missing keys default to the empty string, which is then sent to the server unchanged.
        umob = settings.getString("umob", "");
        usessid = settings.getString("usessid", "");
        hideKeyboard(getActivity());
        getTransactions(umob , usessid);
        return view;
    }
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * The parameters shadow the fields of the same names; the values passed in are the ones sent
     * with the request.
     */
    private void getTransactions(String umob, String usessid) {
        // Clearing list and resetting stopped lets this method run again without mixing in rows or
        // results from an earlier reply.
        list.clear();
        stopped = 0;
        progress.show();
        Call<List<Transactions>> call = UrlFile.getInstance().getMyApi().getTransHis(umob , usessid);
        call.enqueue(new Callback<List<Transactions>>() {
            @Override
            public void onResponse(Call<List<Transactions>> call, Response<List<Transactions>> response) {
                // The reply can arrive after the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }
                gameslist = response.body();
                if(gameslist!=null) {
                    for (int i = 0; i < gameslist.size(); i++) {

                    // Example: statuses [other, other, "false"] add two rows, then set stopped,
                    // dismiss the dialog and break. The two parsed rows are never shown and no
                    // message appears.
                    if(gameslist.get(i).getStatus().equals("false")){
                        stopped = 1;
                        progress.dismiss();
                        break;
                    }else {
                        winAmount = gameslist.get(i).getWinamt();
                        currentBalance = gameslist.get(i).getCbal();
                        walletBalance = gameslist.get(i).getWbal();
                        winDate = gameslist.get(i).getWdate();
                        winTime = gameslist.get(i).getWtime();
                        winGameId = gameslist.get(i).getWgmid();
                        transType = gameslist.get(i).getTtype();
                        flag = gameslist.get(i).getFlag();
                        list.add(new String[]{winAmount, currentBalance, walletBalance, winDate, winTime, winGameId, transType, flag});
                    }
                }
                    // Reached for every non-null body. An empty list leaves stopped at 0 and
                    // attaches an adapter with no rows.
                    if(stopped!=1) {
                        recyclerView.setNestedScrollingEnabled(false);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        // Reverse layout puts the first row at the far end, so later entries in
                        // the reply appear above earlier ones; stackFromEnd anchors them to that
                        // end.
                        linearLayoutManager.setReverseLayout(true);
                        linearLayoutManager.setStackFromEnd(true);
                        progress.dismiss();
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(new AdapterTransactions(getActivity().getApplicationContext(), list));
                    }
                } else {
                    // A null body goes through the failure path, so the user sees, for example,
                    // "HTTP 401" for that status.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
            @Override
            public void onFailure(Call<List<Transactions>> call, Throwable t) {
                // Needed both for network errors arriving after detachment and for the onFailure
                // call made from onResponse, because the toast below dereferences getActivity().
                if (getActivity() == null) {
                    return;
                }
                progress.dismiss();
                Toast.makeText(getActivity().getApplicationContext(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
