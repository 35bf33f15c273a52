/*
 * Confirms linking a third-party account. The uid, nickname, avatar and sex arrive as intent
 * extras, are shown for review, and are sent unchanged to the application-login servlet when the
 * button is pressed. A "0" flag in the reply hands over to GetPersonalInfoManager and closes the
 * login screen; any other outcome shows a toast.
 */
package cn.welvilia.travel.ui.activitys.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.manager.GetPersonalInfoManager;
import cn.welvilia.travel.platfrom.ApplicationLoginServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.ToastUtil;

import roboguice.inject.InjectView;

/**
 * 第三方账号首次登录：确认后存入服务器（ApplicationLoginServlet），再按 uid 登录。
 */
public class LoginLinkOtherActivity extends BaseActivity implements ServerListener {
	private final String APPLICATION_LOGIN = "APPLICATION_LOGIN";
	@InjectView(R.id.login_link_other_avater)
	private CircleImageView avaterCv;
	@InjectView(R.id.login_link_other_nickname)
	private TextView nickNameTv;
	@InjectView(R.id.login_link_other_sex)
	private TextView sexTv;
	@InjectView(R.id.login_link_other_btn)
	private Button linkBtn;
	/**
	 * Kept in fields because the same values are shown in initView and sent again in onClick.
	 */
	private String uid;
	private String nickName;
	private String avaterImg;
	// 性别 0男 1女
	private String sex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_link_other_activity);
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("关联账号");
		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");
		nickName = intent.getStringExtra("nickName");
		avaterImg = intent.getStringExtra("avaterImg");
		sex = intent.getStringExtra("sex");
		PhotoUtil.showImage(avaterCv, avaterImg);
		nickNameTv.setText(nickName);
		// Only "0" shows male; "1", any other value or a missing extra shows female.
		sexTv.setText("0".equals(sex) ? "男" : "女");
	}

	@Override
	public void initListener() {
		super.initListener();
		linkBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Calling super keeps the title bar's back button working.
		super.onClick(v);
		if (v.getId() == R.id.login_link_other_btn) {
			HttpClientUtils.getInstance().httpPost(this, ApplicationLoginServlet.ADDRESS, APPLICATION_LOGIN,
			        new ApplicationLoginServlet(uid, nickName, avaterImg, sex), this);
		}
	}

	@Override
	public void onServerComplete(boolean isSuccess, String type, String json, PagingResult pagingResult) {
		if (isSuccess && type.equals(APPLICATION_LOGIN)) {
			ApplicationLoginServlet.ApplicationLoginServletRsp rsp = JsonUtil.json2bean(json,
			        ApplicationLoginServlet.ApplicationLoginServletRsp.class);
			// A missing reply or any flag other than "0" falls through to the failure toast.
			if (rsp != null && "0".equals(rsp.getFlag())) {
				// 已关联，按 uid 登录后进入首页并关闭本页
				GetPersonalInfoManager.getInstance().getOtherLoginPersonData(this, uid);
				// Relies on LoginActivity.instance still being set when this reply arrives.
				LoginActivity.instance.finish();
			} else {
				ToastUtil.showShort("关联失败，请稍后尝试！");
			}
		} else if (!isSuccess) {
			ToastUtil.showShort(json);
		}
	}

	@Override
	public void onServerException(String type, Exception e) {
	}

	@Override
	public void onServerFinish(String type) {
	}
}
