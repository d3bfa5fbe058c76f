/*
 * Loads seven saved bank and payment values into text fields when the view is built. It writes all
 * of them back when save is pressed. Each preference key pairs with its field by array index.
 */
package com.alsara.radheonline.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alsara.radheonline.R;

/**
 * Bank and UPI details, kept in the default preferences where WithdrawMoneyFragment reads them.
 */
public class BankFragment extends Fragment {
    /**
     * Position i here must match position i of the view ids array in onCreateView. Otherwise
     * values load into, and save from, the wrong field.
     */
    private static final String[] KEYS = {"ahn", "accno", "ifsc", "gpay", "ppay", "paytm", "bhim"};
    /**
     * Held as a member so the save listener reads the fields' current text rather than the text
     * present at load time.
     */
    private final EditText[] fields = new EditText[KEYS.length];

    public BankFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank, container, false);
        int[] ids = {R.id.editText_ahna, R.id.editText_account_no, R.id.editText_ifsc, R.id.editText_gpay,
                R.id.editText_ppay, R.id.editText_paytm, R.id.editText_bhim};
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        for (int i = 0; i < KEYS.length; i++) {
            fields[i] = view.findViewById(ids[i]);
            // A key that was never saved loads as an empty field.
            fields[i].setText(settings.getString(KEYS[i], ""));
        }
        Button buttonSave = view.findViewById(R.id.button_save_ac);
        buttonSave.setOnClickListener(v -> {
            SharedPreferences.Editor editor = settings.edit();
            for (int i = 0; i < KEYS.length; i++) {
                // Each value is trimmed first, so stray spaces around an account number or IFSC
                // code are not stored.
                editor.putString(KEYS[i], fields[i].getText().toString().trim());
            }
            // commit writes synchronously, so the values are stored before the toast appears.
            editor.commit();
            Toast.makeText(getContext(), "Bank details saved", Toast.LENGTH_SHORT).show();
        });
        return view;
    }
}
