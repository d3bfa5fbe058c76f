/*
 * Shows one card per game row, where each row is a String array, and keeps each card's status line
 * in step with the server. On bind, the card is filled from the row's own slots and a timesNowKg
 * request for slot 0 is enqueued. Its reply later rewrites the status line, or shows a Snackbar
 * when the status is false or the call fails. Tapping the play view sends the same request again,
 * and only when the reply's date code is 1 or 2 does it open SelectKgGameActivity with the row's
 * slots 0 and 1 and a game type of normal or jd.
 */
package com.alsara.radheonline.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.alsara.radheonline.R;
import com.alsara.radheonline.SelectKgGameActivity;
import com.alsara.radheonline.api.files.UrlFile;
import com.alsara.radheonline.api.response.TimesNowKg;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdptKgGames extends RecyclerView.Adapter<AdptKgGames.ViewHolder>{
    /**
     * Holds the most recently inflated card; every Snackbar in this adapter is anchored to it, not
     * to the card that caused the message.
     */
    View view;
    /**
     * Rows are read by index: slot 0 is the key sent to timesNowKg and passed on as gmpos, slot 1
     * is shown in the time view and passed as gmnm, slots 2 and 3 are the open and close times,
     * and slots 4 to 7 build the title. A row with fewer than eight entries makes binding throw.
     */
    private final List<String[]> mData;
    private final LayoutInflater mInflater;
    /**
     * Resolves colours, loads the title animation and starts SelectKgGameActivity; those launches
     * add FLAG_ACTIVITY_NEW_TASK, which lets them work even when this is not an Activity context.
     */
    private final Context context;


    public AdptKgGames(Context context, List<String[]> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public AdptKgGames.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = mInflater.inflate(R.layout.kg_card, parent, false);
        return new AdptKgGames.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdptKgGames.ViewHolder holder, final int position) {
        // Asks the server for this game's current state on every bind. The reply arrives after
        // this method returns, so it overwrites the status text and times set further down, unless
        // the card has been bound to another row by then.
        Call<TimesNowKg> call1 = UrlFile.getInstance().getMyApi().timesNowKg(mData.get(position)[0]);
        call1.enqueue(new Callback<TimesNowKg>() {
            @Override
            public void onResponse(Call<TimesNowKg> call, Response<TimesNowKg> response) {
                // Before the reply arrives, the card may have been recycled for another row or the
                // list may have shifted. Comparing the holder's current adapter position with the
                // bound position drops such stale replies, so they never overwrite another game's
                // status.
                if (holder.getAdapterPosition() != position) {
                    return;
                }
                TimesNowKg user=response.body();
                // A null body comes from a non-success HTTP reply or an empty body. It is routed
                // to onFailure so the user sees the code; for example, a 500 reply shows ErrorHTTP
                // 500.
                if (user == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Date codes 1 and 2 both show the running text, 0 shows closed, and 3 shows
                // holiday and also blanks the open and close lines. Any other code, or a status
                // other than true or false, leaves the text set during bind untouched.
                if (user.getStatus().equals("true")) {

                    if (user.getDate().equals("1")){
                        holder.textViewStatus.setText("Game is running for today");
                        holder.textViewStatus.setTextColor(context.getColor(R.color.ruuning));
                    }else if (user.getDate().equals("2")){
                        holder.textViewStatus.setText("Game is running for today");
                        holder.textViewStatus.setTextColor(context.getColor(R.color.ruuning));
                    }else if (user.getDate().equals("0")){
                        holder.textViewStatus.setText("Game is closed for today");
                        holder.textViewStatus.setTextColor(context.getColor(R.color.closed));
                    }else if (user.getDate().equals("3")){
                        holder.textViewopenTime.setText("");
                        holder.textViewcloseTime.setText("");
                        holder.textViewStatus.setText("Declared holiday for today");
                        holder.textViewStatus.setTextColor(context.getColor(R.color.holiday));
                    }
                }else if (user.getStatus().equals("false")){
                    // The server's message is shown as it is; joining it to an empty string turns
                    // a null message into the text null instead of throwing.
                    Snackbar.make(view, ""+user.getMessage(), Snackbar.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<TimesNowKg> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                Snackbar.make(view, "Error"+ t.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        });
        // Joins slots 4, 5, 7 and 6 in that order with two dashes; if those slots hold A, B, C and
        // D, the title reads A-BD-C.
        holder.textViewTitle.setText(mData.get(position)[4]+"-"+mData.get(position)[5]+mData.get(position)[7]+"-"+mData.get(position)[6]);
        // The shake animation is loaded and restarted on every bind, so a card shakes its title
        // each time it scrolls back into view.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.shakes);
        holder.textViewTitle.startAnimation(animation);
        holder.textViewopenTime.setText("Open: "+mData.get(position)[2]);
        holder.textViewcloseTime.setText("Close: "+mData.get(position)[3]);
        // Colour is set on every bind because a recycled card otherwise keeps whatever colour it
        // last had.
        holder.textViewTime.setText(mData.get(position)[1]);
        holder.textViewTime.setTextColor(context.getColor(R.color.black));

        // The status is fetched again on tap instead of reusing the bind-time reply, so a game
        // that has closed since the card was shown is not opened. The reply is applied to the
        // holder and position captured at bind.
        holder.textViewPlay.setOnClickListener(v -> {
            Call<TimesNowKg> call = UrlFile.getInstance().getMyApi().timesNowKg(mData.get(position)[0]);
            call.enqueue(new Callback<TimesNowKg>() {
                @Override
                public void onResponse(Call<TimesNowKg> call, Response<TimesNowKg> response) {
                    TimesNowKg user = response.body();
                    if (user == null) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    if (user.getStatus().equals("true")) {
                        if (user.getDate().equals("1")) {
                            holder.textViewStatus.setText("Game is running for today");
                            holder.textViewStatus.setTextColor(context.getColor(R.color.ruuning));
                            // Code 1 opens the selection screen with gmtype normal; the code 2
                            // branch below differs only in passing jd.
                            Intent intent = new Intent(context, SelectKgGameActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("gmpos", mData.get(position)[0]);
                            intent.putExtra("gmnm", mData.get(position)[1]);
                            intent.putExtra("gmtype", "normal");
                            context.startActivity(intent);

                        } else if (user.getDate().equals("2")) {
                            holder.textViewStatus.setText("Game is running for today");
                            holder.textViewStatus.setTextColor(context.getColor(R.color.ruuning));
                            Intent intent = new Intent(context, SelectKgGameActivity.class);
                            intent.putExtra("gmpos", mData.get(position)[0]);
                            intent.putExtra("gmnm", mData.get(position)[1]);
                            intent.putExtra("gmtype", "jd");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        } else if (user.getDate().equals("0")) {
                            // Codes 0 and 3 block the launch and give the reason in a Snackbar;
                            // only code 0 also updates the card's status line.
                            Snackbar.make(view, "Game is closed for today", Snackbar.LENGTH_SHORT).show();
                            holder.textViewStatus.setText("Game is closed for today");
                            holder.textViewStatus.setTextColor(context.getColor(R.color.closed));
                        } else if (user.getDate().equals("3")) {
                            Snackbar.make(view, "Declared holiday for today", Snackbar.LENGTH_SHORT).show();

                        }
                    } else if (user.getStatus().equals("false")) {
                        Snackbar.make(view, "" + user.getMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<TimesNowKg> call, Throwable t) {
                    Log.e("error", "" + t.getMessage());
                    Snackbar.make(view, "Error" + t.getMessage(), Snackbar.LENGTH_SHORT).show();
                }
            });
        });
        if (mData.get(position)[0] == "1"){
            holder.textViewStatus.setText("Game is running for today");
            holder.textViewStatus.setTextColor(context.getColor(R.color.ruuning));
        }else if (mData.get(position)[0] == "2"){
            holder.textViewStatus.setText("Game is running for today");
            holder.textViewStatus.setTextColor(context.getColor(R.color.ruuning));
        }else if (mData.get(position)[0] == "0"){
            holder.textViewStatus.setText("Game is closed for today");
            holder.textViewStatus.setTextColor(context.getColor(R.color.closed));
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list, so a caller that changes the list must
        // notify this adapter to keep positions valid.
        return mData.size();
    }

    /**
     * Looks up each child view once per inflated card, so a bind only sets text, colours and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        TextView textViewopenTime;
        TextView textViewcloseTime;
        TextView textViewTime;
        TextView textViewInfo;
        TextView textViewPlay;
        TextView textViewStatus;
        CardView cardViewKg;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.title_gn);
            textViewTime = itemView.findViewById(R.id.game_result);
            textViewPlay = itemView.findViewById(R.id.playnow);
            textViewInfo = itemView.findViewById(R.id.tv_info1);
            textViewStatus=itemView.findViewById(R.id.game_status);
            textViewopenTime=itemView.findViewById(R.id.openTime);
            textViewcloseTime=itemView.findViewById(R.id.closeTime);
            cardViewKg=itemView.findViewById(R.id.game_cardkg);

        }

    }
}
