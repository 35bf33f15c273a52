/*
 * Final registration screen with a single button that ends the sign-up flow. initView reads
 * nickName, phone and password from the intent and hides both title arrows, so the button is the
 * only way forward.
 */
package cn.welvilia.travel.ui.activitys.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.activitys.login.LoginActivity;

import roboguice.inject.InjectView;

/**
 * 注册页面三
 */
public class RegisterThreeActivity extends BaseActivity {
	@InjectView(R.id.title_back_iv)
	private ImageView titleBack;
	@InjectView(R.id.title_go_iv)
	private ImageView titleGo;
	@InjectView(R.id.register_goto_app_btn)
	private Button gotoAppBtn;
	
	private String nickName;
	private String phone;
	private String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_step_three_activity);
	}

	@Override
	public void initView() {
		super.initView();
		setBarVisibility(false);
		Intent intent = getIntent();
		if(intent != null){
			nickName = intent.getStringExtra("nickName");
			phone = intent.getStringExtra("phone");
			password = intent.getStringExtra("password");
		}
		titleBack.setVisibility(View.GONE);
		titleGo.setVisibility(View.GONE);
	}

	@Override
	public void initListener() {
		super.initListener();
		gotoAppBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes this screen and every earlier one that left a static reference
				// (LoginActivity, RegisterActivity, RegisterTwoActivity), checking each for null.
				// It then opens a fresh LoginActivity, so back navigation cannot return to the
				// registration pages.
				finish();
				if (LoginActivity.instance != null) LoginActivity.instance.finish();
				if (RegisterActivity.istance != null) RegisterActivity.istance.finish();
				if (RegisterTwoActivity.istance != null) RegisterTwoActivity.istance.finish();
				startActivity(LoginActivity.class);
			}
		});
	}
}
