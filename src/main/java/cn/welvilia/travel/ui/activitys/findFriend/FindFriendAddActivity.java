package cn.welvilia.travel.ui.activitys.findFriend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.welvilia.travel.R;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.platfrom.WritePostBarServlet;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.widget.TitleBarRightButton;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.TimeUtils;
import cn.welvilia.travel.utils.ToastUtil;

import roboguice.inject.InjectView;

/**
 * Screen for writing a new post. It sends the title, content, time and the stored account,
 * nickname and avatar to WritePostBarServlet.
 */
public class FindFriendAddActivity extends BaseActivity implements ServerListener{
	@InjectView(R.id.find_friend_index_add_title)
	private EditText inputTitle;
	@InjectView(R.id.find_friend_index_add_content)
	private EditText inputContent;
	TitleBarRightButton rightButton;
	/**
	 * Tag sent with the request and compared in onServerComplete to pick out this response.
	 */
	private final String WRITE_POSTBAR = "WRITE_POSTBAR";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_friend_add_content_activity);
	}
	@Override
	public void initView() {
		super.initView();
		setTitle("发布帖子");
		rightButton = new TitleBarRightButton(this);
		rightButton.setText("保存");
		createRightButton(rightButton);
	}
	
	//保存
	public void savePostBarData(){
		String account = SharedPreferenceUtil.getString("ACCOUNT", "");
		String nickName = SharedPreferenceUtil.getString("NICKNAME", "");
		String avaterImg = SharedPreferenceUtil.getString("AVATER_IMG", "");
		// Timestamp is taken when save is pressed, not when the screen opened.
		String time = TimeUtils.getCurrentTimeInString();
		String title = inputTitle.getText().toString();
		String content = inputContent.getText().toString();
		// Title and content must both be non-empty. Otherwise only a toast is shown and nothing is
		// sent.
		if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)){
			HttpClientUtils.getInstance().httpPost(this, "/servlet/WritePostBarServlet", WRITE_POSTBAR, new WritePostBarServlet(title, content, nickName, time, avaterImg, account), this);
		}else{
			ToastUtil.showShort("输入不能为空!!!");
		}
	}
	@Override
	public void initListener() {
		super.initListener();
		titleBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savePostBarData();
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
			if(type.equals(WRITE_POSTBAR)){
				WritePostBarServlet.WritePostBarServletRsp response = JsonUtil.json2bean(json, WritePostBarServlet.WritePostBarServletRsp.class);
				// A response that cannot be parsed is ignored without any message.
				if(response != null){
					// Flag "0" means saved. The list screen then reloads from page 1, where the
					// new post heads it, before this screen closes.
					if(response.getFlag().equals("0")){
						ToastUtil.showShort(R.string.toast_save_data_success);
						FindFriendFragment.instance.onRefresh();
						finish();
					}else{
						ToastUtil.showShort(R.string.toast_save_data_failed);
					}
				}
			}
		}
	}
}
