/*
 * Shows bid records in a RecyclerView, one history_card per String array in the list passed in.
 * Each array is read by fixed index, so every array needs at least eight values. The adapter keeps
 * a reference to the caller's list and reads it on every bind, so the caller must call a notify
 * method after changing that list.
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

public class AdapterBidHistory extends RecyclerView.Adapter<AdapterBidHistory.ViewHolder> {

    /**
     * Holds the card inflated most recently; each inflate overwrites it, so it is not tied to any
     * one position.
     */
    View view;
    private final List<String[]> mData;
    private final LayoutInflater mInflater;
    private final Context context;

    public AdapterBidHistory(Context context, List<String[]> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = mInflater.inflate(R.layout.history_card, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForColorStateLists"})
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Index 1 is the date; the next line sets the type line again, so the type line ends up
        // showing the game type from index 5.
        holder.textViewType.setText(mData.get(position)[1]);

        // Index map: 0 points, 1 date, 2 time, 3 game id, 4 bid, 5 game type, 6 and 7 balance
        // before and after.
        holder.textViewType.setText("Game Type: "+mData.get(position)[5]);
        holder.textViewDate.setText("Date: "+mData.get(position)[1]);
        holder.textViewTime.setText("Time: "+mData.get(position)[2]);
        holder.textViewBid.setText("Bid: "+mData.get(position)[4]);
        holder.textViewPoint.setText("Points: "+mData.get(position)[0]);
        // A row with fewer than eight values throws ArrayIndexOutOfBoundsException during bind,
        // not when the list is built.
        holder.textViewPoint.setTextColor(context.getColor(R.color.ruuning));
        holder.textViewBefore.setText("Balance before: "+mData.get(position)[6]);
        holder.textViewAfter.setText("Balance after: "+mData.get(position)[7]);
        holder.textViewAfter.setTextColor(context.getColor(R.color.holiday));
        holder.textViewId.setText("Game ID: "+mData.get(position)[3]);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewType,textViewDate,textViewTime,textViewBid,textViewPoint,textViewBefore,
                textViewAfter,textViewId;

        ViewHolder(View itemView) {
            super(itemView);
            textViewId=itemView.findViewById(R.id.tvgametime);
            textViewType = itemView.findViewById(R.id.game_type_his);
            textViewDate = itemView.findViewById(R.id.date_his);
            textViewTime = itemView.findViewById(R.id.time2_his);
            textViewBid = itemView.findViewById(R.id.numbers_text);
            textViewPoint = itemView.findViewById(R.id.numbers_text1);
            textViewBefore=itemView.findViewById(R.id.amount_his);
            textViewAfter=itemView.findViewById(R.id.amount_his1);
        }
    }
}
