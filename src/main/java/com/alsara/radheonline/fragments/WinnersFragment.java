/*
 * Fetches the user's winning records and lists them in a RecyclerView through AdptWinns.
 * onCreateView reads "umob" and "usessid" from the default shared preferences, hides the keyboard
 * and calls getWinners, which sends both to the getWinns endpoint. The callback converts each
 * Winners entry into an eight-string row; a row with status "false" ends parsing and nothing is
 * displayed. Null bodies and network errors both end in onFailure, which dismisses the dialog and
 * shows the message as a toast.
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
import com.alsara.radheonline.adapters.AdptWinns;
import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.Winners;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WinnersFragment extends Fragment {
    View view;
    List<Winners> gameslist = new ArrayList<>();
    /**
     * Rows for AdptWinns, each {win amount, current balance, wallet balance, date, time, game id,
     * selected game, game type} in that index order.
     */
    private final List<String[]> list = new ArrayList<>();
    RecyclerView recyclerView;
    private String winAmount;
    private String currentBalance;
    private String walletBalance;
    private String winDate;
    private String winTime;
    private String winGameId;
    private String gameSelected;
    private String gameType;
    private String umob;
    private String usessid;
    ProgressDialog progress;
    SharedPreferences.Editor editor;
    SharedPreferences settings ;
    /**
     * Becomes 1 once a row with status "false" is seen. In that case the display step is skipped;
     * getWinners resets it to 0 before each request.
     */
    int stopped = 0;
    public WinnersFragment() {
        // Required empty public constructor
    }

    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Hides the soft keyboard using the focused view's window token, or a new unattached view's
     * token when nothing has focus. The activity must be non-null, as it is during onCreateView.
     */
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_winners, container, false);
        progress = new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        recyclerView = view.findViewById(R.id.abgamesRecyclerWinner);
        settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = settings.edit();
        // Both keys fall back to the empty string when absent, and that empty string is what
        // getWinners sends.
        umob = settings.getString("umob", "");
        usessid = settings.getString("usessid", "");
        hideKeyboard(getActivity());
        getWinners(umob, usessid);
        return view;
    }

    private void getWinners(String umob, String usessid) {
        // Clearing list and resetting stopped lets getWinners run again without mixing rows or
        // results from an earlier reply.
        list.clear();
        stopped = 0;
        progress.show();
        Call<List<Winners>> call = UrlFile.getInstance().getMyApi().getWinns(umob , usessid);
        call.enqueue(new Callback<List<Winners>>() {
            @Override
            public void onResponse(Call<List<Winners>> call, Response<List<Winners>> response) {
                // The reply can arrive after the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }
                gameslist = response.body();
                if(gameslist!=null) {
                    for (int i = 0; i < gameslist.size(); i++) {
                        // Example: if the first entry has status "false", stopped becomes 1 with
                        // no rows added and the dialog closes. The recycler gets no adapter and no
                        // message appears.
                        if(gameslist.get(i).getStatus().equals("false")){
                            stopped = 1;
                            progress.dismiss();
                            break;
                        }else {
                        // Copies the entry's fields into the scratch fields, which then keep the
                        // last accepted entry's values.
                        winAmount = gameslist.get(i).getWinamt();
                        currentBalance = gameslist.get(i).getCbal();
                        walletBalance = gameslist.get(i).getWbal();
                        winDate = gameslist.get(i).getWdate();
                        winTime = gameslist.get(i).getWtime();
                        winGameId = gameslist.get(i).getWgmid();
                        gameSelected = gameslist.get(i).getGmselected();
                        gameType = gameslist.get(i).getGametype();
                        list.add(new String[]{winAmount, currentBalance, walletBalance, winDate, winTime, winGameId, gameSelected, gameType});
                    }
                }
                    // Runs only when no refusal was seen. An empty list reaches here too and
                    // attaches an adapter with no rows.
                    if(stopped!=1){
                        recyclerView.setNestedScrollingEnabled(false);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        // Reverse layout puts the first row at the far end, so later entries
                        // appear above earlier ones; stackFromEnd anchors them to that end.
                        linearLayoutManager.setReverseLayout(true);
                        linearLayoutManager.setStackFromEnd(true);
                        progress.dismiss();
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(new AdptWinns(getActivity().getApplicationContext(), list));
                    }
                } else {
                    // A null body is reported through onFailure as "HTTP " followed by the status
                    // code, for example "HTTP 403".
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
            @Override
            public void onFailure(Call<List<Winners>> call, Throwable t) {
                // The guard is needed because the toast below dereferences getActivity(), which is
                // null after detachment.
                if (getActivity() == null) {
                    return;
                }
                progress.dismiss();
                Toast.makeText(getActivity().getApplicationContext(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
