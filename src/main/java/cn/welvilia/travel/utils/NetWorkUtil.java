/*
 * Answers connectivity questions using the ConnectivityManager from the application instance, so
 * none of the checks needs a caller's Context. Each check treats a missing NetworkInfo as not
 * connected.
 */
package cn.welvilia.travel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.welvilia.travel.app.TravelApplication;

public class NetWorkUtil {
	
	private static ConnectivityManager getSystemConnectivityManager(){  
	        return (ConnectivityManager) TravelApplication.getInstance().getSystemService(  
	                Context.CONNECTIVITY_SERVICE);  
	}  
	//判断是否有网络连接
	public static boolean isNetWorkConnected(){
		NetworkInfo net = getSystemConnectivityManager().getActiveNetworkInfo();  
		// A null active network means there is no default network, reported as false.
		return net !=null && net.isConnected();  
	}
	//判断WIFI是否连接
	public static boolean isWifiConnected(){
	    ConnectivityManager con = getSystemConnectivityManager();  
	    // Asks for Wi-Fi specifically, so this can be true even when Wi-Fi is not the active
	    // network.
	    NetworkInfo wifiNetworkInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
	    return wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
	}
	//判断移动数据是否连接
	public static boolean isMoblieConnected(){
		ConnectivityManager con = getSystemConnectivityManager();
		NetworkInfo mobileNetworkInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
	}
	//判断当前网络连接类型
	public static int getConnectedType(Context context){  
		 NetworkInfo net = getSystemConnectivityManager().getActiveNetworkInfo();  
		 if(net !=null && net.isConnected()){  
			  // Returns a ConnectivityManager type constant such as TYPE_WIFI or TYPE_MOBILE.
			  return net.getType();
		 }
		 // -1 means no active network is connected.
		 return -1;  
	} 
}
