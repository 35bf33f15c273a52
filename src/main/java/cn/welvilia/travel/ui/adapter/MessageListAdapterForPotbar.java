/*
 * Shows push messages about forum posts in a list. Each row holds the sender's avatar and
 * nickname, the message text, the time string exactly as received and the title of the post
 * concerned.
 */
package cn.welvilia.travel.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.PushPostBarBean;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.utils.PhotoUtil;

public class MessageListAdapterForPotbar extends MyListBaseAdapter{
    private CircleImageView avaterCv;
    private TextView nickNameTv;
    private TextView contentTv;
    private TextView rcontentTv;
    private TextView timeTv;

    public MessageListAdapterForPotbar(Context mContext) {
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
        // Every item must be a PushPostBarBeanRequest. The post title goes into the content view
        // and the message text into the rcontent view, and the time is not passed through
        // TimeUtils as the comment and post lists do.
        PushPostBarBean.PushPostBarBeanRequest body=(PushPostBarBean.PushPostBarBeanRequest) getItem(viewholder.getPositions());
        PhotoUtil.showImage(avaterCv,body.getAvaterImg());
        nickNameTv.setText(body.getNickName());
        rcontentTv.setText(body.getContent());
        timeTv.setText(body.getTime());
        contentTv.setText(body.getTitle());
    }
}
