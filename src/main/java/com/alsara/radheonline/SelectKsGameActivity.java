/*
 * Shows four game-variant cards for one game, loads the user's wallet balance on entry, and passes
 * the chosen variant on to SetGamePoint. onCreate reads the gmpos, gmtype and gmnm extras and the
 * stored "umob" number, then calls getWallet. getWallet fills the balance label asynchronously and
 * caches the balance in default shared preferences under "wallet". Each card handler copies the
 * incoming extras, its own subgmtype code and the label's current text into the next intent. A tap
 * made before the wallet call returns therefore sends whatever text the label held from the
 * layout. Both back paths reopen ABActivity with gm set to "ks".
 */
package com.alsara.radheonline;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.UserLogin;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectKsGameActivity extends AppCompatActivity {

    View view;
    ProgressDialog progress;
    TextView textViewWallet;
    ImageView imageViewBack;
    CardView cardViewsd,cardViewsp,cardViewdp,cardViewtp;
    String gmPos,gmType,subGmType,gmNm;
    SharedPreferences settings;
    String mob;
    /**
     * Sent as the "wap" extra on both back paths; nothing in this class assigns it, so it keeps
     * its initial null.
     */
    String wap = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ks_game);


        // Registering against this activity's lifecycle replaces the default back behaviour:
        // ABActivity is started fresh and this screen finishes, with the same extras as the
        // toolbar back icon below.
        getOnBackPressedDispatcher().addCallback(this,new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(getApplicationContext(), ABActivity.class);
                intent.putExtra("wap", wap);
                intent.putExtra("gm", "ks");
                startActivity(intent);
                finish();
            }
        });


        textViewWallet =findViewById(R.id.wallet_balanceks);
        imageViewBack=findViewById(R.id.kggame_Backks);
        // Same intent and extras as the system back callback, so both exits leave ABActivity in
        // the same state.
        imageViewBack.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), ABActivity.class);
            intent.putExtra("wap", wap);
            intent.putExtra("gm", "ks");
            startActivity(intent);
            finish();
        });


        cardViewsd=findViewById(R.id.single_cardks);
        cardViewsp=findViewById(R.id.single_panaks);
        cardViewdp=findViewById(R.id.double_pana_cardks);
        cardViewtp=findViewById(R.id.tripal_pana_cardks);



        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        // Not cancelable, so the user waits behind it until a getWallet callback dismisses it.
        progress.setCancelable(false); // disable dismiss by tapping outside of the dialog

        // The launching screen must supply "gmtype", because every card handler calls
        // gmType.equals and throws if the extra is absent.
        gmPos=getIntent().getStringExtra("gmpos");
        gmType=getIntent().getStringExtra("gmtype");
        gmNm=getIntent().getStringExtra("gmnm");

        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to an empty string when nothing is stored under "umob"; the value goes to the
        // wallet request unchanged.
        mob = settings.getString("umob", "");
        getWallet(mob);



        // The four cards differ only in the subgmtype code they set (1, 3, 4 or 5). When gmType is
        // not "normal", a tap only updates subGmType and opens nothing.
        cardViewsd.setOnClickListener(v -> {
            subGmType="1";
            if(gmType.equals("normal")){
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos",gmPos);
                intent.putExtra("gmtype",gmType);
                intent.putExtra("subgmtype",subGmType);
                intent.putExtra("gmnm",gmNm);
                // The label text at tap time, not a fresh server value.
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }

        });

        cardViewsp.setOnClickListener(v -> {
            subGmType="3";
            if(gmType.equals("normal")){
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos",gmPos);
                intent.putExtra("gmtype",gmType);
                intent.putExtra("subgmtype",subGmType);
                intent.putExtra("gmnm",gmNm);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }

        });

        cardViewdp.setOnClickListener(v -> {
            subGmType="4";
            if(gmType.equals("normal")){
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos",gmPos);
                intent.putExtra("gmtype",gmType);
                intent.putExtra("subgmtype",subGmType);
                intent.putExtra("gmnm",gmNm);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }

        });

        cardViewtp.setOnClickListener(v -> {
            subGmType="5";
            if(gmType.equals("normal")){
                Intent intent = new Intent(getApplicationContext(), SetGamePoint.class);
                intent.putExtra("gmpos",gmPos);
                intent.putExtra("gmtype",gmType);
                intent.putExtra("subgmtype",subGmType);
                intent.putExtra("gmnm",gmNm);
                intent.putExtra("wallet",textViewWallet.getText().toString());
                startActivity(intent);
            }

        });

    }


    /**
     * Shows the blocking dialog, then enqueues the wallet request so it runs off the main thread;
     * Retrofit on Android delivers both callbacks on the main thread, where the views are updated.
     * The preferences editor is created up front and captured by the callback.
     */
    public void getWallet(String mob) {
        progress.show();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = settings.edit();


        Call<UserLogin> call1 = UrlFile.getInstance().getMyApi().getWallet(mob);
        call1.enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, Response<UserLogin> response) {
                UserLogin walletResponse = response.body();
                if (walletResponse == null) {
                    // A missing body is routed into onFailure with the HTTP code as its message,
                    // for example "HTTP 500", so that path dismisses the dialog and toasts in one
                    // place.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (walletResponse.getStatus().equals("true")) {

                    textViewWallet.setText(walletResponse.getWallet());
                    editor.putString("wallet", walletResponse.getWallet());
                    // commit writes synchronously, storing the same string that the label now
                    // shows.
                    editor.commit();

                    progress.dismiss();

                } else if (walletResponse.getStatus().equals("false")) {

                    progress.dismiss();
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // throwing.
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
