/*
 * Second registration step: the user sets a password twice and submits it together with the phone
 * and nickName received from RegisterActivity. tostepThreeActivty validates locally, then posts a
 * RegisterUserServlet request through HttpClientUtils.httpPost with this activity as listener.
 * onServerComplete parses the reply; when its isSuccess field is "1" it opens
 * RegisterThreeActivity and closes this screen. The static istance lets RegisterThreeActivity
 * finish this screen later.
 */
package cn.welvilia.travel.ui.activitys.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.RegisterUserServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.widget.InputEditText;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.ToastUtil;

import roboguice.inject.InjectView;

/**
 * 注册页面二(设置登录密码界面)
 */
public class RegisterTwoActivity extends BaseActivity implements ServerListener{
	/**
	 * Set in initView and never cleared here; RegisterThreeActivity reads it to close this screen.
	 */
	public static Activity istance = null;
	@InjectView(R.id.title_back_iv)
	private ImageView titleBack;
	@InjectView(R.id.title_go_iv)
	private ImageView titleGo;
	@InjectView(R.id.register_password_editxt)
	private InputEditText inputPwd;
	@InjectView(R.id.register_password_agin_editxt)
	private InputEditText inputAgnPwd;
	private String nickName;
	private String phone;
	
	/**
	 * Tag passed to httpPost and compared against the type in onServerComplete.
	 */
	private String REGISTER_USER_SERVLET = "RegisterUserServlet";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_step_two_activiy);
	}

	@Override
	public void initView() {
		super.initView();
		setBarVisibility(false);
		Intent intent = getIntent();
		if(intent != null){
			nickName = intent.getStringExtra("nickName");
			phone = intent.getStringExtra("phone");
		}
		istance = this;
	}

	@Override
	public void initListener() {
		super.initListener();
		titleBack.setOnClickListener(this);
		titleGo.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_back_iv:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		case R.id.title_go_iv:
			tostepThreeActivty();
			break;
		}
	}
	
	public void tostepThreeActivty(){
		String pwd = inputPwd.getinputContent();
		String agnpWD = inputAgnPwd.getinputContent();
		// The rules run in order: length under 6, then either field empty, then a mismatch. The
		// first rule that fails shows its toast and nothing is sent. Example: "abc12" twice fails
		// on length, and "abc123" with "abc124" fails on mismatch.
		if(pwd.length()<6){
			ToastUtil.showShort(R.string.toast_input_pwd_length_error);
		}else if(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(agnpWD)){
			ToastUtil.showShort(R.string.toast_input_empty);
		}else if(!pwd.equals(agnpWD)){
			ToastUtil.showShort(R.string.toast_input_agnpaw_error);
		}else{// 输入符合规则
			HttpClientUtils.getInstance().httpPost(this, "/servlet/RegisterUserServlet", REGISTER_USER_SERVLET, new RegisterUserServlet(phone, pwd, nickName), this);
		}
	}

	@Override
	public void onServerFinish(String type) {
		
	}

	@Override
	public void onServerException(String type, Exception e) {
		
	}

	@Override
	public void onServerComplete(boolean isSuccess, String type, String result,
			PagingResult pagingResult) {
		if (isSuccess) {// 成功,处理逻辑
			if (type.equals(REGISTER_USER_SERVLET)) {
				RegisterUserServlet.RegisterUserServletrsp rsp = JsonUtil.json2bean(result, RegisterUserServlet.RegisterUserServletrsp.class);
				String flag = rsp.getIsSuccess();
				String reason = rsp.getReason();
				// Only "1" and "0" are handled; on "0" the server's reason is shown and the user
				// stays here to retry. Requests that fail (isSuccess false) show no message.
				if (flag.equals("1")) {
					startActivity(RegisterThreeActivity.class);
					finish();
				} else if (flag.equals("0")) {
					ToastUtil.showShort(reason);
				}
			}
		}
	}
}
