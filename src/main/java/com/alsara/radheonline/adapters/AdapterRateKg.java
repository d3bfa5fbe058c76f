/*
 * Lists games with a rate in a RecyclerView, one card_rate card per String array, with index 1 as
 * the name and index 2 as the rate.
 */
package com.alsara.radheonline.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsara.radheonline.R;

import java.util.List;

public class AdapterRateKg extends RecyclerView.Adapter<AdapterRateKg.ViewHolder> {

    View view;
    private List<String[]> mData;
    private LayoutInflater mInflater;
    private Context context;

    public AdapterRateKg(Context context, List<String[]> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = mInflater.inflate(R.layout.card_rate, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder , int position) {

        holder.textViewTitle.setText(mData.get(position)[1]);
        holder.textViewTitle.setTextColor(context.getColor(R.color.lightblue));
        // Index 2 is parsed as an int and multiplied by ten. For example, "9" shows as "10 -> 90".
        // A value that is not an integer makes Integer.parseInt throw NumberFormatException while
        // the row is bound.
        holder.textViewRate.setText("10 -> "+Integer.parseInt(mData.get(position)[2])*10);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle,textViewRate;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textViewgname);
            textViewRate=itemView.findViewById(R.id.textViewgrate);
        }
    }
}
