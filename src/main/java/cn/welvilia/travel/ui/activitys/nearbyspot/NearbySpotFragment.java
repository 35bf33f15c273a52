/*
 * Lists nearby scenic spots or food places for a city, using a single RecyclerView adapter.
 * initData gets a location fix from BaiDuMapUtil and passes the city name to getResultId.
 * getResultId matches that name against the local DBHelper city table, then calls getTravelLists.
 * getTravelLists makes an HTTP GET with query (city), page and type parameters, parses the reply
 * with JsonUtil and hands the rows to the adapter. The type popup switches between spots (type 0)
 * and food (type 1). The province and city popups call back through ChooseAreaService, and the
 * search button looks up a typed city. Swipe refresh reloads page 1, and LodeMore fetches the next
 * page. Because the response handler reads the shared fields type, pageNum and cityBeans only when
 * the reply arrives, their values at that moment decide how the reply is merged.
 */
package cn.welvilia.travel.ui.activitys.nearbyspot;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.AddressBean;
import cn.welvilia.travel.bean.BaiDuTravelBean;
import cn.welvilia.travel.bean.BaiduTravelJson;
import cn.welvilia.travel.bean.CityBean;
import cn.welvilia.travel.bean.HaoEatListBean;
import cn.welvilia.travel.bean.HaoTravelListBean;
import cn.welvilia.travel.db.DBHelper;
import cn.welvilia.travel.interfaces.ChooseAreaService;
import cn.welvilia.travel.interfaces.LodeMoreCallBack;
import cn.welvilia.travel.interfaces.RecyclerViewOnScroll;
import cn.welvilia.travel.ui.activitys.BaseFragment;
import cn.welvilia.travel.ui.adapter.NearbyMainListAdater;
import cn.welvilia.travel.ui.widget.ChooseAreaPop;
import cn.welvilia.travel.ui.widget.ChooseCityPop;
import cn.welvilia.travel.ui.widget.ChooseTypePop;
import cn.welvilia.travel.utils.BaiDuMapUtil;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.L;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.ToastUtil;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class NearbySpotFragment extends BaseFragment implements View.OnClickListener, ChooseAreaService,LodeMoreCallBack
{

	/**
	 * Coordinates copied from the location fix in initData.
	 */
	private double latitude;
	private double lontitude;// 经度

	@InjectView(R.id.nearby_spot_layout)
	private LinearLayout typeSelectLayout;

	@InjectView(R.id.ediTxt_nearby_sereach_id)
	private EditText searchEditTxt;
	@InjectView(R.id.tv_nearby_cancel_id)
	private TextView cancelBtn;
	// 下拉列表
	@InjectView(R.id.nearby_spot_type)
	private TextView typeTv;
	// 无数据提示
	@InjectView(R.id.nearby_none_data_tip)
	private TextView nearbyNoneTip;
	// 类型选择按钮
	@InjectView(R.id.nearby_choose_type)
	private TextView chooseTypeBtn;
	// 地址选择按钮
	@InjectView(R.id.nearby_choose_address)
	private TextView chooseAddressBtn;
	// 底部加载view
	@InjectView(R.id.near_foot_view)
	private LinearLayout footView;
	// 下拉刷新
	@InjectView(R.id.refreshlayout)
	private SwipeRefreshLayout refreshLayout;
	// 主界面recyclerview
	@InjectView(R.id.nearby_main_recyclerview)
	private RecyclerView recyclerView;
	@InjectView(R.id.tv_nearby_seachbtn_id)
	private TextView searchBtn;

	private ChooseTypePop typePop;
	private ChooseAreaPop areaPop;
	private ChooseCityPop citypop;
	private DBHelper dbHelper;

	private LinearLayoutManager layoutManager;
	/**
	 * Street address from the last fix. It is put back on the address button when the type
	 * switches to spots.
	 */
	private String current_address = "";
	/**
	 * Built up by getResultId, which appends the looked-up name to whatever prefix is already
	 * here. The address button text is derived from the result, so callers clear or set this field
	 * before each lookup.
	 */
	private String location = ""; // 位置
	/**
	 * City name from the last fix. Switching the type reloads this city, and cancel restores it
	 * into location.
	 */
	private String temp_location = "";// 暂时存储的城市名
	private String temp_location_show = ""; // 暂时存储当前位置，主要是给搜索框提示

	/**
	 * One-based page number sent with each request. Refresh, new lookups and type changes reset it
	 * to 1; LodeMore increments it.
	 */
	private int pageNum = 1;

	// 周边景点数据
	List<PoiInfo> nearByListData = new ArrayList<>();
	/**
	 * Local database matches for the last looked-up name. Only the first entry's city name is used
	 * as the request query.
	 */
	List<CityBean> cityBeans = new ArrayList<>();

	List<BaiDuTravelBean> travelListData = new ArrayList<>(); // 好游数据

	/**
	 * The lists used by the spot and food branches are travelListData and nearByEatListData.
	 */
	List<HaoTravelListBean> nearByListDataHao = new ArrayList<>();

	// 周边吃数据
	List<HaoEatListBean> nearByEatListData = new ArrayList<>();

	/**
	 * 0 means spots and 1 means food. The value is sent as the "type" parameter and also picks the
	 * response branch in onSuccess.
	 */
	private int type = 0; // 默认为0
	NearbyMainListAdater adater;

	int lastVisibleItem;

	PoiSearch mPoiSearch;



	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout is inflated without attaching it, because the fragment system adds the
		// returned view to the container itself.
		return inflater.inflate(R.layout.two_fragment, container, false);
	}

	@Override
	public void initView()
	{
		super.initView();
		// A single helper serves the province list, the city lists and the city-name lookups.
		dbHelper = new DBHelper(getActivity());

		// 初始化recyclerview布局管理，没有adapter数据
		layoutManager = new LinearLayoutManager(getActivity());

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setHasFixedSize(true);

		// The adapter starts empty and is created here because initListener passes it to
		// RecyclerViewOnScroll, so initView must run before initListener.
		adater = new NearbyMainListAdater(getActivity());
		recyclerView.setAdapter(adater);
		refreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

	}

	public void initData()
	{
		// The location request starts only when changeOneInit returns true.
		if (changeOneInit())
		{
			// The spinner is turned on while locating. It goes off on failure, after a failed
			// database lookup, or when the list request finishes.
			refreshLayout.setRefreshing(true);
			BaiDuMapUtil.getInstance().startLocationMap(new BaiDuMapUtil.locationListenter()
			{
				@Override public void onLocationIsSuccess()
				{
					AddressBean bean = BaiDuMapUtil.getInstance().getAddressBean();
					if (bean != null)
					{
						current_address = bean.getAddr();
						latitude = bean.getLatitude();
						lontitude = bean.getLontitude();
						location = bean.getCityDistrict();
						// location briefly holds the district text for the hint. It is then
						// overwritten with the plain city name, and cleared before the lookup,
						// which appends the name to it.
						searchEditTxt.setHint("当前定位于：" + location);
						temp_location_show = "当前定位于：" + location;
						location = bean.getCity(); // 传递城市名
						temp_location = bean.getCity();
						L.i("当前定位城市于：" + location);
						location = "";
						// The located city is looked up with location already empty, so location
						// ends up holding just the city name.
						getResultId(temp_location);
					} else
					{
						ToastUtil.showShort("获取定位失败！！");
					}
					// Location updates stop after each callback, whether or not an address came
					// back, so each initData call yields one fix.
					BaiDuMapUtil.getInstance().StopLoactionMap();
				}

				@Override public void onLocationIsFailed()
				{
					refreshLayout.setRefreshing(false);
					BaiDuMapUtil.getInstance().StopLoactionMap();
				}
			});
		}
	}

	@Override
	public void initListener()
	{
		super.initListener();
		chooseAddressBtn.setOnClickListener(this);
		chooseTypeBtn.setOnClickListener(this);
		typeSelectLayout.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		// The scroll helper gets the adapter and this fragment as the LodeMoreCallBack, so its
		// LodeMore call loads the next page.
		recyclerView.addOnScrollListener(new RecyclerViewOnScroll(adater,this));
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override public void onRefresh()
			{
				// A pull to refresh reloads page 1 of the current city and type, replacing the
				// list in the response handler.
				pageNum =1;
				getTravelLists();
			}
		});


	}



	public void hidKeyBroad()
	{
		// peekDecorView returns null when the window has no decor view yet. In that case the
		// keyboard step is skipped.
		View view = getActivity().getWindow().peekDecorView();
		if (view != null)
		{
			InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void showTypePop()
	{
		// A new popup is built each time, with the type button as its anchor.
		typePop = new ChooseTypePop(getActivity());
		typePop.showAsDropDown(chooseTypeBtn);
		typePop.setTravelBtnOnListner(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The adapter is cleared first, so rows of the old type disappear before the new
				// request answers. location is emptied, so the lookup appends only the city name.
				adater.clearAllDatas();
				type = 0;
				pageNum = 1;
				chooseTypeBtn.setText("景点");
				chooseAddressBtn.setEnabled(true);
				chooseAddressBtn.setText("当前定位：" + current_address);
				location = "";
				getResultId(temp_location);
				typePop.dismiss();
			}
		});
		typePop.setEatBtnOnListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// type 1 is the food (美食) list around the located city; the address chooser is off.
				adater.clearAllDatas();
				type = 1;
				pageNum = 1;
				chooseTypeBtn.setText("美食");
				chooseAddressBtn.setEnabled(false);
				location = "";
				getResultId(temp_location);
				typePop.dismiss();
			}
		});
	}

	public void showAddressPop()
	{
		// The popup is filled with every province from the local database. Its choice comes back
		// through chooseCityName.
		areaPop = new ChooseAreaPop(getActivity(), dbHelper.getAllProvinces());
		areaPop.setService(this);
		areaPop.showAsDropDown(chooseAddressBtn);
	}

	public void showCitPop(int id)
	{
		// Shows the cities of the chosen province, using the province id for the database query,
		// anchored under the type button.
		citypop = new ChooseCityPop(getActivity(), dbHelper.getAllCitys(id));
		citypop.setService(this);
		citypop.showAsDropDown(chooseTypeBtn);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_nearby_cancel_id:
				// Cancel only resets the search box and location to the located city and hides the
				// keyboard. It does not reload the list.
				searchEditTxt.setText("");
				searchEditTxt.setHint(temp_location_show);
				location = temp_location;
				cancelBtn.setVisibility(View.GONE);
				hidKeyBroad();
				break;
			case R.id.nearby_choose_address:
				showAddressPop();
				break;
			case R.id.nearby_choose_type:
			case R.id.nearby_spot_layout:
				showTypePop();
				break;
			case R.id.tv_nearby_seachbtn_id:
				// location is cleared so the typed name alone builds the address text. A name with
				// no database match only shows a toast.
				location = "";
				cancelBtn.setVisibility(View.VISIBLE);
				getResultId(searchEditTxt.getText().toString());
				break;
			default:
				break;

		}
	}

	@Override
	public void chooseCityName(String provinceName, int ProvinceId, int type, String name)
	{
		location = "当前位置为： " + provinceName;
		if (type == 0)
		{
			// 给adapter传递id或者城市名，更新recyclerview中的数据
			getResultId(name);
		} else if (type == 1)
		{
			// 更新选择的城市item
			showCitPop(ProvinceId);
		}
	}

	@Override public void getResultId(String cityName)
	{
		// For example, an empty location plus "杭州市" gives "杭州市". Since it contains 市, the button
		// shows the text before the first 市, which is "杭州". A name without 市, such as "北京", shows
		// "当前位置：" followed by the first match's city name.
		location += cityName;
		if (citypop != null)
		{
			citypop.dismiss();
		}
		// Whichever popup started the lookup, both are dismissed when they exist.
		if (areaPop != null)
		{
			areaPop.dismiss();
		}
		// An empty result means the city is unknown to the local database. No request is sent and
		// the spinner stops.
		cityBeans = dbHelper.getCityId(cityName);
		if (cityBeans.isEmpty())
		{
			refreshLayout.setRefreshing(false);
			ToastUtil.showShort("暂无该地区数据！！");
		} else
		{
			refreshLayout.setRefreshing(true);
			// A new city always starts again from page 1.
			pageNum = 1;
			getTravelLists();
			if (location.contains("市"))
			{
				chooseAddressBtn.setText(location.substring(0, location.indexOf("市")));
			} else
			{
				chooseAddressBtn.setText("当前位置：" + cityBeans.get(0).getCityName());
			}

		}
	}

	public void getTravelLists()
	{
		// Without a matched city there is no query to send, so nothing is requested.
		if (cityBeans == null || cityBeans.size() <= 0)
		{
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("apikey", "YOUR_API_KEY");
		RequestParams params = new RequestParams();
		String city = cityBeans.get(0).getCityName();
		L.i("city : " + city);
		params.put("query", city);
		// The page number is sent as text. LodeMore raises it before calling this method, and
		// refresh or a new city sets it back to 1.
		params.put("page", Integer.toString(pageNum));
		params.put("type", Integer.toString(type));
		// The endpoint is read from shared preferences under TRAVEL_LIST_URL, and the given
		// default is used when that key is unset.
		client.get(SharedPreferenceUtil.getString("TRAVEL_LIST_URL", "http://apis.baidu.com/qunartravel/travellist/travellist"), params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				L.i(content);
				// A null parse result or a nonzero errcode falls through to the "no results"
				// toast.
				BaiduTravelJson bean = JsonUtil.json2bean(content, BaiduTravelJson.class);
				if (bean != null && bean.getErrcode() == 0 && type == 1)
				{
					// Food places: page 1 replaces the list, later pages are added to it.
					if (pageNum == 1)
					{
						nearByEatListData.clear();
					}
					nearByEatListData.addAll(bean.getData().getShops());
					adater.setDatas(nearByEatListData);
					// The no-data tip follows the merged list, so it shows only when every page so
					// far was empty.
					nearbyNoneTip.setVisibility(nearByEatListData.isEmpty() ? View.VISIBLE : View.GONE);
				} else if (bean != null && bean.getErrcode() == 0)
				{
					// An empty first page clears the list and shows the no-data tip; an empty later
					// page leaves the list as it is.
					if (bean.getData().getBooks() == null || bean.getData().getBooks().size() == 0)
					{
						if (pageNum > 1)
						{
							return;
						}
						travelListData.clear();
						adater.setDatas(travelListData);
						adater.notifyDataSetChanged();
						nearbyNoneTip.setVisibility(View.VISIBLE);
						return;
					}
					nearbyNoneTip.setVisibility(View.GONE);
					if (pageNum == 1)
					{
						if (travelListData != null && travelListData.size() > 0)
						{
							travelListData.clear();
						}
						// Page 1 replaces the field with the response's own list object, and later
						// pages are added onto that same object.
						travelListData = bean.getData().getBooks();
						adater.setDatas(travelListData);
						adater.notifyDataSetChanged();
					} else
					{
						travelListData.addAll(bean.getData().getBooks());
						adater.setDatas(travelListData);
						adater.notifyDataSetChanged();
					}


				} else
				{
					ToastUtil.showShort("没有查询到结果");
				}
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				// Failure turns the spinner off and logs the body. The list keeps its earlier
				// rows.
				refreshLayout.setRefreshing(false);
				L.i(content);
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				// onFinish turns the spinner off after success or failure, including the early
				// returns inside onSuccess.
				refreshLayout.setRefreshing(false);
			}
		});
	}




	/**
	 * Moves one page ahead and fetches it. For example, pageNum 1 becomes 2, and the reply is
	 * appended to the current list in onSuccess.
	 */
	@Override public void LodeMore()
	{
		refreshLayout.setRefreshing(true);
		pageNum++;
		getTravelLists();
	}
}
