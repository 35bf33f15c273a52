/*
 * Runs the login screen, where a typed phone account and password are posted to the login servlet,
 * and a Sina or QQ login is checked on the server for an existing link. Every server reply arrives
 * in onServerComplete, which branches on the request tag given when the request was sent. The
 * third-party flow goes OthersLogin, then onLoginComplete, which fills the uid, nickname, sex and
 * avatar fields, then checkLoginOther. Those fields are read again if the reply says the account
 * is unlinked. After any successful login, preferences are updated and personal data is fetched
 * through GetPersonalInfoManager.
 */
package cn.welvilia.travel.ui.activitys.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.interfaces.OtherLoginListener;
import cn.welvilia.travel.manager.GetPersonalInfoManager;
import cn.welvilia.travel.platfrom.OtherLoginCheckServlet;
import cn.welvilia.travel.platfrom.SearchUserInfo;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.platfrom.UserLoginServlet;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.activitys.register.RegisterActivity;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.utils.DeviceUtil;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.OtherLoginUtils;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.ToastUtil;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import roboguice.inject.InjectView;

public class LoginActivity extends BaseActivity implements ServerListener, OtherLoginListener {
	public static final int LOGIN_RESULT_CODE = 100;

	// 登录接口
	private final String USER_LOGIN_SERVLET = "userLoginServlet";
	// 搜索用户信息
	private final String SEARCH_USER_INFO = "SEARCH_USER_INFO";

	/**
	 * Tag for the third-party link check. Each tag comes back as the type argument of
	 * onServerComplete, so the tags must stay distinct.
	 */
	private final String CHECK_OTHER_LOGIN = "search_other_login";

	/**
	 * Set in onCreate to the most recently created LoginActivity so other code can reach it
	 * statically; nothing here clears it.
	 */
	public static Activity instance;

	// 头像
	@InjectView(R.id.login_index_avater_cv)
	private CircleImageView avaterCv;
	// 账号
	@InjectView(R.id.login_account_edit)
	private EditText accountEdit;
	// 密码
	@InjectView(R.id.login_password_edit)
	private EditText passwordEdit;
	// 登录按钮
	@InjectView(R.id.login_logining_btn)
	private Button loginingBtn;
	// 注册账号
	@InjectView(R.id.login_register_btn)
	private Button registerBtn;
	// QQ登录
	@InjectView(R.id.login_qq_login_tv)
	private TextView loginQQLoginBtn;
	// 新浪登录
	@InjectView(R.id.login_sina_login_tv)
	private TextView loginSinaLoginBtn;

	// 用户id
	private String uid = "";
	/**
	 * Shared by the text watcher, logining and saveData; each of them first reloads it from the
	 * account field.
	 */
	private String account = "";
	/**
	 * Filled only in logining and persisted by saveData after the server reports success.
	 */
	private String pwd = "";
	/**
	 * Third-party profile values set in onLoginComplete and forwarded to LoginLinkOtherActivity
	 * when the account is not yet linked.
	 */
	private String avaterImg;
	private String nickName;
	// 用户性别
	private String sex;
	// 手机号
	private String phone;
	// 第三方登录类型
	private String loginType = "";
	/**
	 * Possible values of loginType, so onLoginComplete knows which provider's gender encoding to
	 * apply.
	 */
	private final String SINA = "SINA";
	private final String QQ = "QQ";

	/**
	 * Created in initView; onClick and onActivityResult both use it, so they depend on initView
	 * having run.
	 */
	OtherLoginUtils loginUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_index_activity);
		instance = this;
	}

	@Override
	public void initView() {
		super.initView();
		setBarVisibility(false);
		// These locals shadow the account and avaterImg fields, so pre-filling the screen leaves
		// the fields unchanged.
		String account = SharedPreferenceUtil.getString("ACCOUNT", "");
		String avaterImg = SharedPreferenceUtil.getString("AVATER_IMG", "");
		accountEdit.setText(account);
		// Puts the cursor after the restored account so the user can keep typing.
		accountEdit.setSelection(account.length());

		if (!TextUtils.isEmpty(avaterImg)) {
			PhotoUtil.showImage(avaterCv, avaterImg);
		}
		loginUtils = new OtherLoginUtils();
	}

	@Override
	public void initListener() {
		super.initListener();

		// QQ登录
		loginQQLoginBtn.setOnClickListener(this);
		// 新浪登录
		loginSinaLoginBtn.setOnClickListener(this);
		// 开始登陆
		loginingBtn.setOnClickListener(this);
		// 注册账号
		registerBtn.setOnClickListener(this);

		accountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				account = accountEdit.getText().toString();
				// More than ten characters is treated as a full account, e.g. an 11-digit phone
				// number, so only then is the avatar looked up. Every further keystroke past ten
				// sends another lookup, and shorter text resets to the default image.
				if (account.length() > 10) {
					getUserInfoFromServer();
				} else {
					avaterCv.setImageResource(R.drawable.head_image_default);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login_logining_btn:
			// 开始登陆
			logining();
			break;
		case R.id.login_register_btn:
			// 跳到注册页面
			startActivity(RegisterActivity.class);
			break;
		// 新浪登录
		case R.id.login_sina_login_tv:
			loginUtils.OthersLogin(SHARE_MEDIA.SINA, this, this);
			// Records the provider of the latest button press; onLoginComplete ignores results
			// when this matches neither provider.
			loginType = SINA;
			break;
		// QQ登录
		case R.id.login_qq_login_tv:
			loginUtils.OthersLogin(SHARE_MEDIA.QQ, this, this);
			loginType = QQ;
			break;
		default:
			break;
		}
	}

	// 开始登陆操作
	public void logining() {
		account = accountEdit.getText().toString();
		pwd = passwordEdit.getText().toString();
		// Emptiness is checked before phone format, so an empty field gets the generic empty-input
		// message instead of the invalid-account one.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
			ToastUtil.showShort(getResources().getString(R.string.toast_input_empty));
		} else {
			if (!DeviceUtil.isValidOfPhone(account)) {
				ToastUtil.showShort("输入不是有效账号,请重新输入！！");
			} else {
				// This variant shows a progress dialog with the given text; the reply comes back
				// tagged USER_LOGIN_SERVLET.
				HttpClientUtils.getInstance().httpPostMsg(this, "/servlet/userLoginServlet", USER_LOGIN_SERVLET,
				        new UserLoginServlet(account, pwd), "正在登陆，请稍后...", this);
			}
		}

	}

	// 获取该用户在服务器上的信息
	public void getUserInfoFromServer() {
		// Sent without a dialog because it fires while the user types; the reply is tagged
		// SEARCH_USER_INFO.
		HttpClientUtils.getInstance().httpPostNoDialog(this, "/servlet/SearchUserInfo", SEARCH_USER_INFO,
		        new SearchUserInfo(account), this);
	}

	// 检查该第三方账号是否已关联
	public void checkLoginOther(String uid) {
		HttpClientUtils.getInstance().httpPost(this, "/servlet/OtherLoginCheckServlet", CHECK_OTHER_LOGIN,
		        new OtherLoginCheckServlet(uid), this);
	}

	// 保存数据到本地
	public void saveData() {
		// Called only after the server accepts the credentials, so a rejected password never
		// overwrites the stored pair.
		SharedPreferenceUtil.putString("ACCOUNT", account);
		SharedPreferenceUtil.putString("PASSWORD", pwd);
	}

	@Override
	public void onServerComplete(boolean isSuccess, String type, String json, PagingResult pagingResult) {
		// Unsuccessful replies fall through, and onServerFinish and onServerException are empty,
		// so a failed request shows nothing from this class.
		if (isSuccess) {
			if (type.equals(USER_LOGIN_SERVLET)) {
				UserLoginServlet.UserLoginServletRsp rsp = JsonUtil.json2bean(json,
				        UserLoginServlet.UserLoginServletRsp.class);
				// An unparseable reply gives a null flag and nothing happens. "0" logs in, "1"
				// shows the server's reason, and any other value is ignored.
				String flag = rsp == null ? null : rsp.getIsSuccess();
				String reason = rsp == null ? null : rsp.getReason();
				if (flag != null) {
					if (flag.equals("0")) {
						// 保存登陆账号跟密码
						saveData();
						SharedPreferenceUtil.putBoolean("IS_LOGIN", true);
						// 获取个人信息
						GetPersonalInfoManager.getInstance().getPersonData(this, true);
					} else if (flag.equals("1")) {
						ToastUtil.showShort(reason);
					}
				}
			} else if (type.equals(SEARCH_USER_INFO)) {
				// Any reply without an avatar URL, including one that fails to parse, falls back
				// to the default head image.
				SearchUserInfo.SearchUserInfoRsp rsp = JsonUtil.json2bean(json, SearchUserInfo.SearchUserInfoRsp.class);
				// 判断头像，然后显示图片
				if (rsp != null) {
					String url = rsp.getAvaterImg();
					if (!TextUtils.isEmpty(url)) {
						PhotoUtil.showImage(avaterCv, url);
					} else {
						avaterCv.setImageResource(R.drawable.head_image_default);
					}
				} else {
					avaterCv.setImageResource(R.drawable.head_image_default);
				}
			} else if (type.equals(CHECK_OTHER_LOGIN)) {
				OtherLoginCheckServlet.OtherLoginCheckServletRsp rsp = JsonUtil.json2bean(json,
				        OtherLoginCheckServlet.OtherLoginCheckServletRsp.class);
				if (rsp != null) {
					String flag = rsp.getFlag();
					// Only the server-returned phone is saved as the account; no password is
					// stored on this path.
					if (flag.equals("0")) { // 如果用户已经存在
						// 保存登陆账号
						SharedPreferenceUtil.putString("ACCOUNT", rsp.getPhone());
						SharedPreferenceUtil.putBoolean("IS_LOGIN", true);
						// 获取个人信息
						GetPersonalInfoManager.getInstance().getPersonData(this, true);
					} else if (flag.equals("1")) { // 如果用户未关联,进入LoginLinkOtherActivity填写信息
						// Uses the profile captured in onLoginComplete, so this branch relies on
						// that call having run before checkLoginOther.
						Intent intent = new Intent(this, LoginLinkOtherActivity.class);
						intent.putExtra("uid", uid);
						intent.putExtra("nickName", nickName);
						intent.putExtra("avaterImg", avaterImg);
						intent.putExtra("sex", sex);
						startActivity(intent);
					}
				}
			}
		}
	}

	@Override
	public void onServerFinish(String type) {

	}

	@Override
	public void onServerException(String type, Exception exception) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that carry an intent are forwarded to the third-party login helper.
		if (data != null) {
			loginUtils.endActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onLoginStart() {

	}

	@Override
	public void onLoginComplete(Map<String, Object> info) {
		// Both providers are read through the same keys; only the gender encoding differs. Sex
		// becomes "0" when Sina gives "1" or QQ gives "男", and "1" for any other value.
		if (loginType.equals(SINA)) {
			uid = (String) info.get("uid");
			nickName = (String) info.get("screen_name");
			sex = (String) info.get("gender");
			if (sex.equals("1")) {
				sex = "0";
			} else {
				sex = "1";
			}
			avaterImg = (String) info.get("profile_image_url");
			// 检查是否已关联
			checkLoginOther(uid);
		} else if (loginType.equals(QQ)) {
			// Same steps as the Sina branch, differing only in which gender value maps to "0".
			uid = (String) info.get("uid");
			nickName = (String) info.get("screen_name");
			sex = (String) info.get("gender");
			if (sex.equals("男")) {
				sex = "0";
			} else {
				sex = "1";
			}
			avaterImg = (String) info.get("profile_image_url");
			// 检查是否已关联
			checkLoginOther(uid);
		}
	}

	@Override
	public void onLoginException() {

	}
}
