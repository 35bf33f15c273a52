/*
 * Binds WordIndexBean travel cards with nickname, praise count, time, title, avatar and cover. The
 * praise icon is marked when the saved account appears in the item's ";"-separated praise history.
 * The cover opens TravelInfoActivity, the comment button opens CommentIndexActivity, and the
 * praise button posts a toggle request with this adapter as listener. The clicked row is
 * remembered in currentPosition. When the reply carries flag "0" or "1", that item's count and
 * history are changed in memory and the list redraws.
 */
package cn.welvilia.travel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.WordIndexBean;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.platfrom.SetPraiseServlet;
import cn.welvilia.travel.ui.activitys.comment.CommentIndexActivity;
import cn.welvilia.travel.ui.activitys.myTravel.TravelInfoActivity;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class WordTravelRecordAdapter extends MyBaseAdapter implements ServerListener {
    private Context mContext;

    /**
     * All view fields are reassigned per bind and point at the most recently bound card.
     */
    private TextView userNickName;
    private TextView praiseCount;
    private CircleImageView avater;
    private ImageView commontBtn, praiseBtn;
    /**
     * Tag passed with the praise request; onServerComplete acts only on replies bearing it.
     */
    private String SET_PRAISE_SERVLET = "setPraiseData";
    private boolean isfrist = true;
    private boolean isPraise = false;
    /**
     * Written by each praise click; the next reply uses it to pick the item, so it names the last
     * row tapped.
     */
    private int currentPosition;

    private TextView gotimeTv;
    private TextView titleTv;
    private ImageView titleImg;

    public WordTravelRecordAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public int setLayoutID() {
        return R.layout.word_list_card_view_layout;
    }

    @Override
    public void bindHolderData(MyViewHolder holder, final int postion) {
        commontBtn = (ImageView) holder.getView(R.id.word_card_view_commond_btn);

        avater = (CircleImageView) holder.getView(R.id.word_card_view_avater);

        userNickName = (TextView) holder.getView(R.id.word_card_view_avater_name);

        praiseCount = (TextView) holder.getView(R.id.word_card_view_praise_count);

        gotimeTv = (TextView) holder.getView(R.id.word_card_view_time);

        praiseBtn = (ImageView) holder.getView(R.id.word_card_praise_btn);

        titleImg = (ImageView) holder.getView(R.id.word_card_view_iv);

        titleTv = (TextView) holder.getView(R.id.word_card_view_title);


        final WordIndexBean bean = (WordIndexBean) getItem(postion);

        userNickName.setText(bean.getNickName());

        // With 3 praises the card displays "+3".
        praiseCount.setText("+" + Integer.toString(bean.getPraise_count()));

        gotimeTv.setText(bean.getGotime());

        titleTv.setText(bean.getTitle());

        final String url = bean.getAvaterImg();

        PhotoUtil.showImage(avater, url);

        PhotoUtil.showImage(titleImg, bean.getTitleImg());

        // "a;b;" splits into ["a","b"], while "" splits into [""], which matches only an empty
        // account. A null history means nobody has praised the item.
        String[] historys = bean.getPraise_history() == null ? new String[0] : bean.getPraise_history().split(";");
        String account = SharedPreferenceUtil.getString("ACCOUNT", "");


        // Start from the unpraised icon so a recycled card does not carry the previous item's
        // state; any matching entry then switches it.
        praiseBtn.setImageResource(R.drawable.normal_praise);

        for (int i = 0; i < historys.length; i++) {
            if (historys[i].equals(account)) {
                praiseBtn.setImageResource(R.drawable.praise);
            }
        }

        titleImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int uid = bean.getUid();

                Intent intent = new Intent(mContext, TravelInfoActivity.class);
                intent.putExtra("uid", uid);
                // The detail screen gets the uid, type "0" and the avatar url under "avater_utl".
                intent.putExtra("type", "0");
                intent.putExtra("avater_utl", url);

                mContext.startActivity(intent);

            }
        });


        // Recreated on each bind; postion is final, so the handler keeps the row it was bound to.
        praiseBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                int uid = bean.getUid();

                setPraiseData(uid);
                currentPosition = postion;

            }
        });

        commontBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentIndexActivity.class);
                intent.putExtra("travelNickName", bean.getNickName());
                intent.putExtra("gotime", bean.getGotime());
                intent.putExtra("avaterImg", url);
                intent.putExtra("titleImg", bean.getTitleImg());
                intent.putExtra("traveltitle", bean.getTitle());
                intent.putExtra("uid", bean.getUid());

                mContext.startActivity(intent);

            }
        });

    }

    /**
     * No progress dialog is shown, and the account is read from preferences at send time.
     */
    public void setPraiseData(int uid) {

        HttpClientUtils.getInstance().httpPostNoDialog(mContext, SetPraiseServlet.ADDRESS, SET_PRAISE_SERVLET,
                new SetPraiseServlet(uid, SharedPreferenceUtil.getString("ACCOUNT", "")), this);

    }

    @Override
    public void onServerComplete(boolean isSuccess, String type, String json, PagingResult pagingResult) {
        if (isSuccess) {
            // Replies of any other type are ignored.
            if (type.equals(SET_PRAISE_SERVLET)) {
                SetPraiseServlet.SetPraiseServletRsp rsp = JsonUtil.json2bean(json,
                        SetPraiseServlet.SetPraiseServletRsp.class);

                if (rsp != null) {
                    String flag = rsp.getFlag();
                    // Flag "0" counts down by one and drops the account, turning 4 into 3 and
                    // "a;b;" into "a;" for account "b". Flag "1" counts up and appends. Other
                    // flags or a null rsp change nothing.
                    if (flag.equals("0")) {
                        WordIndexBean bean = (WordIndexBean) getItem(currentPosition);
                        int count = Integer.valueOf(bean.getPraise_count());
                        count--;
                        bean.setPraise_count(count);

                        changePraiseStateSub(bean);

                        notifyDataSetChanged();

                    } else if (flag.equals("1")) {
                        WordIndexBean bean = (WordIndexBean) getItem(currentPosition);
                        int count = Integer.valueOf(bean.getPraise_count());
                        count++;
                        bean.setPraise_count(count);
                        changePraiseStateAdd(bean);
                        notifyDataSetChanged();
                    }
                }

            }
        }
    }

    /**
     * Both callbacks are empty, so failures leave counts and icons unchanged.
     */
    @Override
    public void onServerFinish(String type) {

    }

    @Override
    public void onServerException(String type, Exception exception) {

    }

    /**
     * Splits the history into a list, removes the first entry equal to the account and joins the
     * rest, each followed by ";", so a history holding only the account becomes "". It calls split
     * directly, so the history must not be null here.
     */
    private void changePraiseStateSub(WordIndexBean bean) {
        List<String> list = new ArrayList<String>();
        String[] historys = bean.getPraise_history().split(";");
        for (int i = 0; i < historys.length; i++) {
            list.add(historys[i]);
        }

        String account = SharedPreferenceUtil.getString("ACCOUNT", "");
        list.remove(account);

        String rs = "";
        for (String str : list) {
            rs += str + ";";
        }
        bean.setPraise_history(rs);
    }

    /**
     * Appends the current account with a trailing ";". For example, "a;" becomes "a;b;", and a null
     * history becomes "b;".
     */
    private void changePraiseStateAdd(WordIndexBean bean) {
        String praise_history = bean.getPraise_history();
        if (praise_history == null) {
            praise_history = "";
        }

        String account = SharedPreferenceUtil.getString("ACCOUNT", "");

        praise_history += account + ";";
        bean.setPraise_history(praise_history);
    }
}
