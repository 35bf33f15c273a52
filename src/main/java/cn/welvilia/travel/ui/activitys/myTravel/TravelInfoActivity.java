/*
 * Shows one travel note in detail and handles comments on it. initView reads the note id and a
 * mode string from the Intent, sets up the title-bar button (share for mode "0", edit otherwise)
 * and posts a detail request. Every reply comes back to onServerComplete, which uses the request
 * tag to tell the replies apart. A detail reply caches fields for the share and comment intents,
 * builds the layout through showViewFomME, and then asks for the comment count. Typing in the
 * comment box swaps the count button for a submit button. A successful submit clears the box and
 * opens CommentIndexActivity.
 */
package cn.welvilia.travel.ui.activitys.myTravel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.MyTravelInfoBean;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.GetCommentCountServlet;
import cn.welvilia.travel.platfrom.SearMyTravelDetailServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.platfrom.WriteCommentServlet;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.activitys.comment.CommentIndexActivity;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.ui.widget.ImageEditText;
import cn.welvilia.travel.ui.widget.PullScrollView;
import cn.welvilia.travel.ui.widget.ShowDeatailImageView;
import cn.welvilia.travel.ui.widget.ShowDeatailTextView;
import cn.welvilia.travel.ui.widget.TitleBarRightButton;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.L;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.ShareContentUtils;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.TimeUtils;
import cn.welvilia.travel.utils.ToastUtil;

import roboguice.inject.InjectView;

/**
 * Acts as the listener for both the pull scroll view and every HTTP request it sends, so all
 * replies arrive through the three ServerListener callbacks below.
 */
public class TravelInfoActivity extends BaseActivity implements PullScrollView.OnTurnListener, ServerListener {

    @InjectView(R.id.scroll_view)
    private PullScrollView mScrollView;

    @InjectView(R.id.my_travel_info_hean_img)
    private ImageView mHeadImg;

    @InjectView(R.id.my_travel_info_container)
    private LinearLayout container;
    @InjectView(R.id.my_travel_info_name)
    private TextView userName;
    @InjectView(R.id.my_travel_info_avater)
    private CircleImageView userAvater;
    @InjectView(R.id.my_travel_info_time)
    private TextView gotimeTv;
    @InjectView(R.id.my_travel_introdution_people)
    private ImageEditText ieTxtpp;
    @InjectView(R.id.my_travel_introdution_days)
    private ImageEditText ieTxtdays;
    @InjectView(R.id.my_travel_introdution_gotime)
    private ImageEditText ieTxtGoTime;
    @InjectView(R.id.my_travel_introdution_spend)
    private ImageEditText ieTxtSpend;
    @InjectView(R.id.my_travel_info_title)
    private TextView travelTitie;
    @InjectView(R.id.my_travel_info_com_txt_id)
    private EditText commentEditTxt;
    @InjectView(R.id.my_travel_info_comd_btn_id)
    private TextView commentBtn;
    @InjectView(R.id.my_travel_info_get_com_btn_id)
    private TextView getCommemtBtn;
    @InjectView(R.id.my_travel_info_bottom_layout)
    private LinearLayout bottomLayout;

    /**
     * Stays null until a detail reply parses with a non-null info; the title-bar handlers check it
     * before they edit or share.
     */
    private MyTravelInfoBean info;

    /**
     * These three values are the tags passed with each request and compared in onServerComplete to
     * route replies, so they must stay distinct; they are not the request paths.
     */
    private String SEARCH_TRAVEL_DETAIL = "SearMyTravelDetailServlet";
    private String WRITE_COMMENT_SERVLET = "WriteCommentServlet";
    private String GET_COMMENT_COUNT_SERVLET = "getCommentCountServlet";
    /**
     * The note id from the Intent (0 when the extra is absent); it is sent with the detail, count
     * and comment requests and forwarded to the comment screen.
     */
    private int uid;
    private String type;
    private String account;
    private String avaterImg;
    private String travelNickName;
    private String traveltitle;
    private String titleImg;
    private String gotime;
    /**
     * The avatar shown in the header and passed on as "avaterImg". It comes from the Intent in
     * share mode, or from the stored "AVATER_IMG" preference otherwise.
     */
    private String avater_utl = "";
    private TitleBarRightButton titlBar;
    /**
     * True only until the first onResume has run.
     */
    private boolean isOne = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_travel_info_activity);
    }

    @Override
    public void initView() {
        super.initView();

        mScrollView.setHeader(mHeadImg);
        mScrollView.setOnTurnListener(this);
        titlBar = new TitleBarRightButton(this);
        Intent intent = getIntent();
        // type is read here, and initListener and showViewFomME both call equals on it.
        if (null != intent) {
            uid = intent.getIntExtra("uid", 0);
            type = intent.getStringExtra("type");
            if (type.equals("0")) {
                avater_utl = intent.getStringExtra("avater_utl");
                titlBar.setImageResource(R.drawable.ic_share);
                titlBar.setText("分享");
                // Only share mode adds the button right away; edit mode adds it later in
                // showViewFomME, once ownership has been checked.
                createRightButton(titlBar);
            } else {
                //编辑自己的游记
                avater_utl = SharedPreferenceUtil.getString("AVATER_IMG", "");
                // In edit mode the bottom bar holding the comment box and buttons is hidden.
                bottomLayout.setVisibility(View.GONE);
                titlBar.setText("编辑");
            }

            //在这里开始请求网络数据信息
            getTravelDetail();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        commentBtn.setOnClickListener(this);
        getCommemtBtn.setOnClickListener(this);
        if (!type.equals("0"))
            titlBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != info) {
                        //跳转到编辑页面
                        Intent intent = new Intent(TravelInfoActivity.this, EditMyTravelActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", info);
                        bundle.putInt("flag", 1);  //编辑entity
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        else {
            titlBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != info) {
                        // traveltitle and travelNickName are set in the same detail reply that
                        // sets info, so the non-null check also means they are filled.
                        ShareContentUtils.getShareContentUtils().openShare(TravelInfoActivity.this, "爱游记", traveltitle + ",我在爱游记,看到" + travelNickName + "的游记很精彩", "", info.getTitleImg());
                    }
                }
            });
        }

        commentEditTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = commentEditTxt.getText().toString();
                // Any text shows the submit button and hides the count button. For example, typing
                // "a" shows submit, and deleting it again brings the count button back.
                if (content.length() > 0) {
                    getCommemtBtn.setVisibility(View.GONE);
                    commentBtn.setVisibility(View.VISIBLE);
                } else {
                    getCommemtBtn.setVisibility(View.VISIBLE);
                    commentBtn.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.my_travel_info_comd_btn_id: //提交评论
                writeCommentAction();
                break;
            case R.id.my_travel_info_get_com_btn_id: //查看评论
                // The extras are the fields cached from the detail reply; if this is tapped before
                // that reply arrives, they are null.
                Intent intent = new Intent(this, CommentIndexActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("account", account);
                intent.putExtra("travelNickName", travelNickName);
                intent.putExtra("traveltitle", traveltitle);
                intent.putExtra("titleImg", titleImg);
                intent.putExtra("gotime", gotime);
                intent.putExtra("avaterImg", avater_utl);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onTurn() {

    }


    public void getTravelDetail() {
        // The reply comes back to onServerComplete tagged SEARCH_TRAVEL_DETAIL.
        HttpClientUtils.getInstance().httpPost(this, SearMyTravelDetailServlet.ADDRESS, SEARCH_TRAVEL_DETAIL, new SearMyTravelDetailServlet(uid), this);
    }

    public void getCommentCount() {
        HttpClientUtils.getInstance().httpPost(this, "/servlet/GetCommentCountServlet", GET_COMMENT_COUNT_SERVLET, new GetCommentCountServlet(uid), this);
    }

    //用户提交评论
    public void writeCommentAction() {
        String content = commentEditTxt.getText().toString();
        // TextUtils.isEmpty checks only for null or zero length, so a comment of spaces alone is
        // still sent.
        if (!TextUtils.isEmpty(content)) {
            // This local account shadows the field: the comment is posted under the signed-in
            // user's stored account, not the note author's.
            String account = SharedPreferenceUtil.getString("ACCOUNT", "");
            String nickName = SharedPreferenceUtil.getString("NICKNAME", "");
            String avaterImg = SharedPreferenceUtil.getString("AVATER_IMG", "");
            // The comment time is taken from the device clock.
            String time = TimeUtils.getCurrentTimeInString();
            HttpClientUtils.getInstance().httpPost(this, "/servlet/WriteCommentServlet", WRITE_COMMENT_SERVLET, new WriteCommentServlet(account, nickName,
                    avaterImg, content, time, uid), this);
        } else {
            ToastUtil.showShort("评论不能为空！");
        }
    }


    public void showViewFomME(MyTravelInfoBean info) {
        // In edit mode the edit button appears only when the stored account equals the note's
        // account; otherwise the title bar has no right button.
        if (!type.equals("0")) {
            // 判断这条数据是否能被修改删除
            String myAccount = SharedPreferenceUtil.getString("ACCOUNT", "");
            if (myAccount.equals(info.getAccount())) {
                createRightButton(titlBar);
            }
        }

        //给头部显示的区域显示图片信息
        PhotoUtil.showImage(mHeadImg, info.getTitleImg());
        PhotoUtil.showImage(userAvater, avater_utl);
        gotimeTv.setText(info.getGotime());
        userName.setText(info.getNickName());
        ieTxtGoTime.setContentTxt(info.getGotime());
        ieTxtGoTime.setEnableContentTxt(false);
        // title is inherited from BaseActivity and shows the note title in the title bar.
        title.setText(info.getTitle());
        travelTitie.setText(info.getTitle()); // 给下边个title赋值
        ieTxtSpend.setContentTxt(info.getSpend());
        ieTxtSpend.setEnableContentTxt(false);
        ieTxtpp.setContentTxt(info.getPeople());
        ieTxtpp.setEnableContentTxt(false);
        ieTxtdays.setContentTxt(info.getTime());
        ieTxtdays.setEnableContentTxt(false);
        //解析文章排版数据
        String[] content = info.getContent().split("&%&");
        String[] images = info.getAllImgUrl().split(";");
        //给排版数据设置 内容
        String contentPwd = info.getTravelPwd();
        int imgIndex = 0;
        int txtIndex = 0;
        L.i("wsywsy->>> contentpwd: " + contentPwd);
        // Example: the layout "0110" with images [a,b] and texts [x,y] adds image a, text x, text
        // y and then image b. A marker left over after its list runs out adds nothing.
        for (int i = 0; i < contentPwd.length(); i++) {
            String marker = contentPwd.substring(i, i + 1);
            L.i("wsywsy--->> sub result: " + marker);
            if (marker.equals("0")) {
                ShowDeatailImageView detailImageView = new ShowDeatailImageView(this);
                // A view is created for each "0" marker, but it is added only while an image URL
                // remains.
                if (imgIndex <= images.length - 1) {
                    PhotoUtil.showImage(detailImageView.getImageView(), images[imgIndex]);
                    imgIndex++;
                    container.addView(detailImageView);
                }

            } else if (marker.equals("1")) {
                ShowDeatailTextView detailTextView = new ShowDeatailTextView(this);
                if (txtIndex <= content.length - 1) {
                    detailTextView.setTxtForTextView(content[txtIndex]);
                    txtIndex++;
                    container.addView(detailTextView);
                }
            }
        }
    }

    /**
     * Returns a new array in reverse order. For example, ["a","b","c"] gives ["c","b","a"], and an
     * empty array gives an empty array.
     */
    public String[] orderImags(String[] img) {
        String[] reversed = new String[img.length];
        int srcIndex = img.length - 1;
        for (int i = 0; i < img.length; i++) {
            reversed[i] = img[srcIndex];
            srcIndex--;
        }
        return reversed;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because the count is already requested once the detail
        // loads. Every later resume fetches the count again.
        if (!isOne)
            getCommentCount();
        isOne = false;
    }

    @Override
    public void onServerComplete(boolean isSuccess, String type, String json, PagingResult pagingResult) {
        // Replies with isSuccess false are ignored, and so is a reply that parses to null.
        if (isSuccess) {
            if (type.equals(SEARCH_TRAVEL_DETAIL)) {
                SearMyTravelDetailServlet.SearMyTravelDetailServletRsp rsp = JsonUtil.json2bean(json, SearMyTravelDetailServlet.SearMyTravelDetailServletRsp.class);
                if (rsp != null) {
                    info = rsp.getInfo();
                    if (null != info) {
                        // These cached fields feed the share text and the CommentIndexActivity
                        // extras.
                        account = info.getAccount();
                        traveltitle = info.getTitle();
                        titleImg = info.getTitleImg();
                        gotime = info.getGotime();
                        travelNickName = info.getNickName();
                        avaterImg = info.getAvaterImg();
                        gotime = info.getGotime();
                        showViewFomME(info);
                        // The count request is chained after the detail load, which is why
                        // onResume skips its first call.
                        getCommentCount();
                    } else {
                        ToastUtil.showShort("获取游记详情错误！");
                    }
                }

            } else if (type.equals(WRITE_COMMENT_SERVLET)) {
                WriteCommentServlet.WriteCommentServletRsp rsp = JsonUtil.json2bean(json, WriteCommentServlet.WriteCommentServletRsp.class);
                if (null != rsp) {
                    ToastUtil.showShort(rsp.getReason());
                    // Only flag "0" clears the box and opens the comments; for any other flag,
                    // just the server's reason is toasted and the text is kept.
                    if (rsp.getFlag().equals("0")) {
                        commentEditTxt.setText("");

                        //评论成功了，跳转到评论界面
                        Intent intent = new Intent(this, CommentIndexActivity.class);
                        intent.putExtra("uid", uid);
                        intent.putExtra("account", account);
                        intent.putExtra("travelNickName", travelNickName);
                        intent.putExtra("traveltitle", traveltitle);
                        intent.putExtra("titleImg", titleImg);
                        intent.putExtra("gotime", gotime);
                        // The key "avaterImg" carries avater_utl, the avatar chosen in initView,
                        // not the avaterImg field from the reply.
                        intent.putExtra("avaterImg", avater_utl);
                        startActivity(intent);
                    }
                }
            } else if (type.equals(GET_COMMENT_COUNT_SERVLET)) {
                GetCommentCountServlet.GetCommentCountBeanRsp rsp = JsonUtil.json2bean(json, GetCommentCountServlet.GetCommentCountBeanRsp.class);
                if (rsp != null) {
                    // The button label is the count followed by " 评论", for example "3 评论".
                    getCommemtBtn.setText(rsp.getCount() + " 评论");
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
}
