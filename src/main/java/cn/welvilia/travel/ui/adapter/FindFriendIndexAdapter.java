/*
 * Lists forum posts in a RecyclerView, showing each post's title, author nickname and avatar, a
 * formatted time and its view count. Tapping a row opens PostBarInfoActivity with the whole post
 * passed as a serializable extra and a flag of "0". It then sends a request that adds one view to
 * that post by its fid. The request goes through HttpClientUtils with no dialog, its callbacks do
 * nothing, and the count shown in the row is not changed locally.
 */
package cn.welvilia.travel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.PostBarBean;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.AddSeeCountServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.ui.activitys.findFriend.PostBarInfoActivity;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.TimeUtils;

public class FindFriendIndexAdapter extends MyBaseAdapter {
    /**
     * Context from the constructor. It builds the Intent, starts the post screen and is handed to
     * the view-count request.
     */
    private Context context;

    private RelativeLayout layout;
    private CircleImageView avaterImg;
    private TextView title;
    private TextView nickName;
    private TextView timeShow;
    private TextView seeCountTv;

    public FindFriendIndexAdapter(Context mContext) {
        super(mContext);
        context=mContext;
    }
    @Override
    public int setLayoutID() {
        return R.layout.find_friend_index_list_item_layout;
    }

    @Override
    public void bindHolderData(MyViewHolder holder, int postion) {
        layout=(RelativeLayout)holder.getView(R.id.find_friend_index_layout);
        avaterImg=(CircleImageView)holder.getView(R.id.find_friend_item_avater);
        title=(TextView)holder.getView(R.id.find_friend_item_title);
        nickName=(TextView)holder.getView(R.id.find_friend_item_nickname);
        timeShow=(TextView)holder.getView(R.id.find_friend_item_time);
        seeCountTv=(TextView)holder.getView(R.id.find_friend_item_count);
        final PostBarBean bean = (PostBarBean) getItem(postion);
        title.setText(bean.getTitle());
        nickName.setText(bean.getNickName());

        String time = bean.getTime();
        timeShow.setText(TimeUtils.caculationoTime(time));

        // Integer.toString is needed because setText given a bare int treats it as a string
        // resource id.
        seeCountTv.setText(Integer.toString(bean.getSeeCount()));
        PhotoUtil.showImage(avaterImg,bean.getAvaterImg());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, PostBarInfoActivity.class);
                Bundle bundle=new Bundle();
                // PostBarBean must be Serializable for putSerializable, and it travels under the
                // key "postBar".
                bundle.putSerializable("postBar",bean);
                intent.putExtras(bundle);
                intent.putExtra("flag","0");
                context.startActivity(intent);
                // The post screen is started first. The count request follows and does not wait on
                // it or affect it.
                addSeeCount(bean.getFid());
            }
        });
    }
    /**
     * Posts an AddSeeCountServlet body holding fid to /servlet/AddSeeCountServlet under the action
     * ADD_COUNT_SEE. Since all three callbacks are empty, success, failure and completion lead to
     * nothing on the client.
     */
    public void addSeeCount(int fid){
        HttpClientUtils.getInstance().httpPostNoDialog(context, "/servlet/AddSeeCountServlet", "ADD_COUNT_SEE",new AddSeeCountServlet(fid), new ServerListener() {
            @Override
            public void onServerFinish(String action) {

            }

            @Override
            public void onServerException(String action, Exception e) {

            }

            @Override
            public void onServerComplete(boolean isSuccess, String action, String json, PagingResult page) {

            }
        });
    }

}
