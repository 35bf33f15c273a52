/*
 * Shows one comment row: an inflated layout with a circular avatar, nickname, time and content
 * text. commentSetData fills all four at once, handing the avatar URL to PhotoUtil, and
 * setViewONClistener puts a click listener on the whole row.
 */
package cn.welvilia.travel.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.utils.PhotoUtil;

public class PostBarCommentView extends FrameLayout {
	
	private CircleImageView avater;
	private TextView nickNameTv;
	private TextView timeTv;
	private TextView contentTv;
	private View view;

	public PostBarCommentView(Context context) {
		super(context);
		init(context);
	}
	
	public void init(Context context){
		// inflate with this as root returns this frame itself, so view is the widget and a
		// listener set on it covers the whole comment.
		view = LayoutInflater.from(context).inflate(R.layout.find_friend_post_bar_commenrt_layout, this);
		avater = (CircleImageView) view.findViewById(R.id.post_bar_comment_avater);
		nickNameTv = (TextView) view.findViewById(R.id.post_bar_comment_nickname);
		timeTv = (TextView) view.findViewById(R.id.post_bar_comment_time);
		contentTv = (TextView) view.findViewById(R.id.post_bar_comment_content);
	}
	
	public void commentSetData(String imgUrl,String nickTxt,String timeTxt,String contentTxt){
		PhotoUtil.removeCache(imgUrl);
		PhotoUtil.showImage(avater, imgUrl);
		nickNameTv.setText(nickTxt);
		timeTv.setText(timeTxt);
		contentTv.setText(contentTxt);
	}
	
	public void setViewONClistener(OnClickListener onClickListener){
		view.setOnClickListener(onClickListener);
	}
}
