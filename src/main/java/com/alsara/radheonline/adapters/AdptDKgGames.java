/*
 * Lists games in a RecyclerView with kg_card cards that only display data. The play button is
 * hidden on every bind, and no click handler is set. Each String array holds a status code, a
 * result line, open and close times and the pieces of the title, all read by fixed index, so it
 * needs at least eight values.
 */
package com.alsara.radheonline.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alsara.radheonline.R;

import java.util.List;

public class AdptDKgGames extends RecyclerView.Adapter<AdptDKgGames.ViewHolder> {

    View view;
    private final List<String[]> mData;
    private final LayoutInflater mInflater;
    private final Context context;

    public AdptDKgGames(Context context, List<String[]> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = mInflater.inflate(R.layout.kg_card, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForColorStateLists"})
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The title is index 4, a dash, indices 5 and 7 run together, a dash, then index 6. For
        // example, "123", "6", "8" and "459" give "123-68-459".
        holder.textViewTitle.setText(mData.get(position)[4] + "-" + mData.get(position)[5]
                + mData.get(position)[7] + "-" + mData.get(position)[6]);
        holder.textViewopenTime.setText("Open: " + mData.get(position)[2]);
        holder.textViewcloseTime.setText("Close: " + mData.get(position)[3]);
        // Index 1 goes into the game_result view, shown in black.
        holder.textViewTime.setText(mData.get(position)[1]);
        holder.textViewTime.setTextColor(context.getColor(R.color.black));
        holder.textViewPlay.setVisibility(View.GONE);

        // Index 0 is the status. "1" and "2" both show as running and "0" shows as closed. Any
        // other value, or null, leaves the status view with its earlier text, which for a recycled
        // holder is the previous row's.
        if("1".equals(mData.get(position)[0])){
            holder.textViewStatus.setText("Game is running for today");
            holder.textViewStatus.setTextColor(context.getColor(R.color.ruuning));
        }
        else if("2".equals(mData.get(position)[0])){
            holder.textViewStatus.setText("Game is running for today");
            holder.textViewStatus.setTextColor(context.getColor(R.color.ruuning));
        }
        else if("0".equals(mData.get(position)[0])){
            holder.textViewStatus.setText("Game is closed for today");
            holder.textViewStatus.setTextColor(context.getColor(R.color.closed));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The ids match the kg_card layout, which uses tv_info1 where the card_popup list uses
     * tv_info.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewTime, textViewStatus, textViewPlay, textViewInfo;
        CardView cardViewKg;
        TextView textViewopenTime, textViewcloseTime;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.title_gn);
            textViewTime = itemView.findViewById(R.id.game_result);
            textViewPlay = itemView.findViewById(R.id.playnow);
            textViewInfo = itemView.findViewById(R.id.tv_info1);
            textViewStatus = itemView.findViewById(R.id.game_status);
            textViewopenTime = itemView.findViewById(R.id.openTime);
            textViewcloseTime = itemView.findViewById(R.id.closeTime);
            cardViewKg = itemView.findViewById(R.id.game_cardkg);
        }
    }
}
