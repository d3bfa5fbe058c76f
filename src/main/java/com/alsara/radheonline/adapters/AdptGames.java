/*
 * Lists games in a RecyclerView with card_popup cards that have two buttons. The info button opens
 * a results screen chosen by the game kind at index 5, "ks" or "ab". The play button checks, in
 * order, the device time zone, the automatic time setting, the status at index 4 and the game's
 * time against the clock. It then starts the screen for that kind or shows a snackbar. Index 2 is
 * both the title and the time that gets parsed.
 */
package com.alsara.radheonline.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.alsara.radheonline.PlayGamesActivity;
import com.alsara.radheonline.R;
import com.alsara.radheonline.ResultShowActivity;
import com.alsara.radheonline.SelectKsGameActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AdptGames extends RecyclerView.Adapter<AdptGames.ViewHolder> {

    /**
     * Holds the card inflated last. The play listener anchors its snackbars on this field, not on
     * the card that was tapped.
     */
    View view;
    private List<String[]> mData;
    private LayoutInflater mInflater;
    private Context context;

    public AdptGames(Context context, List<String[]> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = mInflater.inflate(R.layout.card_popup, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor", "UseCompatLoadingForColorStateLists"})
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Read once per bind and captured by the play listener, so a click uses the status from
        // this holder's latest bind.
        final String gameStatus = mData.get(position)[4];

        Date date = null;

        // Listeners are replaced on every bind, and position is captured as it was at bind time.
        // Kinds other than "ks" and "ab" do nothing.
        holder.textViewInfo.setOnClickListener(view -> {

            if (mData.get(position)[5].equals("ks")) {
                Intent intent = new Intent(context, ResultShowActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("resurl", "https://games.example/results/star.php");
                context.startActivity(intent);

            } else if (mData.get(position)[5].equals("ab")) {
                Intent intent = new Intent(context, ResultShowActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("resurl", "https://games.example/results/table.php");
                context.startActivity(intent);
            }
        });

        holder.textViewTitle.setText(mData.get(position)[2]);

        // The shake animation is loaded and restarted on the result line each time the row is
        // bound.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.shakes);
        holder.textViewTime.startAnimation(animation);
        holder.textViewTime.setText(mData.get(position)[1]);

        SimpleDateFormat sdf = null;

        // Index 2 is parsed with the 12-hour pattern, so "02:30 PM" becomes a time that sdf later
        // writes as "14:30". If parsing fails, the trace is printed and date stays null.
        try {
            sdf = new SimpleDateFormat("HH:mm");
            SimpleDateFormat df2 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            date = df2.parse(mData.get(position)[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.textViewTime.setTextColor(context.getColor(R.color.lightblue));
        holder.textViewTitle.setTextColor(context.getColor(R.color.black));
        Date finalDate = date;
        SimpleDateFormat finalSdf = sdf;
        holder.textViewPlay.setOnClickListener(v -> {

            // Gives the current time as "HH:mm a" in the default locale, for example "13:05 PM";
            // the am/pm marker depends on that locale.
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm a", Locale.getDefault());
            String currentTime2 = sdf1.format(new Date());
            TimeZone tz = TimeZone.getDefault();
            String timezn = tz.getID();
            // Play goes further only when the default time zone ID is one of these three; any
            // other zone gets the region snackbar.
            if (timezn.equals("Asia/Kolkata") || timezn.equals("Asia/Calcutta") || timezn.equals("Asia/Mumbai")) {
                try {
                    // If automatic time is off, a dialog offers the date settings screen and the
                    // click ends there. If the setting cannot be read, the exception is printed
                    // and the checks go on.
                    if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME) != 1) {
                        new AlertDialog.Builder(context)
                                .setTitle("Warning...")
                                .setMessage("Please update automatic date and time settings.")
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        context.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                                    }
                                }).setNegativeButton("No", null).show();

                        return;
                    }
                } catch (Settings.SettingNotFoundException e1) {
                    e1.printStackTrace();
                }

                // Only status "1" reaches the time check; "0" shows the closed snackbar, and any
                // other value does nothing.
                if (gameStatus.equals("1")) {
                    String string = finalSdf.format(finalDate);
                    // This compares strings, not times. "14:30" against "13:05 PM" is positive, so
                    // play opens. Against "14:30 PM" the shorter "14:30" compares lower, so the
                    // game counts as closed.
                    if (string.compareTo(currentTime2) >= 0) {


                        // "ab" passes index 3 to the play screen; "ks" passes index 0 to the
                        // selection screen with fixed name and type extras.
                        if (mData.get(position)[5].equals("ab")) {
                            Intent intent = new Intent(context, PlayGamesActivity.class);
                            intent.putExtra("gmpos", mData.get(position)[3]);
                            intent.putExtra("strtype", "ab");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        } else if (mData.get(position)[5].equals("ks")) {
                            Intent intent = new Intent(context, SelectKsGameActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("gmpos", mData.get(position)[0]);
                            intent.putExtra("gmnm", "Starline");
                            intent.putExtra("gmtype", "normal");
                            context.startActivity(intent);
                        }
                    } else {
                        Snackbar.make(view, "1Game is closed for today", Snackbar.LENGTH_SHORT).show();

                    }
                } else if (gameStatus.equals("0")) {
                    Snackbar.make(view, "Game is closed for today", Snackbar.LENGTH_SHORT).show();


                }
            } else {
                Snackbar.make(view, "Game is not available in your region", Snackbar.LENGTH_SHORT).show();
            }

        });
        // The status text uses the same codes; other values leave the view's earlier text.
        if (gameStatus.equals("1")) {
            holder.textViewStatus.setText("Game is running for today");
            holder.textViewStatus.setTextColor(context.getColor(R.color.ruuning));
        } else if (gameStatus.equals("0")) {
            holder.textViewStatus.setText("Game is closed for today");
            holder.textViewStatus.setTextColor(context.getColor(R.color.closed));
        }


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewTime, textViewStatus, textViewPlay, textViewInfo;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.title_gn);
            textViewTime = itemView.findViewById(R.id.game_result);
            textViewPlay = itemView.findViewById(R.id.playnow);
            textViewInfo = itemView.findViewById(R.id.tv_info);
            textViewStatus = itemView.findViewById(R.id.game_status);
        }
    }


}
