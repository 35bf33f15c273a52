/*
 * Lets the user edit an existing travel journal, made of text rows and picture rows, and send it
 * back to the server. initView reads a MyTravelInfoBean from the intent, and showView rebuilds the
 * row container from its pattern string ('0' for a picture row, '1' for a text row), its
 * "&%&"-separated texts and its ";"-separated image URLs. The user can add text rows and camera or
 * gallery photos. Each new photo is scaled to screen width, saved as JPEG at a path prepared
 * before the picker starts, and queued in filePaths. Saving checks the fields, uploads the queued
 * files, and hands off to MyHandler on the main thread, which builds the image URL list and posts
 * the update; onServerComplete closes the screen.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import cn.welvilia.travel.bean.MyTravelInfoBean;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.interfaces.UploadMoreFileListener;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.platfrom.UpdateMyTravelServlet;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.ui.widget.DialogBottomTwo;
import cn.welvilia.travel.ui.widget.ImageEditText;
import cn.welvilia.travel.ui.widget.MyToastDialog;
import cn.welvilia.travel.ui.widget.MyTravelEditText;
import cn.welvilia.travel.ui.widget.MyTravelImageEditText;
import cn.welvilia.travel.ui.widget.MyTravelImageView;
import cn.welvilia.travel.ui.widget.TitleBarRightButton;
import cn.welvilia.travel.utils.DeviceUtil;
import cn.welvilia.travel.utils.FileCache;
import cn.welvilia.travel.utils.ImageUtil;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.L;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.ToastUtil;
import cn.welvilia.travel.utils.UploadUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import roboguice.inject.InjectView;

public class EditMyTravelActivity extends BaseActivity implements ServerListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult reacts to CAMERA_CODE and
     * GALLERY_CODE.
     */
    private final int CAMERA_CODE = 1;
    private final int GALLERY_CODE = 2;
    private final int PHOTO_RESOULT = 3;

    private final String UPLOAD_TRAVEL_IMG = "UPLOAD_TRAVEL_IMG";
    /**
     * Tag sent with the update request and compared in onServerComplete to recognise its reply.
     */
    private final String UPDATE_MYTRAVEL_INFO = UpdateMyTravelServlet.class.getSimpleName();

    AddressBean bean = null;
    LatLng point = null;
    private BaiduMap mBaiduMap;
    int flag;
    private MyHandler handler;
    private File[] sumFile;
    /**
     * Object keys returned by a successful upload, written on the upload callback and read by
     * MyHandler on message 0; while null, listToStringForImag returns an empty string.
     */
    private List<String> ObjectKeys;
    @InjectView(R.id.add_or_edit_travel_activity_layout)
    RelativeLayout parentView;
    DialogBottomTwo photoDialog;


    @InjectView(R.id.my_travel_add_title_iv)
    private ImageView titleIV;
    @InjectView(R.id.my_travel_add_title_txt)
    private EditText titleTxt;
    @InjectView(R.id.my_travel_add_cammer_tv)
    private TextView addCammerBtn;
    @InjectView(R.id.my_travel_add_photo_tv)
    private TextView addPhotoBtn;
    @InjectView(R.id.my_travel_add_txt_tv)
    private TextView addTxtBtn;
    @InjectView(R.id.my_travel_add_container)
    private LinearLayout travel_cantainer;
    @InjectView(R.id.my_travel_add_scrollview)
    private ScrollView scrollView;
    @InjectView(R.id.my_travel_add_avater)
    private CircleImageView myAvater;
    @InjectView(R.id.my_travel_add_palce_txt)
    private TextView loacationTv;
    @InjectView(R.id.my_travel_introdution_people)
    private ImageEditText ieTxtpp;
    @InjectView(R.id.my_travel_introdution_spend)
    private ImageEditText ieTxtSpend;
    @InjectView(R.id.my_travel_introdution_days)
    private ImageEditText ieTxtdays;
    @InjectView(R.id.my_travel_introdution_gotime)
    private ImageEditText ieTxtGoTime;
    @InjectView(R.id.my_travel_is_share_cb)
    private CheckBox shareCb;

    private LayoutInflater inflater;
    private View locationView;
    private TitleBarRightButton titleBar;

    /**
     * Record id taken from the edited bean and sent back in the update request.
     */
    private int uid = 0;
    private String type = "0";
    private String time;
    private String nowtime = "";
    private String gotime = "";
    private String people = "";
    private String spend = "";
    private String location = "";
    private String title = "";
    private String content = "";
    private String allImgs = "";
    private String account = "";
    private String nickName = "";
    private String titleImg = "";
    /**
     * "0" while the share box is checked and "1" while it is not, the same mapping showView reads
     * back.
     */
    private String isShare = "0";


    List<HashMap<String, Object>> listData = new ArrayList<>();

    /**
     * Local paths of photos added in this session, in the order they were taken; savaMyTravel
     * uploads them all.
     */
    private List<String> filePaths = new ArrayList<>();
    /**
     * Text of all rows joined with " &%&", used only to check for empty content before saving.
     */
    private String sumTxt = "";
    /**
     * One character per container row, '0' for a picture and '1' for text, e.g. "101" for text,
     * picture, text.
     */
    private String contentPwd = "";
    private String bitmapPath;

    private String filePath = FileCache.BASE_FILE_PATH;
    /**
     * Target file of the current photo, set by the two myTravelAddPhotoFrom methods before a
     * picker starts and read in onActivityResult to write the compressed image.
     */
    private String uploadFilePath = "";
    private String uploadFilePathZIP = "";
    /**
     * Today's date as yyyy-MM-dd, set in initView and used both in the local photo folder and in
     * the upload path.
     */
    private String nowData = "";
    private ProgressDialog progressDialog;

    /**
     * Number put into each new photo file name; showView starts it at the count of existing images
     * and each added photo adds one.
     */
    private int index = 1;
    /**
     * Makes only the first added text row get the hint text.
     */
    private boolean isFrist = true;

    private MyTravelInfoBean myTravelInfoBean;
    private String place;
    private int scrollY;

    /**
     * URLs of existing pictures still kept; a confirmed delete removes one, and savaTravelContent
     * puts them ahead of the newly uploaded ones.
     */
    private List<String> allListImag = new ArrayList<>();
    /**
     * Texts of the rows; showView fills it, and savaTravelContent clears and rebuilds it from the
     * rows on screen.
     */
    private List<String> allListContent = new ArrayList<>();
    private String title_txt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_travel_edit_activity);
    }

    @Override
    public void initView() {
        super.initView();

        inflater = LayoutInflater.from(this);
        locationView = inflater.inflate(R.layout.location_view, null);

        Intent intent = getIntent();
        if (intent != null) {
            // Without an "info" extra the form stays empty and showView is not called.
            myTravelInfoBean = (MyTravelInfoBean) intent.getSerializableExtra("info");
            if (myTravelInfoBean != null) {
                showView(myTravelInfoBean);
            }
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        nowData = formatter.format(curDate);
        L.i("dbg当前时间：" + nowData);

        // Typing into the departure field is turned off, so its value only comes from the date
        // picker opened in onClick.
        ieTxtGoTime.setEnableContentTxt(false);
        titleBar = new TitleBarRightButton(this);
        titleBar.setText("保存");
        // The "保存" button is wired to savaMyTravel in initListener.
        createRightButton(titleBar);
        initProgressDialog();

        // Created here on the main thread, so messages posted from the upload callbacks are
        // handled on the UI thread where views can be touched.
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
                savaMyTravel();
            }
        });
        ieTxtGoTime.setOnClickListener(this);
        // Checked maps to "0" and unchecked to "1", matching the reverse mapping in showView.
        shareCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShare = "0";
                } else {
                    isShare = "1";
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the three add buttons and the departure field are handled here; other ids fall
        // through to the base class call above.
        switch (v.getId()) {
            case R.id.my_travel_add_txt_tv:
                myTravelAddTxt();
                break;
            case R.id.my_travel_add_cammer_tv:
                myTravelAddPhotoFromCammer();
                break;
            case R.id.my_travel_add_photo_tv:
                myTravelAddPhotoFromGallery();
                break;
            case R.id.my_travel_introdution_gotime:
                showTimeDialo();
                break;
        }
    }

    /**
     * 保存编辑
     */
    public void savaMyTravel() {

        // Clears the accumulators so a second save does not append to the text, pattern and
        // indexes of an earlier try.
        resetData();
        // Walks the rows in screen order; each text row adds its text plus " &%&" and a '1', and
        // each picture row adds a '0'. For text "a", a picture, then text "b", sumTxt becomes "a
        // &%&b &%&" and contentPwd "101".
        for (int i = 0; i < travel_cantainer.getChildCount(); i++) {
            String tempPwd = "";
            View v = travel_cantainer.getChildAt(i);
            if (v instanceof MyTravelEditText) {
                sumTxt += ((MyTravelEditText) v).getInputTxt() + " &%&";
                tempPwd += "1";
            } else if (v instanceof MyTravelImageEditText) {

                sumTxt += ((MyTravelImageEditText) v).getInputTxt() + " &%&";
                tempPwd += "1";
            } else if (v instanceof MyTravelImageView) {
                tempPwd += "0";
            }
            contentPwd += tempPwd;

        }
        L.i("dbg--- sumtxt:" + sumTxt);
        L.i("dbg--- contentPwd:" + contentPwd);


        // Remote folder for this upload, in the form image/<account>/travel/<yyyy-MM-dd>.
        String ossPath = "image/" + TravelApplication.getInstance().getAccount() + "/travel/" + nowData;
        location = loacationTv.getText().toString();
        time = ieTxtdays.getContentTxt();
        gotime = ieTxtGoTime.getContentTxt();
        people = ieTxtpp.getContentTxt();
        spend = ieTxtSpend.getContentTxt();
        title = titleTxt.getText().toString();


        // Fields are checked in this order, and only the first empty one shows its toast; nothing
        // is sent until all pass.
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showShort("好得也让人知道您去了几天嘛~");
        } else if (TextUtils.isEmpty(gotime)) {
            ToastUtil.showShort("好得也让人知道您什么时候出发嘛~");
        } else if (TextUtils.isEmpty(people)) {
            ToastUtil.showShort("好得也让人知道您几个人去嘛~");
        } else if (TextUtils.isEmpty(spend)) {
            ToastUtil.showShort("好得也让人知道您花费多少嘛~");
        } else if (sumTxt.equals(" &%&")) {
            ToastUtil.showShort("游记内容怎么能空呢~");
        } else if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort("游记标题怎么能空呢~");
        } else {
            // The dialog stays up until a failure message, a server error or a finished save.
            progressDialog.show();
            // New photos go to the "travel-files" bucket under ossPath; the callbacks only post a
            // message, leaving the rest to MyHandler on the main thread.
            if (filePaths.size() > 0) {
                UploadUtil.getInstance().uploadFiles("travel-files", filePaths, ossPath, new UploadMoreFileListener() {
                    @Override
                    public void uploadForFilesIsSuccess(List<String> objectKeys) {
                        L.i("dbg--->: " + objectKeys.toString());
                        // Stored before the message is sent so the handler sees the keys when it
                        // runs.
                        ObjectKeys = objectKeys;
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void uploadForFilesIsFail() {
                        L.i("dbg--->: fail");
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onUploadException(Exception e) {
                        L.i("dbg--->: e");
                        handler.sendEmptyMessage(1);
                    }
                });
            } else {
                // With no new photos the save goes straight to sending, and ObjectKeys keeps
                // whatever value it already had.
                handler.sendEmptyMessage(0);
            }
        }

    }

    /**
     * 重置提交数据
     */
    public void resetData() {
        contentPwd = "";
        sumTxt = "";
        content = "";
        // The photo numbers parsed by listToStringForImag start empty for each save.
        indexs.clear();
    }

    // ==================================编辑数据展示==================================

    /**
     * 编辑数据展示
     */
    public void showView(MyTravelInfoBean bean) {

        setTitle(bean.getTitle());
        uid = bean.getUid();
        titleImg = bean.getTitleImg();
        type = bean.getType();
        PhotoUtil.showImage(titleIV, bean.getTitleImg());
        PhotoUtil.showImage(myAvater, SharedPreferenceUtil.getString("AVATER_IMG", ""));
        ieTxtGoTime.setContentTxt(bean.getGotime());
        ieTxtdays.setContentTxt(bean.getTime());
        ieTxtpp.setContentTxt(bean.getPeople());
        ieTxtSpend.setContentTxt(bean.getSpend());
        titleTxt.setText(bean.getTitle());
        loacationTv.setText(bean.getLocation());
        // Pattern of the saved journal, one marker per row, used by the loop below to rebuild the
        // rows.
        contentPwd = bean.getTravelPwd();
        allImgs = bean.getAllImgUrl();
        isShare = bean.getIsShare();

        // "0" means shared, so the box is checked only for that value.
        if (isShare.equals("0")) {
            shareCb.setChecked(true);
        } else {
            shareCb.setChecked(false);
        }

        // Saved text ends with "&%&", and String.split drops trailing empty strings, so "a&%&b&%&"
        // gives ["a", "b"].
        String[] content = bean.getContent().split("&%&");
        String[] images = bean.getAllImgUrl().split(";");

        int txtIndex = 0;
        int imgIndex = 0;
        // New photo numbers continue after the existing pictures, so two saved images make the
        // next file "_camera_2".
        index = images.length;
        L.i("dbg->>> contentpwd: " + contentPwd);
        int postion_img = 0;
        int postion_txt = 0;
        // Each '0' takes the next image URL and each '1' the next text piece; a marker with
        // nothing left adds no row. Pattern "101" with texts ["a","b"] and images ["u1"] gives
        // text a, picture u1, text b.
        for (int i = 0; i < contentPwd.length(); i++) {
            String marker = contentPwd.substring(i, i + 1);
            L.i("dbg--->> sub result: " + marker);

            if (marker.equals("0")) {
                final MyTravelImageView detailImageView = new MyTravelImageView(this);
                if (imgIndex < images.length) {
                    PhotoUtil.showImage(detailImageView.getImageView(), images[imgIndex]);
                    allListImag.add(images[imgIndex]);
                    // The view keeps its index in the images array so the long-click handler can
                    // find its URL later.
                    detailImageView.setPostion(postion_img);
                    imgIndex++;

                    detailImageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The URL is looked up by value, because earlier deletions shift the
                            // positions in allListImag.
                            showDeleteImg(detailImageView, allListImag.indexOf(images[detailImageView.getPostion()]));
                            return false;
                        }
                    });
                    travel_cantainer.addView(detailImageView);
                    postion_img++;
                }
            } else if (marker.equals("1")) {
                final MyTravelEditText detailTextView = new MyTravelEditText(this);
                if (txtIndex < content.length) {

                    detailTextView.setInputTxt(content[txtIndex]);
                    allListContent.add(content[txtIndex]);
                    txtIndex++;
                    // Copied to a final local so the watcher below keeps the index this row had
                    // when built.
                    final int finalPostion_txt = postion_txt;
                    detailTextView.setTextChangeListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {


                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String str = detailTextView.getInputTxt();
                            // Clearing a rebuilt text row removes the row and drops its original
                            // text from allListContent by value.
                            if (str.length() <= 0 || str.equals("")) {
                                travel_cantainer.removeView(detailTextView);
                                allListContent.remove(content[finalPostion_txt]);
                            }

                        }
                    });
                    travel_cantainer.addView(detailTextView);
                }
                // Counts every '1' marker, even one that had no text left to show.
                postion_txt++;
            }
        }
    }

    /**
     * Asks before deleting; on confirm the picture row is removed and the URL at postion in
     * allListImag is dropped, so savaTravelContent no longer sends it.
     */
    public void showDeleteImg(final MyTravelImageView view, final int postion) {
        final MyToastDialog dialog = new MyToastDialog(this, R.style.MyDialogStyle, "您删除这个图片吗？");
        dialog.show();
        dialog.setPostiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                travel_cantainer.removeView(view);
                allListImag.remove(postion);
            }
        });
        dialog.setNagetiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves uploadFilePath set but queues
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_CODE) {
                // The camera was told through EXTRA_OUTPUT to write the full image to
                // uploadFilePath; if nothing decodes there, the result is ignored.
                Bitmap camorabitmap = BitmapFactory.decodeFile(uploadFilePath);
                if (camorabitmap != null) {
                    int screeWidth = DeviceUtil.getScreenWidth();
                    // Scaled to screen width first, and only then is the full-size bitmap
                    // recycled.
                    Bitmap photo = ImageUtil.zoomBitmap(camorabitmap, screeWidth);
                    camorabitmap.recycle();
                    // Adds the picture row followed by a caption row.
                    fromCammerView(photo);

                    // The smaller JPEG at quality 30 replaces the camera's file at the same path,
                    // and that file is what gets uploaded.
                    ImageUtil.saveBitmap(photo, uploadFilePath, Bitmap.CompressFormat.JPEG, 30);//将压缩之后的图片保存到原路径
                    // Queued for upload; raising index makes the next photo's file name differ.
                    filePaths.add(uploadFilePath);
                    index++;
                }
            } else if (requestCode == GALLERY_CODE) {
                if (data != null) {
                    Uri uri = data.getData();

                    // The chosen picture is read from its own file, and the compressed copy is
                    // written to the path prepared in myTravelAddPhotoFromGallery, so the gallery
                    // file itself is left as it is.
                    String path = getPath(uri);//将资源路径转换为文件路径
                    L.i("图库文件路径:" + path);
                    Bitmap camorabitmap = BitmapFactory.decodeFile(path);
                    if (camorabitmap != null) {
                        int screeWidth = DeviceUtil.getScreenWidth();
                        Bitmap tempPhoto = ImageUtil.zoomBitmap(camorabitmap, screeWidth);
                        camorabitmap.recycle();
                        fromCammerView(tempPhoto);

                        ImageUtil.saveBitmap(tempPhoto, uploadFilePath, Bitmap.CompressFormat.JPEG, 30);//将压缩之后的图片保存到原路径
                        filePaths.add(uploadFilePath);
                        index++;
                    }
                }
            }
        }
    }

    public void showADDDialog() {

        // Bottom sheet with two choices: the first starts the camera under CAMERA_CODE, and the
        // second starts an image pick under GALLERY_CODE and closes the sheet.
        photoDialog = new DialogBottomTwo(this,
                new String[]{"相机", "相册"});
        photoDialog.showAtLocation(parentView, Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
        photoDialog.setBtnItemOne(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(
                        "android.media.action.IMAGE_CAPTURE");
                startActivityForResult(cameraIntent, CAMERA_CODE);
            }
        }).setBtnItemTwo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent();
                galleryIntent.setAction(Intent.ACTION_PICK);
                galleryIntent.setType("image/*");
                startActivityForResult(
                        galleryIntent, GALLERY_CODE);
                photoDialog.dismiss();
            }
        });
    }

    /**
     * 将获取的图库路径，转化为文件路径
     */
    public String getPath(Uri uri) {
        String picturePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        // Asks the content resolver for the file path column of the picked item; without a cursor
        // the URI's own path is used.
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null,
                null, null);
        if (cursor == null) {
            picturePath = uri.getPath();
        } else {
            // No row or no path column gives no path, and the picture is skipped.
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
        }
        return picturePath;
    }

    public void showTimeDialo() {
        // 创建对象
        Calendar c = Calendar.getInstance();
        // The picker opens on today's date; month is zero-based, so it is raised by one, and no
        // zero padding is added, so month index 2 and day 5 give "-3-5".
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                ieTxtGoTime.setContentTxt(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)); // 创建Dialog并设置
        dialog.show();
    }


    public void initProgressDialog() {
        // Spinner without progress numbers, shown in savaMyTravel while the save runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.dialog_post_base_msg));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }


    /**
     * 添加文字编辑栏
     */
    public void myTravelAddTxt() {

        final MyTravelEditText editText = new MyTravelEditText(this);
        // Only the first text row added in this session gets the hint.
        if (isFrist) {
            editText.setHintTxt("在这里输入我们的游记吧~");
            isFrist = false;
        }
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        travel_cantainer.addView(editText, lp1);
    }

    /**
     * 添加文字编辑栏
     */
    public void myTravelAddImageTxt() {

        // Caption row placed after a new picture; it counts as a '1' in the row pattern.
        final MyTravelImageEditText editText = new MyTravelImageEditText(this);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        travel_cantainer.addView(editText, lp1);
    }


    /**
     * 添加普通相片
     */
    public void myTravelAddPhotoFromCammer() {
        // Local layout: <base>/<account>/mytravel/photo/<yyyy-MM-dd>/<6 chars of a
        // UUID>_camera_<index>.jpg, e.g. "a1b2c3_camera_4.jpg". The number before ".jpg" is read
        // back by listToStringForImag.
        uploadFilePath = filePath + TravelApplication.getInstance().getAccount()
                + "/mytravel/photo/" + nowData;
        // The folder is created when missing so the camera app can write into it.
        File file = new File(uploadFilePath);

        uploadFilePathZIP = uploadFilePath + "/" + nowData + ".zip";
        L.i("dbg文件上传目录:" + uploadFilePath);
        if (!file.exists()) {
            file.mkdirs();
            L.i("创建目录成功！");
        }
        String uuid = UUID.randomUUID().toString().substring(0, 6);
        // The photo number comes after "_camera_" and before ".jpg", where listToStringForImag
        // reads it back.
        uploadFilePath = uploadFilePath + "/" + uuid + "_camera_" + Integer.toString(index) + ".jpg";
        L.i("dbg文件上传路径:" + uploadFilePath);
        Intent cameraIntent = new Intent(
                "android.media.action.IMAGE_CAPTURE");
        tempFile = new File(uploadFilePath);
        Uri imageUri = Uri.fromFile(tempFile);
        // Asks the camera to write the full-size image to this file instead of returning a
        // thumbnail.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, CAMERA_CODE);

    }

    /**
     * Adds a picture row and then a caption row, which gives "01" in the row pattern.
     */
    public void fromCammerView(Bitmap bitmap) {

        MyTravelImageView imageView = new MyTravelImageView(this);
        imageView.setImageForBitmap(bitmap);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        travel_cantainer.addView(imageView, lp1);

        myTravelAddImageTxt();
    }

    File tempFile;

    /**
     * 从图库选取照片
     */
    public void myTravelAddPhotoFromGallery() {
        // Same folder and naming as the camera path, "_camera_" included, so uploaded gallery
        // photos are numbered the same way.
        uploadFilePath = filePath + TravelApplication.getInstance().getAccount()
                + "/mytravel/photo/" + nowData;
        File file = new File(uploadFilePath);

        L.i("dbg文件上传目录:" + uploadFilePath);
        if (!file.exists()) {
            file.mkdirs();
            L.i("创建目录成功！");
        }
        String uuid = UUID.randomUUID().toString().substring(0, 6);
        uploadFilePath = uploadFilePath + "/" + uuid + "_camera_" + Integer.toString(index) + ".jpg";
        L.i("dbg文件上传路径:" + uploadFilePath);
        Intent galleryIntent = new Intent();
        galleryIntent.setAction(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, GALLERY_CODE);
    }


    @Override
    public void onServerComplete(boolean isSuccess, String type,
                                 String json, PagingResult pagingResult) {
        if (isSuccess && type.equals(UPDATE_MYTRAVEL_INFO)) {
            // The reply JSON is mapped onto the response class, and its flag decides what follows.
            UpdateMyTravelServlet.UpdateMyTravelServletRsp rsp = JsonUtil.json2bean(json,
                    UpdateMyTravelServlet.UpdateMyTravelServletRsp.class);
            String flag = rsp.getFlag();
            // "0" and "1" both close the screen after a toast. Any other flag leaves the progress
            // dialog showing; a failed call ends it below.
            if (flag.equals("0")) {
                ToastUtil.showShort("修改成功！！");
                finish();
            } else if (flag.equals("1")) {
                ToastUtil.showShort("修改失败！！");
                finish();
            }
        } else if (!isSuccess) {
            progressDialog.dismiss();
            ToastUtil.showShort("修改失败！！");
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

    /**
     * Runs on the main thread: message 0 means the upload finished or there was nothing to upload,
     * and message 1 means it failed.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Turns the uploaded keys into full URLs and sends the update with them.
                    savaTravelContent(listToStringForImag(ObjectKeys));
                    break;
                case 1:
                    progressDialog.dismiss();
                    ToastUtil.showShort("网络出错，请稍后尝试..");
                    break;
            }
        }
    }

    /**
     * 发表游记
     */
    public void savaTravelContent(String imagUrl) {
        // Kept URLs come first, each followed by ";", then the new URLs, which already end in ";".
        // Kept ["u1"] plus "hk4;" gives "u1;hk4;".
        String imgs = "";
        for (int i = 0; i < allListImag.size(); i++) {

            imgs += allListImag.get(i) + ";";
        }
        imgs += imagUrl;
        // Pattern and texts are rebuilt from the rows on screen, since edits, deletions and new
        // rows may have changed them.
        contentPwd = "";
        allListContent.clear();
        for (int i = 0; i < travel_cantainer.getChildCount(); i++) {
            String tempPwd = "";
            View v = travel_cantainer.getChildAt(i);
            if (v instanceof MyTravelEditText) {
                tempPwd += "1";
                String str = ((MyTravelEditText) v).getInputTxt();
                // An empty text becomes a space so each '1' still has its own piece when showView
                // splits the content.
                if (TextUtils.isEmpty(str)) {
                    str = " ";
                }
                allListContent.add(str);


            } else if (v instanceof MyTravelImageEditText) {
                tempPwd += "1";
                String str = ((MyTravelImageEditText) v).getInputTxt();
                if (TextUtils.isEmpty(str)) {
                    str = " ";
                }
                allListContent.add(str);
            } else if (v instanceof MyTravelImageView) {
                tempPwd += "0";
            }
            contentPwd += tempPwd;
        }
        // Appends to content, which resetData cleared at the start of the save.
        for (int i = 0; i < allListContent.size(); i++) {
            content += allListContent.get(i) + "&%&";
        }

        account = SharedPreferenceUtil.getString("ACCOUNT", "");
        nickName = SharedPreferenceUtil.getString("NICKNAME", "");
        // Sent without a dialog of its own; the reply comes back to onServerComplete under the
        // UPDATE_MYTRAVEL_INFO tag.
        HttpClientUtils.getInstance().httpPostNoDialog(this,
                UpdateMyTravelServlet.ADDRESS, UPDATE_MYTRAVEL_INFO,
                new UpdateMyTravelServlet(uid, type, time, gotime, people,
                        spend, location, title, titleImg, content,
                        imgs, account, nickName, contentPwd, isShare),
                this);
    }

    /**
     * Photo numbers parsed from the uploaded keys, in key order; resetData clears it.
     */
    List<String> indexs = new ArrayList<>();

    public String listToStringForImag(List<String> list) {
        String result = "";
        // A null list, as when no photos were uploaded, gives an empty result.
        if (list != null) {
            String[] ss = new String[list.size() - 1];
            // Maps each photo number to its key; with duplicate numbers the later key replaces the
            // earlier one.
            Map<Object, String> map = new HashMap<>();
            for (String objectKey : list) {

                // A key containing "titleImg.jpg" becomes the cover image; every other key is
                // numbered.
                if (!objectKey.contains("titleImg.jpg")) {
                    // The number between the last '_' and the '.' is taken as the number.
                    // "x_camera_4.jpg" gives 4, and "x_camera_12.jpg" gives 12.
                    String index = objectKey.substring(objectKey.lastIndexOf("_") + 1, objectKey.indexOf("."));
                    L.i("dbg->>> index: " + index);
                    indexs.add(index);
                    map.put(Integer.valueOf(index), objectKey);
                } else {
                    // The image host comes from preferences, with a built-in default, and is put
                    // in front of the key.
                    titleImg = SharedPreferenceUtil.getString("IMAGE_HOST", "http://travel-files.example/") + objectKey;
                }
            }
            // Output follows the order of the keys, each URL being host plus key plus ";". Keys
            // "p/a_camera_4.jpg" and "p/b_camera_5.jpg" give
            // host+"p/a_camera_4.jpg;"+host+"p/b_camera_5.jpg;".
            for (int i = 0; i < indexs.size(); i++) {
                result += SharedPreferenceUtil.getString("IMAGE_HOST", "http://travel-files.example/") + map.get(Integer.valueOf(indexs.get(i))) + ";";
            }
        }
        L.i("dbg--->imgae result:  " + result);
        return result;
    }

}
