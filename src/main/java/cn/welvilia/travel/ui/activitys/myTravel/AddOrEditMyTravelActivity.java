/*
 * Screen for writing a travel note: a vertical container collects text boxes and photos in order,
 * a map shows the current position, and four fields hold days, departure date, group size and
 * spending. Photos from the camera or gallery are scaled to screen width, saved as low-quality
 * JPEGs under a dated per-account folder and queued in filePaths. Saving asks whether the note is
 * public, flattens the container into marker-separated text and a 1/0 order pattern, checks the
 * fields and uploads the queued files. The UI handler then turns the returned keys into an ordered
 * URL list and posts the note. Leaving the screen deletes the whole local file cache.
 */
package cn.welvilia.travel.ui.activitys.myTravel;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.app.TravelApplication;
import cn.welvilia.travel.bean.AddressBean;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.interfaces.UploadMoreFileListener;
import cn.welvilia.travel.platfrom.AddMyTravelInfo;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.ui.widget.DialogBottomTwo;
import cn.welvilia.travel.ui.widget.ImageEditText;
import cn.welvilia.travel.ui.widget.MyToastDialog;
import cn.welvilia.travel.ui.widget.MyTravelEditText;
import cn.welvilia.travel.ui.widget.MyTravelImageEditText;
import cn.welvilia.travel.ui.widget.MyTravelImageView;
import cn.welvilia.travel.ui.widget.TitleBarRightButton;
import cn.welvilia.travel.utils.BaiDuMapUtil;
import cn.welvilia.travel.utils.DeviceUtil;
import cn.welvilia.travel.utils.FileCache;
import cn.welvilia.travel.utils.FileUtils;
import cn.welvilia.travel.utils.ImageUtil;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.L;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.ToastUtil;
import cn.welvilia.travel.utils.UploadUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import roboguice.inject.InjectView;

/**
 * Implements ServerListener, so HTTP replies come back to onServerComplete and are told apart by
 * the tag string sent with each request.
 */
public class AddOrEditMyTravelActivity extends BaseActivity implements ServerListener{

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private final int CAMERA_CODE = 1;
	private final int GALLERY_CODE = 2;
	private final int PHOTO_RESOULT = 3;
	/**
	 * Tags for server requests. ADD_MYTRAVEL_INFO is both sent in savaTravelContent and compared
	 * in onServerComplete, so the two uses must stay equal.
	 */
	private final String UPLOAD_TRAVEL_IMG = "UPLOAD_TRAVEL_IMG";
	private final String ADD_MYTRAVEL_INFO = "ADD_MYTRAVEL_INFO";

	@InjectView(R.id.my_travel_add_cammer_tv) private TextView addCammerBtn;
	@InjectView(R.id.my_travel_add_photo_tv) private TextView addPhotoBtn;
	@InjectView(R.id.my_travel_add_txt_tv) private TextView addTxtBtn;
	/**
	 * The order of this container's children is the order of the note: savaMyTravel walks them
	 * from first to last.
	 */
	@InjectView(R.id.my_travel_add_container) private LinearLayout travel_cantainer;
	@InjectView(R.id.my_travel_add_mv) private MapView mapView;
	@InjectView(R.id.my_travel_introdution_gotime) private ImageEditText ieTxtGoTime;//出发时间
	@InjectView(R.id.my_travel_introdution_people) private ImageEditText ieTxtpp;//几人出游
	@InjectView(R.id.my_travel_introdution_days) private ImageEditText ieTxtdays;//游玩几天
	@InjectView(R.id.my_travel_introdution_spend) private ImageEditText ieTxtSpend;//花费
	@InjectView(R.id.my_travel_add_palce_txt) private TextView loacationTv;//地点
	@InjectView(R.id.my_travel_add_title_txt) private EditText titleTxt;//标题
	@InjectView(R.id.my_travel_add_scrollview) private ScrollView scrollView;//容器
	@InjectView(R.id.my_travel_add_title_iv) private ImageView titleIV;
	@InjectView(R.id.my_travel_add_avater) private CircleImageView myAvater;
	
	@InjectView(R.id.add_or_edit_travel_activity_layout)
	RelativeLayout parentView;

	private TitleBarRightButton titleBar;
	private LayoutInflater inflater;
	private MyHandler handler;
	private ProgressDialog progressDialog;

	DialogBottomTwo photoDialog;
	int flag;// 0 新增 1修改
	/**
	 * Number of the next photo, starting at 1. It is put into each photo's file name and read back
	 * from the uploaded key in listToStringForImag to order the image URLs.
	 */
	private int index = 1;
	private int scrollY;
	private String type = "0";
	private Bitmap camorabitmap;// 相机照片
	private Bitmap photo;
	private String place;
	private String title_txt;
	
	/** 图片、当前时间**/
	private BaiduMap mBaiduMap;
	File tempFile;
	private String nowtime="";//当前时间
	private String gotime="";//出发时间
	private String people="";//几人出行
	private String spend="";//花费
	private String time;//出行时间
	private String location="";//出发地点
	private String title="";//游记标题
	List<HashMap<String, Object>> listData = new ArrayList<>();

	AddressBean bean = null;
	LatLng point = null;

	/** 游记发布参数 **/
	private String content="";//游记内容，用 &%& 分隔
	private String allImgs="";//所有的图片地址格式： URL1；URL2；
	private String account="";//用户账号
	private String nickName="";//用户昵称
	private String titleImg="";//标题图片
	/**
	 * Local files to upload, in the order they were added; a picture passed in through the intent
	 * comes first.
	 */
	private List<String> filePaths = new ArrayList<String>();//SD卡图片路径
	private String isShare="0";//是否公开游记 0：公开 1：保密
	private int praise_count=0;//点讚数量
	private String sumTxt="";//游记所有内容，带有格式标记
	private String contentPwd="";// 游记内容输入顺序标志例如：11101110 1为文字 0为图片
	
	/**图片上传参数**/
	private String uploadFilePath = "";//图片上传路径
	private String uploadFilePathZIP = "";//图片打包上传路径
	private File[] sumFile;
	/**
	 * Keys returned by the upload, stored by the upload callback just before message 0 is sent, so
	 * the handler reads the current list.
	 */
	private List<String> ObjectKeys;
	/**
	 * Today's date as yyyy-MM-dd, set once in initView; it names the local photo folder and the
	 * upload folder.
	 */
	private String nowData="";
	private String filePath = FileCache.BASE_FILE_PATH;
	/**
	 * Lets only the first text box get the hint; initView creates that box.
	 */
	private boolean isFrist =true;
	private String bitmapPath;//传入图片的路径

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_travel_add_or_edit_activity);
	}
	
	@Override
	public void initView() {
		super.initView();
		inflater = LayoutInflater.from(this);
		locationView = inflater.inflate(R.layout.location_view, null);
		 // flag defaults to 0 when the extra is missing. A missing "type" extra replaces the
		 // default "0" with null, and that value is later sent with the note.
		 Intent intent = getIntent();
		 if(intent != null){
			flag = intent.getIntExtra("flag", 0);
			type = intent.getStringExtra("type");
			Bitmap bitmap = (Bitmap)intent.getParcelableExtra("bitmap");
			bitmapPath = intent.getStringExtra("bitmapPath");
			if(flag==0){
				setTitle("添加游记");
				startShowLoaction();
			}
			// The passed picture is blurred with radius 20 for the title background, its path is
			// queued first for upload, and the bitmap is recycled after use.
			if(bitmap!=null){
				titleIV.setBackground(ImageUtil.bitmap2Drawable(
				ImageUtil.bitmap2BlurBitmap(bitmap,20f,this)));
				filePaths.add(bitmapPath);
				bitmap.recycle();
			}
		}
		 //初始化当前
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");       
		 Date curDate =  new Date(System.currentTimeMillis());//获取当前时间       
		 // A single date string is used for the whole session, so photos taken on one visit share
		 // one folder even if the day changes.
		 nowData = formatter.format(curDate);
		 L.i("trv当前时间："+nowData);
		 myTravelAddTxt();
		 ieTxtGoTime.setEnableContentTxt(false);
		 titleBar = new TitleBarRightButton(this);
		 titleBar.setText("保存");
		 createRightButton(titleBar);
		 initProgressDialog();
		 // The handler is created here, so upload callbacks that post to it are handled on the
		 // thread that ran initView.
		 handler = new MyHandler();
	}

	@Override
	public void initListener() {
		super.initListener();
		addTxtBtn.setOnClickListener(this);
		addCammerBtn.setOnClickListener(this);
		addPhotoBtn.setOnClickListener(this);
		titleBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMyDialog();
			}
		});
		// The departure-date field gets its value from the date picker opened by its click in
		// onClick.
		ieTxtGoTime.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 输入文字
		case R.id.my_travel_add_txt_tv:
			myTravelAddTxt();
			break;
		// 相机拍照
		case R.id.my_travel_add_cammer_tv:
			myTravelAddPhotoFromCammer();
			break;
		// 相册选取
		case R.id.my_travel_add_photo_tv:
			myTravelAddPhotoFromGallery();
			break;
		// 时间选择
		case R.id.my_travel_introdution_gotime:
			showTimeDialo();
			break;
		default:
			break;
		}
	}
	
    private View  locationView;

    // 开始定位
    public void startShowLoaction() {
    	// The same stored avatar URL is shown in the map marker view and on the page.
    	CircleImageView avater = (CircleImageView) locationView
				.findViewById(R.id.locatioin_view_avater);
		final TextView address = (TextView) locationView.findViewById(R.id.locatioin_view_address);
		PhotoUtil.showImage(avater, SharedPreferenceUtil.getString("AVATER_IMG", ""));
		PhotoUtil.showImage(myAvater, SharedPreferenceUtil.getString("AVATER_IMG", ""));
		mBaiduMap = mapView.getMap();
		// Starts the map at zoom level 16 before any location is known.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(16) 
						.build())); 
		BaiDuMapUtil.getInstance().startLocationMap(
				new BaiDuMapUtil.locationListenter() {
					@Override
					public void onLocationIsSuccess() {
						// A success callback can still give no address bean; that case shows the
						// same failure toast.
						bean = BaiDuMapUtil.getInstance().getAddressBean();
						if(bean!=null){
							point = BaiDuMapUtil.getInstance().getPoint(bean);
							address.setText(bean.getAddr());
							// The address goes into both the field and the text view, but
							// savaMyTravel reads the text view again, so the text view is what
							// gets saved.
							location = bean.getAddr();
							loacationTv.setText(location);
							// 初始化当前位置
							BaiDuMapUtil.LocationShowToMap(mBaiduMap, bean,
									locationView);
						}else{
							ToastUtil.showShort("获取定位失败！！");
						}
						// Location is stopped after either result, so only one fix is taken per
						// screen.
						BaiDuMapUtil.getInstance().StopLoactionMap();
					}
					@Override
					public void onLocationIsFailed() {
						ToastUtil.showShort("获取定位失败！！");
						BaiDuMapUtil.getInstance().StopLoactionMap();
					}
				});
	}
    
	/**
	 * Offers camera and gallery choices in a bottom sheet anchored to the root layout; only the
	 * gallery choice dismisses the sheet.
	 */
	public void showADDDialog() {
		photoDialog = new DialogBottomTwo(AddOrEditMyTravelActivity.this,new String[] { "相机", "相册" });
		photoDialog.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		photoDialog.setBtnItemOne(new View.OnClickListener() {

			public void onClick(View v) {
				Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");  
	            startActivityForResult(cameraIntent, CAMERA_CODE); 
			}
		}).setBtnItemTwo(new View.OnClickListener() {

			public void onClick(View v) {
				Intent galleryIntent = new Intent();
				galleryIntent.setAction(Intent.ACTION_PICK);
				galleryIntent.setType("image/*");
				startActivityForResult(galleryIntent, GALLERY_CODE);
				photoDialog.dismiss();
			}
		});
	}
	
	public void showMyDialog(){
		final MyToastDialog dialog = new MyToastDialog(this,R.style.MyDialogStyle,"您要将游记发布到看世界吗？");
		dialog.show();
		dialog.setPostiveBtnTxt("是");
		dialog.setNagetiveBtnTxt("否");
		// The user's answer sets isShare before savaMyTravel reads it: yes gives "0" and no gives
		// "1".
		dialog.setPostiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				isShare = "0";
				savaMyTravel();
			}
		});
		dialog.setNagetiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				isShare = "1";
				savaMyTravel();
			}
		});
	}

	public void showTimeDialo(){
		Calendar c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, int year, int	month, int dayOfMonth) {
				// DatePicker months start at 0, so 1 is added; month index 2 shows as 3, and the
				// date is written without zero padding.
				ieTxtGoTime.setContentTxt(year + "-"+ (month+1) +"-"+ dayOfMonth);
				}
		}, c.get(Calendar.YEAR), // 传入年份
				c.get(Calendar.MONTH), // 传入月份
				c.get(Calendar.DAY_OF_MONTH) // 传入天数
			);
			dialog.show();
	}
	
    // 初始化progressDialog
  	public void initProgressDialog() {
  		progressDialog = new ProgressDialog(this);
  		progressDialog.setMessage(this.getResources().getString(
  				R.string.dialog_post_base_msg));
  		progressDialog
  				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
  	}
    
	/**
	 * 添加文字输入框
	 */
	public void myTravelAddTxt() {
		MyTravelEditText editText = new MyTravelEditText(this);
		// Every later text box is created without the hint.
		if(isFrist){
			editText.setHintTxt("在这里输入我们的游记吧~");
			isFrist=false;
		}
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		travel_cantainer.addView(editText,lp1);
	}

	/**
	 * 添加图片输入框
	 */
	public void myTravelAddImageTxt() {
		MyTravelImageEditText editText = new MyTravelImageEditText(this);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		travel_cantainer.addView(editText,lp1);
	}
	
	/**
	 * 相机拍照获取图片
	 */
	public void myTravelAddPhotoFromCammer() {
		// Folder is FileCache base path, then account, then mytravel/photo/date; it is created if
		// missing.
		uploadFilePath = filePath + TravelApplication.getInstance().getAccount() + "/mytravel/photo/" +nowData;
		File file = new File(uploadFilePath);
		uploadFilePathZIP = uploadFilePath + "/" + nowData + ".zip";
		L.i("trv文件上传目录:" + uploadFilePath);
		if (!file.exists()) {
			file.mkdirs();
			L.i("创建目录成功！");
		}
		String uuid = UUID.randomUUID().toString().substring(0, 6);
		// The name is a 6-character random prefix plus "_camera_" plus index, so the first photo
		// ends "_camera_1.jpg". The prefix keeps a retried number from colliding, and
		// listToStringForImag depends on the number after the last underscore.
		uploadFilePath = uploadFilePath + "/" + uuid + "_camera_" + Integer.toString(index)+ ".jpg";
		L.i("trv文件上传路径:" + uploadFilePath);
		Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		tempFile = new File(uploadFilePath);
		// 从文件中创建uri
		Uri imageUri = Uri.fromFile(tempFile);
		// EXTRA_OUTPUT makes the camera app write the full picture to uploadFilePath, which is the
		// path onActivityResult decodes.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(cameraIntent, CAMERA_CODE);
	}
	
	/**
	 * 加载图片
	 * @param bitmap
	 */
	public void fromCammerView(Bitmap bitmap){
		// Each photo is followed by a new image-caption box, so a photo adds the pattern "01" to
		// contentPwd.
		MyTravelImageView imageView = new MyTravelImageView(this);
		imageView.setImageForBitmap(bitmap);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		travel_cantainer.addView(imageView,lp1);
		myTravelAddImageTxt();
	}

	/**
	 * 相册选取
	 */
	public void myTravelAddPhotoFromGallery() {
		uploadFilePath = filePath + TravelApplication.getInstance().getAccount() + "/mytravel/photo/" +nowData;
		File file = new File(uploadFilePath);
		L.i("trv文件上传目录:" + uploadFilePath);
		if (!file.exists()) // 如果目录不存在
		{
			file.mkdirs(); // 创建它
			L.i("创建目录成功！");
		}
		// 对目标文件赋名
		String uuid = UUID.randomUUID().toString().substring(0, 6);
		// Only the target path is reserved here; nothing is written there until onActivityResult
		// saves the scaled copy of the chosen picture.
		uploadFilePath = uploadFilePath + "/" + uuid + "_camera_" + Integer.toString(index)+ ".jpg";
		L.i("trv文件上传路径:" + uploadFilePath);
		Intent galleryIntent = new Intent();
		galleryIntent.setAction(Intent.ACTION_PICK);
		galleryIntent.setType("image/*");
		startActivityForResult(galleryIntent, GALLERY_CODE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or gallery result does nothing, leaving index and filePaths
		// unchanged.
		if (resultCode == RESULT_OK) {
			//拍照
			if (requestCode == CAMERA_CODE) {
				camorabitmap = BitmapFactory.decodeFile(uploadFilePath);
				if(camorabitmap != null){
					int screeWidth = DeviceUtil.getScreenWidth();
					// The picture is scaled to screen width and saved over uploadFilePath as JPEG
					// at quality 20, so the reduced copy is what gets uploaded.
					photo = ImageUtil.zoomBitmap(camorabitmap, screeWidth);
					//加载图片
					fromCammerView(photo);
					//保存图片
					ImageUtil.saveBitmap(photo, uploadFilePath, Bitmap.CompressFormat.JPEG, 20);
					// Only a decoded picture is queued and advances index, so a failed capture
					// reuses the same number on the next try.
					filePaths.add(uploadFilePath);
					index++;
				}
			//相册图片	
			} else if (requestCode == GALLERY_CODE) {
				if (data != null) {
					// For a gallery pick, the original file is only read; the saved copy goes to
					// the path reserved in myTravelAddPhotoFromGallery.
					Uri uri = data.getData();
					// 得到图库图片路径
					String path = getPath(uri);
					L.i("图库文件路径:" + path);
					// 拷贝图库图片到本地
					camorabitmap = BitmapFactory.decodeFile(path);
					if(camorabitmap != null){
						int screeWidth = DeviceUtil.getScreenWidth();
						photo = ImageUtil.zoomBitmap(camorabitmap, screeWidth);
						//加载图片
						fromCammerView(photo);
						//保存图片
						ImageUtil.saveBitmap(photo, uploadFilePath, Bitmap.CompressFormat.JPEG, 20);
						filePaths.add(uploadFilePath);
						index++;
					}
				}
			}
		}
	}
	/**
	 * 得到图库路径
	 * 
	 * @param uri
	 * @return
	 */
	public String getPath(Uri uri) {
		// Asks the media provider for the on-disk file path of the picked image.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null,null);
		String result = "";
		if (cursor == null) {
			// Without a cursor, the URI's own path is used, as for a plain file URI.
			result = uri.getPath();
		} else {
			// No row or no path column gives no path, and the picture is skipped.
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			result = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			// 返回 文件路径
			cursor.close();
		}
		return result;
	}

	/**
	 * 保存我的游记，通过Dialog
	 */
	public void savaMyTravel(){

		// Both strings are built with +=, so clearing them keeps a second save after a failed
		// check from doubling the content.
		resetData();
		for (int i = 0; i < travel_cantainer.getChildCount(); i++) {
			String tempPwd = "";
			View v = travel_cantainer.getChildAt(i);
			// Each text or caption box adds its text plus " &%&" and a "1"; each photo adds a "0"
			// and no text. For the text, photo, caption sequence with inputs "a" and "b", sumTxt
			// is "a &%&b &%&" and contentPwd is "101".
			if (v instanceof MyTravelEditText) {
				//获取文字内容
				sumTxt += ((MyTravelEditText)v).getInputTxt() + " &%&";
				tempPwd = "1";
			} else if (v instanceof MyTravelImageEditText) {
				sumTxt += ((MyTravelImageEditText)v).getInputTxt() + " &%&";
				tempPwd = "1";
			} else if (v instanceof MyTravelImageView) {
				tempPwd = "0";
			}
			contentPwd += tempPwd;
		}
		L.i("trvtrv--- sumtxt:" + sumTxt);
		L.i("trvtrv--- contentPwd:" + contentPwd);
		// Upload folder: image/ then account, /travel/ and the session date.
		String ossPath = "image/" + TravelApplication.getInstance().getAccount() +"/travel/" + nowData;
		location = loacationTv.getText().toString();
		time = ieTxtdays.getContentTxt();
		gotime = ieTxtGoTime.getContentTxt();
		people = ieTxtpp.getContentTxt();
		spend = ieTxtSpend.getContentTxt();
		title = titleTxt.getText().toString();
		// Checks days, departure date, people, spending, content and title in that order, and the
		// first empty one stops the save with a toast. Content counts as empty only when the
		// collected text is exactly one empty segment, as with the single starting box left blank.
		if(TextUtils.isEmpty(time)){
			ToastUtil.showShort("好得也让人知道您去了几天嘛~");
		}else if(TextUtils.isEmpty(gotime)){
			ToastUtil.showShort("好得也让人知道您什么时候出发嘛~");
		}else if(TextUtils.isEmpty(people)){
			ToastUtil.showShort("好得也让人知道您几个人去嘛~");
		}else if(TextUtils.isEmpty(spend)){
			ToastUtil.showShort("好得也让人知道您花费多少嘛~");
		}else if(sumTxt.equals(" &%&")){
			ToastUtil.showShort("游记内容怎么能空呢~");
		}else if(TextUtils.isEmpty(title)){
			ToastUtil.showShort("游记标题怎么能空呢~");
		}else{
			// The progress dialog stays up through the upload and the post, and is closed in the
			// handler on failure or in onServerComplete.
			progressDialog.show();
			// Upload callbacks only send handler messages: 0 after success, and 1 for failure or
			// an exception.
			UploadUtil.getInstance().uploadFiles("travel-file", filePaths, ossPath, new UploadMoreFileListener() {
				@Override
				public void uploadForFilesIsSuccess(List<String> objectKeys) {
					L.i("trvtrv--->: " + objectKeys.toString());
					ObjectKeys = objectKeys;
					handler.sendEmptyMessage(0);
				}

				@Override
				public void uploadForFilesIsFail() {
					L.i("trvtrv--->: fail");
					handler.sendEmptyMessage(1);
				}

				@Override
				public void onUploadException(Exception e) {
					L.i("trvtrv--->: e");
					handler.sendEmptyMessage(1);
				}
			});
		}
	}
	
	/**
	 * Posts a new note with the collected fields, the URL list and the author data read from
	 * preferences. The ADD_MYTRAVEL_INFO tag routes the reply to onServerComplete.
	 */
	public void savaTravelContent(String imagUrl){
		content = sumTxt;
		allImgs = imagUrl;
		account = SharedPreferenceUtil.getString("ACCOUNT", "");
		nickName = SharedPreferenceUtil.getString("NICKNAME", "");
		String avater = SharedPreferenceUtil.getString("AVATER_IMG", "");
		if (flag == 0) {
			L.i("trvtrv--> :正在请求服务器新增游记");
			HttpClientUtils.getInstance()
					.httpPostNoDialog(
							this,
							AddMyTravelInfo.ADDRESS,
							ADD_MYTRAVEL_INFO,
							new AddMyTravelInfo(type, time, gotime, people, spend, location, title, 
									titleImg, content, allImgs, account, avater, nickName, contentPwd,
									isShare, praise_count), this);
		} else if (flag == 1) {
			L.i("trvtrv--> :正在请求服务器修改游记");
		}
	}
	public String listToStringForImag(List<String> list) {
		String result = "";
		String[] ss = new String[list.size() - 1];
		HashMap<Object, String> map = new HashMap<>();
		for (String objectKey : list) {
			if(!objectKey.contains("titleImg.jpg")){
				// The number between the last '_' and the dot is the image number, so a key ending
				// in "_camera_10.jpg" maps to 10. Keys containing "titleImg.jpg" are not
				// numbered and only set titleImg.
				String index = objectKey.substring(objectKey.lastIndexOf("_")+1, objectKey.indexOf("."));
				L.i("trvtrv->>> index: " + index);
				map.put(Integer.valueOf(index), objectKey);
			}else{
				// The title image becomes a full URL from the stored image host plus the key, and
				// is sent as titleImg.
				titleImg = SharedPreferenceUtil.getString("IMAGE_HOST", "http://travel-files.example/")+objectKey;
			}
		}
		// The numbered keys run from 1 to the count of numbered keys, with or without a title
		// image key. With keys for images 1 and 2 (plus the title image or not), i runs 1..2, and
		// the result is "URL1;URL2;" in the order the images were added.
		for (int i = 1; i <= map.size(); i++) {
			// Each numbered key becomes a full URL with the stored image host as its prefix.
			result += SharedPreferenceUtil.getString("IMAGE_HOST", "http://travel-files.example/") +map.get(i).toString() + ";";
		}
		L.i("trvtrv--->imgae result:  " + result);
		return result;
	}
	
	public void orderString(){
		
	}
	
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// On success, builds the ordered URL list from ObjectKeys and posts the note; the
				// progress dialog stays open until the server replies.
				savaTravelContent(listToStringForImag(ObjectKeys));
				break;
			case 1:
				// Upload failure closes the progress dialog and shows a network error toast.
				progressDialog.dismiss();
				ToastUtil.showShort("网络出错，请稍后尝试..");
				break;
			default:
				break;
			}
		}
	}
	
	public void resetData(){
		contentPwd = "";
		sumTxt = "";
	}
	
	/**
	 * Asks before leaving; only the positive button finishes the activity.
	 */
	public void showExitDialog(){
		//显示退出警告
		final MyToastDialog dialog = new MyToastDialog(this,
				R.style.MyDialogStyle, 
				"退出将会关闭游记编辑，是否退出？");
		dialog.show();
		dialog.setPostiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AddOrEditMyTravelActivity.this.finish();
			}
		});
		dialog.setNagetiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	public void clearImgCache(){
		String sourcePath = FileCache.BASE_FILE_PATH;
		// Deletes the whole base cache directory, which holds every photo folder built under
		// filePath; the local result only chooses the log line.
		boolean flag = FileUtils.deleteDirectory(sourcePath);
		if(flag){
			L.i("缓存目录，删除成功!");
		}else{
			L.i("缓存目录，删除失败!");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The map view is told about each lifecycle step, as the Baidu MapView needs.
		mapView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Releases both working bitmaps before the cache folder holding their files is removed.
		if(camorabitmap!=null){
			ImageUtil.MyRecycle(camorabitmap);
		}
		if(photo!=null){
			ImageUtil.MyRecycle(photo);
		}
		clearImgCache();
	}
	
	/**
	 * Back键监听
	 */
	@Override
	public void onBackPressed() {
		showExitDialog();
	}
	
	/*返回键监听**/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Shows the exit prompt once per press, ignoring auto-repeats, and returns false, so the
		// key event is not consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showExitDialog();
		}
		return false;
	}
	
	@Override
	public void onServerComplete(boolean isSuccess, String type, String json,PagingResult pagingResult) {
		if(isSuccess){
			if(type.equals(UPLOAD_TRAVEL_IMG)){
				
			}else if(type.equals(ADD_MYTRAVEL_INFO)){
				progressDialog.dismiss();
				// The dialog is closed before parsing. Flag "0" shows success and closes the
				// screen, flag "1" shows failure, and a null response or any other flag only
				// closes the dialog.
				AddMyTravelInfo.AddMyTravelInfoRsp rsp = JsonUtil.json2bean(json,AddMyTravelInfo.AddMyTravelInfoRsp.class);
				if(rsp!=null){
					 String flag = rsp.getFlag();
					 if(flag.equals("0")){
						 ToastUtil.showShort(R.string.toast_save_data_success);
						 this.finish();
					 }else if(flag.equals("1")){
						 ToastUtil.showShort(R.string.toast_save_data_failed);
					 }
				}
			}
		}else{
			// Any unsuccessful request closes the dialog and shows the save-failed toast.
			progressDialog.dismiss();
			ToastUtil.showShort(R.string.toast_save_data_failed);
		}
	}

	@Override
	public void onServerFinish(String type) {
		
	}

	@Override
	public void onServerException(String type, Exception e) {
		// A failed request ends the wait too.
		progressDialog.dismiss();
	}
}
