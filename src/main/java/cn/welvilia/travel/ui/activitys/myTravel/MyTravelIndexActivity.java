/*
 * Shows a user's travel notes (type "0") or food notes (type "1") as a list under a map header,
 * then plots where they happened. A single search request fills datas and refreshes the adapter,
 * and the reply also sends the addresses of up to the first four records to Baidu POI searches.
 * POINT_SEARCH counts searches started and POINT_INDEX counts answered ones; when they match, the
 * located points are drawn as a path. points, pointData and locatedListData grow together, so a
 * point's index finds its record again when a marker is tapped.
 */
package cn.welvilia.travel.ui.activitys.myTravel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import cn.welvilia.travel.R;
import cn.welvilia.travel.app.TravelApplication;
import cn.welvilia.travel.bean.MyTravelIndexBean;
import cn.welvilia.travel.bean.PointBean;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.SearchMyTravelIndexServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.adapter.MyTravelTimeLayoutAdapter;
import cn.welvilia.travel.ui.widget.ListViewCompat;
import cn.welvilia.travel.utils.BaiDuMapUtil;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.L;
import cn.welvilia.travel.utils.PhotoUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 游记列表主页面
 */
public class MyTravelIndexActivity extends BaseActivity implements ServerListener {
	// 根布局
	@InjectView(R.id.my_travel_parentLayout)
	private RelativeLayout relativeLayout;
	// 游记跟美食服务
	private String SEARCH_TRAVEL_INDEX = "SearchTravelIndexServlet";
	/**
	 * Holds the map header at position 0 followed by one row per entry of datas.
	 */
	@InjectView(R.id.my_travel_index_lv_id)
	private ListViewCompat listView;

	private MyTravelTimeLayoutAdapter adapter;
	// 数据容器
	private List<MyTravelIndexBean> listData = new ArrayList<MyTravelIndexBean>();
	/**
	 * Records whose address was located, in the order search replies arrive. Index i matches
	 * points and pointData index i, which need not match listData order.
	 */
	private List<MyTravelIndexBean> locatedListData = new ArrayList<MyTravelIndexBean>();
	/**
	 * Wrapper list owned by the adapter; list position p shows entry p - 1 because of the map
	 * header.
	 */
	private List<MyTravelTimeLayoutAdapter.MyTravelIndexBeanMsg> datas = new ArrayList<MyTravelTimeLayoutAdapter.MyTravelIndexBeanMsg>();

	// 传入进来的类型，是游记还是美食
	private String type = "0";
	private String address = "中国广东省广州市广州博物馆";
	// 底部地图跟算法
	private MapView mapView;
	private List<PointBean> points = new ArrayList<PointBean>();
	// 存放轨迹的地址
	private List<String> pointData = new ArrayList<String>();
	/**
	 * Obtained from mapView in initView; the marker listener and the info window both go through
	 * it.
	 */
	private BaiduMap mBaiduMap;
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	// 最多只查找前四个位置
	private int POINT_NUM = 4;
	// 已完成搜索的地址数
	private int POINT_INDEX = 0;
	// 已开始搜索的地址数
	private int POINT_SEARCH = 0;

	private boolean isOne = true;

	// 开始移动Y轴的位置
	private float mStartY = 0;
	// 最后的Y轴的位置
	private float mLastY = 0;
	// 移动的距离
	private float mLastDeltaY = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_travel_index_activity);
	}

	@Override
	public void initView() {
		super.initView();
		View view = LayoutInflater.from(this).inflate(R.layout.layout_header, null);
		mapView = (MapView) view.findViewById(R.id.my_travel_index_mv);
		// While a finger is on the map, the list is asked not to intercept touches, so dragging
		// pans the map instead of scrolling the list. Returning false lets the map still receive
		// the event.
		mapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					listView.requestDisallowInterceptTouchEvent(false);
				} else {
					listView.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}

		});
		// The header occupies list position 0, which is why the click handler subtracts one.
		listView.addHeaderView(view);
		adapter = new MyTravelTimeLayoutAdapter(this, datas);
		listView.setAdapter(adapter);

		// 获取传递进来的数据
		Intent intent = getIntent();
		if (intent != null) {
			// type must be read before getMyTravelIndex, which sends it with the search request.
			type = intent.getStringExtra("type");
		}
		
		// 获取相关游记信息
		getMyTravelIndex();
		if (type.equals("0")) {
			setTitle("我的游记");
		} else if (type.equals("1")) {
			setTitle("我的美食记");
		}
		mBaiduMap = mapView.getMap();
		
		// 隐藏地图的zoom按钮，只能是显示轨迹，不能放大
		int count = mapView.getChildCount();
		// Every ZoomControls child and every ImageView child of the map view is hidden, so the map
		// only displays the track.
		for (int i = 0; i < count; i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
			if (child instanceof ImageView) {
				// 隐藏的就是百度地图的Logo
				child.setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	public void initListener() {
		super.initListener();

		// 列表点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 位置0是地图头部，不是游记
				if (position == 0)
					return;
				// position 2 is the second row below the header, so it reads datas index 1.
				int uid = datas.get(position - 1).getBean().getUid();
				Intent intent = new Intent(MyTravelIndexActivity.this, TravelInfoActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});
	}

	// 显示位置信息
	public void showLocation(Marker marker) {
		// Stays -1 when no stored point matches the marker, which disables the image click below.
		int postion = -1;
		double latitude = marker.getPosition().latitude;
		double longitude = marker.getPosition().longitude;
		View view = LayoutInflater.from(MyTravelIndexActivity.this).inflate(R.layout.common_map_toast, null);

		TextView timeTv = (TextView) view.findViewById(R.id.marker_time);
		TextView titleTv = (TextView) view.findViewById(R.id.marker_title);
		ImageView titleImg = (ImageView) view.findViewById(R.id.marker_title_img);
		// 信息窗口显示位置
		LatLng pt = new LatLng(latitude + 0.0004, longitude + 0.00005);
		for (int i = 0; i < points.size(); i++) {
			// Coordinates are compared exactly. If several points share a position, the last match
			// sets both the text and postion.
			if (latitude == points.get(i).getLatitude() && longitude == points.get(i).getLontitude()) {
				timeTv.setText(locatedListData.get(i).getGotime());
				titleTv.setText(locatedListData.get(i).getTitle());
				// 显示图片
				PhotoUtil.showImage(titleImg, locatedListData.get(i).getTitleImg());
				postion = i;
			}
		}
		// Final copy required for use inside the anonymous click listener.
		final int finalPostion = postion;
		titleImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (finalPostion != -1) {
					int uid = locatedListData.get(finalPostion).getUid();
					Intent intent = new Intent(MyTravelIndexActivity.this, TravelInfoActivity.class);
					intent.putExtra("uid", uid);
					intent.putExtra("type", "1");
					startActivity(intent);
				}
			}
		});
		// 将标记设置为infoWindow
		InfoWindow mInfoWindow = new InfoWindow(view, pt, -80);
		// 显示信息窗口
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	// 获取游记，美食主页面信息
	public void getMyTravelIndex() {
		// 获取用户账号
		String account = TravelApplication.getInstance().getAccount();
		// The reply arrives in onServerComplete tagged SEARCH_TRAVEL_INDEX.
		HttpClientUtils.getInstance().httpPost(this, SearchMyTravelIndexServlet.ADDRESS, SEARCH_TRAVEL_INDEX,
		        new SearchMyTravelIndexServlet(account, type), this);
	}

	// 获取经纬度
	public void getAddressPoin(final String address, final MyTravelIndexBean myTravelIndexBean) {
		// 解析地址
		if (address.contains("省") || address.contains("市")) {
			// An address without either marker is skipped with no search, so it never counts
			// toward POINT_SEARCH.
			String city = "";
			String addr = "";
			// For "中国广东省广州市广州博物馆", "省" is at index 4 and "市" at 7, giving city "广州" and addr
			// "广州博物馆".
			if (address.contains("省") && address.contains("市")) {
				city = address.substring(address.indexOf("省") + 1, address.indexOf("市"));
				addr = address.substring(address.indexOf("市") + 1, address.length());
			} else if (!address.contains("省") && address.contains("市")) {
				// With only a city marker, e.g. "广州市天河区", city is "广州" and addr is "天河区".
				city = address.substring(0, address.indexOf("市"));
				addr = address.substring(address.indexOf("市") + 1, address.length());
			} else if (address.contains("省") && !address.contains("市")) {
				// 只有省没有市的地址无法解析，不显示该地址
				return;
			}
			L.i("wsywsy -> city: " + city + "address - >" + addr);
			// 搜索该点的位置信息
			POINT_SEARCH++;
			BaiDuMapUtil.getInstance().searchPoint(addr, city, new OnGetPoiSearchResultListener() {

				@Override
				public void onGetPoiResult(PoiResult poiResult) {
					// Every reply counts as answered, even one that yields no location.
					POINT_INDEX++;
					List<PoiInfo> list = poiResult.getAllPoi();
					// A null POI list adds nothing, so that record gets no point or marker.
					if (list != null) {
						PoiInfo info = list.get(0);
						LatLng lalng = info.location; // 位置的经纬度
						points.add(new PointBean(lalng.latitude, lalng.longitude));
						// 存在的轨迹位置
						pointData.add(address);
						// 存放成功定位的游记数据
						locatedListData.add(myTravelIndexBean);
					}
					// Drawing waits for the last reply. With three searches started, the third
					// reply (POINT_INDEX 3 equals POINT_SEARCH 3) draws every point located so
					// far.
					if (POINT_INDEX == POINT_SEARCH) {
						L.i("wsywsy :" + points.toString());
						// 绘制
						if (points.size() > 0)
							showDrawMap();
						// 关掉该引擎
						BaiDuMapUtil.getInstance().destorySearch();
					}

				}

				@Override
				public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

				}
			});
		}

	}

	public void showLoationRecored(List<MyTravelIndexBean> listData) {
		// 取出地址信息，以数组显示进去
		if (listData.size() > POINT_NUM) {
			for (int i = 0; i < POINT_NUM; i++) {
				getAddressPoin(listData.get(i).getLocation(), listData.get(i));
			}
		} else {
			for (int i = 0; i < listData.size(); i++) {
				getAddressPoin(listData.get(i).getLocation(), listData.get(i));
			}
		}
	}

	// 绘制路线图
	public void showDrawMap() {
		View view = LayoutInflater.from(this).inflate(R.layout.location_view, null);
		// Converts the stored PointBean values into LatLng for the map utility, in the same order
		// as pointData.
		List<LatLng> point = new ArrayList<LatLng>();
		for (int i = 0; i < points.size(); i++) {
			point.add(new LatLng(points.get(i).getLatitude(), points.get(i).getLontitude()));
		}
		L.i("wsywsy-> 正在绘画.");
		// Draws the path with pointData as labels, then centers the map on the first located
		// point.
		BaiDuMapUtil.drawMapPath(mapView.getMap(), point, view, pointData);
		BaiDuMapUtil.LocationShowToMap(mapView.getMap(), point.get(0), view);
		// 地图设置监听
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				showLocation(marker);
				// Returning false leaves the map's own marker-click handling in place after the
				// info window is shown.
				return false;
			}
		});
	}

	@Override
	public void onServerComplete(boolean isSuccess, String type, String json, PagingResult pagingResult) {
		if (isSuccess) {
			if (type.equals(SEARCH_TRAVEL_INDEX)) {
				SearchMyTravelIndexServlet.SearchMyTravelIndexServletRsp rsp = JsonUtil.json2bean(json,
				        SearchMyTravelIndexServlet.SearchMyTravelIndexServletRsp.class);
				if (listData != null && listData.size() > 0) {
					datas.clear();
				} else {
					// The first reply that carries records fills the list and starts locating
					// their addresses.
					listData = rsp.getList();
					if (listData != null) {
						for (int i = 0; i < listData.size(); i++) {
							MyTravelTimeLayoutAdapter.MyTravelIndexBeanMsg msg = new MyTravelTimeLayoutAdapter.MyTravelIndexBeanMsg();
							msg.setBean(listData.get(i));
							datas.add(msg);
						}
						adapter.notifyDataSetChanged();
						// 根据地址，标出你的位置
						showLoationRecored(listData);
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs the activity's resume, pause and destroy calls forwarded so the map
		// follows the screen's lifecycle.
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
	}

	@Override
	public void onServerFinish(String type) {

	}

	@Override
	public void onServerException(String type, Exception exception) {

	}

}
