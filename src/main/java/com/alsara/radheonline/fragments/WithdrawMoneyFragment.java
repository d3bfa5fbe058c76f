/*
 * Lets a signed-in user ask to withdraw money from their wallet. onCreateView reads stored account
 * and payout details from the default shared preferences and picks one payout handle. It then
 * starts two async calls: getWithLimit fills w_limit with the minimum amount, and checkMoneyTime
 * shows the server note or hides the inputs when withdrawals are not allowed. A button click
 * checks the input and stored details, fetches the wallet balance, and shows a YES/NO dialog whose
 * YES calls sendReq. Each callback returns at once if the fragment has no activity, and an empty
 * response body is routed to that callback's onFailure.
 */
package com.alsara.radheonline.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.alsara.radheonline.Login;
import com.alsara.radheonline.R;
import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.AddMoney;
import com.alsara.radheonline.api.response.UserLogin;
import com.alsara.radheonline.api.response.WithLimit;
import com.alsara.radheonline.api.response.Withdraw;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawMoneyFragment extends Fragment {
    Button buttonReq;
    EditText editTextAmount;
    TextView textViewNote;
    View view;
    /**
     * wall starts empty and gets the balance string from the latest successful wallet call; amount
     * holds the field text read at the moment of the click.
     */
    String usessid, name, accno, ifsc, wall = "", amount;
    /**
     * upi is set to at most one prefixed handle in onCreateView; if all four stored handles are
     * empty it keeps the Java default of null and is sent that way.
     */
    String upi, gpay, ppay, paytm, bhim;
    /**
     * One dialog is shared by the limit, time-check, wallet and withdrawal calls, so any of their
     * callbacks can dismiss it for the others.
     */
    ProgressDialog progress;
    SharedPreferences settings;
    String mob;
    /**
     * Stays empty until the limit call answers with status "true"; the click handler uses that
     * emptiness to block requests.
     */
    String w_limit = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Static helper that hides the soft keyboard for the given activity; it needs only a window
     * token, which is why any view, focused or not, will do.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Inflates the layout, builds the progress dialog, loads the stored details and starts both
     * server checks before the user can act.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_withdraw_money, container, false);
        progress = new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);

        textViewNote = view.findViewById(R.id.tvNoteWith);
        // A missing preference key reads as "", so every later check tests isEmpty rather than
        // null.
        settings = PreferenceManager.getDefaultSharedPreferences( getContext() );
        name  = settings.getString( "ahn", "" );
        mob = settings.getString( "umob", "" );
        accno = settings.getString( "accno", "" );
        ifsc = settings.getString( "ifsc", "" );
        gpay = settings.getString( "gpay", "" );
        ppay = settings.getString( "ppay", "" );
        paytm = settings.getString( "paytm", "" );
        bhim = settings.getString( "bhim", "" );
        usessid = settings.getString("usessid", "");
        hideKeyboard(getActivity());
        // Started before buttonReq and editTextAmount are looked up; this is fine because its
        // callback touches only w_limit, the root view, progress and the context.
        getWithLimit();
        editTextAmount = view.findViewById(R.id.et_add_moneywallet);
        buttonReq =view.findViewById(R.id.btn_withdrawMoney);
        // Priority order is gpay, then ppay, paytm, bhim; for example, with gpay and ppay empty
        // and paytm "x", upi becomes "pt:x" and bhim is ignored.
        if(!gpay.isEmpty()){
            upi = "gp:"+gpay;
        }else if(!ppay.isEmpty()){
            upi = "pp:"+ppay;
        }else if(!paytm.isEmpty()){
            upi = "pt:"+paytm;
        }else if(!bhim.isEmpty()) {
            upi = "up:" + bhim;
        }
        // Must run after buttonReq and editTextAmount are assigned, because its "false" branch
        // hides both of them.
        checkMoneyTime();

        buttonReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first one that fails reports; an empty
                // amount marks the field, missing bank details show a toast, and a missing mobile
                // number or session id opens Login.
                amount = editTextAmount.getText().toString();
                if (amount.isEmpty()){
                    editTextAmount.requestFocus();
                    editTextAmount.setError("Enter amount");
                }else if(name.isEmpty()){
                    Toast.makeText(getContext(), "Enter Bank details", Toast.LENGTH_SHORT).show();
                }
                else if(mob.isEmpty()){
                    startActivity(new Intent(getContext(), Login.class));
                    Toast.makeText(getContext(), "Session time out", Toast.LENGTH_SHORT).show();
                }else if(accno.isEmpty()){
                    Toast.makeText(getContext(), "Enter Bank details", Toast.LENGTH_SHORT).show();
                }else if(ifsc.isEmpty()){
                    Toast.makeText(getContext(), "Enter Bank details", Toast.LENGTH_SHORT).show();
                }
                else if(usessid.isEmpty()){
                    startActivity(new Intent(getContext(), Login.class));
                    Toast.makeText(getContext(), "Session time out", Toast.LENGTH_SHORT).show();
                }
                // w_limit stays empty until the limit call succeeds.
                else if(w_limit.isEmpty()){
                    Toast.makeText(getContext(), "Minimum amount not loaded", Toast.LENGTH_SHORT).show();
                }
                else if(Float.parseFloat(amount) < Float.parseFloat(w_limit) ){
                    editTextAmount.requestFocus();
                    editTextAmount.setError("Enter amount greater than " +w_limit);
                }else {
                    // Fetches the current balance for the stored mobile number so that the dialog
                    // shows up-to-date figures before anything is sent.
                    progress.show();
                    Call<UserLogin> call = UrlFile.getInstance().getMyApi().getWallet(mob);
                    call.enqueue(new Callback<UserLogin>() {
                        @Override
                        public void onResponse(Call<UserLogin> call, final Response<UserLogin> response) {
                            // The reply can arrive after the fragment has left its activity.
                            if (getActivity() == null) {
                                return;
                            }
                            UserLogin user = response.body();
                            if (user == null) {
                                // A missing body, such as on an error status, reuses the failure
                                // path with a message like "HTTP 500", so the dialog is dismissed
                                // and a toast appears.
                                onFailure(call, new IOException("HTTP " + response.code()));
                                return;
                            }
                            // The server reports its status as the text "true" or "false", not as
                            // a boolean.
                            if (user.getStatus().equals("true")) {
                                wall = user.getWallet();
                                progress.dismiss();
                                ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
                                final View dialogView = LayoutInflater.from(getContext())
                                        .inflate(R.layout.withdraw_pop_up, viewGroup, false);
                                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setView(dialogView);
                                builder.setCancelable(true);
                                final AlertDialog alertDialog = builder.create();
                                // A transparent window lets the rounded drawable set on dialogView
                                // show as the dialog's visible shape.
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                dialogView.setBackground(getResources().getDrawable(R.drawable.button_rounded));
                                TextView cardtextView_title = dialogView.findViewById(R.id.card_title);
                                // Both strings are parsed as floats and the difference is joined
                                // as a float: wall "1000" and amount "250" show "Remaining :
                                // ₹750.0".
                                cardtextView_title.setText("Withdrawal Request!!!\nTotal Balance : ₹"+wall+"\nDeduction : ₹"+amount+
                                        "\nRemaining : ₹"+(Float.parseFloat(wall)-Float.parseFloat(amount)));
                                cardtextView_title.setTextSize(20);

                                TextView textView_otime = dialogView.findViewById(R.id.card_otime);
                                // YES closes the dialog and sends the stored details, the current
                                // amount field and the chosen upi handle through sendReq.
                                textView_otime.setText("YES");
                                textView_otime.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                        sendReq(mob, name, accno, ifsc, usessid, amount, upi);
                                    }
                                });
                                TextView textView_ctime = dialogView.findViewById(R.id.card_ctime);
                                textView_ctime.setTextColor(ContextCompat.getColor(getContext(),R.color.green));
                                textView_ctime.setText("NO");
                                // NO only closes the dialog; nothing is sent and the amount field
                                // keeps its text.
                                textView_ctime.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                       alertDialog.dismiss();
                                    }
                                });

                                alertDialog.show();

                            } else if (user.getStatus().equals("false")) {
                                progress.dismiss();
                                Toast.makeText(getActivity(), "" + user.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                        @Override
                        public void onFailure(Call<UserLogin> call, Throwable t) {
                            if (getActivity() == null) {
                                return;
                            }
                            Log.e("error", "" + t.getMessage());
                            progress.dismiss();
                            Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        return view;
    }

    /**
     * Asks the server for the minimum withdrawal amount; the click handler reads the result from
     * w_limit.
     */
    private void getWithLimit() {
        progress.show();
        Call<WithLimit> call = UrlFile.getInstance().getMyApi().withLimit();
        call.enqueue(new Callback<WithLimit>() {
            @Override
            public void onResponse(Call<WithLimit> call, Response<WithLimit> response) {
                if (getActivity() == null) {
                    return;
                }
                WithLimit user = response.body();
                if (user == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (user.getStatus().equals("true")) {
                    // The limit is kept as a string and parsed again on each click.
                    w_limit = user.getW_limit();
                }else if (user.getStatus().equals("false")){
                    // On "false" the server message appears in a snackbar and w_limit stays empty,
                    // so every later click stops at the "Minimum amount not loaded" check.
                    Snackbar.make(view, ""+user.getMessage(),Snackbar.LENGTH_SHORT).show();
                    progress.dismiss();
                }
            }
            @Override
            public void onFailure(Call<WithLimit> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Log.e("error", "" + t.getMessage());
                Toast.makeText(getContext(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });

    }

    /**
     * Asks the server, passing "w", whether a withdrawal is allowed now, and shows its message in
     * the note view in both cases.
     */
    private void checkMoneyTime() {
        progress.show();
        Call<AddMoney> call = UrlFile.getInstance().getMyApi().checkMoneyTime("w");
        call.enqueue(new Callback<AddMoney>() {
            @Override
            public void onResponse(Call<AddMoney> call, Response<AddMoney> response) {
                if (getActivity() == null) {
                    return;
                }
                AddMoney user = response.body();
                if (user == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (user.getStatus().equals("true")) {
                    textViewNote.setText(user.getMessage());
                    progress.dismiss();
                }else if (user.getStatus().equals("false")){
                    // Hiding the button and the amount field on "false" removes the only way to
                    // start a request from this screen.
                    buttonReq.setVisibility(View.GONE);
                    editTextAmount.setVisibility(View.GONE);
                    textViewNote.setText(user.getMessage());
                    Snackbar.make(view, ""+user.getMessage(),Snackbar.LENGTH_SHORT).show();
                    progress.dismiss();
                }
            }
            @Override
            public void onFailure(Call<AddMoney> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Log.e("error", "" + t.getMessage());
                Toast.makeText(getContext(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });

    }


    /**
     * Sends the withdrawal request; the parameters shadow the fields of the same names, so the
     * request uses the values passed by the YES handler.
     */
    private void sendReq(String mob, String name, String accno, String ifsc, String usessid, String amount, String upi) {
        progress.show();

        Call<Withdraw> call = UrlFile.getInstance().getMyApi().sendReq(mob, name, accno, ifsc, usessid, amount, upi);
        call.enqueue(new Callback<Withdraw>() {
            @Override
            public void onResponse(Call<Withdraw> call, final Response<Withdraw> response) {
                if (getActivity() == null) {
                    return;
                }
                Withdraw user = response.body();
                if (user == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (user.getStatus().equals("true")){
                    // On success only the amount field is cleared; no message is shown and the
                    // balance shown in the dialog is not refreshed.
                    editTextAmount.getText().clear();
                    progress.dismiss();
                }else if(user.getStatus().equals("false")){
                    progress.dismiss();
                    // On "false" the server's message is shown as a toast and the entered amount
                    // is kept, so the user can change it and try again.
                    Toast.makeText(getContext(), ""+ user.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Withdraw> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Log.e("error", "" + t.getMessage());
                progress.dismiss();
                Toast.makeText(getContext(), ""+ t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } );
    }

}
