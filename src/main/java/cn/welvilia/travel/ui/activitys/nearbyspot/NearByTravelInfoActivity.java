/*
 * Shows one travel note that an earlier screen passes in as Intent extras: its author, avatar,
 * title, start time, counts, text, header image and a link. initView reads the extras into fields,
 * loads both images through PhotoUtil and fills the text views. Along the way, checkString turns
 * null strings into empty text. initListener wires the detail button to open
 * NearbyShowMoreActivity with the note's title and url. The activity also builds a spinner
 * ProgressDialog and joins the pull scroll view as its turn listener.
 */
package cn.welvilia.travel.ui.activitys.nearbyspot;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.HaoTravelInfoBean;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.ui.widget.PullScrollView;
import cn.welvilia.travel.utils.PhotoUtil;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class NearByTravelInfoActivity extends BaseActivity implements PullScrollView.OnTurnListener
{

	@InjectView(R.id.scroll_view)
	private PullScrollView mScrollView;

	/**
	 * The large image becomes the stretchable header of mScrollView in initView.
	 */
	@InjectView(R.id.background_img)
	private ImageView headImgView;
	@InjectView(R.id.nearby_info_btn_tv)
	private Button detailBtn;
	//头像
	@InjectView(R.id.nearby_info_view_avater)
	private CircleImageView userHeadImg;
	//姓名
	@InjectView(R.id.nearby_info_view_username)
	private TextView tvUserName;
	//标题
	@InjectView(R.id.nearby_info_view_title)
	private TextView tvTextTitle;
	//时间
	@InjectView(R.id.nearby_info_view_starttime)
	private TextView tvStartTime;
	//赞数量
	@InjectView(R.id.tv_nearby_travel_info_praise_count)
	private TextView tvPraiseCount;
	//浏览
	@InjectView(R.id.tv_nearby_travel_info_view_count)
	private TextView tvViewCount;
	//评论数量
	@InjectView(R.id.tv_nearby_travel_info_cmt_count)
	private TextView tvCmtCount;
	//内容
	@InjectView(R.id.tv_nearby_travel_info)
	private TextView tvNearbyInfo;

	private List<HaoTravelInfoBean> result = new ArrayList<HaoTravelInfoBean>();
	private String imgurl;
	private String nickName;
	private String avater;
	private String startTime;
	private String title;
	private String text;
	private int likeCount;
	private int viewCount;
	private int commentCount;
	/**
	 * The link to the full note. It is never shown here; the detail button forwards it as the
	 * "url" extra.
	 */
	private String url;

	/**
	 * Created in initProgressDialog as a spinner carrying a fixed loading message.
	 */
	private ProgressDialog progressDialog;



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_travel_info_activity);

	}

	@Override
	public void initView()
	{
		super.initView();
		// The dialog is built first, so it exists before any of the view setup runs.
		initProgressDialog();
		mScrollView.setHeader(headImgView);
		mScrollView.setOnTurnListener(this);
		Intent intent = getIntent();
		// With no intent, the string fields stay null and the counts stay 0. The code below still
		// runs and shows empty text and zeros.
		if (intent != null)
		{
			imgurl = intent.getStringExtra("imgurl");
			startTime = intent.getStringExtra("startTime");
			nickName = intent.getStringExtra("nickName");
			avater = intent.getStringExtra("avater");
			title = intent.getStringExtra("title");
			// The three counts default to 0 when their keys are absent.
			viewCount = intent.getIntExtra("viewCount", 0);
			likeCount = intent.getIntExtra("likeCount", 0);
			commentCount = intent.getIntExtra("commentCount", 0);
			text = intent.getStringExtra("text");
			url = intent.getStringExtra("url");
		}
		// Both images load whether or not the extras were present. The avatar goes into a
		// CircleImageView.
		PhotoUtil.showImage(userHeadImg, avater);
		PhotoUtil.showImage(headImgView, imgurl);
		tvUserName.setText(checkString(nickName));
		tvTextTitle.setText(checkString(title));
		tvStartTime.setText(checkString(startTime));
		// Integer.toString never returns null, so checkString leaves the count as it is. For
		// example, likeCount 5 shows as "赞:5".
		tvPraiseCount.setText("赞:" + checkString(Integer.toString(likeCount)));
		tvViewCount.setText("浏览:" + checkString(Integer.toString(viewCount)));
		tvCmtCount.setText("评论:" + checkString(Integer.toString(commentCount)));
		tvNearbyInfo.setText(checkString(text));
		setTitle("详情");
	}

	/**
	 * Returns "" for null and otherwise the same string, so setText never receives null from the
	 * fields it wraps.
	 */
	private String checkString(String str)
	{
		if (str == null)
		{
			return "";
		}
		return str;
	}

	@Override
	public void initListener()
	{
		super.initListener();
		detailBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The title goes under the key "name", which the next screen reads alongside
				// "url". Both values are read from the fields when the click happens.
				Intent intent = new Intent(NearByTravelInfoActivity.this, NearbyShowMoreActivity.class);
				intent.putExtra("name", title);
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});
	}

	public void initProgressDialog()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载数据中，请稍后...");
	}

	/**
	 * Empty implementation of the turn callback that the pull scroll view requires.
	 */
	@Override public void onTurn()
	{

	}

}
