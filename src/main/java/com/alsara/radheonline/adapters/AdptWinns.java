/*
 * Lists past wins: each String[] row becomes one history_card showing game id, type, date, time,
 * bid, winning amount, and balances before and after, each as a labelled line. Rows are read by
 * fixed index. Nothing is clicked or fetched, so the cards reflect only the list given to the
 * constructor.
 */
package com.alsara.radheonline.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsara.radheonline.R;

import java.util.List;

public class AdptWinns extends RecyclerView.Adapter<AdptWinns.ViewHolder> {
    View view;
    private List<String[]> mData;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * The list is kept by reference, so later changes the caller makes appear once this adapter is
     * notified.
     */
    public AdptWinns(Context context, List<String[]> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public AdptWinns.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mInflater.inflate(R.layout.history_card, parent, false);
        return new AdptWinns.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final AdptWinns.ViewHolder holder, final int position) {
        // The game id is in slot 5. If the server's field order changes, these indices must
        // change with it.
        holder.textViewId.setText("Game ID: " + mData.get(position)[5]);
        // Other slots used are 7 for type, 3 for date, 4 for time, 6 for bid, 0 for winning
        // amount, and 1 and 2 for the balances before and after; a row with fewer than eight
        // entries makes binding throw.
        holder.textViewType.setText("Game Type: " + mData.get(position)[7]);
        holder.textViewDate.setText("Date: " + mData.get(position)[3]);
        holder.textViewTime.setText("Time: " + mData.get(position)[4]);
        holder.textViewBid.setText("Bid: " + mData.get(position)[6]);
        holder.textViewPoint.setText("Winning amount: " + mData.get(position)[0]);
        // Each amount line gets its colour on every bind, so a recycled card never keeps a colour
        // from a previous row.
        holder.textViewPoint.setTextColor(context.getColor(R.color.ruuning));
        holder.textViewBefore.setText("Balance before: " + mData.get(position)[1]);
        holder.textViewBefore.setTextColor(context.getColor(R.color.holiday));
        holder.textViewAfter.setText("Balance after: " + mData.get(position)[2]);
        holder.textViewAfter.setTextColor(context.getColor(R.color.black));
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewId;
        TextView textViewType;
        TextView textViewDate;
        TextView textViewTime;
        TextView textViewBid;
        TextView textViewPoint;
        TextView textViewBefore;
        TextView textViewAfter;

        /**
         * Child views are found once here and reused on every bind of this card.
         */
        ViewHolder(View itemView) {
            super(itemView);
            textViewId = itemView.findViewById(R.id.tvgametime);
            textViewType = itemView.findViewById(R.id.game_type_his);
            textViewDate = itemView.findViewById(R.id.date_his);
            textViewTime = itemView.findViewById(R.id.time2_his);
            textViewBid = itemView.findViewById(R.id.numbers_text);
            textViewPoint = itemView.findViewById(R.id.numbers_text1);
            textViewBefore = itemView.findViewById(R.id.amount_his);
            textViewAfter = itemView.findViewById(R.id.amount_his1);

        }

    }
}
