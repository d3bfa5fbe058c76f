/*
 * Shows transaction records in a RecyclerView. It reuses the history_card layout and the holder
 * shape of the bid history list, but fills the views from a different index order. Each String
 * array needs at least eight values.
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

public class AdapterTransactions extends RecyclerView.Adapter<AdapterTransactions.ViewHolder> {

    View view;
    private List<String[]> mData;
    private LayoutInflater mInflater;
    private Context context;

    public AdapterTransactions(Context context, List<String[]> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = mInflater.inflate(R.layout.history_card, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForColorStateLists"})
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Index map: 0 amount, 1 and 2 balance before and after, 3 date, 4 time, 5 transaction id,
        // and 6 and 7 joined by a tab for the type line.
        holder.textViewPoint.setText("Amount: "+mData.get(position)[0]);
        holder.textViewPoint.setTextColor(context.getColor(R.color.ruuning));
        holder.textViewDate.setText("Date: "+mData.get(position)[3]);
        holder.textViewTime.setText("Time: "+mData.get(position)[4]);
        holder.textViewId.setText("Transaction ID: "+mData.get(position)[5]);
        // Transactions have no bid line. It is set to empty on every bind so the shared layout
        // shows no text there, whatever the layout holds.
        holder.textViewBid.setText("");
        holder.textViewType.setText(mData.get(position)[6]+"\t"+mData.get(position)[7]);
        holder.textViewBefore.setText("Balance before: "+mData.get(position)[1]);
        holder.textViewAfter.setText("Balance after: "+mData.get(position)[2]);
        holder.textViewAfter.setTextColor(context.getColor(R.color.holiday));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Uses the same view ids as the bid history holder because both inflate history_card;
     * tvgametime carries the transaction id here.
     */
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
