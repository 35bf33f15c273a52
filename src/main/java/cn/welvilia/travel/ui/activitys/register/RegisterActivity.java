/*
 * First registration step: the user enters a phone number, requests a verification code, then
 * enters the code and a nickname before moving on. Both server calls go through
 * HttpClientUtils.otherPost with this activity as ServerListener, tagged GET_AUTO_CODE or
 * CHECK_AUTO_CODE. All responses arrive in onServerComplete, which branches on that tag. A
 * successful code check starts RegisterTwoActivity with the phone and nickname as extras. The
 * static istance lets RegisterThreeActivity close this screen once registration ends.
 */
package cn.welvilia.travel.ui.activitys.register;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.app.TravelApplication;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.RegisterGetRandomCode;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.widget.InputEditText;
import cn.welvilia.travel.utils.DeviceUtil;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.L;
import cn.welvilia.travel.utils.ToastUtil;

import roboguice.inject.InjectView;

/**
 * 注册页面一(输入手机号码页面)
 */
public class RegisterActivity extends BaseActivity implements ServerListener{
	/**
	 * Set in initView and never cleared here; RegisterThreeActivity reads it to finish this screen
	 * from later in the flow.
	 */
	public static Activity istance = null;
	@InjectView(R.id.title_back_iv)
	private ImageView titleBack;
	@InjectView(R.id.title_go_iv)
	private ImageView titleGo;
	@InjectView(R.id.register_getcode_btn)
	private Button getcondeBtn;
	@InjectView(R.id.register_phone_editxt)
	private InputEditText inputPhone;
	@InjectView(R.id.register_code_editxt)
	private InputEditText inputCode;
	@InjectView(R.id.register_nickname_editxt)
	private InputEditText inputNiackName;
	private String phone;
	private String nickName;
	private SmsManager smsManager;
	private PendingIntent paIntent;
	private String autoCode;
	
	String url = "http://203.0.113.7:8090/TravelServer/servlet/RegisterUserServlet";
 
	/**
	 * Request tags passed to otherPost and handed back as the type argument of onServerComplete,
	 * which uses them to tell the two replies apart.
	 */
	private final String GET_AUTO_CODE = "get_auto_code";
	private final String CHECK_AUTO_CODE = "check_auto_code";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_index_activity);
	}

	@Override
	public void initView() {
		super.initView();
		setBarVisibility(false);
		paIntent = PendingIntent.getBroadcast(this, 0, new Intent(), 0);
		smsManager = SmsManager.getDefault();
		istance = this;
	}

	@Override
	public void initListener() {
		super.initListener();
		getcondeBtn.setOnClickListener(this);
		titleBack.setOnClickListener(this);
		titleGo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.register_getcode_btn:
			// The phone is validated before any request, so an invalid number shows a toast and no
			// code is requested.
			phone = inputPhone.getinputContent();
			if (!DeviceUtil.isValidOfPhone(phone)) {
				ToastUtil.showShort(R.string.toast_phone_value_error);
				return;
			}
			getAutoCode(phone);
			break;
		case R.id.title_back_iv:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		// The forward arrow is the only way to submit the code; it goes through checkAutoCode to
		// tostepTwoActivty.
		case R.id.title_go_iv:
		checkAutoCode();
			break;

		}
	}

	/**
	 * Reads nickname and phone afresh, so a number edited after the code was requested is the one
	 * checked and passed on. Empty fields are rejected before the phone format check.
	 */
	public void tostepTwoActivty() {
		nickName = inputNiackName.getinputContent();
		phone = inputPhone.getinputContent();
		if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(phone)) {
			ToastUtil.showShort(R.string.toast_input_empty);
			return;
		}
		if (!DeviceUtil.isValidOfPhone(phone)) {
			ToastUtil.showShort(R.string.toast_phone_value_error);
			return;
		}
		// 验证码经合作方核对正确后才进入第二步(CHECK_AUTO_CODE)
		autoCode = inputCode.getinputContent();
		HttpClientUtils.getInstance().otherPost(this, "/uums/servlet/checkRandomCodeServlet", CHECK_AUTO_CODE, new RegisterGetRandomCode(phone, autoCode), this);
	}
 
	/**
	 * Only asks the server to send a code; the reply is handled under GET_AUTO_CODE in
	 * onServerComplete.
	 */
	public void getAutoCode(String phoneNumber){
		HttpClientUtils.getInstance().otherPost(this, "/uums/servlet/getRandomCodeServlet", GET_AUTO_CODE, new RegisterGetRandomCode(phoneNumber), this);
	}
	
	private void checkAutoCode(){
		tostepTwoActivty();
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
		// Stamped on every reply, whether it succeeded or failed and for both tags, not only after
		// a code request.
		TravelApplication.lastGetCodeTime = System.currentTimeMillis();
		String showText = "";
		if(isSuccess){
			if(type.equals(GET_AUTO_CODE)){
				// Code "1" shows the success tip. Code "0" shows the server's reason, or a
				// fallback text when the reason is empty, and closes this screen with the
				// slide-back animation.
				RegisterGetRandomCode.GetRandomCodeResponse rsp = JsonUtil.json2bean(result, RegisterGetRandomCode.GetRandomCodeResponse.class);
				String code = rsp.getCode();
				if(code.equals("1")){// 发验证码成功
					showText = this.getResources().getString(R.string.toast_get_oauth_code_success_tip);
				}else if(code.equals("0")){// 发验证码失败
					String reason = rsp.getReason();
					if(!TextUtils.isEmpty(reason)){
						showText = reason;
					}else{
						showText = this.getResources().getString(R.string.toast_this_phone_register_exception);
					}
					this.finish();
					this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				}
				ToastUtil.showShort(showText);
			}else if(type.equals(CHECK_AUTO_CODE)){
				RegisterGetRandomCode.GetRandomCodeResponse rsp = JsonUtil.json2bean(result, RegisterGetRandomCode.GetRandomCodeResponse.class);
				// Only "1" moves on, passing the phone and nickname captured in tostepTwoActivty;
				// this screen stays open underneath.
				if(rsp.getCode().equals("1")){// 验证码输入正确
					Intent intent = new Intent(this, RegisterTwoActivity.class);
					intent.putExtra("phone", phone);
					intent.putExtra("nickName", nickName);
					startActivity(intent);
				}else{
					String reason = rsp.getReason();
					if(!TextUtils.isEmpty(reason)){
						showText = reason;
					}else{
						showText = this.getResources().getString(R.string.toast_auto_code_wrong_tip);
					}
					ToastUtil.showShort(showText);
				}
			}
		}else{
			
			// A failed request is only logged, and the user sees no message.
			L.i("no isSuccess");
		}
	}
}
