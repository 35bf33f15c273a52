/*
 * Profile tab. It shows the profile cached in shared preferences and lets the user change each
 * field. Text fields open ModifyPersonInfo. Sex and birthday are picked here, submitted through
 * RquestServerForUserInfo and written to prefs at once. The avatar goes from camera or gallery to
 * scaling, upload and then ModifyAvaterServlet. Server replies and edits all end in initData,
 * which redraws from prefs, so prefs alone decide what is displayed. Sign-out clears the login
 * flag and returns to the login screen.
 */
package cn.welvilia.travel.ui.activitys.personal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.interfaces.UploadListener;
import cn.welvilia.travel.manager.GetPersonalInfoManager;
import cn.welvilia.travel.manager.RquestServerForUserInfo;
import cn.welvilia.travel.platfrom.ModifyAvaterServlet;
import cn.welvilia.travel.platfrom.SearchUserInfo;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.ui.activitys.BaseFragment;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.login.LoginActivity;
import cn.welvilia.travel.ui.activitys.myTravel.MyTravelIndexActivity;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.ui.widget.DialogChooseTravel;
import cn.welvilia.travel.utils.FileCache;
import cn.welvilia.travel.utils.ImageUtil;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.ToastUtil;
import cn.welvilia.travel.utils.UploadUtil;

import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

import roboguice.inject.InjectView;

/**
 * 个人: profile from the saved prefs, its edits, avatar change, my notes, settings and sign out.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener,ServerListener,UploadListener{
	@InjectView(R.id.personal_avater)
	private CircleImageView avaterImg;
	@InjectView(R.id.personal_nickname)
	private TextView nickNameTv;
	@InjectView(R.id.personal_account)
	private TextView accountTv;
	@InjectView(R.id.personal_sex)
	private TextView sexTv;
	@InjectView(R.id.personal_email)
	private TextView emailTv;
	@InjectView(R.id.personal_birthday)
	private TextView birthdayTv;
	@InjectView(R.id.personal_password)
	private TextView passwordTv;
	@InjectView(R.id.personal_my_travel)
	private TextView myTravelTv;
	@InjectView(R.id.personal_my_eat)
	private TextView myEatTv;
	@InjectView(R.id.personal_msg_setting)
	private TextView msgSettingTv;
	@InjectView(R.id.personal_about)
	private TextView aboutTv;
	@InjectView(R.id.personal_logout)
	private TextView logoutTv;
	/**
	 * ModifyPersonInfo refreshes the profile through it after a saved edit.
	 */
	public static PersonalFragment istance;
	/**
	 * Tags that tell the two server replies apart in onServerComplete.
	 */
	private final String SEARCH_USER_INFO = "SEARCH_USER_INFO";
	private final String MODIFY_AVATER = "MODIFY_AVATER";
	// Not 1/2, which MainActivity reads as a new note's title image.
	private final int CAMERA_CODE = 11;
	/**
	 * Both codes come back through onActivityResult, which ignores any other code.
	 */
	private final int GALLERY_CODE = 12;
	/**
	 * Shared by the sex and birthday submissions and by the avatar upload.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Set in chooseAvater before either picker opens. The camera writes into it, and in both cases
	 * the scaled image is saved over it.
	 */
	private File avaterFile;
	/**
	 * Held from upload success until the server reply, and saved to prefs only once that reply
	 * succeeds.
	 */
	private String avaterUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.four_fragment, container, false);
	}

	@Override
	public void initView() {
		super.initView();
		// Set here rather than in onCreate so that the views it refreshes are injected first.
		istance = this;
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("正在保存，请稍后...");
		initData();
	}

	@Override
	public void initListener() {
		super.initListener();
		// Every clickable row goes to the single onClick switch; accountTv is left out, so the
		// account cannot be edited.
		for (View v : new View[] { avaterImg, nickNameTv, sexTv, emailTv, birthdayTv, passwordTv, myTravelTv, myEatTv, msgSettingTv, aboutTv, logoutTv }) {
			v.setOnClickListener(this);
		}
	}

	//显示本地保存的个人资料
	public void initData() {
		// Guards calls made through istance before this fragment's views have been injected.
		if (nickNameTv == null) {
			return;
		}
		PhotoUtil.showImage(avaterImg, SharedPreferenceUtil.getString("AVATER_IMG", ""));
		String sex = SharedPreferenceUtil.getString("SEX", "");
		nickNameTv.setText("昵称：" + SharedPreferenceUtil.getString("NICKNAME", ""));
		accountTv.setText("账号：" + SharedPreferenceUtil.getString("ACCOUNT", ""));
		// "0" shows male and "1" female; anything else, including the empty default, shows a
		// blank.
		sexTv.setText("性别：" + (sex.equals("0") ? "男" : sex.equals("1") ? "女" : ""));
		emailTv.setText("邮箱：" + SharedPreferenceUtil.getString("EMAIL", ""));
		birthdayTv.setText("生日：" + SharedPreferenceUtil.getString("BIRTHDAY", ""));
	}

	public void getUserInfoFromServer() {
		// SearchUserInfo declares no ADDRESS constant, so the path is written here; the no-dialog
		// call runs without a progress dialog.
		HttpClientUtils.getInstance().httpPostNoDialog(getActivity(), "/servlet/SearchUserInfo", SEARCH_USER_INFO,
				new SearchUserInfo(SharedPreferenceUtil.getString("ACCOUNT", "")), this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_avater:
			chooseAvater();
			break;
		case R.id.personal_nickname:
			// The third argument tells ModifyPersonInfo which field is edited: "0" for nickname,
			// "2" for email, "3" for password. The codes "1" and "4" are used below for sex and
			// birthday.
			modifyInfo("修改昵称", SharedPreferenceUtil.getString("NICKNAME", ""), "0");
			break;
		case R.id.personal_email:
			modifyInfo("修改邮箱", SharedPreferenceUtil.getString("EMAIL", ""), "2");
			break;
		case R.id.personal_password:
			// The password is never cached, so the editor opens empty.
			modifyInfo("修改密码", "", "3");
			break;
		case R.id.personal_sex:
			// The two buttons map to the codes "0" and "1", the same codes initData reads back.
			final DialogChooseTravel dialog = new DialogChooseTravel(getActivity(), new String[] { "男", "女" }, "选择性别", true);
			dialog.showAtLocation(getView(), Gravity.CENTER_HORIZONTAL, 0, 200);
			dialog.setBtnItemOne(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					modifyForServer("1", "SEX", "0");
				}
			}).setBtnItemTwo(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					modifyForServer("1", "SEX", "1");
				}
			});
			break;
		case R.id.personal_birthday:
			Calendar c = Calendar.getInstance();
			new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
					// DatePicker months start at 0, hence the + 1. There is no zero padding, so
					// month index 2 and day 5 end in "-3-5".
					modifyForServer("4", "BIRTHDAY", year + "-" + (month + 1) + "-" + dayOfMonth);
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.personal_my_travel:
		case R.id.personal_my_eat:
			Intent intent = new Intent(getActivity(), MyTravelIndexActivity.class);
			// One screen serves both lists: "0" for travel notes and "1" for food.
			intent.putExtra("type", v.getId() == R.id.personal_my_travel ? "0" : "1");
			startActivity(intent);
			break;
		case R.id.personal_msg_setting:
			startActivity(MessageSettingActivity.class);
			break;
		case R.id.personal_about:
			startActivity(AboutActivity.class);
			break;
		case R.id.personal_logout:
			// Only the login flag is cleared; the cached profile stays in prefs.
			SharedPreferenceUtil.putBoolean("IS_LOGIN", false);
			startActivity(LoginActivity.class);
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	private void modifyInfo(String title, String modifyTxt, String flag) {
		Intent intent = new Intent(getActivity(), ModifyPersonInfo.class);
		intent.putExtra("title", title);
		intent.putExtra("modifyTxt", modifyTxt);
		intent.putExtra("flag", flag);
		startActivity(intent);
	}

	// 选择类的资料直接提交, 本地随即更新
	private void modifyForServer(String flag, String key, String result) {
		// Prefs and the display are updated right after sending, without waiting for the server's
		// answer.
		RquestServerForUserInfo.modifyForServer(getActivity(), flag, result, progressDialog);
		SharedPreferenceUtil.putString(key, result);
		initData();
	}

	private void chooseAvater() {
		final DialogChooseTravel dialog = new DialogChooseTravel(getActivity(), new String[] { "相机", "相册" }, "更换头像", true);
		dialog.showAtLocation(getView(), Gravity.CENTER_HORIZONTAL, 0, 200);
		// Example name: six characters of a random UUID followed by "_avater.jpg", such as
		// "3f2a9c_avater.jpg". The file is set every time the dialog opens, even if nothing is
		// picked afterwards.
		avaterFile = FileCache.getInstance().saveAvater(UUID.randomUUID().toString().substring(0, 6) + "_avater.jpg");
		dialog.setBtnItemOne(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full-size photo into avaterFile instead of returning a
				// thumbnail.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avaterFile));
				startActivityForResult(intent, CAMERA_CODE);
			}
		}).setBtnItemTwo(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, GALLERY_CODE);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and unrelated request codes return early and leave everything
		// unchanged.
		if (resultCode != Activity.RESULT_OK || (requestCode != CAMERA_CODE && requestCode != GALLERY_CODE)) {
			return;
		}
		String path = avaterFile.getPath();
		if (requestCode == GALLERY_CODE) {
			if (data == null) {
				return;
			}
			// The gallery returns a content Uri, and MainActivity.getPath turns it into a file
			// path, so this fragment must be hosted by MainActivity.
			path = ((MainActivity) getActivity()).getPath(data.getData());
		}
		// A file that cannot be decoded gives null and ends the flow without a message.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			// 缩小后存到头像缓存, 再上传
			Bitmap photo = ImageUtil.zoomBitmap(bitmap, 300);
			bitmap.recycle();
			// Overwrites avaterFile with the scaled JPEG at quality 80, so a gallery original is
			// never uploaded.
			ImageUtil.saveBitmap(photo, avaterFile.getPath(), Bitmap.CompressFormat.JPEG, 80);
			photo.recycle();
			progressDialog.show();
			// Example key for the account "abc": "image/abc/avater/3f2a9c_avater.jpg".
			UploadUtil.getInstance().uploadFile(avaterFile.getPath(),
					"image/" + SharedPreferenceUtil.getString("ACCOUNT", "") + "/avater/" + avaterFile.getName(), this);
		}
	}

	@Override
	public void onUploadSuccess(final String url) {
		// The upload callbacks are posted to the UI thread before they touch the dialog or start a
		// request.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				// The url from the upload is appended to the image host read from prefs.
				avaterUrl = SharedPreferenceUtil.getString("IMAGE_HOST", "http://travel-files.example/") + url;
				HttpClientUtils.getInstance().httpPost(getActivity(), ModifyAvaterServlet.ADDRESS, MODIFY_AVATER,
						new ModifyAvaterServlet(SharedPreferenceUtil.getString("ACCOUNT", ""), avaterUrl), PersonalFragment.this);
			}
		});
	}

	@Override
	public void onUploadException(Exception exception) {
		// Exceptions take the failure path, so the dialog is closed in that case too.
		onUploadFail(null, null);
	}

	@Override
	public void onUploadProgress(String url, int value, int totalNumber) {
	}

	@Override
	public void onUploadFail(String url, OSSException o) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				ToastUtil.showShort("头像上传失败，请稍后重试！");
			}
		});
	}

	@Override
	public void onServerComplete(boolean isSuccess, String type, String json, PagingResult pagingResult) {
		if (isSuccess) {
			if (type.equals(SEARCH_USER_INFO)) {
				SearchUserInfo.SearchUserInfoRsp bean = JsonUtil.json2bean(json, SearchUserInfo.SearchUserInfoRsp.class);
				if (bean != null) {
					// Stores the fetched profile, then redraws from prefs.
					GetPersonalInfoManager.getInstance().saveUserInfo(bean);
					initData();
				}
			} else if (type.equals(MODIFY_AVATER)) {
				// The reply body is not inspected; any successful request stores the new URL.
				SharedPreferenceUtil.putString("AVATER_IMG", avaterUrl);
				initData();
				ToastUtil.showShort(R.string.toast_save_data_success);
			}
		}
	}

	@Override
	public void onServerException(String type, Exception e) {
	}

	@Override
	public void onServerFinish(String type) {
	}
}
