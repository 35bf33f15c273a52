/*
 * Shows the details of one food place using values that the launching screen puts into the Intent
 * extras. initView reads each extra it uses, keeps it in a field and copies it into the matching
 * view. It also sets headView as the header of the pull scroll view and sets the activity as its
 * turn listener. The views are bound by RoboGuice's @InjectView, and initView runs after
 * setContentView in onCreate, so the views must already be injected when it runs.
 */
package cn.welvilia.travel.ui.activitys.nearbyspot;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.widget.PullScrollView;
import cn.welvilia.travel.utils.PhotoUtil;

import roboguice.inject.InjectView;

/**
 * 功能：周边美食详情
 */
public class NearByEatInfoActivity extends BaseActivity implements PullScrollView.OnTurnListener
{

	/**
	 * The pulling scroll view stretches headView. initView passes this image in as the header, so
	 * the layout must contain both ids.
	 */
	@InjectView(R.id.scroll_view)
	private PullScrollView mScrollView;

	@InjectView(R.id.background_img)
	private ImageView headView;
	@InjectView(R.id.nearby_info_title_tv)
	private TextView tabTv;
	// 星级评定
	@InjectView(R.id.nearby_info_grade_tv)
	private TextView gradeTv;
	// 均价
	@InjectView(R.id.nearby_info_price_tv)
	private TextView priceTv;
	// 顺序从左到右
	@InjectView(R.id.nearby_info_good_count_tv)
	private TextView goodCountTv;

	@InjectView(R.id.nearby_info_common_count_tv)
	private TextView commonCountTv;

	@InjectView(R.id.nearby_info_bad_count_tv)
	private TextView badCountTv;

	@InjectView(R.id.nearby_info_very_bad_count_tv)
	private TextView veryBadCountTv;
	// 周边菜肴
	@InjectView(R.id.nearby_info_referral_tv)
	private TextView recommendedTv;
	// 地址
	@InjectView(R.id.nearby_info_address_tv)
	private TextView addressTv;
	// 导航
	@InjectView(R.id.nearby_info_nav_tv)
	private TextView navTv;
	// 拨打电话
	@InjectView(R.id.nearby_info_call_tv)
	private TextView callTv;

	/**
	 * Remark counts are read with getIntExtra and a default of 0, so a missing key shows as "(0)"
	 * instead of failing.
	 */
	private int good_remarks;
	private int very_good_remarks;
	private int bad_remarks;
	private int all_remarks;
	private int common_remarks;
	private int very_bad_remarks;

	// 名称
	private String name;
	private String address;
	private String photos;
	// 星级
	private String product_rating;
	private String service_rating;
	private String environment_rating;
	private String navigation;
	private String tags;
	private String recommended_products;
	private String recommended_dishes;
	private String nearby_shops;
	private float longitude;
	private float latitude;
	private String city;
	private String area;
	private String phone;
	private String avg_price; // 均价
	private float stars;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_eat_info_activity);

	}

	@Override
	public void initView()
	{
		super.initView();
		Intent intent = getIntent();
		mScrollView.setHeader(headView);
		mScrollView.setOnTurnListener(this);
		// Without an intent, no fields are set and every view keeps its layout text.
		if (intent != null)
		{
			name = intent.getStringExtra("name");
			// The place name becomes the activity title rather than filling a view of its own.
			setTitle(name);
			address = intent.getStringExtra("address");
			addressTv.setText(address);
			navigation = intent.getStringExtra("navigation");
			navTv.setText(navigation);
			phone = intent.getStringExtra("phone");
			callTv.setText(phone);
			product_rating = intent.getStringExtra("product_rating");
			gradeTv.setText(product_rating);
			good_remarks = intent.getIntExtra("good_remarks", 0);
			// A count of 12 is shown as "(12)". All four counts use the same bracket format, in
			// the left-to-right order noted above.
			goodCountTv.setText("(" + Integer.toString(good_remarks) + ")");
			common_remarks = intent.getIntExtra("common_remarks", 0);
			commonCountTv.setText("(" + Integer.toString(common_remarks) + ")");
			bad_remarks = intent.getIntExtra("bad_remarks", 0);
			badCountTv.setText("(" + Integer.toString(bad_remarks) + ")");
			very_bad_remarks = intent.getIntExtra("very_bad_remarks", 0);
			veryBadCountTv.setText("(" + Integer.toString(very_bad_remarks) + ")");
			tags = intent.getStringExtra("tags");
			tabTv.setText(tags);
			recommended_dishes = intent.getStringExtra("recommended_dishes");
			// The dishes are appended to whatever label the layout already put in recommendedTv.
			// If the extra is missing, Java string concatenation appends the text "null".
			recommendedTv.setText(recommendedTv.getText().toString() + recommended_dishes);
			photos = intent.getStringExtra("photos");
			avg_price = intent.getStringExtra("avg_price");
			priceTv.setText(avg_price);
			// The header image is loaded through PhotoUtil from the photos string, after all the
			// text views are filled.
			PhotoUtil.showImage(headView, photos);
		}


	}

	@Override
	public void initListener()
	{
		super.initListener();

	}

	/**
	 * Required by PullScrollView.OnTurnListener. The body is empty, so a turn has no effect on
	 * this screen.
	 */
	@Override public void onTurn()
	{

	}
}
