package com.alsara.radheonline;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.alsara.radheonline.fragments.BankFragment;
import com.alsara.radheonline.fragments.BidHistoryFragment;
import com.alsara.radheonline.fragments.GamesFragment;
import com.alsara.radheonline.fragments.NoticeFragment;
import com.alsara.radheonline.fragments.RateFragment;
import com.alsara.radheonline.fragments.TransactionsFragment;
import com.alsara.radheonline.fragments.WinnersFragment;
import com.alsara.radheonline.fragments.WithdrawMoneyFragment;
import com.google.android.material.navigation.NavigationView;

/**
 * Home: a drawer whose items show the app's fragments in the frame; the games come first.
 */
public class DrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        if (savedInstanceState == null) {
            showFragment(new GamesFragment());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Fragment fragment = null;
        if (id == R.id.nav_home) {
            fragment = new GamesFragment();
        } else if (id == R.id.nav_enotice) {
            fragment = new NoticeFragment();
        } else if (id == R.id.nav_history) {
            fragment = new BidHistoryFragment();
        } else if (id == R.id.nav_winners) {
            fragment = new WinnersFragment();
        } else if (id == R.id.nav_rate) {
            fragment = new RateFragment();
        } else if (id == R.id.nav_transaction) {
            fragment = new TransactionsFragment();
        } else if (id == R.id.nav_withdrawpoints) {
            fragment = new WithdrawMoneyFragment();
        } else if (id == R.id.nav_bank) {
            fragment = new BankFragment();
        }
        if (fragment != null) {
            showFragment(fragment);
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }
}
