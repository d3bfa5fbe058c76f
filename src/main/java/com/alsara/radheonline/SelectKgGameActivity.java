package com.alsara.radheonline;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.UserLogin;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bid types of a day's game. Each card opens SetGamePoint in its mode ("subgmtype" 1 to 11).
 * A "jd" game takes close bids only, so the jodi modes, which have no close side, open for
 * "normal" games alone.
 */
public class SelectKgGameActivity extends AppCompatActivity {

    ProgressDialog progress;
    TextView textViewWallet;
    ImageView imageViewBack;
    String gmPos, gmType, gmNm;
    SharedPreferences settings;
    String mob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_kg_game);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goHome();
            }
        });

        textViewWallet = findViewById(R.id.wallet_balance);
        imageViewBack = findViewById(R.id.kggame_Back);
        imageViewBack.setOnClickListener(v -> goHome());

        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);

        gmPos = getIntent().getStringExtra("gmpos");
        gmType = getIntent().getStringExtra("gmtype");
        gmNm = getIntent().getStringExtra("gmnm");

        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mob = settings.getString("umob", "");
        getWallet(mob);

        setCard(R.id.single_card, "1", true);
        setCard(R.id.jodi_digits_card, "2", false);
        setCard(R.id.single_pana, "3", true);
        setCard(R.id.double_pana_card, "4", true);
        setCard(R.id.tripal_pana_card, "5", true);
        setCard(R.id.sp_dp_tp, "6", true);
        setCard(R.id.spm, "7", true);
        setCard(R.id.dpm, "8", true);
        setCard(R.id.oe, "9", true);
        setCard(R.id.family_jodi, "10", false);
        setCard(R.id.red_jodi, "11", false);
    }

    private void setCard(int cardId, String subGmType, boolean hasClose) {
        findViewById(cardId).setOnClickListener(v -> {
            if (gmType.equals("normal") || (hasClose && gmType.equals("jd"))) {
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos", gmPos);
                intent.putExtra("gmtype", gmType);
                intent.putExtra("subgmtype", subGmType);
                intent.putExtra("gmnm", gmNm);
                intent.putExtra("wallet", textViewWallet.getText().toString());
                startActivity(intent);
            }
        });
    }

    private void goHome() {
        startActivity(new Intent(getApplicationContext(), DrawerActivity.class));
        finish();
    }

    public void getWallet(String mob) {
        progress.show();
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = settings.edit();
        Call<UserLogin> call1 = UrlFile.getInstance().getMyApi().getWallet(mob);
        call1.enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, Response<UserLogin> response) {
                UserLogin walletResponse = response.body();
                if (walletResponse == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                progress.dismiss();
                if (walletResponse.getStatus().equals("true")) {
                    textViewWallet.setText(walletResponse.getWallet());
                    editor.putString("wallet", walletResponse.getWallet());
                    editor.commit();
                } else if (walletResponse.getStatus().equals("false")) {
                    Toast.makeText(getApplicationContext(), "" + walletResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
