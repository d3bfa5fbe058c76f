/*
 * Launch screen that decides, from a server version check, whether the user may go on to Login.
 * onCreate calls getVer, which re-enqueues a clone of its call after any non-200 response or
 * transport failure. On a "true" status it reuses three fields of the response: getApi_sts as the
 * update type, getMessage as the required version code and getApi_limit as the download location.
 * updateApp compares that code with the installed versionCode. A higher server code shows an
 * update dialog that cannot be dismissed; otherwise Login starts and the task is cleared. Before
 * the comparison, updateApp calls the storage helper, which may itself open the all-files-access
 * settings screen.
 */
package com.alsara.radheonline;

import static android.Manifest.permission.MANAGE_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.GetUPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Last values received by getVer; updateApp's parameters have the same names and shadow these
     * fields, so its lambdas read the parameters.
     */
    String vcode;
    String vtype;
    String v_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getVer();


    }

    private void updateApp(String vcode,String vtype,String v_url) {

        // Stays 0 if the package lookup fails, so any positive server code then shows the update
        // dialog.
        int verCode = 0;

        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            verCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runtime permissions are requested only when the helper returns true. On R and above
        // MANAGE_EXTERNAL_STORAGE is requested together with WRITE_EXTERNAL_STORAGE, under the
        // same request code 200 the helper uses for its settings screen.
        if(hasManageExternalStoragePermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, MANAGE_EXTERNAL_STORAGE}, 200);
            }
            else{
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 200);
            }
        }

        // parseInt throws NumberFormatException unless the server sends a plain integer. The
        // comparison is strict: with installed code 7, "8" shows the dialog and "7" goes to Login.
        if(Integer.parseInt(vcode)>verCode){

            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.first_popup, viewGroup, false);

            // Build the update dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            // With cancel disabled, only the two buttons act: Exit finishes the activity, and
            // Update launches its target while the dialog stays on screen.
            builder.setCancelable(false);
            final AlertDialog alertDialog = builder.create();
            // A transparent window lets the drawable set on the inflated view act as the visible
            // background in place of the default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogView.setBackground(getResources().getDrawable(R.drawable.edit_text_bg_app));

            // Dialog title
            TextView cardtextView_title = dialogView.findViewById(R.id.card_title);
            cardtextView_title.setText("Please update this app to new version");
            cardtextView_title.setTextSize(20);

            // Update button
            TextView textView_otime = dialogView.findViewById(R.id.card_otime);
            textView_otime.setText("Update");
            textView_otime.setOnClickListener(v -> {

                if(vtype.equals("0")){
                    final String urlString="https://" + v_url;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                    // Needed because the activity is started from the application context, not
                    // from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Pins the intent to one browser package; the catch below clears it so any
                    // matching app can handle the link.
                    intent.setPackage("com.android.chrome");
                    try {
                        getApplicationContext().startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // Chrome browser presumably not installed so allow user to choose instead
                        intent.setPackage(null);
                        getApplicationContext().startActivity(intent);
                    }
                }
                else{
                    Intent intent = new Intent(getApplicationContext(), UpdateActivity.class);
                    intent.putExtra("url",v_url);
                    startActivity(intent);
                }


            });

            // Exit button
            TextView textView_ctime = dialogView.findViewById(R.id.card_ctime);
            textView_ctime.setText("Exit");
            textView_ctime.setOnClickListener(v -> finish());

            alertDialog.show();

        }else{
            // finishAffinity also closes the activities beneath this one in the task, so pressing
            // back in Login does not return here.
            Intent intent = new Intent(getApplicationContext(), Login.class);
            startActivity(intent);
            finishAffinity();
        }



    }

    /**
     * Returns true when the app already has all-files or legacy storage access, or on versions
     * below Q. Otherwise it opens the all-files-access settings screen for this package and
     * returns false. If that launch throws, Q returns true while R and above return false.
     */
    private boolean hasManageExternalStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager())
                return true;

            if (Environment.isExternalStorageLegacy())
                return true;

            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package name is written out, not read from getPackageName, so it must match
                // the app's installed package for the settings screen to open on this app.
                Uri uri = Uri.parse("package:" + "com.alsara.radheonline");
                intent.setData(uri);
                startActivityForResult(intent, 200);
                return false;
            } catch (Exception e) {
                return false;
            }
        }


        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if (Environment.isExternalStorageLegacy())
                return true;

            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + "com.alsara.radheonline");
                intent.setData(uri);
                startActivityForResult(intent, 200);
                return false;
            } catch (Exception e) {
                return true;
            }
        }


        else {
            return true;
        }
    }


    /**
     * A Retrofit Call can run only once, so both callbacks retry by enqueuing a clone with the
     * same callback. Retries go on with no count or delay, and each transport failure also shows a
     * toast.
     */
    private void getVer() {



        Call<GetUPI> call1 = UrlFile.getInstance().getMyApi().getVer();

        call1.enqueue(new Callback<GetUPI>() {
            @Override
            public void onResponse(Call<GetUPI> call, Response<GetUPI> response) {

                // Retry until the server answers with 200
                if (response.code() != 200) {

                    call.clone().enqueue(this);
                    return;
                }


                // Reached only on a 200 response. A status other than "true" or "false" does
                // nothing, and the splash screen stays as it is.
                GetUPI getUPI = response.body();
                if (getUPI.getStatus().equals("true")) {

                    // The generic response fields carry the version data: the status field holds
                    // the update type, the message holds the version code, and the limit field
                    // holds the download location.
                    vtype=getUPI.getApi_sts();
                    vcode = getUPI.getMessage();
                    v_url=getUPI.getApi_limit();

                    updateApp(vcode, vtype,v_url);




                }else if (getUPI.getStatus().equals("false")) {

                    Toast.makeText(getApplicationContext(), "" + getUPI.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetUPI> call, Throwable t) {

                call.clone().enqueue(this);

                Log.e("error", "" + t.getMessage());
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

}
