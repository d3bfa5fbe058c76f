package com.alsara.radheonline.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsara.radheonline.R;

import java.util.List;

/**
 * Adapter over the caller's pending bid list. Each row is [number, points, game code]. Deleting a
 * row removes it from that same list in place and rewrites the submit button label.
 */
public class AdptPlayGames extends RecyclerView.Adapter<AdptPlayGames.ViewHolder> {
    private List<String[]> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;
    private Button buttonSubmit;

    // data is passed into the constructor
    public AdptPlayGames(Context context, List<String[]> data, Button submit) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.buttonSubmit = submit;
    }
    View view;
    // inflates the row layout from xml when needed
    @Override
    public AdptPlayGames.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mInflater.inflate(R.layout.addedgame, parent, false);

        return new AdptPlayGames.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final AdptPlayGames.ViewHolder holder, final int position) {
        String betType = mData.get(position)[2];
        holder.imageViewDelete.setOnClickListener(view -> {

            // Uses the holder's current adapter position, because the bound position captured by
            // this listener can be stale after earlier deletions. It is NO_POSITION once the row
            // is being removed, so a second tap on it does nothing.
            int removed = holder.getAdapterPosition();
            if (removed == RecyclerView.NO_POSITION) {
                return;
            }
            mData.remove(removed);
            String bid=String.valueOf(mData.size());
            int amt=0;
            // Recomputes the total from the remaining rows, so slot 1 must parse as an int. For
            // example, points 10 and 25 give "SUBMIT (bids : 2, amt : 35)".
            for (int i=0; i<mData.size(); i++){
              amt+=Integer.parseInt(mData.get(i)[1]);
            }
            // An empty list resets the label to plain "SUBMIT" with no counts.
            if (mData.size()==0){
                buttonSubmit.setText("SUBMIT");
            }else{
                buttonSubmit.setText("SUBMIT (bids : "+bid+", amt : "+amt+")");
            }
            // The removal is reported only after the list and button are updated. The following
            // rows are then rebound so their positions refresh.
            notifyItemRemoved(removed);
            notifyItemRangeChanged(removed, mData.size());
        });
        holder.textViewNumber.setText("Number : "+mData.get(position)[0]);
        holder.textViewPoints.setText("Point : "+mData.get(position)[1]);
        // Codes 3 to 7 label the row "Open" and 8 to 11 label it "Close". Any other number leaves
        // whatever text the recycled row had, and a non-numeric code throws.
        if (Integer.parseInt(betType)==3){
            holder.textViewType.setText("Game : Open");
        }else if (Integer.parseInt(betType)==4) {
            holder.textViewType.setText("Game : Open");
        }else if (Integer.parseInt(betType)==5) {
            holder.textViewType.setText("Game : Open");
        }else if (Integer.parseInt(betType)==6) {
            holder.textViewType.setText("Game : Open");
        }else if (Integer.parseInt(betType)==7) {
            holder.textViewType.setText("Game : Open");
        }else if (Integer.parseInt(betType)==8) {
            holder.textViewType.setText("Game : Close");
        }else if (Integer.parseInt(betType)==9) {
            holder.textViewType.setText("Game : Close");
        }else if (Integer.parseInt(betType)==10) {
            holder.textViewType.setText("Game : Close");
        }else if (Integer.parseInt(betType)==11) {
            holder.textViewType.setText("Game : Close");
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textViewNumber;
        TextView textViewPoints;
        TextView textViewType;
        ImageView imageViewDelete;

        ViewHolder(View itemView) {
            super(itemView);
            textViewNumber = itemView.findViewById(R.id.option_number);
            textViewPoints = itemView.findViewById(R.id.option_points);
            textViewType=itemView.findViewById(R.id.option_types);
            imageViewDelete = itemView.findViewById(R.id.delete_data);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public String getItem(int id) {
        return mData.get(id)[0];
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for row clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
