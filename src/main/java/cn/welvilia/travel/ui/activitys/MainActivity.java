package cn.welvilia.travel.ui.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welvilia.travel.R;
import cn.welvilia.travel.app.TravelApplication;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.platfrom.getAllNoReadTravelMsgServlet;
import cn.welvilia.travel.ui.activitys.findFriend.FindFriendFragment;
import cn.welvilia.travel.ui.activitys.myTravel.AddOrEditMyTravelActivity;
import cn.welvilia.travel.ui.activitys.nearbyspot.NearbySpotFragment;
import cn.welvilia.travel.ui.activitys.personal.PersonalFragment;
import cn.welvilia.travel.ui.activitys.word.WordFragment;
import cn.welvilia.travel.ui.adapter.MyFragmentPagerAdapter;
import cn.welvilia.travel.ui.widget.DialogChooseTravel;
import cn.welvilia.travel.ui.widget.MyToastDialog;
import cn.welvilia.travel.ui.widget.NavBarButton;
import cn.welvilia.travel.utils.DeviceUtil;
import cn.welvilia.travel.utils.ImageUtil;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.L;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import com.baidu.android.pushservice.PushManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

import roboguice.inject.InjectView;

/**
 * 主页MainActivity
 * 
 */
public class MainActivity extends BaseActivity {

	/**
	 * Set in onCreate so code elsewhere can reach this screen's public counter methods.
	 */
	public static MainActivity instance; // 当前实体的引用
	FindFriendFragment findFriendFragment;

	WordFragment wordFragment;
	NearbySpotFragment nearbySpotFragment;
	PersonalFragment personalFragment;
	@InjectView(R.id.main_title_btn1_tv)
	private NavBarButton mainTitleBtn1;
	@InjectView(R.id.main_title_btn2_tv)
	private NavBarButton mainTitleBtn2;
	@InjectView(R.id.main_title_btn3_tv)
	private NavBarButton mainTitleBtn3;
	@InjectView(R.id.main_title_btn4_tv)
	private NavBarButton mainTitleBtn4;
	@InjectView(R.id.main_title_img_iv)
	ImageView mainTitleImg;

	@InjectView(R.id.main_layout)
	private RelativeLayout parentLayout;

	@InjectView(R.id.main_container_viewpager)
	private ViewPager viewPager;
	/**
	 * The order fixes the page indexes: 0 travel notes, 1 nearby spots, 2 find partners, 3
	 * personal. It must match the setCurrentItem calls and onPageSelected.
	 */
	private ArrayList<Fragment> fragmentsList = new ArrayList<>();

	private File file;
	private String filePath = Environment.getExternalStorageDirectory()
			.toString() + "/travelApp/";

	/**
	 * Holds the target directory first, then the full title-image file path. onActivityResult
	 * reads the camera shot from it and writes the shrunk image to it.
	 */
	private String uploadPath = "";// 图库选择图片的结果路径数据
	/**
	 * Never assigned here, so it adds nothing to the path. Account "u1" gives <external
	 * storage>/travelApp/u1/mytravel/photo//3f9a1c_titleImg.jpg.
	 */
	private String nowData = "";// 获取系统当前时间

	private long mFirstTime;// 记录第一次点击返回的时间

	private String[] mMenuTitles = { "1", "1", "1", "1" };// 下部菜单
	/**
	 * Set by the choose dialog before the image is picked, and forwarded to
	 * AddOrEditMyTravelActivity as the "type" extra.
	 */
	private String type = "";// 游记私密标志 0:公开 1：秘密
	private int count_Btn3 = 0;
	private int count_Btn1 = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setTitle("游记"); // 设置标题
		setBarVisibility(false);
		instance = this;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initView() {
		super.initView();
		// 单独加载新的Fragment
		wordFragment = new WordFragment();
		nearbySpotFragment = new NearbySpotFragment();
		findFriendFragment = new FindFriendFragment();
		personalFragment = new PersonalFragment();

		fragmentsList.add(wordFragment);
		fragmentsList.add(nearbySpotFragment);
		fragmentsList.add(findFriendFragment);
		fragmentsList.add(personalFragment);

		viewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentsList));
		viewPager.setCurrentItem(0);
		selectTitleOneBtn();
		// The listener is added after the first selection, so that setup does not go through
		// onPageSelected.
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

		// 推送
		PushManager.startWork(this, 0,
				"YOUR_BAIDU_PUSH_API_KEY");

		// Restores the saved unread count for tab three. The key must match the one written by
		// addCountBtn3 and setMainTitleBtn3Count(int).
		count_Btn3 = SharedPreferenceUtil.getInt("READ_MSG_COUNR_BAR", 0);
		// 从服务器拿出推送消息
		startGetMsgPush();
	}

	@Override
	public void initListener() {
		super.initListener();
		mainTitleBtn1.setOnClickListener(this);
		mainTitleBtn2.setOnClickListener(this);
		mainTitleBtn3.setOnClickListener(this);
		mainTitleImg.setOnClickListener(this);
		mainTitleBtn4.setOnClickListener(this);
		mainTitleImg.setOnClickListener(this);
	}

	/**
	 * 处理按钮事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.main_title_btn1_tv:
			selectTitleOneBtn();
			break;
		case R.id.main_title_btn2_tv:
			selectTitleTwoBtn();
			break;
		case R.id.main_title_btn3_tv:
			selectTitleThreeBtn();
			break;
		case R.id.main_title_btn4_tv:
			selectTitleFourBtn();
			break;
		case R.id.main_title_img_iv:
			showTravelDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 点击游记
	 */
	private void selectTitleOneBtn() {
		mainTitleBtn4.setSelected(false);
		mainTitleBtn3.setSelected(false);
		mainTitleBtn2.setSelected(false);
		mainTitleBtn1.setSelected(true);
		viewPager.setCurrentItem(0);
	}

	/**
	 * 点击附近景点
	 */
	private void selectTitleTwoBtn() {
		mainTitleBtn4.setSelected(false);
		mainTitleBtn3.setSelected(false);
		mainTitleBtn1.setSelected(false);
		mainTitleBtn2.setSelected(true);
		viewPager.setCurrentItem(1);
		nearbySpotFragment.initData();
	}

	/**
	 * 点击找伙伴
	 */
	private void selectTitleThreeBtn() {
		mainTitleBtn4.setSelected(false);
		mainTitleBtn1.setSelected(false);
		mainTitleBtn2.setSelected(false);
		mainTitleBtn3.setSelected(true);
		viewPager.setCurrentItem(2);
		findFriendFragment.initData();
	}

	/**
	 * 点击个人
	 */
	private void selectTitleFourBtn() {
		mainTitleBtn4.setSelected(true);
		mainTitleBtn1.setSelected(false);
		mainTitleBtn2.setSelected(false);
		mainTitleBtn3.setSelected(false);
		viewPager.setCurrentItem(3);
		personalFragment.initData();
	}

	public void resetCountBtn3() {
		count_Btn3 = 0;
		setMainTitleBtn3Count(0);
	}

	/**
	 * Saves after each increment so initView can restore the count after a restart.
	 */
	public void addCountBtn3() {
		count_Btn3++;
		SharedPreferenceUtil.putInt("READ_MSG_COUNR_BAR", count_Btn3);
		setMainTitleBtn3Count();
	}

	public void resetCountBtn1() {
		count_Btn1 = 0;
		setMainTitleBtn1Count();
	}

	public void addCountBtn1() {
		count_Btn1++;
		SharedPreferenceUtil.putInt("READ_MSG_COUNR_TRAVEL", count_Btn1);
		setMainTitleBtn1Count();
	}

	// 设置推送消息数
	public void setMainTitleBtn3Count() {
		mainTitleBtn3.setCounter(count_Btn3);
	}

	public void setMainTitleBtn1Count() {
		mainTitleBtn1.setCounter(count_Btn1);
	}

	/**
	 * Shows and saves the given count but leaves count_Btn3 unchanged. A later addCountBtn3 counts
	 * on from the field, not from this value.
	 */
	public void setMainTitleBtn3Count(int count) {
		mainTitleBtn3.setCounter(count);
		SharedPreferenceUtil.putInt("READ_MSG_COUNR_BAR", count);
	}

	public void setMainTitleBtn1Count(int count) {
		mainTitleBtn1.setCounter(count);
		SharedPreferenceUtil.putInt("READ_MSG_COUNR_TRAVEL", count);
	}

	// /////////////////////以下是ViewPage的加载///////////////////////////

	class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				selectTitleOneBtn();
				break;
			case 1:
				selectTitleTwoBtn();
				break;
			case 2:
				selectTitleThreeBtn();
				break;

			case 3:
				selectTitleFourBtn();
				break;

			default:
				break;
			}
		}

	}

	/**
	 * 弹出dialog 选择是否写日记 还是 写游记
	 */
	public void showTravelDialog() {

		final DialogChooseTravel dialog = new DialogChooseTravel(this, null, "",
				false);
		dialog.showAtLocation(parentLayout, Gravity.CENTER_HORIZONTAL, 0, 200);

		dialog.setBtnItemOne(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// type is read only later, in onActivityResult, so assigning it after this call
				// still reaches the intent.
				DialogForSetTravelTitleImg();
				type = "0";
				dialog.dismiss();

			}
		}).setBtnItemTwo(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DialogForSetTravelTitleImg();
				type = "1";
				dialog.dismiss();

			}
		});

	}

	/**
	 * 如果要写游记，先设置游记标题配图
	 */
	public void DialogForSetTravelTitleImg() {

		final DialogChooseTravel dialog = new DialogChooseTravel(this,
				new String[] { "相机", "相册" }, "先选一张大片作为标题背景吧~", true);
		dialog.showAtLocation(parentLayout, Gravity.CENTER_HORIZONTAL, 0, 200);

		uploadPath = filePath + TravelApplication.getInstance().getAccount()
				+ "/mytravel/photo/" + nowData;
		L.i("wsy文件上传目录:" + uploadPath);

		file = new File(uploadPath);
		if (!file.exists()) {
			file.mkdirs();
			L.i("创建目录成功！");
		}

		// A UUID string starts with hex digits, so the prefix is six of them, e.g. "3f9a1c", one
		// of 16,777,216 values.
		String uuid = UUID.randomUUID().toString().substring(0, 6);// 取UUID前6位作为文件名前缀

		uploadPath = uploadPath + "/" + uuid + "_titleImg.jpg";

		dialog.setBtnItemOne(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The camera writes to uploadPath. onActivityResult treats requestCode 1 as the
				// camera result and 2 as the gallery result, so those codes must match the ones
				// PhotoUtil uses.
				file = PhotoUtil.photoFromCamera(uploadPath, MainActivity.this);
				dialog.dismiss();
			}
		}).setBtnItemTwo(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				PhotoUtil.photoFramGallery(MainActivity.this);
				dialog.dismiss();
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// The returned Intent is not read here. The shot is decoded from uploadPath, where the
			// camera was told to write it.
			if (requestCode == 1) {// 拍照

				Bitmap camorabitmap = BitmapFactory.decodeFile(uploadPath);

				if (camorabitmap != null) {
					// Sizes for a 1080 px wide screen: the preview is asked for at 1080 x 100. A
					// portrait shot is asked for at 720 x 960 (1080*2/3, 1080*8/9), a landscape
					// one with 720 only.
					int screeWidth = DeviceUtil.getScreenWidth();
					Bitmap photo = ImageUtil.zoomBitmap(camorabitmap,
							screeWidth, 100);
					Bitmap tempPhoto;

					if (camorabitmap.getWidth() < camorabitmap.getHeight()) {

						tempPhoto = ImageUtil.zoomBitmap(camorabitmap,
								screeWidth * 2 / 3, screeWidth * 8 / 9);

					} else {
						tempPhoto = ImageUtil.zoomBitmap(camorabitmap,
								screeWidth * 2 / 3);
					}
					// Released only after both scaled copies exist. photo is kept because it goes
					// into the intent.
					camorabitmap.recycle();

					// 选择一张高清图存放路径
					ImageUtil.saveBitmap(tempPhoto, uploadPath,
							Bitmap.CompressFormat.JPEG, 20);
					tempPhoto.recycle();

					Intent intent = new Intent(this,
							AddOrEditMyTravelActivity.class);
					intent.putExtra("type", type);
					intent.putExtra("flag", 0);
					// Only the small preview travels in the intent; the larger image goes by file
					// path.
					intent.putExtra("bitmap", photo);
					intent.putExtra("bitmapPath", uploadPath);
					startActivity(intent);
				}

			} else if (requestCode == 2) {// 图库选择图片

				// The picked image arrives as a Uri in data, so a null data skips the whole
				// branch.
				if (data != null) {

					String path = getPath(data.getData());
					L.i("图库文件路径:" + path);
					Bitmap camorabitmap = BitmapFactory.decodeFile(path);

					if (camorabitmap != null) {
						int screeWidth = DeviceUtil.getScreenWidth();
						Bitmap photo = ImageUtil.zoomBitmap(camorabitmap,
								screeWidth, 100);
						Bitmap tempPhoto;

						if (camorabitmap.getWidth() < camorabitmap.getHeight()) {

							tempPhoto = ImageUtil.zoomBitmap(camorabitmap,
									screeWidth * 2 / 3, screeWidth * 8 / 9);

						} else {
							tempPhoto = ImageUtil.zoomBitmap(camorabitmap,
									screeWidth * 2 / 3);
						}

						// 选择一张高清图存放路径
						ImageUtil.saveBitmap(tempPhoto, uploadPath,
								Bitmap.CompressFormat.JPEG, 20);
						// The shrunk copy was written to uploadPath above, so the picked gallery
						// file is left as it was.
						Intent intent = new Intent(this,
								AddOrEditMyTravelActivity.class);
						intent.putExtra("type", type);
						intent.putExtra("flag", 0);
						intent.putExtra("bitmap", photo);
						intent.putExtra("bitmapPath", uploadPath);
						startActivity(intent);
						camorabitmap.recycle();
					}
				}

			}

		}

	}

	/**
	 * 返回实际路径
	 * 
	 * @param uri
	 * @return
	 */
	public String getPath(final Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, // Which
																// columns to
																// return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause (ascending by name)
		String picturePath;
		// With no cursor, the Uri's own path is used, as for file Uris.
		if (cursor == null) {
			picturePath = uri.getPath();
		} else {
			int column_index;
			// No row or no path column gives no path, and the picture is skipped.
			column_index = cursor.getColumnIndex(proj[0]);
			picturePath = cursor.moveToFirst() && column_index >= 0 ? cursor.getString(column_index) : null;
			cursor.close();
		}
		return picturePath;
	}

	/**
	 * 显示对话框
	 */
	public void showdialog() {
		final MyToastDialog dialog = new MyToastDialog(this,
				R.style.MyDialogStyle, "您确定要退出爱游记吗？");
		dialog.show();
		// 设置点击事件监听器
		dialog.setPostiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();// 关闭活动
			}
		});
		dialog.setNagetiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 按返回键时弹出退出确认框，按键事件不再向下传递
	 * 
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press opens the dialog; auto-repeats while back is held are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showdialog();
		}
		return false;
	}

	/**
	 * Asks the server for unread push messages of the saved account. The account is "" when none
	 * was saved.
	 */
	public void startGetMsgPush() {
		// 从服务器拿出推送消息
		String account = SharedPreferenceUtil.getString("ACCOUNT", "");
		final AsyncHttpClient client = new AsyncHttpClient();
		String json = JsonUtil
				.bean2json(new getAllNoReadTravelMsgServlet(account));

		L.i("Json: " + json);
		StringEntity entity;
		// UTF-8 is always supported, so the catch only satisfies the checked exception.
		try {
			entity = new StringEntity(json, "UTF-8");
			client.post(
					this,
					HttpClientUtils.getInstance().buildUrl()
							+ getAllNoReadTravelMsgServlet.ADDRESS, entity,
					"application/json", new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] bytes) {
							getAllNoReadTravelMsgServlet.getAllNoReadTravelMsgServletRsp rsp = JsonUtil.json2bean(new String(bytes),
									getAllNoReadTravelMsgServlet.getAllNoReadTravelMsgServletRsp.class);
							if (rsp != null) {
								wordFragment.showReadMessage(rsp.getList());
							}
						}

					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

}
