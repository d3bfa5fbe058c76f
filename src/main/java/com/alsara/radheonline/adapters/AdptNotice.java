package com.alsara.radheonline.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsara.radheonline.R;

import java.util.List;

/**
 * One notice card per row. Row fields: 0 id, 1 message, 2 date, 3 time.
 */
public class AdptNotice extends RecyclerView.Adapter<AdptNotice.ViewHolder> {

    View view;
    private final List<String[]> mData;
    private final LayoutInflater mInflater;

    public AdptNotice(Context context, List<String[]> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mInflater.inflate(R.layout.notice_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textViewMessage.setText(mData.get(position)[1]);
        holder.textViewDate.setText(mData.get(position)[2] + " " + mData.get(position)[3]);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewMessage, textViewDate;

        ViewHolder(View itemView) {
            super(itemView);
            textViewMessage = itemView.findViewById(R.id.title_notetv);
            textViewDate = itemView.findViewById(R.id.note);
        }
    }
}
