/*
 * Shows a comment thread in a RecyclerView. Each row gets the author's avatar, nickname and text,
 * a formatted time and, for replies, the name being replied to. A tap asks the
 * CommentTalkIndexActivity listener to start a reply to that comment's author. A long press asks
 * it to delete the comment, but only when the comment's account equals the ACCOUNT value in shared
 * preferences.
 */
package cn.welvilia.travel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.CommentBean;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.TimeUtils;

public class CommentIndexAdapter extends MyBaseAdapter {
    private CircleImageView avaterImg;
    private TextView username;
    private TextView contentTv;
    private TextView timeTv;
    private TextView rNameTv;
    private TextView rNameTxt;
    private RelativeLayout parentLayout;
    /**
     * Must be set through setTalkListener before any row is touched, since both row handlers call
     * it with no null check.
     */
    private CommentTalkIndexActivity talkListener;


    public void setTalkListener(CommentTalkIndexActivity talkListener) {
        this.talkListener = talkListener;
    }

    public CommentIndexAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public int setLayoutID() {
        return R.layout.comment_index_item_layout;
    }

    @Override
    public void bindHolderData(MyViewHolder holder, int postion) {
        avaterImg=(CircleImageView)holder.getView(R.id.comment_index_item_avater);
        username=(TextView)holder.getView(R.id.omment_index_item_name);
        contentTv=(TextView)holder.getView(R.id.omment_index_item_content);
        timeTv=(TextView)holder.getView(R.id.omment_index_item_time);
        rNameTv=(TextView)holder.getView(R.id.omment_index_item_reponse);
        rNameTxt=(TextView)holder.getView(R.id.omment_index_item_reponse_txt);
        parentLayout=(RelativeLayout)holder.getView(R.id.comment_item_layout);
        // getItem returns null only for the footer, and footers never reach this method, so bean
        // holds this row's CommentBean.
        final CommentBean bean = (CommentBean) getItem(postion);
        // A rid of 1 shows the reply label and the replied-to nickname; a reused row hides them again otherwise.
        if(bean.getRid()==1){
            rNameTxt.setVisibility(View.VISIBLE);
            rNameTv.setVisibility(View.VISIBLE);
            rNameTv.setText(bean.getrNickName());
        }else{
            rNameTxt.setVisibility(View.GONE);
            rNameTv.setVisibility(View.GONE);
        }
        String time = bean.getTime();
        timeTv.setText(TimeUtils.caculationoTime(time));
        String name=bean.getNickName();
        String url=bean.getAvaterImg();
        contentTv.setText(bean.getContent());
        username.setText(name);
        PhotoUtil.showImage(avaterImg,url);
        // Kept final so the long-press handler compares this comment's author. The stored ACCOUNT
        // value is read again at press time, so the check uses whoever is logged in when the press
        // happens.
        final String account = bean.getAccount();
        if(account.equals(SharedPreferenceUtil.getString("ACCOUNT",""))){
        }
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the author's nickname and account so the listener knows whom the reply is
                // aimed at.
                talkListener.showResponseAction(bean.getNickName(),bean.getAccount());
            }
        });
        parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the logged-in user's own comments reach deleteRespondAction, and returning
                // true consumes the long press.
                if(account.equals(SharedPreferenceUtil.getString("ACCOUNT",""))){
                    talkListener.deleteRespondAction(bean.getCid());
                    return true;
                }
                // Otherwise the long press is left unconsumed, so the click handler can still
                // fire on release.
                return false;
            }
        });
    }

    /**
     * Implemented by the screen that hosts the list. showResponseAction receives the author's
     * nickname and account, and deleteRespondAction receives the comment id cid.
     */
    public interface CommentTalkIndexActivity{
        public void showResponseAction(String name,String account);
        public void deleteRespondAction(int cid);
    }
}
