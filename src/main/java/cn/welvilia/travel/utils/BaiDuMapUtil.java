/*
 * Wraps the Baidu location and map SDKs behind a lazily created shared instance. initMap builds
 * the LocationClient with high-accuracy, address-enabled options and registers an inner listener;
 * startLocationMap starts fixes and stores the caller's callback, and each GPS or network fix is
 * copied into a fresh AddressBean that getAddressBean returns. Static helpers draw markers, text
 * labels, an info window and a textured path on a given BaiduMap, or centre it on a fix.
 * searchPoint runs a city keyword POI search through a shared PoiSearch that destorySearch
 * releases.
 */
package cn.welvilia.travel.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.AddressBean;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class BaiDuMapUtil {
	
	private String TAG = BaiDuMapUtil.class.getSimpleName();
	private static BaiDuMapUtil baiDuMapUtil = null;
	/**
	 * Static and replaced by each searchPoint call, so destorySearch acts on the most recent
	 * search only.
	 */
	private static PoiSearch mPoiSearch;
	public static BaiDuMapUtil getInstance(){
		if(baiDuMapUtil == null){
			baiDuMapUtil = new BaiDuMapUtil();
		}
		return baiDuMapUtil;
	}
	private locationListenter listener;
	private LocationClient locationClient;
	/**
	 * The last successful fix; null until the first GPS or network fix arrives.
	 */
	private AddressBean addressBean;
	
	public BaiDuMapUtil(){
	}

	/**
	 * Must run before startLocationMap or StopLoactionMap, since it creates the client they use.
	 */
	public void initMap(Context contex){
		locationClient = new LocationClient(contex);
		// Options are applied right after the client exists and before the listener is registered.
		initLocation();
		locationClient.registerLocationListener(new MyLocationListener());
	}
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		// Requests a new fix every 1000 ms, so the callback fires repeatedly until
		// StopLoactionMap.
		option.setScanSpan(1000);
		// Address, description and POI list are requested because the inner listener copies them
		// into the AddressBean.
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		
		locationClient.setLocOption(option);
	}
	public AddressBean getAddressBean() {
		return addressBean;
	}
	/**
	 * The callback replaces any earlier one and receives every later success or failure.
	 */
	public void startLocationMap(locationListenter listener){
		locationClient.start();
		this.listener = listener;
	}
	public void StopLoactionMap(){
		locationClient.stop();
	}
	
	public  LatLng getPoint(AddressBean addressBean){
		return new LatLng(addressBean.getLatitude(),addressBean.getLontitude());
	}
	
	public void destorySearch(){
		mPoiSearch.destroy();
	}
	//用地名检索坐标点
	public void searchPoint(String address,String city,OnGetPoiSearchResultListener listener){
		 mPoiSearch = PoiSearch.newInstance();
		 mPoiSearch.setOnGetPoiSearchResultListener(listener);
		 mPoiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(address).pageNum(1));
	}
	
	/**
	 * Sets the location dot with the fix radius as accuracy and a fixed direction of 100, animates
	 * the camera to the point, drops a marker and opens the given view as an info window there.
	 */
	public static void LocationShowToMap(BaiduMap mBaiduMap,AddressBean addressBean,View view){
        MyLocationData locData = new MyLocationData.Builder()
				            .accuracy(addressBean.getRadius())
				            .direction(100)
				            .latitude(addressBean.getLatitude())
				            .longitude(addressBean.getLontitude())
				            .build();
        mBaiduMap.setMyLocationData(locData);
        LatLng ll = new LatLng(addressBean.getLatitude(),addressBean.getLontitude());
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
        LatLng point = new LatLng(addressBean.getLatitude(),addressBean.getLontitude());
        drawMapIcon(mBaiduMap,point,R.drawable.icon_gcoding);
        drawMapView(mBaiduMap,point,view);
    }
	
	/**
	 * Same as the AddressBean variant but with a fixed accuracy of 1000 and no info window.
	 */
	public static void LocationShowToMap(BaiduMap mBaiduMap,LatLng point,View view){
        MyLocationData locData = new MyLocationData.Builder()
				            .accuracy(1000)
				            .direction(100)
				            .latitude(point.latitude)
				            .longitude(point.longitude)
				            .build();
        mBaiduMap.setMyLocationData(locData);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
        drawMapIcon(mBaiduMap,point,R.drawable.icon_gcoding);
    }

	
	//绘制Marker
	public static void drawMapIcon(BaiduMap mBaiduMap,LatLng point,int resource){
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(resource);
		OverlayOptions option = new MarkerOptions()
			    .position(point)
			    .icon(bitmap);
		mBaiduMap.addOverlay(option);
	}
	//绘制文字
  	public static void drawMapText(BaiduMap mBaiduMap,LatLng point,String text){
  		OverlayOptions textOption = null;
  		// ARGB colours: light grey background and opaque black text at size 24, unrotated, centred
  		// on the point.
  		textOption = new TextOptions()
  		.bgColor(0xFFE8E8E8)
  		.fontSize(24)
  		.fontColor(0xFF000000)
  		.text(text)
  		.rotate(0)
  		.position(point);
  		mBaiduMap.addOverlay(textOption);
  	}
	//绘制view
	public static void drawMapView(BaiduMap mBaiduMap,LatLng point,View view){
		// The window is offset -70 on the y axis from the point.
		mBaiduMap.showInfoWindow(new InfoWindow(view,point,-70));
	}
	/**
	 * For each point, draws the pointData label at the same index and a marker; pointData needs at
	 * least as many entries as points or get(i) throws. The path then joins the points in list
	 * order.
	 */
	public static void drawMapPath(BaiduMap mBaiduMap,List<LatLng> points,View view,List<String> pointData){
		BitmapDescriptor custom = BitmapDescriptorFactory.fromResource(R.drawable.icon_path_texture);
		List<BitmapDescriptor> customList = new ArrayList<BitmapDescriptor>();
  		customList.add(custom);
		OverlayOptions ooPolyline = null;
		
		List<Integer> index = new ArrayList<Integer>();
		for(int i=0;i<points.size();i++){
			// The same TextView is rewritten each pass, so with three points it ends showing "2".
			TextView textView  = (TextView) view.findViewById(R.id.locatioin_view_address);
			// One 0 per point makes every segment use texture 0, the only entry in customList.
			index.add(0);
			textView.setText(Integer.toString(i));
			drawMapText(mBaiduMap,points.get(i),pointData.get(i));
			drawMapIcon(mBaiduMap,points.get(i),R.drawable.icon_gcoding);
			
		}
		ooPolyline = new PolylineOptions().width(3).color(0xFF00FF00).points(points).customTextureList(customList).textureIndex(index);
		mBaiduMap.addOverlay(ooPolyline);
	}
  	
	public interface locationListenter{
		public void onLocationIsSuccess();
		public void onLocationIsFailed();
	}
	/**
	 * A non-static inner class, so it writes the enclosing instance's addressBean and listener.
	 */
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only GPS and network fixes are reported as success; any other fix type is an error
			// code (no permission, no network, server error) and reported as a failure.
			if(location != null && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation)){
				// A new bean per fix, so callers holding an earlier one don't see it change.
				addressBean = new AddressBean();
				
				addressBean.setCity(location.getCity());
				// Plain concatenation with no separator: city "Wuhan" and district "Hongshan" give
				// "WuhanHongshan".
				addressBean.setCityDistrict(location.getCity()+location.getDistrict());
				addressBean.setTime(location.getTime());
				addressBean.setLatitude(location.getLatitude());
				addressBean.setLontitude(location.getLongitude());
				//GPS类型
				if(location.getLocType() == BDLocation.TypeGpsLocation){
					addressBean.setRadius(location.getRadius());
					addressBean.setAddr(location.getAddrStr());
					addressBean.setDescribe(location.getLocationDescribe());
					addressBean.setList(location.getPoiList());
					
				}else if(location.getLocType() == BDLocation.TypeNetWorkLocation){//网络定位结果
					addressBean.setRadius(location.getRadius());
					addressBean.setAddr(location.getAddrStr());
					addressBean.setDescribe(location.getLocationDescribe());
					addressBean.setList(location.getPoiList());
				}
				// Fired after the bean is filled, so getAddressBean inside the callback returns
				// this fix.
				listener.onLocationIsSuccess();
			}else{
				// On a null or failed fix addressBean keeps the previous fix.
				listener.onLocationIsFailed();
			}
		}
	}
		
}
