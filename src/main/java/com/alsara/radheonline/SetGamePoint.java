/*
 * Lets a user build a list of bids for one game and then submit them. onCreate reads the game
 * position, type, sub-type, name and wallet from the launching Intent and shapes the form by
 * sub-type: digit length limits, autocomplete lists, odd/even and red/cut jodi cards, a
 * family-jodi spinner or SP/DP/TP check boxes. Add checks the points against the wallet and
 * appends arrays of number, points and bet-type code to the shared bids list. Submit shows a
 * summary; Save lowers the stored wallet, sends the list as JSON through playGames and clears it,
 * and restoreBids puts both back when the server refuses or the call fails.
 */
package com.alsara.radheonline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.alsara.radheonline.adapters.AdptPlayGames;
import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.PlayKgGames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single screen that owns all bid state in its fields. It listens to row clicks from the
 * AdptPlayGames list and to selections on the family-jodi spinner, and every listener is wired
 * inside onCreate, so the fields below are only usable once onCreate has run.
 */
public class SetGamePoint extends AppCompatActivity implements AdptPlayGames.ItemClickListener, AdapterView.OnItemSelectedListener {
    EditText editTextPoints;
    Button buttonSubmit, buttonAdd;
    TextView textViewName,textViewTitle, textViewWallet,textViewOe,textViewo,textViewe,textViewo1,textViewe1;
    AutoCompleteTextView editTextNumber;
    AdptPlayGames adapter;
    RecyclerView recyclerView;
    CheckBox checkBox_sp, checkBox_dp, checkBox_tp;
    SharedPreferences.Editor editor;
    SharedPreferences settings;
    RadioButton radioButtonOpen, radioButtonClose;
    CardView cardViewe, cardViewo;
    TextView textViewSangam;
    /**
     * maxLength is the digit count allowed in the number field for the current sub-type (1, 2, 3
     * or 9), applied through a LengthFilter. totalAmount is the sum of all bid points, computed
     * when Submit opens its dialog and read again by playGames for a possible refund.
     */
    int maxLength = 0, totalAmount = 0;
    ImageView imageViewback;
    LinearLayout linearLayout5;
    /**
     * walletBalance starts from the "wallet" preference and is replaced by the displayed wallet on
     * each accepted Add; remainingBalance is the wallet minus totalAmount shown on Submit and
     * written on Save; requiredAmount is the running total Add tests; loopCounter counts the bids
     * summed into it.
     */
    float walletBalance = 0f, remainingBalance = 0f, balance = 0f, requiredAmount = 0f, loopCounter = 0f;
    /**
     * Each element is {number, points, bet-type code}: index 0 is the digit or pana string, index
     * 1 the points exactly as typed, index 2 the code sent to the server. Add appends, Save
     * reverses and clears, restoreBids puts entries back at the front.
     */
    List<String[]> bids = new ArrayList<>();
    /**
     * Spinner entries for the family-jodi sub-type; index 0 is the placeholder, so spinner
     * positions 1 to 10 line up with the ten families handled in onItemSelected and in Add.
     */
    final List<String> jdOptions = new ArrayList<String>();
    Spinner jd_spinner;
    View parentLayout;
    /**
     * The first four come from the launching Intent and are passed back on every return
     * navigation; openCloseStatus is set by Submit from the radio buttons; mobile and sessionId
     * come from preferences and are copied into each JSON bid as str5 and str6.
     */
    String gamePosition,gameType,subGameType,gameName,openCloseStatus, walletAmount,mobile,sessionId;
    /**
     * 0 means no card chosen yet, 1 the card labelled even (or Cut Jodi), 2 the card labelled odd
     * (or Red Jodi). Add reads it for sub-types 9 and 11 to pick which fixed set of numbers to
     * add.
     */
    int oddEvenSelection = 0;
    ProgressDialog progress;
    RadioGroup rg;

    /**
     * Row clicks from the bid list are accepted but deliberately do nothing here.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Builds the whole screen in one pass. The back handler is registered first but only runs
     * later, so the fields it reads (gameName, gamePosition, the edit texts) are filled by the
     * steps further down before any back press can reach it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_game_point);
        // Back gesture handler. Without bids it returns straight to the game's selection screen;
        // with bids it asks first, because leaving drops the unsaved list.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Both fields are cleared before any decision; clearing the number field also runs
                // its TextWatcher, which only clears or moves focus and so has no effect on an
                // empty field.
                editTextPoints.getText().clear();
                editTextNumber.getText().clear();
                // bids holds only unsubmitted entries, since Save clears it, so a non-empty list
                // means work that leaving would lose.
                if  (bids.size() != 0) {
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(SetGamePoint.this).inflate(R.layout.first_popup, viewGroup, false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(SetGamePoint.this);
                    builder.setView(dialogView);
                    // Non-cancelable, so only the YES or NO text views close the dialog.
                    builder.setCancelable(false);
                    AlertDialog alertDialog = builder.create();
                    // The window background is made transparent so only the rounded drawable set
                    // on the inflated view shows as the dialog's shape.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogView.setBackground(getResources().getDrawable(R.drawable.button_rounded));
                    TextView cardtextView_title = dialogView.findViewById(R.id.card_title);
                    cardtextView_title.setText("Do you want to delete added games?");
                    cardtextView_title.setTextSize(20f);
                    TextView textView_otime = dialogView.findViewById(R.id.card_otime);
                    textView_otime.setText("YES");
                    // Any gameName containing "Starline" goes to SelectKsGameActivity, every other
                    // name to SelectKgGameActivity; the four Intent extras carry the game identity
                    // back so that screen can rebuild its state.
                    textView_otime.setOnClickListener(v -> {
                        if (gameName.contains("Starline")) {
                            Intent intent5 = new Intent(getApplicationContext(), SelectKsGameActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target
                            // activity on the back stack and removes the screens above it, instead
                            // of stacking a new copy.
                            intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent5.putExtra("gmpos",gamePosition);
                            intent5.putExtra("gmtype",gameType);
                            intent5.putExtra("subgmtype",subGameType);
                            intent5.putExtra("gmnm",gameName);
                            startActivity(intent5);
                            finish();
                        } else {
                            Intent intent5 = new Intent(getApplicationContext(), SelectKgGameActivity.class);
                            intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent5.putExtra("gmpos",gamePosition);
                            intent5.putExtra("gmtype",gameType);
                            intent5.putExtra("subgmtype",subGameType);
                            intent5.putExtra("gmnm",gameName);
                            startActivity(intent5);
                            finish();
                        }
                    });
                    TextView textView_ctime = dialogView.findViewById(R.id.card_ctime);
                    textView_ctime.setText("NO");
                    // NO only dismisses; the entry fields were already cleared above, but the bids
                    // list is kept.
                    textView_ctime.setOnClickListener(v -> alertDialog.dismiss());
                    alertDialog.show();
                } else {
                    // With no bids the return skips the confirmation and also the CLEAR_TOP flags,
                    // so a plain new instance of the selection screen is started before this one
                    // finishes.
                    if (gameName.contains("Starline")) {
                        Intent intent = new Intent(getApplicationContext(), SelectKsGameActivity.class);
                        intent.putExtra("gmpos",gamePosition);
                        intent.putExtra("gmtype",gameType);
                        intent.putExtra("subgmtype",subGameType);
                        intent.putExtra("gmnm",gameName);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), SelectKgGameActivity.class);
                        intent.putExtra("gmpos",gamePosition);
                        intent.putExtra("gmtype",gameType);
                        intent.putExtra("subgmtype",subGameType);
                        intent.putExtra("gmnm",gameName);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        // Shown when Save is pressed and dismissed at the end of the same click handler, while the
        // network call started by playGames is still running in the background.
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        // The content root is kept because playGames reports results through a Snackbar after the
        // dialog that held the Save button has been dismissed.
        parentLayout = findViewById(android.R.id.content);
        linearLayout5 = findViewById(R.id.ll5);
        // This container is only made visible for the family-jodi sub-type ("10"), where it holds
        // the spinner area.
        linearLayout5.setVisibility(View.GONE);
        imageViewback = findViewById(R.id.form_Back);
        // Toolbar back arrow. Without bids it opens the game's selection screen, as the back
        // gesture does.
        imageViewback.setOnClickListener(v -> {
            editTextPoints.getText().clear();
            editTextNumber.getText().clear();
            if (bids.size() != 0) {
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(SetGamePoint.this).inflate(R.layout.first_popup, viewGroup, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(SetGamePoint.this);
                builder.setView(dialogView);
                builder.setCancelable(false);
                AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogView.setBackground(getResources().getDrawable(R.drawable.button_rounded));
                TextView cardtextView_title = dialogView.findViewById(R.id.card_title);
                cardtextView_title.setText("Do you want to delete added games?");
                cardtextView_title.setTextSize(20f);
                TextView textView_otime = dialogView.findViewById(R.id.card_otime);
                textView_otime.setText("YES");
                // Same YES behaviour as the back gesture: the target screen is chosen by whether
                // gameName contains "Starline".
                textView_otime.setOnClickListener(v1 -> {
                    if (gameName.contains("Starline")) {
                        Intent intent5 = new Intent(getApplicationContext(), SelectKsGameActivity.class);
                        intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent5.putExtra("gmpos",gamePosition);
                        intent5.putExtra("gmtype",gameType);
                        intent5.putExtra("subgmtype",subGameType);
                        intent5.putExtra("gmnm",gameName);
                        startActivity(intent5);
                        finish();
                    } else {
                        Intent intent5 = new Intent(getApplicationContext(), SelectKgGameActivity.class);
                        intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent5.putExtra("gmpos",gamePosition);
                        intent5.putExtra("gmtype",gameType);
                        intent5.putExtra("subgmtype",subGameType);
                        intent5.putExtra("gmnm",gameName);
                        startActivity(intent5);
                        finish();
                    }
                });
                TextView textView_ctime = dialogView.findViewById(R.id.card_ctime);
                textView_ctime.setText("NO");
                textView_ctime.setOnClickListener(v2 -> alertDialog.dismiss());
                alertDialog.show();
            } else {
                // A ternary chooses the same two target screens as the back gesture.
                Intent intent = new Intent(getApplicationContext(), gameName.contains("Starline") ? SelectKsGameActivity.class : SelectKgGameActivity.class);
                intent.putExtra("gmpos",gamePosition);
                intent.putExtra("gmtype",gameType);
                intent.putExtra("subgmtype",subGameType);
                intent.putExtra("gmnm",gameName);
                startActivity(intent);
                finish();
            }
        });
        // Extras keyed "gmpos", "gmtype", "subgmtype" and "gmnm"; subGameType must hold an integer
        // string, since the watchers and Add call Integer.parseInt on it.
        gamePosition = getIntent().getStringExtra("gmpos");
        gameType = getIntent().getStringExtra("gmtype");
        subGameType = getIntent().getStringExtra("subgmtype");
        gameName = getIntent().getStringExtra("gmnm");
        // walletAmount is only displayed; the balance checks use walletBalance from preferences
        // and later the displayed text itself.
        walletAmount = getIntent().getStringExtra("wallet");
        rg = findViewById(R.id.rg);
        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = settings.edit();
        buttonSubmit = findViewById(R.id.btn_submit);
        editTextPoints = findViewById(R.id.editText_points);
        buttonAdd = findViewById(R.id.btn_add);
        editTextNumber = findViewById(R.id.editText_digit);
        // The number field starts empty and focused, so the keyboard opens on the first value the
        // user must enter.
        editTextNumber.getText().clear();
        editTextNumber.requestFocus();
        radioButtonOpen = findViewById(R.id.rb_coldfusion);
        radioButtonClose = findViewById(R.id.rb_flex);
        cardViewe = findViewById(R.id.cardbe);
        cardViewo = findViewById(R.id.cardao);
        // Both cards start hidden and are shown only by the odd/even ("9") and red jodi ("11")
        // cases of the switch below.
        cardViewe.setVisibility(View.GONE);
        cardViewo.setVisibility(View.GONE);
        textViewo = findViewById(R.id.tvacardo);
        textViewe = findViewById(R.id.tvbcarde);
        textViewo1 = findViewById(R.id.ivd1o);
        textViewe1 = findViewById(R.id.ivd2e);
        textViewName = findViewById(R.id.tvNameGame);
        textViewSangam = findViewById(R.id.tv_type_sangam);
        textViewTitle = findViewById(R.id.tooltitlegamepoint);
        textViewWallet = findViewById(R.id.wallet_balance_setGamept);
        textViewOe = findViewById(R.id.tv_oenum);
        textViewOe.setVisibility(View.GONE);
        // The displayed wallet is what Add and Submit parse back with Float.parseFloat, so it must
        // hold a number; a missing "wallet" extra would put the text "null" here.
        textViewWallet.setText(walletAmount + "");
        checkBox_sp = findViewById(R.id.cb_sp);
        checkBox_dp = findViewById(R.id.cb_dp);
        checkBox_tp = findViewById(R.id.cb_tp);
        // The three check boxes are only made visible for sub-type "6"; Add reads them only in
        // that case.
        checkBox_sp.setVisibility(View.GONE);
        checkBox_dp.setVisibility(View.GONE);
        checkBox_tp.setVisibility(View.GONE);
        jd_spinner =  findViewById(R.id.jd_spinner);
        jd_spinner.setVisibility(View.GONE);
        // If the "wallet" preference is missing, parsing "" throws before mobile and sessionId are
        // read, so both balances stay 0 and mobile and sessionId stay null.
        try {
            walletBalance = Float.parseFloat(settings.getString("wallet", ""));
            balance = Float.parseFloat(settings.getString("wallet", ""));
            mobile = settings.getString("umob", "");
            sessionId = settings.getString("usessid","");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Nested scrolling is off so the list scrolls with the enclosing layout instead of on its
        // own.
        recyclerView = findViewById(R.id.game_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the bids list and the Submit button; Add and restoreBids call
        // setAdapter with this adapter after changing bids so the rows are rebound.
        adapter = new AdptPlayGames(SetGamePoint.this, bids, buttonSubmit);
        adapter.setClickListener(SetGamePoint.this);

        // Even card selected
        cardViewe.setOnClickListener(v -> {
            // Sub-type "9" lists the even single digits; sub-type "11" lists the ten cut jodis,
            // each pair of digits five apart (1 and 6, 2 and 7, and so on). For other sub-types
            // the cards are hidden and this text is left unchanged.
            if (subGameType.equals("9")) {
                textViewOe.setText(" 0 2 4 6 8 ");
            } else if (subGameType.equals("11")) {
                textViewOe.setText(" 16, 61, 27, 72, 38, 83, 49, 94, 50, 05 ");
                textViewOe.setLetterSpacing(0.10f);
            }
            // Both cards get the same base drawable, then the tints mark the choice: the chosen
            // card is light blue with white text and the other smoke white with black text.
            cardViewe.setBackground(getDrawable(R.drawable.edit_text_bg_app));
            cardViewo.setBackground(getDrawable(R.drawable.edit_text_bg_app));
            cardViewe.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.lightblue));
            textViewe.setTextColor(textViewe.getContext().getResources().getColor(R.color.white));
            cardViewo.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.smokewhite));
            textViewo.setTextColor(textViewo.getContext().getResources().getColor(R.color.black));
            textViewo1.setTextColor(textViewo1.getContext().getResources().getColor(R.color.black));
            textViewe1.setTextColor(textViewe1.getContext().getResources().getColor(R.color.white));
            // Recorded for Add: 1 makes sub-type "9" add 0, 2, 4, 6, 8 and sub-type "11" add the
            // cut jodis 16, 61 … 05.
            oddEvenSelection = 1;
        });

        // Odd card selected
        cardViewo.setOnClickListener(v -> {
            if (subGameType.equals("9")) {
                textViewOe.setText(" 1 3 5 7 9 ");
            } else if (subGameType.equals("11")) {
                textViewOe.setText(" 11, 22, 33, 44, 55, 66, 77, 88, 99, 00 ");
                textViewOe.setLetterSpacing(0.10f);
            }
            cardViewe.setBackground(getDrawable(R.drawable.edit_text_bg_app));
            textViewo.setTextColor(textViewo.getContext().getResources().getColor(R.color.white));
            textViewo1.setTextColor(textViewo1.getContext().getResources().getColor(R.color.white));
            cardViewe.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.smokewhite));
            cardViewo.setBackground(getDrawable(R.drawable.edit_text_bg_app));
            cardViewo.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.lightblue));
            textViewe.setTextColor(textViewe.getContext().getResources().getColor(R.color.black));
            textViewe1.setTextColor(textViewe1.getContext().getResources().getColor(R.color.black));

            // Recorded for Add: 2 makes sub-type "9" add 1, 3, 5, 7, 9 and sub-type "11" add the
            // ten doubles 11, 22 … 00.
            oddEvenSelection = 2;
        });

        // Exact match only; the return navigation uses contains("Starline"). For this name both
        // radios are hidden and Open is pre-checked, so Add always takes the Open branch and its
        // bet codes.
        if (gameName.equals("Starline")) {
            radioButtonOpen.setVisibility(View.GONE);
            radioButtonClose.setVisibility(View.GONE);
            radioButtonOpen.setChecked(true);
        }

        // Checks the number field as it is typed: a complete but invalid entry is wiped, and a
        // complete valid one moves focus to the points field.
        editTextNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // A length is never negative, so the chain below is tested after every edit,
                // including the edits made by clear() calls.
                if (s.length() >= 0) {
                    // Pana sub-types accept only an exact spelling from their list. For single
                    // pana "123" passes and focus moves to points, while "321" is wiped because
                    // the list only holds digits in its own order.
                    if (Integer.parseInt(subGameType) == 3 && !checkSingle() && editTextNumber.getText().length() > 2 ) {
                        editTextNumber.getText().clear();
                    } else if (Integer.parseInt(subGameType) == 4 && !checkDouble() && editTextNumber.getText().length() > 2 ) {
                        editTextNumber.getText().clear();
                    } else if (Integer.parseInt(subGameType) == 5 && !checkTriple() && editTextNumber.getText().length() > 2 ) {
                        editTextNumber.getText().clear();
                    } else if (Integer.parseInt(subGameType) == 1 && editTextNumber.getText().length() > 0 ) {
                        editTextPoints.requestFocus();
                    } else if (Integer.parseInt(subGameType) == 2 && !checkJodi() && editTextNumber.getText().length() > 1 ) {
                        editTextNumber.getText().clear();
                    } else if (Integer.parseInt(subGameType) == 6 && editTextNumber.getText().length() > 1 ) {
                        editTextNumber.getText().clear();
                    } else if (Integer.parseInt(subGameType) == 7 && editTextNumber.getText().length() > 9 ) {
                        editTextNumber.getText().clear();
                    } else if (Integer.parseInt(subGameType) == 8 && editTextNumber.getText().length() > 9 ) {
                        editTextNumber.getText().clear();
                    } else if (Integer.parseInt(subGameType) == 3 && editTextNumber.getText().length() > 2 ) {
                        editTextPoints.requestFocus();
                    } else if (Integer.parseInt(subGameType) == 4 && editTextNumber.getText().length() > 2 ) {
                        editTextPoints.requestFocus();
                    } else if (Integer.parseInt(subGameType) == 5 && editTextNumber.getText().length() > 2 ) {
                        editTextPoints.requestFocus();
                    } else if (Integer.parseInt(subGameType) == 2 && editTextNumber.getText().length() > 1 ) {
                        editTextPoints.requestFocus();
                    } else if (Integer.parseInt(subGameType) == 6 && editTextNumber.getText().length() > 0 ) {
                        editTextPoints.requestFocus();
                    } else if (Integer.parseInt(subGameType) == 7 && editTextNumber.getText().length() > 9 ) {
                        editTextPoints.requestFocus();
                    } else if (Integer.parseInt(subGameType) == 8 && editTextNumber.getText().length() > 9 ) {
                        editTextPoints.requestFocus();
                    }
                }
            }
        });
        // Guards the order of input: typing points before the number field is complete wipes both
        // and sends focus back to the number field.
        editTextPoints.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    // Example: for jodi, typing "5" as the number and then any digit in points
                    // clears both, because "5" is one character short of two.
                    if (subGameType.equals("2") && editTextNumber.getText().toString().length() < 2) {
                        editTextNumber.getText().clear();
                        editTextPoints.getText().clear();
                        editTextNumber.requestFocus();
                    } else if (subGameType.equals("3") && editTextNumber.getText().toString().length() < 3) {
                        editTextNumber.getText().clear();
                        editTextPoints.getText().clear();
                        editTextNumber.requestFocus();
                    } else if (subGameType.equals("4") && editTextNumber.getText().toString().length() < 3) {
                        editTextNumber.getText().clear();
                        editTextPoints.getText().clear();
                        editTextNumber.requestFocus();
                    } else if (subGameType.equals("5") && editTextNumber.getText().toString().length() < 3) {
                        editTextNumber.getText().clear();
                        editTextPoints.getText().clear();
                        editTextNumber.requestFocus();
                    } else if (subGameType.equals("6") && editTextNumber.getText().toString().length() < 1) {
                        editTextNumber.getText().clear();
                        editTextPoints.getText().clear();
                        editTextNumber.requestFocus();
                    } else if (subGameType.equals("7") && editTextNumber.getText().toString().length() < 4) {
                        editTextNumber.getText().clear();
                        editTextPoints.getText().clear();
                        editTextNumber.requestFocus();
                        editTextNumber.setError("Minimum 4 numbers");
                    } else if (subGameType.equals("8") && editTextNumber.getText().toString().length() < 4) {
                        editTextNumber.getText().clear();
                        editTextPoints.getText().clear();
                        editTextNumber.requestFocus();
                        editTextNumber.setError("Minimum 4 numbers");
                    }
                }
            }
        });
        //------------------------------------------------------------------------
        //-------- Radio Group Radio Button Visibility Start----------------------
        //------------------------------------------------------------------------
        if (gameType.equals("jd")) {
            // For game type "jd" only Close is offered and checked, so Add uses the Close bet
            // codes.
            radioButtonOpen.setVisibility(View.GONE);
            radioButtonClose.setChecked(true);
        }

        //------------------------------------------------------------------------
        //-------- Radio Group Radio Button Visibility End------------------------
        //------------------------------------------------------------------------

        switch (subGameType) {
            // Each case sets the title, the number label, the digit limit and, where a list
            // exists, the autocomplete source. Sub-types 9, 10 and 11 hide the number field
            // because their numbers come from cards or the spinner instead.
            case "1":
                textViewTitle.setText(gameName + " - Single Digit");
                textViewName.setText("Single Digit : ");
                maxLength = 1;
                // The LengthFilter stops input past maxLength at the keyboard, so the watchers
                // never see a longer entry; for single digit "47" cannot be typed past "4".
                editTextNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
            case "2":
                // Jodi hides Close, leaving Open as the only choice.
                radioButtonClose.setVisibility(View.GONE);
                textViewTitle.setText(gameName + " - Jodi");
                textViewName.setText("Jodi : ");
                maxLength = 2;
                editTextNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                // Jodi suggests all 100 strings "00" to "99"; the pana cases suggest their own
                // lists.
                suggestjodi();
                break;
            case "3":
                textViewTitle.setText(gameName + " - Single Pana");
                textViewName.setText("Single Pana : ");
                maxLength = 3;
                editTextNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                suggestsingle();
                break;
            case "4":
                textViewTitle.setText(gameName + " - Double Pana");
                textViewName.setText("Double Pana : ");
                maxLength = 3;
                editTextNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                suggestdouble();
                break;
            case "5":
                textViewTitle.setText(gameName + " - Triple Pana");
                textViewName.setText("Triple Pana : ");
                maxLength = 3;
                editTextNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                suggesttriple();
                break;
            case "6":
                textViewTitle.setText(gameName + " - SP DP TP");
                textViewName.setText("SP DP TP : ");
                // SP DP TP shows the three type boxes; the digit entered is matched against the
                // last digit of each pana's digit sum when Add runs.
                checkBox_sp.setVisibility(View.VISIBLE);
                checkBox_dp.setVisibility(View.VISIBLE);
                checkBox_tp.setVisibility(View.VISIBLE);
                maxLength = 1;
                editTextNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                // The single-pana suggestions are attached although the field is limited to one
                // digit.
                suggestsingle();
                break;
            case "7":
                textViewTitle.setText(gameName + " - SP Motor");
                textViewName.setText("Single Pana : ");
                // Motor allows up to nine digits, which Add treats as a set of digits to build
                // panas from.
                maxLength = 9;
                editTextNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
            case "8":
                textViewTitle.setText(gameName + " - DP Motor");
                textViewName.setText("Double Pana : ");
                maxLength = 9;
                editTextNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
            case "9":
                // Odd/even replaces the number field with the two cards; the list text starts on
                // the odd digits, but oddEvenSelection stays 0 until a card is tapped.
                textViewTitle.setText(gameName + " - Odd Even");
                textViewName.setVisibility(View.GONE);
                textViewOe.setVisibility(View.VISIBLE);
                textViewOe.setText(" 1 3 5 7 9 ");
                cardViewe.setVisibility(View.VISIBLE);
                cardViewo.setVisibility(View.VISIBLE);
                editTextNumber.setVisibility(View.GONE);
                break;
            case "10":
                radioButtonClose.setVisibility(View.GONE);
                textViewTitle.setText(gameName + " - Family Jodi");
                textViewName.setVisibility(View.GONE);
                // Family jodi replaces the number field with the spinner and hides Add;
                // onItemSelected shows Add again once a real family is picked.
                jd_spinner.setVisibility(View.VISIBLE);
                linearLayout5.setVisibility(View.VISIBLE);
                buttonAdd.setVisibility(View.GONE);
                editTextNumber.setVisibility(View.GONE);
                // Index 0 is the placeholder; the ten families follow, and their spinner positions
                // 1 to 10 are what onItemSelected switches on.
                jdOptions.add("--- Select Bid ---");
                jdOptions.add("12");
                jdOptions.add("13");
                jdOptions.add("14");
                jdOptions.add("15");
                jdOptions.add("23");
                jdOptions.add("24");
                jdOptions.add("25");
                jdOptions.add("34");
                jdOptions.add("35");
                jdOptions.add("45");
                ArrayAdapter<String> familyAdapter = new ArrayAdapter <>(getApplicationContext(), android.R.layout.simple_spinner_item, jdOptions);
                familyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // This activity handles selections; Add also reads the spinner's selected text
                // directly to decide which eight jodis to add.
                jd_spinner.setOnItemSelectedListener(this);
                jd_spinner.setAdapter(familyAdapter);
                break;
            case "11":
                radioButtonClose.setVisibility(View.GONE);
                textViewTitle.setText(gameName + " - Red Jodi");
                textViewName.setVisibility(View.GONE);
                textViewOe.setVisibility(View.VISIBLE);
                textViewOe.setText(" Select Type ");
                cardViewe.setVisibility(View.VISIBLE);
                // For red jodi the odd card is relabelled Red Jodi (selection 2, doubles 11 to 00)
                // and the even card Cut Jodi (selection 1, the five-apart pairs).
                textViewo1.setText("𝐑");
                textViewo.setText("𝐑𝐞𝐝 𝐉𝐨𝐝𝐢");
                textViewe.setText("𝐂𝐮𝐭 𝐉𝐨𝐝𝐢");
                textViewe1.setText("𝐂");
                cardViewo.setVisibility(View.VISIBLE);
                editTextNumber.setVisibility(View.GONE);
                break;
        }

        // Add validates the entry, checks the wallet, builds one or many bids from the current
        // sub-type and Open/Close choice, then updates the Submit label with the bid count and
        // total.
        buttonAdd.setOnClickListener(v -> {
            // The empty-number check is skipped when the field is hidden (sub-types 9, 10 and 11),
            // since those sub-types take their numbers from the cards or the spinner.
            if (editTextNumber.getText().toString().isEmpty() && !subGameType.equals("9") && editTextNumber.isShown()) {
                editTextNumber.requestFocus();
                editTextNumber.setError("Enter Number");
            } else if (editTextPoints.getText().toString().isEmpty()) {
                editTextPoints.requestFocus();
                editTextPoints.setError("Enter points");
            } else if (Float.parseFloat(editTextPoints.getText().toString()) < 5) {
                editTextPoints.requestFocus();
                editTextPoints.setError("Points must be greater than 5");
            } else if (walletBalance - Float.parseFloat(editTextPoints.getText().toString()) >= 0) {
                requiredAmount = 0;
                // From here the displayed wallet is the balance used, and requiredAmount starts at
                // the new points before the existing bids are added to it.
                walletBalance = Float.parseFloat(textViewWallet.getText().toString());
                requiredAmount = Float.parseFloat(editTextPoints.getText().toString());
                buttonSubmit.setEnabled(true);
                loopCounter = 0;
                // Sums the points of every bid already in the list; loop and loopCounter advance
                // together, so each bid is counted once.
                for (int loop = 0; loopCounter < bids.size(); loop++) {
                    requiredAmount = requiredAmount + Float.parseFloat(bids.get(loop)[1]);
                    loopCounter = loopCounter + 1;
                }

                // With an empty list the sum is just the new points; this line parses them as an
                // integer.
                if (bids.size() <= 0) {
                    requiredAmount = Integer.parseInt(editTextPoints.getText().toString());
                } // if (bids.size() <= 0)
                // Example: wallet 100 with bids of 20 and 30 already added; new points 40 give
                // required 90 and are accepted, new points 60 give 110 and are refused. A press
                // that adds several bids (odd/even, family, red jodi, motor, SP DP TP) is checked
                // again below with all of them.
                if (walletBalance - requiredAmount >= 0) {
                    // Re-tests the new points alone against the wallet that was just read from the
                    // display.
                    if (walletBalance - Float.parseFloat(editTextPoints.getText().toString()) >= 0) {
                        // Remembers where this press's bids start, so the whole-list check below
                        // can remove exactly the bids this press added.
                        int bidsBefore = bids.size();
                        // Open branch. Bet codes here: single digit "3", jodi "4", single pana
                        // "5", double pana "6", triple pana "7"; the multi-bid sub-types reuse
                        // those codes by the kind of number they add.
                        if (radioButtonOpen.isChecked()) {
                            // Sub-types 1 to 5 add one bid holding the typed number and points as
                            // they stand.
                            if (Integer.parseInt(subGameType) == 1) {
                                String betType = "3";
                                bids.add(new String[]{editTextNumber.getText().toString(), editTextPoints.getText().toString(),betType});
                            } else if (Integer.parseInt(subGameType) == 2) {
                                String betType = "4";
                                bids.add(new String[]{editTextNumber.getText().toString(), editTextPoints.getText().toString(),betType});
                            } else if (Integer.parseInt(subGameType) == 3) {
                                String betType = "5";
                                bids.add(new String[]{editTextNumber.getText().toString(), editTextPoints.getText().toString(),betType});
                            } else if (Integer.parseInt(subGameType) == 4) {
                                String betType = "6";
                                bids.add(new String[]{editTextNumber.getText().toString(), editTextPoints.getText().toString(),betType});
                            } else if (Integer.parseInt(subGameType) == 5) {
                                String betType = "7";
                                bids.add(new String[]{editTextNumber.getText().toString(), editTextPoints.getText().toString(),betType});
                            } else if (Integer.parseInt(subGameType) == 6) {
                                // SP DP TP adds one bid for each pana in the checked lists whose
                                // digit-sum ends in the entered digit. outofbal stays false in
                                // this block, so only the check boxes decide which lists are
                                // scanned.
                                boolean cbxsp = checkBox_sp.isChecked();
                                boolean cbxdp = checkBox_dp.isChecked();
                                boolean cbxtp = checkBox_tp.isChecked();
                                boolean outofbal = false;
                                String mstring = editTextNumber.getText().toString();
                                // With no box checked, single pana is checked on the user's
                                // behalf, and the box stays checked for later presses.
                                if (!cbxsp && !cbxdp && !cbxtp) {
                                    checkBox_sp.setChecked(true);
                                }

                                cbxsp = checkBox_sp.isChecked();
                                cbxdp = checkBox_dp.isChecked();
                                cbxtp = checkBox_tp.isChecked();
                                // Single panas go in with code "5"; double and triple below use
                                // "6" and "7".
                                if (cbxsp && !outofbal) {
                                    String betType = "5";
                                    for (int i = 0; i < getSinglePana().size(); i++) {
                                        String txt = getSinglePana().get(i);
                                        // Each pana is split into its three digits and summed.
                                        int o = Integer.parseInt(txt.substring(0, 1));
                                        int t = Integer.parseInt(txt.substring(1, 2));
                                        int th = Integer.parseInt(txt.substring(2, 3));
                                        int all = o + t + th;
                                        String x=String.valueOf(all);
                                        // The last character of the sum is its units digit.
                                        // Example: entry "7" matches "124" (1+2+4=7) and "359"
                                        // (3+5+9=17).
                                        String x1 = x.substring(x.length() - 1);
                                        if (mstring.contains(x1)) {
                                            bids.add(new String[]{txt, editTextPoints.getText().toString(),betType});
                                        }
                                    }
                                } // if (cbxsp && !outofbal)
                                if (cbxdp && !outofbal) {
                                    String betType = "6";
                                    for (int i = 0; i < getDoublePana().size(); i++) {
                                        String txt = getDoublePana().get(i);
                                        int o = Integer.parseInt(txt.substring(0, 1));
                                        int t = Integer.parseInt(txt.substring(1, 2));
                                        int th = Integer.parseInt(txt.substring(2, 3));
                                        int all = o + t + th;
                                        String x=String.valueOf(all);
                                        String x1 = x.substring(x.length() - 1);
                                        if (mstring.contains(x1)) {
                                            bids.add(new String[]{txt, editTextPoints.getText().toString(),betType});
                                        }
                                    }
                                }
                                if (cbxtp && !outofbal) {
                                    String betType = "7";
                                    for (int i = 0; i < getTriplePana().size(); i++) {
                                        String txt = getTriplePana().get(i);
                                        int o = Integer.parseInt(txt.substring(0, 1));
                                        int t = Integer.parseInt(txt.substring(1, 2));
                                        int th = Integer.parseInt(txt.substring(2, 3));
                                        int all = o + t + th;
                                        String x=String.valueOf(all);
                                        String x1 = x.substring(x.length() - 1);
                                        if (mstring.contains(x1)) {
                                            bids.add(new String[]{txt, editTextPoints.getText().toString(),betType});
                                        }
                                    }
                                } // if (cbxtp && !outofbal)
                            } else if (Integer.parseInt(subGameType) == 7) {
                                // SP motor: every single pana whose three digits all appear in the
                                // entered motor string is added with code "5".
                                String betType = "5";
                                String mstring = editTextNumber.getText().toString();
                                // A motor shorter than four digits returns from the click handler
                                // before any bid is added, leaving both fields as typed.
                                if (mstring.length() < 4) {
                                    Toast.makeText(this, "Motor length must be greater than 3", Toast.LENGTH_SHORT).show();
                                    return;
                                } //if (mstring.length() < 4)
                                for (int i = 0; i < getSinglePana().size(); i++) {
                                    String txt = getSinglePana().get(i);
                                    String o = txt.substring(0, 1);
                                    String t = txt.substring(1, 2);
                                    String th = txt.substring(2, 3);
                                    // Example: motor "1234" adds "123", "124", "134" and "234",
                                    // the single panas built only from those digits.
                                    if (mstring.contains(o) && mstring.contains(t) && mstring.contains(th)) {
                                        bids.add(new String[]{txt, editTextPoints.getText().toString(), betType});
                                    } //if (mstring.contains(o) && mstring.contains(t) && mstring.contains(th))
                                } // for (int i = 0; i < getSinglePana().size(); i++)
                            } else if (Integer.parseInt(subGameType) == 8) {
                                String betType = "6";
                                String mstring = editTextNumber.getText().toString();
                                if (mstring.length() < 4) {
                                    Toast.makeText(this, "Motor length must be greater than 3", Toast.LENGTH_SHORT).show();
                                    return;
                                } //if (mstring.length() < 4)
                                for (int i = 0; i < getDoublePana().size(); i++) {
                                    String txt = getDoublePana().get(i);
                                    String o = txt.substring(0, 1);
                                    String t = txt.substring(1, 2);
                                    String th = txt.substring(2, 3);
                                    if (mstring.contains(o) && mstring.contains(t) && mstring.contains(th)) {
                                        bids.add(new String[]{txt, editTextPoints.getText().toString(), betType});
                                    } //if (mstring.contains(o) && mstring.contains(t) && mstring.contains(th))
                                } // for (int i = 0; i < getDoublePana().size(); i++)
                            } else if (Integer.parseInt(subGameType) == 9) {
                                // Odd/even adds five single-digit bids with code "3", one per odd
                                // or even digit.
                                String betType = "3";
                                if (oddEvenSelection == 2) {
                                    bids.add(new String[]{"1", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"3", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"5", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"7", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"9", editTextPoints.getText().toString(),betType});
                                } else if (oddEvenSelection == 1) {
                                    bids.add(new String[]{"0", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"2", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"4", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"6", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"8", editTextPoints.getText().toString(),betType});
                                } else if (oddEvenSelection == 0) {
                                    Toast.makeText(this, "Please select Odd or Even", Toast.LENGTH_SHORT).show();
                                }
                            } else if (Integer.parseInt(subGameType) == 10) {
                                // Family jodi adds eight jodis with code "4". Each family pairs a
                                // digit with the digit five away: "12" uses {1,6} and {2,7},
                                // giving 12, 17, 21, 26, 62, 67, 71, 76.
                                String betType = "4";
                                if (jd_spinner.getSelectedItem().toString().equals("12")) {
                                    bids.add(new String[]{"12", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"17", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"21", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"26", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"62", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"67", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"71", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"76", editTextPoints.getText().toString(),betType});
                                    // Returning the spinner to the placeholder runs onItemSelected
                                    // with position 0, which hides Add until another family is
                                    // chosen and stops the same family being added twice by
                                    // repeated presses.
                                    jd_spinner.setSelection(0);
                                    textViewOe.setVisibility(View.GONE);
                                } else if (jd_spinner.getSelectedItem().toString().equals("13")) {
                                    bids.add(new String[]{"13", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"18", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"31", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"36", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"63", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"68", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"81", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"86", editTextPoints.getText().toString(),betType});
                                    jd_spinner.setSelection(0);
                                    textViewOe.setVisibility(View.GONE);
                                } else if (jd_spinner.getSelectedItem().toString().equals("14")) {
                                    bids.add(new String[]{"14", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"19", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"41", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"46", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"64", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"69", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"91", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"96", editTextPoints.getText().toString(),betType});
                                    jd_spinner.setSelection(0);
                                    textViewOe.setVisibility(View.GONE);
                                } else if (jd_spinner.getSelectedItem().toString().equals("15")) {
                                    // Families whose digits include 5 write 0 as a leading digit:
                                    // "15" uses {1,6} and {5,0}, giving 01, 06, 10, 15, 51, 56,
                                    // 60, 65.
                                    bids.add(new String[]{"01", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"06", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"10", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"15", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"51", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"56", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"60", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"65", editTextPoints.getText().toString(),betType});
                                    jd_spinner.setSelection(0);
                                    textViewOe.setVisibility(View.GONE);
                                } else if (jd_spinner.getSelectedItem().toString().equals("23")) {
                                    bids.add(new String[]{"23", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"28", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"32", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"37", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"73", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"78", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"82", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"87", editTextPoints.getText().toString(),betType});
                                    jd_spinner.setSelection(0);
                                    textViewOe.setVisibility(View.GONE);
                                } else if (jd_spinner.getSelectedItem().toString().equals("24")) {
                                    bids.add(new String[]{"24", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"29", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"42", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"47", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"74", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"79", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"92", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"97", editTextPoints.getText().toString(),betType});
                                    jd_spinner.setSelection(0);
                                    textViewOe.setVisibility(View.GONE);
                                } else if (jd_spinner.getSelectedItem().toString().equals("25")) {
                                    bids.add(new String[]{"02", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"07", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"20", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"25", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"52", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"57", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"70", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"75", editTextPoints.getText().toString(),betType});
                                    jd_spinner.setSelection(0);
                                    textViewOe.setVisibility(View.GONE);
                                } else if (jd_spinner.getSelectedItem().toString().equals("34")) {
                                    bids.add(new String[]{"34", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"39", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"43", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"48", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"84", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"89", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"93", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"98", editTextPoints.getText().toString(),betType});
                                    jd_spinner.setSelection(0);
                                    textViewOe.setVisibility(View.GONE);
                                } else if (jd_spinner.getSelectedItem().toString().equals("35")) {
                                    bids.add(new String[]{"03", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"08", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"30", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"35", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"53", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"58", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"80", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"85", editTextPoints.getText().toString(),betType});
                                    jd_spinner.setSelection(0);
                                    textViewOe.setVisibility(View.GONE);
                                } else if (jd_spinner.getSelectedItem().toString().equals("45")) {
                                    bids.add(new String[]{"04", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"09", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"40", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"45", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"54", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"59", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"90", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"95", editTextPoints.getText().toString(),betType});
                                    jd_spinner.setSelection(0);
                                    textViewOe.setVisibility(View.GONE);
                                }
                            } else if (Integer.parseInt(subGameType) == 11) {
                                // Red jodi adds ten jodis with code "4": selection 2 the doubles,
                                // selection 1 the cut pairs. With no card chosen nothing is added
                                // and no message is shown.
                                String betType = "4";
                                if (oddEvenSelection == 2) {
                                    bids.add(new String[]{"11", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"22", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"33", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"44", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"55", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"66", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"77", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"88", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"99", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"00", editTextPoints.getText().toString(),betType});
                                } else if (oddEvenSelection == 1) {
                                    bids.add(new String[]{"16", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"61", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"27", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"72", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"38", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"83", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"49", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"94", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"50", editTextPoints.getText().toString(),betType});
                                    bids.add(new String[]{"05", editTextPoints.getText().toString(),betType});
                                }
                            }
                            // RecyclerView
                            recyclerView.setAdapter(adapter);
                        } else {
                            // Close branch, used when Open is not checked. Bet codes: single digit
                            // "8", single pana "9", double pana "10", triple pana "11". There are
                            // no cases for sub-types 2, 10 or 11, whose setup hides the Close
                            // button.
                            if (radioButtonClose.isChecked()) {
                                if (Integer.parseInt(subGameType) == 1) {
                                    String betType = "8";
                                    bids.add(new String[]{editTextNumber.getText().toString(), editTextPoints.getText().toString(),betType});
                                } else if (Integer.parseInt(subGameType) == 3) {
                                    String betType = "9";
                                    bids.add(new String[]{editTextNumber.getText().toString(), editTextPoints.getText().toString(),betType});
                                } else if (Integer.parseInt(subGameType) == 4) {
                                    String betType = "10";
                                    bids.add(new String[]{editTextNumber.getText().toString(), editTextPoints.getText().toString(),betType});
                                } else if (Integer.parseInt(subGameType) == 5) {
                                    String betType = "11";
                                    bids.add(new String[]{editTextNumber.getText().toString(), editTextPoints.getText().toString(),betType});
                                } else if (Integer.parseInt(subGameType) == 6) {
                                    // Same SP DP TP expansion as in the Open branch, with codes
                                    // "9", "10" and "11" in place of "5", "6" and "7".
                                    boolean cbxsp = checkBox_sp.isChecked();
                                    boolean cbxdp = checkBox_dp.isChecked();
                                    boolean cbxtp = checkBox_tp.isChecked();
                                    boolean outofbal = false;
                                    String mstring = editTextNumber.getText().toString();
                                    if (!cbxsp && !cbxdp && !cbxtp) {
                                        checkBox_sp.setChecked(true);
                                    }

                                    cbxsp = checkBox_sp.isChecked();
                                    cbxdp = checkBox_dp.isChecked();
                                    cbxtp = checkBox_tp.isChecked();
                                    if (cbxsp && !outofbal) {
                                        String betType = "9";
                                        for (int i = 0; i < getSinglePana().size(); i++) {
                                            String txt = getSinglePana().get(i);
                                            int o = Integer.parseInt(txt.substring(0, 1));
                                            int t = Integer.parseInt(txt.substring(1, 2));
                                            int th = Integer.parseInt(txt.substring(2, 3));
                                            int all = o + t + th;
                                            String x=String.valueOf(all);
                                            String x1 = x.substring(x.length() - 1);
                                            if (mstring.contains(x1)) {
                                                bids.add(new String[]{txt, editTextPoints.getText().toString(),betType});
                                            }
                                        }
                                    } // if (cbxsp && !outofbal)
                                    if (cbxdp && !outofbal) {
                                        String betType = "10";
                                        for (int i = 0; i < getDoublePana().size(); i++) {
                                            String txt = getDoublePana().get(i);
                                            int o = Integer.parseInt(txt.substring(0, 1));
                                            int t = Integer.parseInt(txt.substring(1, 2));
                                            int th = Integer.parseInt(txt.substring(2, 3));
                                            int all = o + t + th;
                                            String x=String.valueOf(all);
                                            String x1 = x.substring(x.length() - 1);
                                            if (mstring.contains(x1)) {
                                                bids.add(new String[]{txt, editTextPoints.getText().toString(),betType});
                                            }
                                        }
                                    }
                                    if (cbxtp && !outofbal) {
                                        String betType = "11";
                                        for (int i = 0; i < getTriplePana().size(); i++) {
                                            String txt = getTriplePana().get(i);
                                            int o = Integer.parseInt(txt.substring(0, 1));
                                            int t = Integer.parseInt(txt.substring(1, 2));
                                            int th = Integer.parseInt(txt.substring(2, 3));
                                            int all = o + t + th;
                                            String x=String.valueOf(all);
                                            String x1 = x.substring(x.length() - 1);
                                            if (mstring.contains(x1)) {
                                                bids.add(new String[]{txt, editTextPoints.getText().toString(),betType});
                                            }
                                        }
                                    } // if (cbxtp && !outofbal)
                                } else if (Integer.parseInt(subGameType) == 7) {
                                    // SP motor on Close uses code "9", with the same digit-subset
                                    // rule as Open.
                                    String betType = "9";

                                    String mstring = editTextNumber.getText().toString();
                                    if (mstring.length() < 4) {
                                        Toast.makeText(this, "Motor length must be greater than 3", Toast.LENGTH_SHORT).show();
                                        return;
                                    } //if (mstring.length() < 4)
                                    for (int i = 0; i < getSinglePana().size(); i++) {
                                        String txt = getSinglePana().get(i);
                                        String o = txt.substring(0, 1);
                                        String t = txt.substring(1, 2);
                                        String th = txt.substring(2, 3);
                                        if (mstring.contains(o) && mstring.contains(t) && mstring.contains(th)) {
                                            bids.add(new String[]{txt, editTextPoints.getText().toString(), betType});
                                        } //if (mstring.contains(o) && mstring.contains(t) && mstring.contains(th))
                                    } // for (int i = 0; i < getSinglePana().size(); i++)

                                } else if (Integer.parseInt(subGameType) == 8) {
                                    // DP motor on Close uses code "10".
                                    String betType = "10";
                                    String mstring = editTextNumber.getText().toString();
                                    if (mstring.length() < 4) {
                                        Toast.makeText(this, "Motor length must be greater than 3", Toast.LENGTH_SHORT).show();
                                        return;
                                    } //if (mstring.length() < 4)
                                    for (int i = 0; i < getDoublePana().size(); i++) {
                                        String txt = getDoublePana().get(i);
                                        String o = txt.substring(0, 1);
                                        String t = txt.substring(1, 2);
                                        String th = txt.substring(2, 3);
                                        if (mstring.contains(o) && mstring.contains(t) && mstring.contains(th)) {
                                            bids.add(new String[]{txt, editTextPoints.getText().toString(), betType});
                                        } //if (mstring.contains(o) && mstring.contains(t) && mstring.contains(th))
                                    } // for (int i = 0; i < getDoublePana().size(); i++)
                                } else if (Integer.parseInt(subGameType) == 9) {
                                    // Odd/even on Close uses code "8" for the same five digits.
                                    String betType = "8";
                                    if (oddEvenSelection == 2) {
                                        bids.add(new String[]{"1", editTextPoints.getText().toString(),betType});
                                        bids.add(new String[]{"3", editTextPoints.getText().toString(),betType});
                                        bids.add(new String[]{"5", editTextPoints.getText().toString(),betType});
                                        bids.add(new String[]{"7", editTextPoints.getText().toString(),betType});
                                        bids.add(new String[]{"9", editTextPoints.getText().toString(),betType});
                                    } else if (oddEvenSelection == 1) {
                                        bids.add(new String[]{"0", editTextPoints.getText().toString(),betType});
                                        bids.add(new String[]{"2", editTextPoints.getText().toString(),betType});
                                        bids.add(new String[]{"4", editTextPoints.getText().toString(),betType});
                                        bids.add(new String[]{"6", editTextPoints.getText().toString(),betType});
                                        bids.add(new String[]{"8", editTextPoints.getText().toString(),betType});
                                    } else if (oddEvenSelection == 0) {
                                        Toast.makeText(this, "Please select Odd or Even", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                //RecyclerView
                                recyclerView.setAdapter(adapter);
                            }
                        }
                        // One press can add many bids at the entered points, so the whole list is
                        // checked against the wallet, and this press's bids are dropped when short.
                        float listTotal = 0;
                        // Sums the points of every bid, including those this press added. Example:
                        // wallet 100, list total 40, and an odd/even press at 20 adds 5 × 20 =
                        // 100, giving a total of 140, so the five new bids are removed.
                        for (String[] added : bids) {
                            listTotal += Float.parseFloat(added[1]);
                        }
                        if (walletBalance - listTotal < 0) {
                            bids.subList(bidsBefore, bids.size()).clear();
                            adapter.notifyDataSetChanged();
                            Snackbar.make(v, "Insufficient Balance", Snackbar.LENGTH_SHORT).show();
                        }
                        // Count and total shown on Submit come from the list after any removal
                        // above; amt parses each points string as an integer.
                        String bid = String.valueOf(bids.size());
                        int amt = 0;
                        for (int index = 0; index < bids.size(); index++) {
                            amt += Integer.parseInt(bids.get(index)[1]);
                        }
                        // On success and on removal alike, both fields are cleared and focus goes
                        // back to the number field for the next entry.
                        editTextNumber.getText().clear();
                        editTextPoints.getText().clear();
                        editTextNumber.requestFocus();
                        buttonSubmit.setText("SUBMIT (Bids : " + bid + ", Amt : " + amt + ")");
                    }  else {
                        Snackbar.make(v, "Insufficient Balance", Snackbar.LENGTH_SHORT).show();
                        editTextNumber.getText().clear();
                        editTextPoints.getText().clear();
                        editTextNumber.requestFocus();
                    }
                } else {
                    Snackbar.make(v, "Insufficient Balance", Snackbar.LENGTH_SHORT).show();
                    editTextNumber.getText().clear();
                    editTextPoints.getText().clear();
                    editTextNumber.requestFocus();
                }
            } else {
                Snackbar.make(v, "Insufficient Balance", Snackbar.LENGTH_SHORT).show();
                editTextNumber.getText().clear();
                editTextPoints.getText().clear();
                editTextNumber.requestFocus();
            }
        });

        // Submit disables itself first, so repeated taps cannot open a second dialog; Cancel and
        // Save re-enable it, and with an empty list it stays disabled until Add enables it again.
        buttonSubmit.setOnClickListener(v -> {
            buttonSubmit.setEnabled(false);
            if (bids.size() != 0) {
                // The keyboard is hidden so it does not cover the summary dialog.
                hideKeyboard(SetGamePoint.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(SetGamePoint.this).inflate(R.layout.game_dialog, viewGroup, false);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SetGamePoint.this);
                builder.setView(dialogView);
                builder.setCancelable(false);
                android.app.AlertDialog alertDialog = builder.create();
                TextView textView_noofgames = dialogView.findViewById(R.id.no_of_game);
                TextView textView_totamt = dialogView.findViewById(R.id.total_game_amount);
                TextView walt_amt = dialogView.findViewById(R.id.wallet_amount);
                TextView after_diduction = dialogView.findViewById(R.id.after_deduction);
                TextView gm_title = dialogView.findViewById(R.id.game_title);
                // The dialog title shows "Open" or "Close" from the radio buttons; Starline games
                // always show Open because that radio is pre-checked.
                if (radioButtonOpen.isChecked()) {
                    openCloseStatus = "Open";
                } else {
                    if (radioButtonClose.isChecked()) {
                        openCloseStatus = "Close";
                    }
                }
                gm_title.setText(gameName + " " + openCloseStatus);
                textView_noofgames.setText(String.valueOf(bids.size()));
                // Reset before summing so a second Submit does not add to the previous total;
                // playGames later reads this field for the refund amount.
                totalAmount = 0;
                for (int x = 0; x < bids.size(); x++) {
                    totalAmount += Integer.parseInt(bids.get(x)[1]);
                }
                textView_totamt.setText(String.valueOf(totalAmount));
                try {
                    // Refreshes walletBalance from the stored preference, which Save and
                    // restoreBids keep in step with the displayed wallet.
                    walletBalance = Float.parseFloat(settings.getString("wallet", ""));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                walt_amt.setText(textViewWallet.getText());

                // Example: displayed wallet 500 and three bids of 20 give a total of 60 and 440
                // after deduction, the value Save stores.
                remainingBalance = Float.parseFloat(textViewWallet.getText().toString()) - totalAmount;
                after_diduction.setText(String.valueOf(remainingBalance));
                alertDialog.show();

                // Cancel keeps the list and re-enables Submit so the user can add more or submit
                // again.
                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buttonSubmit.setEnabled(true);
                        alertDialog.dismiss();
                    }
                });

                // Save lowers the wallet locally, builds the JSON, starts the request and clears
                // the list, all before the server has answered.
                dialogView.findViewById(R.id.btn_save).setOnClickListener(view -> {
                    progress.show();
                    // Save is disabled at once so a second tap cannot send the same bids twice.
                    dialogView.findViewById(R.id.btn_save).setEnabled(false);

                    // Updating balance -------------------
                    editor.putString("wallet", String.valueOf(remainingBalance));
                    // commit() writes the reduced balance to preferences synchronously, before the
                    // request is queued. playGames puts the bids and the balance back if the
                    // call fails or the server replies "false".
                    editor.commit();
                    // The display is updated to match the stored balance, so the next Add checks
                    // against the reduced wallet.
                    textViewWallet.setText(remainingBalance + "");
                    // Reversing puts the most recently added bid first in the JSON; restoreBids
                    // reverses its copy again to restore the on-screen order.
                    Collections.reverse(bids);
                    JSONArray jsonArray = new JSONArray();
                    try {
                        // Exact "Starline" gives a "ks" prefix on str1 and any other name gives
                        // "kg"; the rest of each object is number (str2), bet code (str3), points
                        // (str4), mobile (str5) and session (str6).
                        if (gameName.equals("Starline")) {
                            for (int x = 0; x < bids.size(); x++) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("str1","ks" + gamePosition);
                                jsonObject.put("str2",(bids.get(x)[0]));
                                jsonObject.put("str3",(bids.get(x)[2]));
                                jsonObject.put("str4",(bids.get(x)[1]));
                                jsonObject.put("str5",mobile);
                                jsonObject.put("str6",sessionId);
                                jsonArray.put(jsonObject);
                            }
                            playGames(jsonArray.toString());
                        } else {
                            for (int x = 0; x < bids.size(); x++) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("str1","kg" + gamePosition);
                                jsonObject.put("str2",(bids.get(x)[0]));
                                jsonObject.put("str3",(bids.get(x)[2]));
                                jsonObject.put("str4",(bids.get(x)[1]));
                                jsonObject.put("str5",mobile);
                                jsonObject.put("str6",sessionId);
                                jsonArray.put(jsonObject);
                            }
                            playGames(jsonArray.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The JSON string was already built and handed to playGames, so clearing the
                    // list here does not change what is sent.
                    bids.clear();
                    // Detaching the adapter empties the visible list right away, matching the
                    // cleared bids.
                    recyclerView.setAdapter(null);
                    buttonSubmit.setText("SUBMIT");
                    editTextNumber.requestFocus();
                    buttonSubmit.setEnabled(true);
                    alertDialog.dismiss();
                    // The progress dialog closes here, before the network reply; the outcome
                    // arrives later as a Snackbar on parentLayout.
                    progress.dismiss();
                });
            }
        });
    }

    /**
     * Hides the soft keyboard for any activity, using the focused view's window token or, when
     * nothing has focus, the token of a new detached view.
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
     * Attaches the jodi list as autocomplete suggestions to the number field.
     */
    private void suggestjodi() {
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, getJD());
        // A threshold of 1 shows suggestions after the first typed character.
        editTextNumber.setThreshold(1);
        editTextNumber.setAdapter(adapter1);

    }

    /**
     * Triple-pana suggestions, offered from the first character.
     */
    private void suggesttriple() {
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, getTriplePana());
        editTextNumber.setThreshold(1);
        editTextNumber.setAdapter(adapter1);

    }

    /**
     * Double-pana suggestions, offered from the first character.
     */
    private void suggestdouble() {
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, getDoublePana());
        editTextNumber.setThreshold(1);
        editTextNumber.setAdapter(adapter1);

    }

    /**
     * Single-pana suggestions, used by single pana and by SP DP TP.
     */
    private void suggestsingle() {
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, getSinglePana());
        editTextNumber.setThreshold(1);
        editTextNumber.setAdapter(adapter1);

    }

    /**
     * All 100 two-digit strings "00" to "99", zero-padded, so checkJodi rejects a single-character
     * entry such as "5".
     */
    public static ArrayList<String> getJD() {
        // A new list is built on every call, so callers such as checkJodi may change or hold the
        // result without affecting later calls.
        ArrayList<String> number_array_jd = new ArrayList<>();
        number_array_jd.add("00");
        number_array_jd.add("01");
        number_array_jd.add("02");
        number_array_jd.add("03");
        number_array_jd.add("04");
        number_array_jd.add("05");
        number_array_jd.add("06");
        number_array_jd.add("07");
        number_array_jd.add("08");
        number_array_jd.add("09");
        number_array_jd.add("10");
        number_array_jd.add("11");
        number_array_jd.add("12");
        number_array_jd.add("13");
        number_array_jd.add("14");
        number_array_jd.add("15");
        number_array_jd.add("16");
        number_array_jd.add("17");
        number_array_jd.add("18");
        number_array_jd.add("19");
        number_array_jd.add("20");
        number_array_jd.add("21");
        number_array_jd.add("22");
        number_array_jd.add("23");
        number_array_jd.add("24");
        number_array_jd.add("25");
        number_array_jd.add("26");
        number_array_jd.add("27");
        number_array_jd.add("28");
        number_array_jd.add("29");
        number_array_jd.add("30");
        number_array_jd.add("31");
        number_array_jd.add("32");
        number_array_jd.add("33");
        number_array_jd.add("34");
        number_array_jd.add("35");
        number_array_jd.add("36");
        number_array_jd.add("37");
        number_array_jd.add("38");
        number_array_jd.add("39");
        number_array_jd.add("40");
        number_array_jd.add("41");
        number_array_jd.add("42");
        number_array_jd.add("43");
        number_array_jd.add("44");
        number_array_jd.add("45");
        number_array_jd.add("46");
        number_array_jd.add("47");
        number_array_jd.add("48");
        number_array_jd.add("49");
        number_array_jd.add("50");
        number_array_jd.add("51");
        number_array_jd.add("52");
        number_array_jd.add("53");
        number_array_jd.add("54");
        number_array_jd.add("55");
        number_array_jd.add("56");
        number_array_jd.add("57");
        number_array_jd.add("58");
        number_array_jd.add("59");
        number_array_jd.add("60");
        number_array_jd.add("61");
        number_array_jd.add("62");
        number_array_jd.add("63");
        number_array_jd.add("64");
        number_array_jd.add("65");
        number_array_jd.add("66");
        number_array_jd.add("67");
        number_array_jd.add("68");
        number_array_jd.add("69");
        number_array_jd.add("70");
        number_array_jd.add("71");
        number_array_jd.add("72");
        number_array_jd.add("73");
        number_array_jd.add("74");
        number_array_jd.add("75");
        number_array_jd.add("76");
        number_array_jd.add("77");
        number_array_jd.add("78");
        number_array_jd.add("79");
        number_array_jd.add("80");
        number_array_jd.add("81");
        number_array_jd.add("82");
        number_array_jd.add("83");
        number_array_jd.add("84");
        number_array_jd.add("85");
        number_array_jd.add("86");
        number_array_jd.add("87");
        number_array_jd.add("88");
        number_array_jd.add("89");
        number_array_jd.add("90");
        number_array_jd.add("91");
        number_array_jd.add("92");
        number_array_jd.add("93");
        number_array_jd.add("94");
        number_array_jd.add("95");
        number_array_jd.add("96");
        number_array_jd.add("97");
        number_array_jd.add("98");
        number_array_jd.add("99");
        return number_array_jd;
    }

    /**
     * Each entry writes its three distinct digits in ascending order, with 0 ranked after 9 (e.g.
     * "120", "890"). checkSingle and the motor/SP DP TP loops only match this exact spelling.
     */
    public static ArrayList<String> getSinglePana() {
        // 120 entries; a fresh list is built on every call, including every loop test in the SP DP
        // TP and motor expansions.
        ArrayList<String> number_array_SinglePana = new ArrayList<>();
        number_array_SinglePana.add("128");
        number_array_SinglePana.add("129");
        number_array_SinglePana.add("120");
        number_array_SinglePana.add("130");
        number_array_SinglePana.add("140");
        number_array_SinglePana.add("123");
        number_array_SinglePana.add("124");
        number_array_SinglePana.add("125");
        number_array_SinglePana.add("126");
        number_array_SinglePana.add("127");
        number_array_SinglePana.add("137");
        number_array_SinglePana.add("138");
        number_array_SinglePana.add("139");
        number_array_SinglePana.add("149");
        number_array_SinglePana.add("159");
        number_array_SinglePana.add("150");
        number_array_SinglePana.add("160");
        number_array_SinglePana.add("134");
        number_array_SinglePana.add("135");
        number_array_SinglePana.add("136");
        number_array_SinglePana.add("146");
        number_array_SinglePana.add("147");
        number_array_SinglePana.add("148");
        number_array_SinglePana.add("158");
        number_array_SinglePana.add("168");
        number_array_SinglePana.add("169");
        number_array_SinglePana.add("179");
        number_array_SinglePana.add("170");
        number_array_SinglePana.add("180");
        number_array_SinglePana.add("145");
        number_array_SinglePana.add("236");
        number_array_SinglePana.add("156");
        number_array_SinglePana.add("157");
        number_array_SinglePana.add("167");
        number_array_SinglePana.add("230");
        number_array_SinglePana.add("178");
        number_array_SinglePana.add("250");
        number_array_SinglePana.add("189");
        number_array_SinglePana.add("234");
        number_array_SinglePana.add("190");
        number_array_SinglePana.add("245");
        number_array_SinglePana.add("237");
        number_array_SinglePana.add("238");
        number_array_SinglePana.add("239");
        number_array_SinglePana.add("249");
        number_array_SinglePana.add("240");
        number_array_SinglePana.add("269");
        number_array_SinglePana.add("260");
        number_array_SinglePana.add("270");
        number_array_SinglePana.add("235");
        number_array_SinglePana.add("290");
        number_array_SinglePana.add("246");
        number_array_SinglePana.add("247");
        number_array_SinglePana.add("248");
        number_array_SinglePana.add("258");
        number_array_SinglePana.add("259");
        number_array_SinglePana.add("278");
        number_array_SinglePana.add("279");
        number_array_SinglePana.add("289");
        number_array_SinglePana.add("280");
        number_array_SinglePana.add("380");
        number_array_SinglePana.add("345");
        number_array_SinglePana.add("256");
        number_array_SinglePana.add("257");
        number_array_SinglePana.add("267");
        number_array_SinglePana.add("268");
        number_array_SinglePana.add("340");
        number_array_SinglePana.add("350");
        number_array_SinglePana.add("370");
        number_array_SinglePana.add("470");
        number_array_SinglePana.add("390");
        number_array_SinglePana.add("346");
        number_array_SinglePana.add("347");
        number_array_SinglePana.add("348");
        number_array_SinglePana.add("349");
        number_array_SinglePana.add("359");
        number_array_SinglePana.add("360");
        number_array_SinglePana.add("369");
        number_array_SinglePana.add("379");
        number_array_SinglePana.add("389");
        number_array_SinglePana.add("489");
        number_array_SinglePana.add("480");
        number_array_SinglePana.add("490");
        number_array_SinglePana.add("356");
        number_array_SinglePana.add("357");
        number_array_SinglePana.add("358");
        number_array_SinglePana.add("368");
        number_array_SinglePana.add("378");
        number_array_SinglePana.add("450");
        number_array_SinglePana.add("460");
        number_array_SinglePana.add("560");
        number_array_SinglePana.add("570");
        number_array_SinglePana.add("580");
        number_array_SinglePana.add("590");
        number_array_SinglePana.add("456");
        number_array_SinglePana.add("367");
        number_array_SinglePana.add("458");
        number_array_SinglePana.add("459");
        number_array_SinglePana.add("469");
        number_array_SinglePana.add("479");
        number_array_SinglePana.add("579");
        number_array_SinglePana.add("589");
        number_array_SinglePana.add("670");
        number_array_SinglePana.add("680");
        number_array_SinglePana.add("690");
        number_array_SinglePana.add("457");
        number_array_SinglePana.add("467");
        number_array_SinglePana.add("468");
        number_array_SinglePana.add("478");
        number_array_SinglePana.add("569");
        number_array_SinglePana.add("678");
        number_array_SinglePana.add("679");
        number_array_SinglePana.add("689");
        number_array_SinglePana.add("789");
        number_array_SinglePana.add("780");
        number_array_SinglePana.add("790");
        number_array_SinglePana.add("890");
        number_array_SinglePana.add("567");
        number_array_SinglePana.add("568");
        number_array_SinglePana.add("578");
        return number_array_SinglePana;
    }

    /**
     * 90 three-digit double panas, each with exactly two equal digits, in ascending order with 0
     * ranked after 9 ("100", "550", "990"). checkDouble and the DP and motor expansions match only
     * this spelling, so "010" is rejected.
     */
    public static ArrayList<String> getDoublePana() {
        ArrayList<String> number_array_three = new ArrayList<>();
        number_array_three.add("100");
        number_array_three.add("110");
        number_array_three.add("166");
        number_array_three.add("112");
        number_array_three.add("113");
        number_array_three.add("114");
        number_array_three.add("115");
        number_array_three.add("117");
        number_array_three.add("116");
        number_array_three.add("118");
        number_array_three.add("119");
        number_array_three.add("200");
        number_array_three.add("229");
        number_array_three.add("220");
        number_array_three.add("122");
        number_array_three.add("277");
        number_array_three.add("133");
        number_array_three.add("224");
        number_array_three.add("144");
        number_array_three.add("226");
        number_array_three.add("155");
        number_array_three.add("228");
        number_array_three.add("300");
        number_array_three.add("266");
        number_array_three.add("177");
        number_array_three.add("330");
        number_array_three.add("188");
        number_array_three.add("233");
        number_array_three.add("199");
        number_array_three.add("244");
        number_array_three.add("227");
        number_array_three.add("255");
        number_array_three.add("337");
        number_array_three.add("338");
        number_array_three.add("339");
        number_array_three.add("448");
        number_array_three.add("223");
        number_array_three.add("288");
        number_array_three.add("225");
        number_array_three.add("299");
        number_array_three.add("335");
        number_array_three.add("336");
        number_array_three.add("355");
        number_array_three.add("400");
        number_array_three.add("366");
        number_array_three.add("466");
        number_array_three.add("377");
        number_array_three.add("440");
        number_array_three.add("388");
        number_array_three.add("334");
        number_array_three.add("344");
        number_array_three.add("499");
        number_array_three.add("445");
        number_array_three.add("446");
        number_array_three.add("447");
        number_array_three.add("556");
        number_array_three.add("449");
        number_array_three.add("477");
        number_array_three.add("559");
        number_array_three.add("488");
        number_array_three.add("399");
        number_array_three.add("660");
        number_array_three.add("599");
        number_array_three.add("455");
        number_array_three.add("500");
        number_array_three.add("600");
        number_array_three.add("557");
        number_array_three.add("558");
        number_array_three.add("577");
        number_array_three.add("550");
        number_array_three.add("588");
        number_array_three.add("688");
        number_array_three.add("779");
        number_array_three.add("699");
        number_array_three.add("799");
        number_array_three.add("880");
        number_array_three.add("566");
        number_array_three.add("800");
        number_array_three.add("667");
        number_array_three.add("668");
        number_array_three.add("669");
        number_array_three.add("778");
        number_array_three.add("788");
        number_array_three.add("770");
        number_array_three.add("889");
        number_array_three.add("899");
        number_array_three.add("700");
        number_array_three.add("990");
        number_array_three.add("900");
        number_array_three.add("677");
        return number_array_three;
    }

    /**
     * The ten triple panas "000" to "999", in no particular order; order does not matter because
     * checkTriple only tests membership.
     */
    public static ArrayList<String> getTriplePana() {
        ArrayList<String> number_array_threePana = new ArrayList<>();
        number_array_threePana.add("777");
        number_array_threePana.add("444");
        number_array_threePana.add("111");
        number_array_threePana.add("888");
        number_array_threePana.add("555");
        number_array_threePana.add("222");
        number_array_threePana.add("999");
        number_array_threePana.add("666");
        number_array_threePana.add("333");
        number_array_threePana.add("000");
        return number_array_threePana;
    }

    /**
     * Posts the serialised bid array and reports the result through a
     * Snackbar. The call runs asynchronously after Save has already updated the local state, which
     * a failed or refused save puts back.
     */
    public void playGames(String bidsJson) {
        // The bids being sent and their total, put back if the save fails.
        List<String[]> sent = new ArrayList<>(bids);
        // totalAmount is a field that the next Submit recomputes, so its value is captured now for
        // the refund in restoreBids.
        int sentAmount = totalAmount;

        // The request is queued with enqueue, so both callbacks run later on the main thread,
        // after Save has already cleared the list.
        Call<PlayKgGames> call = UrlFile.getInstance().getMyApi().playGames(bidsJson);
        call.enqueue(new Callback<PlayKgGames>() {
            @Override
            public void onResponse(Call<PlayKgGames> call, Response<PlayKgGames> response) {
                // body() is null on a non-2xx response, which is handled as a failed call.
                PlayKgGames user = response.body();
                if (user == null) {
                    // Routes the non-2xx case through the same refund path as a transport failure,
                    // with the HTTP code as the message.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Status "true" keeps the deducted wallet; only the exact string "false" restores.
                // Any other status shows nothing and keeps the deduction.
                if (user.getStatus().equals("true")) {
                    Snackbar.make(parentLayout, "Game(s) Played Successfully", Snackbar.LENGTH_SHORT).show();
                } else if (user.getStatus().equals("false")) {
                    Snackbar.make(parentLayout, "" + user.getMessage(), Snackbar.LENGTH_SHORT).show();
                    restoreBids(sent, sentAmount);
                }
            }
            @Override
            public void onFailure(Call<PlayKgGames> call, Throwable t) {
                // Network or conversion failures show the exception message and restore the same
                // way as a refusal.
                Snackbar.make(parentLayout, "" + t.getMessage(), Snackbar.LENGTH_SHORT).show();
                restoreBids(sent, sentAmount);
            }
        });
    }

    /**
     * Puts the bids of a failed or refused save back in the list, and their amount back in the
     * wallet that Save had already reduced.
     */
    private void restoreBids(List<String[]> sent, int amount) {
        // Undoes the reversal made in Save, so the bids return in the order they were added.
        Collections.reverse(sent);
        // Inserted at index 0, so bids added while the request was running stay after the restored
        // ones.
        bids.addAll(0, sent);
        recyclerView.setAdapter(adapter);
        // Adds the refund to the displayed wallet, not to the stored preference, so the two stay
        // equal. Example: displayed 440 plus a refund of 60 gives 500, which is then stored and
        // shown.
        float wallet = Float.parseFloat(textViewWallet.getText().toString()) + amount;
        editor.putString("wallet", String.valueOf(wallet));
        editor.commit();
        textViewWallet.setText(wallet + "");
        // Recomputes the Submit label from the whole list, since it may now hold restored and
        // newly added bids together.
        int amt = 0;
        for (String[] bid : bids) {
            amt += Integer.parseInt(bid[1]);
        }
        buttonSubmit.setText("SUBMIT (Bids : " + bids.size() + ", Amt : " + amt + ")");
    }

    /**
     * True only when the typed text is exactly one of the ten triple panas.
     */
    private boolean checkTriple() {
        if (getTriplePana().contains(editTextNumber.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for the exact double-pana spelling, so "010" fails while "100" passes.
     */
    private boolean checkDouble() {
        if (getDoublePana().contains(editTextNumber.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for the listed spelling: "120" passes, "102" and "012" fail.
     */
    private boolean checkSingle() {
        if (getSinglePana().contains(editTextNumber.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for two-digit strings from getJD, so a single digit such as "5" fails.
     */
    private boolean checkJodi() {
        if (getJD().contains(editTextNumber.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Spinner listener for family jodi. Position 0 is the placeholder; positions 1 to 10 preview
     * the eight jodis that Add will add for that family and show the Add button.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The placeholder hides Add, so Add cannot run without a family; this also fires when Add
        // resets the spinner.
        if (position == 0) {
            buttonAdd.setVisibility(View.GONE);
        } else if (position == 1) {
            // Position 1 is family "12": digits {1,6} paired with {2,7}. The list shown matches
            // the bids Add creates for this entry.
            textViewOe.setVisibility(View.VISIBLE);
            textViewOe.setLetterSpacing(0.10f);
            textViewOe.setText(" 12, 17, 21, 26, 62, 67, 71, 76 ");
            buttonAdd.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            textViewOe.setVisibility(View.VISIBLE);
            textViewOe.setLetterSpacing(0.10f);
            textViewOe.setText(" 13, 18, 31, 36, 63, 68, 81, 86 ");
            buttonAdd.setVisibility(View.VISIBLE);
        } else if (position == 3) {
            textViewOe.setVisibility(View.VISIBLE);
            textViewOe.setLetterSpacing(0.10f);
            textViewOe.setText(" 14, 19, 41, 46, 64, 69, 91, 96 ");
            buttonAdd.setVisibility(View.VISIBLE);
        } else if (position == 4) {
            textViewOe.setVisibility(View.VISIBLE);
            textViewOe.setLetterSpacing(0.10f);
            textViewOe.setText(" 01, 06, 10, 15, 51, 56, 60, 65 ");
            buttonAdd.setVisibility(View.VISIBLE);
        } else if (position == 5) {
            textViewOe.setVisibility(View.VISIBLE);
            textViewOe.setLetterSpacing(0.10f);
            textViewOe.setText(" 23, 28, 32, 37, 73, 78, 82, 87 ");
            buttonAdd.setVisibility(View.VISIBLE);
        } else if (position == 6) {
            textViewOe.setVisibility(View.VISIBLE);
            textViewOe.setLetterSpacing(0.10f);
            textViewOe.setText(" 24, 29, 42, 47, 74, 79, 92, 97 ");
            buttonAdd.setVisibility(View.VISIBLE);
        } else if (position == 7) {
            textViewOe.setVisibility(View.VISIBLE);
            textViewOe.setLetterSpacing(0.10f);
            textViewOe.setText(" 02, 07, 20, 25, 52, 57, 70, 75 ");
            buttonAdd.setVisibility(View.VISIBLE);
        } else if (position == 8) {
            textViewOe.setVisibility(View.VISIBLE);
            textViewOe.setLetterSpacing(0.10f);
            textViewOe.setText(" 34, 39, 43, 48, 84, 89, 93, 98 ");
            buttonAdd.setVisibility(View.VISIBLE);
        } else if (position == 9) {
            textViewOe.setVisibility(View.VISIBLE);
            textViewOe.setLetterSpacing(0.10f);
            textViewOe.setText(" 03, 08, 30, 35, 53, 58, 80, 85 ");
            buttonAdd.setVisibility(View.VISIBLE);
        } else if (position == 10) {
            textViewOe.setVisibility(View.VISIBLE);
            textViewOe.setLetterSpacing(0.10f);
            textViewOe.setText(" 04, 09, 40, 45, 54, 59, 90, 95 ");
            buttonAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing to do: the spinner always has a selection, and Add is hidden until a real family is
     * chosen.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
