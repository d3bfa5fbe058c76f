/*
 * Fetches the notice list from the remote API when the view is created and shows it in a
 * RecyclerView. onCreateView inflates the layout, builds a non-cancelable ProgressDialog, hides
 * the keyboard and then starts getNotice. The asynchronous Retrofit callback copies each Notice
 * into a four-string row in list and attaches an AdptNotice. The dialog must exist before
 * getNotice runs, because that method shows it and the callbacks dismiss it.
 */
package com.alsara.radheonline.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsara.radheonline.R;
import com.alsara.radheonline.adapters.AdptNotice;
import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.Notice;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeFragment extends Fragment {
    View view;
    List<Notice> gameslist = new ArrayList<>();
    /**
     * Rows handed to AdptNotice, each {id, message, date, time} in that index order. Cleared at
     * the start of every fetch so that a repeated call does not duplicate rows.
     */
    private final List<String[]> list = new ArrayList<>();
    /**
     * Scratch holders for the notice being turned into a row; after the loop they keep the last
     * notice's values.
     */
    private String noticeId;
    private String noticeMsg;
    private String noticeDates;
    private String noticeTimes;
    private String spare;
    private String mob;
    ProgressDialog progress;

    public NoticeFragment() {
        // Required empty public constructor
    }


    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notice, container, false);
        // Built here, before getNotice, because getNotice calls show() on it. Since it cannot be
        // cancelled, it stays up until a callback dismisses it.
        progress = new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        hideKeyboard(getActivity());
        getNotice();
        return view;
    }
    /**
     * Hides the soft keyboard using the focused view's window token, or a new unattached view's
     * token when nothing has focus. Needs a non-null activity, which getActivity() supplies while
     * onCreateView runs.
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
    private void getNotice() {
        list.clear();
        progress.show();
        Call<List<Notice>> call = UrlFile.getInstance().getMyApi().getNotices();
        call.enqueue(new Callback<List<Notice>>() {
            @Override
            public void onResponse(Call<List<Notice>> call, Response<List<Notice>> response) {
                // The reply can arrive after the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }
                gameslist = response.body();
                // A null body (for example on an error status) and an empty list are both reported
                // as "Nothing", and no adapter is set, so no rows appear.
                if(gameslist==null || gameslist.size()==0) {
                    Toast.makeText(getContext(), "Nothing", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                }else {
                    if(gameslist!=null) {
                        for (int i = 0; i < gameslist.size(); i++) {
                            noticeId = gameslist.get(i).getId();
                            noticeMsg = gameslist.get(i).getMsg();
                            noticeDates = gameslist.get(i).getDates();
                            noticeTimes = gameslist.get(i).getTimes();
                            list.add(new String[]{noticeId, noticeMsg, noticeDates, noticeTimes});
                        }
                        RecyclerView recyclerView = view.findViewById(R.id.rec_notif);
                        recyclerView.setNestedScrollingEnabled(false);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        // Reverse layout puts the first row at the far end, so later notices in
                        // the reply appear above earlier ones; stackFromEnd anchors the rows to
                        // that end.
                        linearLayoutManager.setReverseLayout(true);
                        linearLayoutManager.setStackFromEnd(true);
                        progress.dismiss();
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(new AdptNotice(getActivity().getApplicationContext(), list));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<Notice>> call, Throwable t) {
                // The same guard as in onResponse; without it,
                // getActivity().getApplicationContext() below would throw once the fragment is
                // detached.
                if (getActivity() == null) {
                    return;
                }
                progress.dismiss();
                // Concatenating with "" turns a null exception message into the text "null".
                Toast.makeText(getActivity().getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
