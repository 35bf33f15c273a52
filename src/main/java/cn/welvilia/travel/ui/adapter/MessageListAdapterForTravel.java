/*
 * Shows push messages about comments on travel notes, using the same row layout as the forum
 * message list. Each row shows the commenter's avatar and nickname, the comment text, the comment
 * time as given and the travel note's title.
 */
package cn.welvilia.travel.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.CmtPushMessage;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.utils.PhotoUtil;

public class MessageListAdapterForTravel extends MyListBaseAdapter{
    private CircleImageView avaterCv;
    private TextView nickNameTv;
    private TextView contentTv;
    private TextView rcontentTv;
    private TextView timeTv;

    public MessageListAdapterForTravel(Context mContext) {
        super(mContext);
    }

    @Override
    public int setLayoutID() {
        return R.layout.main_message_list_item_layout;
    }

    @Override
    public void bindView(MyViewHolder viewholder) {
        avaterCv=(CircleImageView)viewholder.getView(R.id.message_item_avater);
        nickNameTv=(TextView)viewholder.getView(R.id.message_item_nickname);
        rcontentTv=(TextView)viewholder.getView(R.id.message_item_rcontent);
        timeTv=(TextView)viewholder.getView(R.id.message_item_time);
        contentTv=(TextView)viewholder.getView(R.id.message_item_content);
        // Every item must be a PushTravelInfoBeanRequest. The note title fills the content view
        // and the comment text fills the rcontent view, the same split the forum message list
        // uses.
        CmtPushMessage.PushTravelInfoBeanRequest body=(CmtPushMessage.PushTravelInfoBeanRequest) getItem(viewholder.getPositions());

        PhotoUtil.showImage(avaterCv,body.getCmtAvater());
        nickNameTv.setText(body.getCmtNickName());
        rcontentTv.setText(body.getCmtContent());
        timeTv.setText(body.getCmtTime());
        contentTv.setText(body.getTraveltitle());

    }
}
