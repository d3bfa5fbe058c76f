package com.alsara.radheonline;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsara.radheonline.adapters.AdptDKgGames;
import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.KgGames;
import com.alsara.radheonline.api.response.TimesNowKg;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The demo account's screen: the day's games with their results, times and state, without play.
 */
public class MainDActivity extends AppCompatActivity {
    private final List<String[]> list = new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dactivity);
        recyclerView = findViewById(R.id.demoRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AdptDKgGames(this, list));
        getGames();
    }

    private void getGames() {
        UrlFile.getInstance().getMyApi().getKgGames().enqueue(new Callback<List<KgGames>>() {
            @Override
            public void onResponse(@NonNull Call<List<KgGames>> call, @NonNull Response<List<KgGames>> response) {
                List<KgGames> games = response.body();
                if (games == null) {
                    return;
                }
                for (KgGames game : games) {
                    // Row: state, name, open time, close time, opan, odigi, cpan, cdigi.
                    String[] row = {"", game.getGmnm(), game.getGotym(), game.getGctym(), game.getOpan(),
                            game.getOdigi(), game.getCpan(), game.getCdigi()};
                    list.add(row);
                    getState(game.getId(), row);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(@NonNull Call<List<KgGames>> call, @NonNull Throwable t) {
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getState(String id, String[] row) {
        UrlFile.getInstance().getMyApi().timesNowKg(id).enqueue(new Callback<TimesNowKg>() {
            @Override
            public void onResponse(@NonNull Call<TimesNowKg> call, @NonNull Response<TimesNowKg> response) {
                TimesNowKg state = response.body();
                if (state != null && state.getStatus().equals("true")) {
                    row[0] = state.getDate();
                    recyclerView.getAdapter().notifyItemChanged(list.indexOf(row));
                }
            }

            @Override
            public void onFailure(@NonNull Call<TimesNowKg> call, @NonNull Throwable t) {
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
