package cn.welvilia.travel.ui.activitys.findFriend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.welvilia.travel.R;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.platfrom.WritePostBarCmtServlet;
import cn.welvilia.travel.platfrom.WritePostBarServlet;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.widget.TitleBarRightButton;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.TimeUtils;
import cn.welvilia.travel.utils.ToastUtil;

import roboguice.inject.InjectView;

/**
 * Screen for posting a comment on post fid or a reply to another user. The intent's "flag" extra
 * picks which.
 */
public class PostBarCommentActivity extends BaseActivity implements ServerListener {
	TitleBarRightButton rightButton;
	@InjectView(R.id.find_friend_input_comment)
	private EditText inputCmt;
	private String time;
	private final String WRITE_POSTBAR_CMT_SERLVET = "WRITE_POSTBAR_CMT_SERLVET";
	/**
	 * -1 means no post id was passed, and sending then does nothing.
	 */
	private int fid = -1;
	private String flag = "0";
	private int type = 0;
	private String rName = "",rAccount="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_friend_postbar_comment_activity);
	}
	
	@Override
	public void initView() {
		super.initView();
		rightButton = new TitleBarRightButton(this);
		rightButton.setText("发表");
		createRightButton(rightButton);
		Intent intent = getIntent();
		if(intent != null){
			fid = intent.getIntExtra("fid", -1);
			flag = intent.getStringExtra("flag");
			// "0" is a reply (type 1) and also reads the replied user's nickname and account. "1"
			// is a comment (type 0). Any other value leaves the title unset and type at 0.
			if(flag.equals("0")){
				setTitle("回复");
				type = 1 ;
				rName = intent.getStringExtra("rNickName");
				rAccount = intent.getStringExtra("rAccount");
			}else if(flag.equals("1")){
				setTitle("评论");
				type = 0;
			}
		}
		// Taken when the screen is built, and again when the comment is sent.
		time = TimeUtils.getCurrentTimeInString();
	}
	//发表评论或者回复
	public void writePostBarAction(){
		String account = SharedPreferenceUtil.getString("ACCOUNT", "");
		String nickName = SharedPreferenceUtil.getString("NICKNAME", "");
		String avaterImg = SharedPreferenceUtil.getString("AVATER_IMG", "");
		String postBarCmt = inputCmt.getText().toString();
		time = TimeUtils.getCurrentTimeInString();
		if(TextUtils.isEmpty(postBarCmt)){
			ToastUtil.showShort(R.string.toast_input_empty);
		}else{
			if(fid != -1){
				if(type == 0){
					// For a comment the reply-to nickname is sent as "". rAccount is still sent as
					// it is, "" unless a reply intent set it.
					HttpClientUtils.getInstance().httpPost(this, "/servlet/WritePostBarCmtServlet", WRITE_POSTBAR_CMT_SERLVET, new WritePostBarCmtServlet(type, account,rAccount, nickName, "", avaterImg, time, postBarCmt, fid), this);
				}else if(type == 1){
					HttpClientUtils.getInstance().httpPost(this, "/servlet/WritePostBarCmtServlet", WRITE_POSTBAR_CMT_SERLVET, new WritePostBarCmtServlet(type, account,rAccount, nickName, rName, avaterImg, time, postBarCmt, fid), this);
				}
			}
		}
	}
	@Override
	public void initListener() {
		super.initListener();
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				writePostBarAction();
			}
		});
	}
	@Override
	public void onServerException(String type, Exception ex) {
	}

	@Override
	public void onServerFinish(String type) {
	}

	@Override
	public void onServerComplete(boolean isNeedProcess, String type, String json,PagingResult pageList) {
		if(isNeedProcess){ 
			if(type.equals(WRITE_POSTBAR_CMT_SERLVET)){
				// Parsed with the same response class as post writing; flag "0" means success.
				WritePostBarServlet.WritePostBarServletRsp response = JsonUtil.json2bean(json, WritePostBarServlet.WritePostBarServletRsp.class);
				if(response != null){
					if(response.getFlag().equals("0")){
						ToastUtil.showShort("评论成功！！");
						// finish() does not return from this method, so the info screen's comment
						// view is still refreshed through its static instance.
						finish();
						// 刷新评论数
						PostBarInfoActivity.instance.resetCmtView();
					}else{
						ToastUtil.showShort("评论失败，请稍后尝试！！");
					}
				}
			}
		}
	}
}
