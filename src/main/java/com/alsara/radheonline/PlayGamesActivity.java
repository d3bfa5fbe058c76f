package com.alsara.radheonline;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsara.radheonline.adapters.AdptPlayGames;
import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.PlayKgGames;
import com.alsara.radheonline.api.response.UserLogin;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Andar Bahar bids, as SetGamePoint's single-digit mode: pick Andar (code "3") or Bahar (code
 * "8"), type a digit and points, add, then submit the list for game "ab" + gmpos.
 */
public class PlayGamesActivity extends AppCompatActivity {
    EditText editTextNumber, editTextPoints;
    Button buttonAdd, buttonSubmit;
    TextView textViewWallet;
    CardView cardViewa, cardViewb;
    RecyclerView recyclerView;
    AdptPlayGames adapter;
    View parentLayout;
    ProgressDialog progress;
    List<String[]> bids = new ArrayList<>();
    String gamePosition, gameType, mobile, sessionId;
    // "" until a card is picked, then "3" for Andar or "8" for Bahar.
    String side = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_games);
        parentLayout = findViewById(android.R.id.content);
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        gamePosition = getIntent().getStringExtra("gmpos");
        gameType = getIntent().getStringExtra("strtype");
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mobile = settings.getString("umob", "");
        sessionId = settings.getString("usessid", "");

        ((TextView) findViewById(R.id.tooltitlegamepoint)).setText("Andar Bahar");
        findViewById(R.id.form_Back).setOnClickListener(v -> finish());
        textViewWallet = findViewById(R.id.wallet_balance_setGamept);
        editTextNumber = findViewById(R.id.editText_digit);
        editTextPoints = findViewById(R.id.editText_points);
        buttonAdd = findViewById(R.id.btn_add);
        buttonSubmit = findViewById(R.id.btn_submit);
        cardViewa = findViewById(R.id.carda);
        cardViewb = findViewById(R.id.cardb);
        cardViewa.setOnClickListener(v -> pickSide("3", cardViewa, cardViewb));
        cardViewb.setOnClickListener(v -> pickSide("8", cardViewb, cardViewa));

        recyclerView = findViewById(R.id.game_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdptPlayGames(this, bids, buttonSubmit);
        recyclerView.setAdapter(adapter);
        getWallet();

        buttonAdd.setOnClickListener(v -> {
            String number = editTextNumber.getText().toString();
            String points = editTextPoints.getText().toString();
            if (side.isEmpty()) {
                Toast.makeText(this, "Please select Andar or Bahar", Toast.LENGTH_SHORT).show();
            } else if (number.isEmpty()) {
                editTextNumber.requestFocus();
                editTextNumber.setError("Enter Number");
            } else if (points.isEmpty()) {
                editTextPoints.requestFocus();
                editTextPoints.setError("Enter points");
            } else if (Integer.parseInt(points) < 5) {
                editTextPoints.requestFocus();
                editTextPoints.setError("Points must be greater than 5");
            } else if (Float.parseFloat(textViewWallet.getText().toString()) - total() - Integer.parseInt(points) < 0) {
                Snackbar.make(v, "Insufficient Balance", Snackbar.LENGTH_SHORT).show();
            } else {
                bids.add(new String[]{number, points, side});
                adapter.notifyItemInserted(bids.size() - 1);
                buttonSubmit.setText("SUBMIT (Bids : " + bids.size() + ", Amt : " + total() + ")");
                editTextNumber.getText().clear();
                editTextPoints.getText().clear();
                editTextNumber.requestFocus();
            }
        });

        buttonSubmit.setOnClickListener(v -> {
            if (bids.isEmpty()) {
                return;
            }
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.game_dialog, viewGroup, false);
            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this)
                    .setView(dialogView).setCancelable(false).create();
            ((TextView) dialogView.findViewById(R.id.game_title)).setText("Andar Bahar");
            ((TextView) dialogView.findViewById(R.id.no_of_game)).setText(String.valueOf(bids.size()));
            ((TextView) dialogView.findViewById(R.id.total_game_amount)).setText(String.valueOf(total()));
            ((TextView) dialogView.findViewById(R.id.wallet_amount)).setText(textViewWallet.getText());
            ((TextView) dialogView.findViewById(R.id.after_deduction)).setText(String.valueOf(
                    Float.parseFloat(textViewWallet.getText().toString()) - total()));
            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(view -> alertDialog.dismiss());
            dialogView.findViewById(R.id.btn_save).setOnClickListener(view -> {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (String[] bid : bids) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("str1", gameType + gamePosition);
                        jsonObject.put("str2", bid[0]);
                        jsonObject.put("str3", bid[2]);
                        jsonObject.put("str4", bid[1]);
                        jsonObject.put("str5", mobile);
                        jsonObject.put("str6", sessionId);
                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                playGames(jsonArray.toString());
                bids.clear();
                adapter.notifyDataSetChanged();
                buttonSubmit.setText("SUBMIT");
                alertDialog.dismiss();
            });
            alertDialog.show();
        });
    }

    private void pickSide(String code, CardView picked, CardView other) {
        side = code;
        picked.setCardBackgroundColor(ContextCompat.getColor(this, R.color.lightblue));
        other.setCardBackgroundColor(ContextCompat.getColor(this, R.color.smokewhite));
    }

    private int total() {
        int amt = 0;
        for (String[] bid : bids) {
            amt += Integer.parseInt(bid[1]);
        }
        return amt;
    }

    private void getWallet() {
        progress.show();
        UrlFile.getInstance().getMyApi().getWallet(mobile).enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, Response<UserLogin> response) {
                UserLogin user = response.body();
                if (user == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                progress.dismiss();
                if (user.getStatus().equals("true")) {
                    textViewWallet.setText(user.getWallet());
                } else if (user.getStatus().equals("false")) {
                    Toast.makeText(getApplicationContext(), "" + user.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void playGames(String json) {
        // The bids being sent, put back if the save fails or is refused.
        List<String[]> sent = new ArrayList<>(bids);
        UrlFile.getInstance().getMyApi().playGames(json).enqueue(new Callback<PlayKgGames>() {
            @Override
            public void onResponse(Call<PlayKgGames> call, Response<PlayKgGames> response) {
                PlayKgGames user = response.body();
                if (user == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (user.getStatus().equals("true")) {
                    Snackbar.make(parentLayout, "Game(s) Played Successfully", Snackbar.LENGTH_SHORT).show();
                } else if (user.getStatus().equals("false")) {
                    Snackbar.make(parentLayout, "" + user.getMessage(), Snackbar.LENGTH_SHORT).show();
                    restoreBids(sent);
                }
                getWallet();
            }

            @Override
            public void onFailure(Call<PlayKgGames> call, Throwable t) {
                Snackbar.make(parentLayout, "" + t.getMessage(), Snackbar.LENGTH_SHORT).show();
                restoreBids(sent);
            }
        });
    }

    private void restoreBids(List<String[]> sent) {
        bids.addAll(0, sent);
        adapter.notifyDataSetChanged();
        buttonSubmit.setText("SUBMIT (Bids : " + bids.size() + ", Amt : " + total() + ")");
    }
}
