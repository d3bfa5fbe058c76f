package com.alsara.radheonline;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.UserLogin;

import java.io.IOException;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {
    Button buttonLogin;
    EditText editTextMobile, editTextPassword;
    TextView textViewForgot;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        editTextMobile = findViewById(R.id.mobile);
        editTextPassword = findViewById(R.id.user_password);
        buttonLogin = findViewById(R.id.btn_login);
        textViewForgot = findViewById(R.id.forgot_password);
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);

        buttonLogin.setOnClickListener(v -> {
            String mob = editTextMobile.getText().toString();
            String pass = editTextPassword.getText().toString();
            if (mob.isEmpty()) {
                editTextMobile.requestFocus();
                editTextMobile.setError("Enter Mobile");
            } else if (pass.isEmpty()) {
                editTextPassword.requestFocus();
                editTextPassword.setError("Enter Password");
            } else {
                login(mob, pass);
            }
        });
        textViewForgot.setOnClickListener(v -> {
            if (editTextMobile.getText().toString().isEmpty()) {
                editTextMobile.requestFocus();
                editTextMobile.setError("Enter Mobile");
            } else {
                Intent intent = new Intent(getApplicationContext(), ConfPasswordActivity.class);
                intent.putExtra("rmob", editTextMobile.getText().toString());
                startActivity(intent);
            }
        });
    }

    private void login(String mob, String pass) {
        progress.show();
        Call<UserLogin> call = UrlFile.getInstance().getMyApi().login(mob, pass);
        call.enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(@NonNull Call<UserLogin> call, @NonNull Response<UserLogin> response) {
                UserLogin user = response.body();
                if (user == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                progress.dismiss();
                if (user.getStatus().equals("true")) {
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = settings.edit();
                    editor.putString("umob", mob);
                    editor.putString("usessid", user.getUsessid());
                    editor.commit();
                    // The demo account only sees the game list, without play.
                    if (Objects.equals(mob, "2222222222")) {
                        startActivity(new Intent(getApplicationContext(), MainDActivity.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), DrawerActivity.class));
                    }
                    finish();
                } else if (user.getStatus().equals("false")) {
                    Toast.makeText(getApplicationContext(), "" + user.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserLogin> call, @NonNull Throwable t) {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
