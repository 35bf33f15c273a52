/*
 * Edits one user-profile value and posts it to the ModifyUserInfo servlet. The caller's intent
 * supplies a title, the current value and a flag; initView prepares the screen from them, the
 * button listener validates, and modifyForServer sends the flag, the stored ACCOUNT and the edited
 * text as form parameters. When flag is "3" the screen becomes a password change, with three
 * masked fields, a check that both new entries match, and a check that the old entry equals the
 * stored PASSWORD. On success the stored password is updated in that mode,
 * PersonalFragment.istance reloads user info and the screen closes; on failure it stays open with
 * a toast.
 */
package cn.welvilia.travel.ui.activitys.personal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.welvilia.travel.R;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.utils.L;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import roboguice.inject.InjectView;

public class ModifyPersonInfo extends BaseActivity {
	@InjectView(R.id.personal_modify_edittxt)
	private EditText modifyRditTxt;
	@InjectView(R.id.personal_modify_btn)
	private Button modifyRdiBtn;
	@InjectView(R.id.personal_old_pwd)
	private EditText oldtTxt;
	@InjectView(R.id.personal_old_adgin_pwd)
	private EditText newPwdAgainTxt;

	private String titletext;
	private String modifyTxt;
	/**
	 * Sent to the server unchanged as the flag parameter, and it also selects password mode. It is
	 * read from the intent and compared with equals, so callers must supply it.
	 */
	private String flag;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_modify_info_activity);
	}

	@Override
	public void initView() {
		super.initView();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在保存，请稍后...");
		titletext = getIntent().getStringExtra("title");
		modifyTxt = getIntent().getStringExtra("modifyTxt");
		flag = getIntent().getStringExtra("flag");
		// An empty or missing title leaves the current title as it is.
		if (!TextUtils.isEmpty(titletext)) {
			setTitle(titletext);
		}
		if (flag.equals("3")) {
			oldtTxt.setVisibility(View.VISIBLE);
			modifyRditTxt.setVisibility(View.VISIBLE);
			newPwdAgainTxt.setVisibility(View.VISIBLE);
			String hint = "请输入修改密码...";
			oldtTxt.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			modifyRditTxt.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			newPwdAgainTxt.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			modifyRditTxt.setHint(hint);
		} else {
			// For any other flag the field is prefilled with the current value, so the user edits
			// it instead of retyping it.
			modifyRditTxt.setText(modifyTxt);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		modifyRdiBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag.equals("3")) {
					String newpwd = modifyRditTxt.getText().toString();
					String oldPwd = oldtTxt.getText().toString();
					String aginpwd = newPwdAgainTxt.getText().toString();
					// The checks run in order: the new and repeated entries must match first, then
					// the old entry must equal the locally stored PASSWORD (an empty string if
					// none is saved). Only then is the request sent. Example: new "abc123" and
					// repeat "abc124" stop at the first toast without checking the old password.
					if (!aginpwd.equals(newpwd)) {
						ToastUtil.showShort("两次输入的密码不一致,请重新输入!!");
					} else if (!SharedPreferenceUtil.getString(
							"PASSWORD", "").equals(oldPwd)) {
						ToastUtil.showShort("输入的原始密码不正确,请重新输入!！");
					} else {
						modifyForServer();
					}
				} else {
					modifyForServer();
				}
			}
		});
	}

	public void modifyForServer() {
		// The dialog is dismissed in both callbacks below, so it stays up until the request either
		// succeeds or fails.
		progressDialog.show();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("flag", flag);
		params.put("account",
				SharedPreferenceUtil.getString("ACCOUNT", ""));
		// Only modifyRditTxt is sent as result; in password mode this is the new password, and the
		// old and repeat fields never leave the device.
		params.put("result", modifyRditTxt.getText().toString());
		String url = HttpClientUtils.getInstance().buildUrl()
				+ "/servlet/ModifyUserInfo";
		client.post(this, url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				L.i(content);
				progressDialog.dismiss();
				ToastUtil.showShort(R.string.toast_save_data_success);
				// Keeps the locally stored PASSWORD in step with the server, so the next
				// old-password check compares against the new value.
				if(flag.equals("3")){
					SharedPreferenceUtil.putString("PASSWORD", modifyRditTxt.getText().toString());
				}
				// Refreshes the profile screen before closing, which needs
				// PersonalFragment.istance to be set.
				PersonalFragment.istance.getUserInfoFromServer();
				finish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				L.i(content);
				progressDialog.dismiss();
				ToastUtil.showShort(R.string.toast_save_data_failed);
			}
		});
	}
}
