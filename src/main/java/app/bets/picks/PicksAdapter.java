/*
 * Builds the bets screen list: rebuildItems turns the "userBets" list from the MyApplication store
 * into a flat list of row objects, getItemViewType maps each row's getType to a view type,
 * onCreateViewHolder inflates the matching layout, and bindViewHolder sends each position to one
 * bind method. Open and settled bet rows share the date helpers, the team/sponsor image loader
 * loadLogos and the win-amount sum. Labels come from the "appTerms" map, with English fallbacks
 * for most keys. The in-play amount is held in a field set by setAmount and shown when the wallet
 * header binds.
 */
package app.bets.picks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bet.LinkModel;
import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import app.data.model.Profile;
import app.display.PrefsHelper;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class PicksAdapter extends RecyclerView.Adapter {

    /**
     * Used for Glide requests and ContextCompat colour and drawable lookups in the bind methods.
     */
    Context context;
    /**
     * The flat row list; a position here is both the adapter position and the index that every
     * bind method casts to its own row class.
     */
    private ArrayList<PromoRow> items = new ArrayList<>();
    /**
     * Set each time the wallet header binds; nothing else in this class reads it.
     */
    private TextView inPlayText;
    private ProgressBar progressBar;
    LinksConfig allLinks;
    /**
     * Already formatted with two decimals by setAmount; empty until setAmount is first called, so
     * the header shows just "$" before that.
     */
    private String amount="";
    FragmentManager fragment;
    /**
     * Captured once in the constructor; several bind methods read the "appTerms" value from
     * MyApplication again rather than using this field.
     */
    private LinkedHashMap<String, AppTerm> appTerms;
    /**
     * Team profiles keyed by the team id as a string, read by loadLogos.
     */
    private LinkedHashMap<String, Profile> teamTerms;
    /**
     * Reads the label map, team map and links config from the MyApplication store, so these must
     * be stored before the adapter is built.
     */
    public PicksAdapter(Context pContext, FragmentManager pFragment, ProgressBar pProgress) {

        context = pContext;
        fragment = pFragment;


        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
        teamTerms = (LinkedHashMap<String, Profile>) MyApplication.getInstance().getValue("teamTerms");
        allLinks = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        progressBar = pProgress;



    }
    /**
     * Returns the day and month as "DD/MM", each zero-padded, for example the 5th of March gives
     * "05/03". The date is first written as "yyyy-MM-dd HH:mm:ss" text and passed through
     * DateUtils.parseUtcToLocal; the Calendar fields are taken from that result.
     */
    private String formatDayMonth(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String newDate = format.format(date);


        Date date1 = DateUtils.parseUtcToLocal(newDate);

        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(date1);
        // Calendar.MONTH counts from 0, so one is added to get 1 to 12.
        int minute = todayCal.get(Calendar.MONTH)+1;
        int provMin = todayCal.get(Calendar.DAY_OF_MONTH);

        String finalMin = "";
        String finalProvMin="";
        // Pad single digits to two places, so month 3 becomes "03".
        if ( minute < 10 ) {
            finalMin = "0"+String.valueOf(minute);
        } else {
            finalMin = String.valueOf(minute);
        }
        if ( provMin < 10 ) {
            finalProvMin = "0"+String.valueOf(provMin)+"/"+finalMin;
        } else {
            finalProvMin = String.valueOf(provMin)+"/"+finalMin;
        }


        String dateStr = finalProvMin;


        return dateStr;
    }

    /**
     * Same text round trip through DateUtils.parseUtcToLocal as formatDayMonth, but returns a
     * 24-hour "HH:mm" string, for example 9:07 gives "09:07".
     */
    private String formatTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String newDate = format.format(date);


        Date date1 = DateUtils.parseUtcToLocal(newDate);

        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(date1);

        int minute = todayCal.get(Calendar.MINUTE);
        int provMin = todayCal.get(Calendar.HOUR_OF_DAY);

        String finalMin = "";
        String finalProvMin="";
        if ( minute < 10 ) {
            finalMin = "0"+String.valueOf(minute);
        } else {
            finalMin = String.valueOf(minute);
        }
        if ( provMin < 10 ) {
            finalProvMin = "0"+String.valueOf(provMin)+":"+finalMin;
        } else {
            finalProvMin = String.valueOf(provMin)+":"+finalMin;
        }


        String dateStr = finalProvMin;


        return dateStr;
    }



    /**
     * Fills a picks_row view for a bet that is still open: team logos, date and time, team names,
     * the picked side, the odd, the stake and the projected win.
     */
    private void bindUpcomingGame(PromoHolder holder, final int pPos) {

        View itemView = holder.itemView;

        // Rows of view type BET_RUNNING_TYPE are added as SerializableAdvertRow in rebuildItems,
        // which this cast relies on.
        SerializableAdvertRow row = (SerializableAdvertRow) items.get(pPos);

        ImageView leftImage = (ImageView) itemView.findViewById(R.id.left_logo);
        ImageView rightImage = (ImageView) itemView.findViewById(R.id.right_logo);
        ImageView sponsorImage = (ImageView) itemView.findViewById(R.id.sponsor_image);


        // Kind and description are parsed as the two team ids; non-numeric text throws
        // NumberFormatException here, which is not caught in this method.
        loadLogos(itemView, Integer.parseInt(row.getAdvert().getKind()),
                Integer.parseInt(row.getAdvert().getDescription()),
                leftImage, rightImage, sponsorImage, pPos, 0);


        TextView gameDate = (TextView) itemView.findViewById(R.id.game_date);
        TextView gameTime = (TextView) itemView.findViewById(R.id.game_time);

        gameDate.setText(formatDayMonth(row.getAdvert().getDate()));
        gameTime.setText(formatTime(row.getAdvert().getDate()));

        TextView teamFirst = (TextView) itemView.findViewById(R.id.first_club_name);
        Typeface tf = (Typeface) MyApplication.getInstance().getValue("BariolDefault");
        teamFirst.setTypeface(tf);

        TextView teamSecond = (TextView) itemView.findViewById(R.id.second_club_name);
        Typeface tf1 = (Typeface) MyApplication.getInstance().getValue("BariolDefault");
        teamSecond.setTypeface(tf1);

        teamFirst.setText(row.getAdvert().getCategory());
        teamSecond.setText(row.getAdvert().getDetail());

        TextView betOn = (TextView) itemView.findViewById(R.id.bet_on_team);
        // Code "1" names the first team, "2" the second, "3" a draw; any other code leaves the
        // text as last set on this recycled view.
        if ( row.getAdvert().getCode().equals("1")) {
            betOn.setText(appTerms.get("betOnTeam").getText()+" "+row.getAdvert().getCategory());
        } else if ( row.getAdvert().getCode().equals("2")) {
            betOn.setText(appTerms.get("betOnTeam").getText()+" "+row.getAdvert().getDetail());
        } else if ( row.getAdvert().getCode().equals("3")) {
            betOn.setText(appTerms.get("betOnTeam").getText()+" "+appTerms.get("betDraw").getText());
        }

        TextView odd = (TextView) itemView.findViewById(R.id.game_odd);
        // The odd is shown from getImageUrl, and the same value is parsed for the win sum below.
        odd.setText(row.getAdvert().getImageUrl());

        TextView betAmountTxt = (TextView) itemView.findViewById(R.id.bet_amount_txt);
        betAmountTxt.setText((appTerms.get("betAmountTxt") != null) ? appTerms.get("betAmountTxt").getText() : "Bet amount:");
        TextView betAmount = (TextView) itemView.findViewById(R.id.bet_amount);
        betAmount.setText("$"+row.getAdvert().getSummary());

        TextView toWinTxt = (TextView) itemView.findViewById(R.id.to_win_txt);
        toWinTxt.setText((appTerms.get("toWinTxt") != null) ? appTerms.get("toWinTxt").getText() : "To win:");
        TextView winAmount = (TextView) itemView.findViewById(R.id.win_ammount);
        String provWin;
        try {
            // The odd comes from getImageUrl and the stake from getSummary, both parsed as floats.
            float oddFloat = Float.parseFloat(row.getAdvert().getImageUrl());
            float betAmountFloat = Float.parseFloat(row.getAdvert().getSummary());

            float result = oddFloat*betAmountFloat;
            // Commission is a percentage of the payout added on top; with odd 2.5, stake 10 and
            // commission "5", result is 25, commission is 1.25 and the text becomes "26.25".
            float commission = Float.valueOf(allLinks.getCommission())/100*result;
            provWin = String.format("%.02f", result + commission);
        } catch ( Exception e ) {
            e.printStackTrace();
            provWin = "";
        }

        winAmount.setText("$"+provWin);


        LinearLayout game = (LinearLayout) itemView.findViewById(R.id.game);


    }

    /**
     * Fills the history header row with its label and a fixed star image; the position is not
     * used.
     */
    private void bindHistoryRow(PromoHolder holder, final int pPos) {

        View itemView = holder.itemView;

        ImageView image = (ImageView) itemView.findViewById(R.id.history_image);

        TextView textHistory = (TextView) itemView.findViewById(R.id.history_txt);
        // Falls back to "History" when the "betHistory" term is absent.
        textHistory.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betHistory") != null) ? ((AppTerm) ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betHistory")).getText() : "History");

        image.setImageResource(R.drawable.history_star);
    }

    /**
     * Fills a picks_row_history view for a settled bet; it shares most steps with bindUpcomingGame
     * but adds the score line and a status badge, and shows the win amount only for won bets.
     */
    private void bindSettledGame(PromoHolder holder, final int pPos) {

        View itemView = holder.itemView;

        // Settled rows are added as AdvertRow in rebuildItems.
        AdvertRow row = (AdvertRow) items.get(pPos);

        ImageView leftImage = (ImageView) itemView.findViewById(R.id.left_logo);
        ImageView rightImage = (ImageView) itemView.findViewById(R.id.right_logo);
        ImageView sponsorImage = (ImageView) itemView.findViewById(R.id.sponsor_image);


        loadLogos(itemView, Integer.parseInt(row.getAdvert().getKind()),
                Integer.parseInt(row.getAdvert().getDescription()),
                leftImage, rightImage, sponsorImage, pPos, 1);


        TextView gameDate = (TextView) itemView.findViewById(R.id.game_date);
        TextView gameTime = (TextView) itemView.findViewById(R.id.game_time);
        TextView gameResult = (TextView) itemView.findViewById(R.id.game_result);
        String code = row.getAdvert().getSubtitle();
        String result = row.getAdvert().getTitle();

        // Shows the score as subtitle and title joined by " : ", for example "2 : 1".
        String betResult = row.getAdvert().getSubtitle() + " : " + row.getAdvert().getTitle();
        gameResult.setText(betResult);

        gameDate.setText(formatDayMonth(row.getAdvert().getDate()));
        gameTime.setText(formatTime(row.getAdvert().getDate()));

        TextView teamFirst = (TextView) itemView.findViewById(R.id.first_club_name);
        Typeface tf = (Typeface) MyApplication.getInstance().getValue("BariolDefault");
        teamFirst.setTypeface(tf);

        TextView teamSecond = (TextView) itemView.findViewById(R.id.second_club_name);
        Typeface tf1 = (Typeface) MyApplication.getInstance().getValue("BariolDefault");
        teamSecond.setTypeface(tf1);

        teamFirst.setText(row.getAdvert().getCategory());
        teamSecond.setText(row.getAdvert().getDetail());

        TextView betOn = (TextView) itemView.findViewById(R.id.bet_on_team);
        if ( row.getAdvert().getCode().equals("1")) {
            betOn.setText(appTerms.get("betOnTeam").getText()+" "+row.getAdvert().getCategory());
        } else if ( row.getAdvert().getCode().equals("2")) {
            betOn.setText(appTerms.get("betOnTeam").getText()+" "+row.getAdvert().getDetail());
        } else if ( row.getAdvert().getCode().equals("3")) {
            betOn.setText(appTerms.get("betOnTeam").getText()+" "+appTerms.get("betDraw").getText());
        }

        TextView odd = (TextView) itemView.findViewById(R.id.game_odd);
        odd.setText(row.getAdvert().getImageUrl());
        // The odd text is white here because each status branch below gives it a coloured rounded
        // background.
        odd.setTextColor(Color.parseColor("#ffffff"));

        TextView betAmountTxt = (TextView) itemView.findViewById(R.id.bet_amount_txt);
        betAmountTxt.setText((appTerms.get("betAmountTxt") != null) ? appTerms.get("betAmountTxt").getText() : "Bet amount:");
        TextView betAmount = (TextView) itemView.findViewById(R.id.bet_amount);
        betAmount.setText("$"+row.getAdvert().getSummary());

        TextView toWinTxt = (TextView) itemView.findViewById(R.id.to_win_txt);
        // Cleared first because the view may be recycled from a won row; only the win branch fills
        // them again.
        toWinTxt.setText("");
        TextView winAmount = (TextView) itemView.findViewById(R.id.win_ammount);
        winAmount.setText("");

        ImageView statusImage = (ImageView) itemView.findViewById(R.id.image_status);
        TextView gameStanding = (TextView) itemView.findViewById(R.id.game_standing);
        //"0" pending, "1" win, "2" lost, anything else push
        if ( row.getAdvert().getStatus().equals("0") ) {
            statusImage.setImageResource(R.drawable.pending_blue);
            gameStanding.setTextColor(ContextCompat.getColor(context, R.color.gf_notification_blue));
            odd.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_blue_txt));
            gameStanding.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betPending") == null ? "PENDING" : ((AppTerm) ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betPending")).getText());
        } else if ( row.getAdvert().getStatus().equals("1") ) {
            statusImage.setImageResource(R.drawable.wongreen_x4);
            gameStanding.setTextColor(ContextCompat.getColor(context, R.color.bet_green));
            odd.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_green_txt));
            gameStanding.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betWin") == null ? "WIN" : ((AppTerm) ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betWin")).getText());
            toWinTxt.setText((appTerms.get("toWinTxt") != null) ? appTerms.get("toWinTxt").getText() : "To win:");
            String provWin = "";
            try {
                float oddFloat = Float.parseFloat(row.getAdvert().getImageUrl());
                float betAmountFloat = Float.parseFloat(row.getAdvert().getSummary());

                float resultFl = oddFloat*betAmountFloat;
                // Same payout plus commission sum as bindUpcomingGame; on failure provWin stays
                // empty and "$" alone is shown.
                float commission = Float.valueOf(allLinks.getCommission())/100*resultFl;
                provWin = String.format("%.02f", resultFl + commission);
            } catch ( Exception e ) {
                e.printStackTrace();
            }

            winAmount.setText("$"+provWin);

        } else if ( row.getAdvert().getStatus().equals("2") ) {
            statusImage.setImageResource(R.drawable.lost_red);
            gameStanding.setTextColor(ContextCompat.getColor(context, R.color.bet_red));
            odd.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_red_txt));
            gameStanding.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betLost") == null ? "LOST" : ((AppTerm) ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betLost")).getText());
        } else if ( !row.getAdvert().getStatus().equals("0") || !row.getAdvert().getStatus().equals("1") || !row.getAdvert().getStatus().equals("2") ) {
            statusImage.setImageResource(R.drawable.push_x7);
            gameStanding.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
            odd.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_black_txt));
            gameStanding.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betPush") == null ? "PUSH" : ((AppTerm) ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betPush")).getText());
        }


        LinearLayout game = (LinearLayout) itemView.findViewById(R.id.game);

    }

    /**
     * Shows the "noBetsYet" term, or "No bets available..." when it is missing.
     */
    private void bindNoBetsRow(PromoHolder holder, final int pPos) {
        View itemView = holder.itemView;
        TextView noData = (TextView) itemView.findViewById(R.id.no_data);

        noData.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("noBetsYet") != null) ? ((AppTerm) ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("noBetsYet")).getText() : "No bets available...");
    }

    /**
     * Fills the wallet header: labels from appTerms when the map is present, the stored wallet
     * balance, the in-play amount from setAmount, and a help click handler.
     */
    private  void bindWalletHeader(PromoHolder holder, final int pPos) {
        View itemView = holder.itemView;

        TextView walletTxt = (TextView) itemView.findViewById(R.id.wallet_txt);
        inPlayText = (TextView) itemView.findViewById(R.id.inplay_txt);
        TextView helpTxt = (TextView) itemView.findViewById(R.id.help_txt);
        TextView walletAmount = (TextView) itemView.findViewById(R.id.wallet_amount);
        TextView inPlayAmount = (TextView) itemView.findViewById(R.id.inplay_amount);
        if (appTerms != null) {
            walletTxt.setText(((appTerms.get("walletTxt") != null) ? appTerms.get("walletTxt").getText() : "Wallet")+": ");
            inPlayText.setText(((appTerms.get("inPlayTxt") != null) ? appTerms.get("inPlayTxt").getText() : "In Play")+": ");
            helpTxt.setText((appTerms.get("helpTxt") != null) ? appTerms.get("helpTxt").getText() : "Help");
        }
        // The wallet balance is read from PrefsHelper at each bind and formatted to two decimals.
        walletAmount.setText("$"+String.format("%.02f", PrefsHelper.getWallet(context)));
        inPlayAmount.setText("$"+amount);

        LinearLayout ll_help = (LinearLayout) itemView.findViewById(R.id.help);
        // InfoClickListener receives this adapter; what it opens is decided there.
        View.OnClickListener clickListener = new InfoClickListener(this);
        ll_help.setOnClickListener(clickListener);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only stores the formatted value; it does not notify the adapter, so the header changes on
     * its next bind, for example after rebuildItems or addItem. A value of 12.5 is stored as
     * "12.50".
     */
    public void setAmount(float pProvAmount) {
        amount = String.format("%.02f", pProvAmount);

    }


    /**
     * Loads both team logos and the sponsor banner for a bet row. Each team's avatar value is
     * looked up in teamTerms by id; an empty value loads "" so Glide falls back to the
     * placeholder, otherwise a URL is built from "teamIconURL". Any exception in the logo part is
     * printed and skips the rest of the logo loading, but the sponsor step below still runs.
     */
    public void loadLogos(View pView, int id1, int id2, ImageView imgHome, ImageView imgAway, ImageView imgSponsor, int pos, int type) {
        try {


            if (teamTerms.get(String.valueOf(id1)).getAvatarUrl().equals("")) {
                DrawableTypeRequest request = Glide
                        .with(context)
                        .load("");
                request.placeholder(R.drawable.placeholder_clubs_icons);
                request.error(R.drawable.placeholder_clubs_icons);
                request.into(imgHome);
            } else {
                String url = "";
                // A team icon URL is built only for sport types "2" and "3"; otherwise an empty
                // URL is loaded and the error placeholder is shown.
                if (allLinks.getSportType().equals("2") || allLinks.getSportType().equals("3")) {
                    // For id 7 the URL is the "teamIconURL" value followed by "7.png?pic=" and the
                    // team's avatar value.
                    url = ((String) MyApplication.getInstance().getValue("teamIconURL")) + String.valueOf(id1) + ".png" + "?pic=" + teamTerms.get(String.valueOf(id1)).getAvatarUrl();
                } else {
                    url = "";
                }
                DrawableTypeRequest request = Glide
                        .with(context)
                        .load(url);

                request.placeholder(R.drawable.placeholder_clubs_icons);
                request.error(R.drawable.placeholder_clubs_icons);
                // Keying the cache on the avatar value makes Glide fetch a new image when that
                // value changes, while the SOURCE disk strategy keeps the original download.
                request.signature(new StringSignature(teamTerms.get(String.valueOf(id1)).getAvatarUrl()));
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(imgHome);
            }

            if (teamTerms.get(String.valueOf(id2)).getAvatarUrl().equals("")) {
                DrawableTypeRequest request = Glide
                        .with(context)
                        .load("");

                request.placeholder(R.drawable.placeholder_clubs_icons);
                request.error(R.drawable.placeholder_clubs_icons);
                request.into(imgAway);
            } else {
                String url = "";
                if (allLinks.getSportType().equals("2") || allLinks.getSportType().equals("3")) {
                    url = ((String) MyApplication.getInstance().getValue("teamIconURL")) + String.valueOf(id2) + ".png" + "?pic=" + teamTerms.get(String.valueOf(id2)).getAvatarUrl();
                } else {
                    url = "";
                }


                DrawableTypeRequest request = Glide
                        .with(context)
                        .load(url);

                request.placeholder(R.drawable.placeholder_clubs_icons);
                request.error(R.drawable.placeholder_clubs_icons);
                request.signature(new StringSignature(teamTerms.get(String.valueOf(id2)).getAvatarUrl()));
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(imgAway);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The sponsor banner is shown on every third row only
        if ((pos % 3 == 0)) {

            // The banner needs the sponsor flag "1" and a start date that has passed or is empty.
            if (allLinks.getSponsorEnabled().equals("1")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd");
                Date date = new Date();
                Calendar cal = Calendar.getInstance();
                Date sponsorDate = new Date();

                try {


                    // The sponsor date is read as "yyyy-MM-dd", so it means midnight at the start
                    // of that day; if parsing fails, sponsorDate keeps the time set just above.
                    sponsorDate = (Date) dateFormat.parse(allLinks.getSponsorDate());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The banner shows when no date is set or the current time is after the parsed
                // start date.
                if (allLinks.getSponsorDate().equals("") || date.after(sponsorDate)) {

                    DrawableTypeRequest request = Glide
                            .with(context)
                            .load(allLinks.getSponsorImageUrl() + "?pic=" + allLinks.getSponsorPic());
                    request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    request.signature(new StringSignature(allLinks.getSponsorPic()));
                    request.into(imgSponsor);
                    // AdClickListener receives this adapter; what the click opens is decided
                    // there.
                    View.OnClickListener clickListener = new AdClickListener(this);
                    imgSponsor.setOnClickListener(clickListener);
                }
            }
        } else {
            // On other positions the banner image is removed and the background is set to white,
            // since the view may be recycled from a banner row.
            imgSponsor.setImageResource(0);
            imgSponsor.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color_white));

        }


    }


    /**
     * Dispatches by view type; spacer rows need no data, so their case does nothing.
     */
    public void bindViewHolder(PromoHolder holder, final int pPos) {
        switch (getItemViewType(pPos)) {
            case SPACER_TYPE:
                break;
            case HISTORY_TYPE:
                bindHistoryRow(holder, pPos);
                break;

            case WALLET_TYPE:
                bindWalletHeader(holder, pPos);
                break;

            case BET_RUNNING_TYPE:
                bindUpcomingGame(holder, pPos);
                break;

            case BET_SETTLED_TYPE:
                bindSettledGame(holder, pPos);
                break;

            case NO_BETS_TYPE:
                bindNoBetsRow(holder, pPos);
                break;

        }
    }


    /**
     * Apart from SPACER_TYPE, each value equals the getType value of the rows it renders, which
     * getItemViewType depends on.
     */
    private static final int SPACER_TYPE = -1;
    private static final int BET_RUNNING_TYPE = 0;
    private static final int BET_SETTLED_TYPE = 1;
    private static final int HISTORY_TYPE = 2;
    private static final int NO_BETS_TYPE = 3;
    private static final int WALLET_TYPE = 10;

    /**
     * Appends one row and redraws the whole list.
     */
    public void addItem(PromoRow promoRow) {
        items.add(promoRow);
        notifyDataSetChanged();
    }

    /**
     * Maps the row's getType 0, 1, 2, 3 and 10 to view types; any other value, for rows such as
     * SpacerRow or DividerRow if their type is not one of these, becomes SPACER_TYPE.
     */
    @Override
    public int getItemViewType(int pPos) {
        if (items.get(pPos).getType() == 0) {
            return BET_RUNNING_TYPE;
        } else if (items.get(pPos).getType() == 1) {
            return BET_SETTLED_TYPE;
        } else if (items.get(pPos).getType() == 2) {
            return HISTORY_TYPE;
        } else if ( items.get(pPos).getType() == 10 ) {
            return WALLET_TYPE;
        } else if ( items.get(pPos).getType() == 3 ) {
            return NO_BETS_TYPE;
        }

        return SPACER_TYPE;
    }

    /**
     * Inflates one layout per known view type; a type with no branch here leaves the view null.
     */
    @Override
    public PromoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        if (viewType == BET_RUNNING_TYPE) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.picks_row, parent, false);
        } else if (viewType == BET_SETTLED_TYPE) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.picks_row_history, parent, false);
        } else if (viewType == HISTORY_TYPE) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.picks_header, parent, false);
        } else if ( viewType == NO_BETS_TYPE ) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.no_bets, parent, false);
        } else if (viewType == WALLET_TYPE) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.wallet_header, parent, false);
        }

        return new PromoHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Cast the generic holder to this class's actual ViewHolder type.
        // We know we can only be creating this type because of the logic in
        // onCreateViewHolder() where we create the ViewHolder of a certain type.
        // This is a safe cast.
        PromoHolder hodler = (PromoHolder) holder;
        bindViewHolder(hodler, position);
    }

    /**
     * Rebuilds the list from the "userBets" value: the wallet header always comes first; bets with
     * level 0 become open rows and bets with level 1 settled rows, in list order. A null or empty
     * bet list leaves only the header.
     */
    public void rebuildItems() {
        items.clear();

        ArrayList<LinkModel> allBets = (ArrayList<LinkModel>) MyApplication.getInstance().getValue("userBets");

        items.add(new WalletHeaderItem());
        if ((allBets != null) && (allBets.size() > 0)) {
            // When the list starts with a settled bet, a divider goes before the first row.
            if (allBets.get(0).getLevel() == 1) {
                items.add(new DividerRow());
            }
            // Makes the spacer before settled bets appear only once, before the first level 1 bet.
            boolean historyEnabled = true;
            for (int i = 0; i < allBets.size(); i++) {
                if (allBets.get(i).getLevel() == 0) {
                    items.add(new SerializableAdvertRow(allBets.get(i)));

                    if (i == allBets.size() + 1) {
                        items.add(new SpacerRow());
                    }
                } else if (allBets.get(i).getLevel() == 1) {
                    if (historyEnabled) {
                        items.add(new SpacerRow());
                        historyEnabled = false;
                    }
                    items.add(new AdvertRow(allBets.get(i)));
                }

            }
            // When the list ends with an open bet, a spacer and divider close the list.
            if (allBets.get(allBets.size() - 1).getLevel() == 0) {
                items.add(new SpacerRow());
                items.add(new DividerRow());
            }
        }

        // Redraws the whole list, which also rebinds the wallet header with the current amount.
        notifyDataSetChanged();
    }


}
