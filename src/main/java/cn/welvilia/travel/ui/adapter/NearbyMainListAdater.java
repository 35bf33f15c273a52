/*
 * Each card is bound according to its item type. A HaoEatListBean fills name, address, average
 * price and the place photo. Anything else is read as a BaiDuTravelBean, filling title, author,
 * creation time, cover and avatar. Tapping the cover image starts the matching detail activity,
 * copying the item's fields into intent extras. The view fields are overwritten on each bind and
 * hold only the latest card's views, while the click handlers capture the final item, not these
 * fields.
 */
package cn.welvilia.travel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.BaiDuTravelBean;
import cn.welvilia.travel.bean.HaoEatListBean;
import cn.welvilia.travel.ui.activitys.nearbyspot.NearByEatInfoActivity;
import cn.welvilia.travel.ui.activitys.nearbyspot.NearByTravelInfoActivity;
import cn.welvilia.travel.utils.PhotoUtil;

/**
 * Card list of BaiDuTravelBean items, or of HaoEatListBean food places. The layout id and holder
 * reuse come from MyBaseAdapter.
 */
public class NearbyMainListAdater extends MyBaseAdapter {

	/**
	 * Kept to build intents and start the detail activities from click handlers.
	 */
	private Context context;
	/**
	 * Rebound on every bindHolderData call, so outside that call they point at whichever card was
	 * bound last.
	 */
	private TextView placeName, createStartTime, createUserName;
	private ImageView placeImg;
	private ImageView createPersonAvater;

	private String phone;
	private String name;
	private int all_remarks, very_bad_remarks, bad_remarks, common_remarks,
			good_remarks, very_good_remarks;
	private String nearby_shops;
	private String area;
	private String address;
	private String tags;
	private String product_rating;
	private String avg_price;
	private String recommended_products;
	private String environment_rating;
	private String recommended_dishes;
	private String service_rating;
	private String navigation;
	private String photos;

	private float longitude;
	private float latitude;
	private float stars;
	private String city;

	public NearbyMainListAdater(Context mContext) {
		super(mContext);
		this.context = mContext;
	}

	@Override
	public int setLayoutID() {
		return R.layout.nearby_list_card_layout;
	}

	@Override
	public void bindHolderData(MyViewHolder holder, int postion) {
		// Views are fetched through the holder on each bind, before the item type decides what
		// goes into them.
		placeName = (TextView) holder.getView(R.id.nearby_vard_view_title);
		placeImg = (ImageView) holder
				.getView(R.id.nearby_vard_view_place_name_img);
		createPersonAvater = (ImageView) holder
				.getView(R.id.nearby_vard_view_avater);
		createUserName = (TextView) holder.getView(R.id.nearby_vard_view_username);
		createStartTime = (TextView) holder
				.getView(R.id.nearby_vard_view_starttime);
		// Only HaoEatListBean is tested; any other item is cast to BaiDuTravelBean below and
		// throws ClassCastException if it is neither.
		if (getItem(postion) instanceof HaoEatListBean) {
			final HaoEatListBean eat = (HaoEatListBean) getItem(postion);
			placeName.setText(eat.getName());
			createUserName.setText(eat.getAddress());
			// The average price gets a fixed label in front of it.
			createStartTime.setText("均价：" + eat.getAvg_price());
			PhotoUtil.showImage(placeImg, eat.getPhotos());
			// Tapping the image opens the food detail with the extras NearByEatInfoActivity reads.
			placeImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, NearByEatInfoActivity.class);
					intent.putExtra("name", eat.getName());
					intent.putExtra("address", eat.getAddress());
					intent.putExtra("navigation", eat.getNavigation());
					intent.putExtra("phone", eat.getPhone());
					intent.putExtra("product_rating", eat.getProduct_rating());
					intent.putExtra("good_remarks", eat.getGood_remarks());
					intent.putExtra("common_remarks", eat.getCommon_remarks());
					intent.putExtra("bad_remarks", eat.getBad_remarks());
					intent.putExtra("very_bad_remarks", eat.getVery_bad_remarks());
					intent.putExtra("tags", eat.getTags());
					intent.putExtra("recommended_dishes", eat.getRecommended_dishes());
					intent.putExtra("photos", eat.getPhotos());
					intent.putExtra("avg_price", eat.getAvg_price());
					context.startActivity(intent);
				}
			});
			// Returning here keeps the travel branch from running; food cards never set the avatar
			// view.
			return;
		}
		final BaiDuTravelBean bean = (BaiDuTravelBean) getItem(postion);
		bean.getViewCount();
		String name = bean.getTitle();
		String userName = bean.getUserName();
		String imgurl = bean.getHeadImage();
		String avaterCreate = bean.getUserHeadImg();
		String startTime = bean.getStartTime();
		// The start time gets a creation-time label in front of it.
		createStartTime.setText("创建时间：" + startTime);
		placeName.setText(name);
		createUserName.setText(userName);
		PhotoUtil.showImage(createPersonAvater, avaterCreate);
		PhotoUtil.showImage(placeImg, imgurl);

		// Set anew on each bind, replacing the previous card's handler on a recycled view; the
		// extras are read from the bean when tapped.
		placeImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NearByTravelInfoActivity.class);
				intent.putExtra("imgurl",bean.getHeadImage() );
				intent.putExtra("startTime", bean.getStartTime());
				intent.putExtra("nickName", bean.getUserName());
				intent.putExtra("avater", bean.getUserHeadImg());
				intent.putExtra("title", bean.getTitle());
				intent.putExtra("viewCount", bean.getViewCount());
				intent.putExtra("likeCount", bean.getLikeCount());
				intent.putExtra("commentCount", bean.getCommentCount());
				intent.putExtra("text",  bean.getText());
				// The bean's book url travels under the plain key "url".
				intent.putExtra("url",  bean.getBookUrl());

				context.startActivity(intent);
			}
		});
	}

}
