package cn.welvilia.travel.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import cn.welvilia.travel.R;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.L;
import cn.welvilia.travel.utils.NetWorkUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientUtils extends AsyncHttpResponseHandler {

	public AsyncHttpClient asyncHttpClient;

	private ServerListener executeListener;

	private String type = "";
	private String ADDRESS = "";
	private Context context;
	private ProgressDialog progressDialog;

	private String baseUrl = "";

	public String buildUrl() {
		return SharedPreferenceUtil.getString("HTTP_SCHEME", "http") + "://"
				+ SharedPreferenceUtil.getString("HTTP_SERVER", "travel.example") + "/"
				+ SharedPreferenceUtil.getString("HTTP_SERVER_INDEX_KEY", "TravelsServer");
	}

	public void setExecuteListener(ServerListener executeListener) {
		this.executeListener = executeListener;
	}

	public HttpClientUtils() {
	}

	private static HttpClientUtils httpClientUtils;

	public static HttpClientUtils getInstance() {
		if (httpClientUtils == null) {
			synchronized (HttpClientUtils.class) {
				if (httpClientUtils == null)
					httpClientUtils = new HttpClientUtils();
			}
		}
		return httpClientUtils;
	}

	private final int TIME_OUT = 60 * 1000;
	private final String CONTENT_TYPE = "application/json";

	public void httpPost(Context context, String ADDRESS, String type,
			RequestParams params, ServerListener listener) {
		this.type = type;
		this.context = context;
		this.ADDRESS = ADDRESS;

		if (!NetWorkUtil.isNetWorkConnected()) {
			ToastUtil.showShort("当前无网络状态，请稍后尝试！");
			L.d(type);
			listener.onServerFinish(type);
		} else {
			isshowDialog = true;
			initProgresDilaog();
			setExecuteListener(listener);
			String url = buildUrl() + ADDRESS;
			L.i("Type: " + type);
			L.i("request url: " + url);
			try {
				if (asyncHttpClient == null)
					checkHttpClient();
				asyncHttpClient.post(context, url, params, forRequest());
			} catch (Exception e) {
				e.printStackTrace();

				if (executeListener != null) {
					executeListener.onServerException(type, e);
				}
			}
		}
	}

	private boolean isshowDialog = true;

	/**
	 * base call post message
	 */
	public void httpPost(Context context, String ADDRESS, String type,
			BaseMessage baseMessage, ServerListener listener) {
		this.type = type;
		this.context = context;
		this.ADDRESS = ADDRESS;
		isshowDialog = true;
		if (!NetWorkUtil.isNetWorkConnected()) {
			ToastUtil.showShort("当前无网络状态，请稍后尝试！");
			L.d(type);
			listener.onServerFinish(type);
		} else {
			initProgresDilaog();
			setExecuteListener(listener);
			post(context, type, baseMessage, listener);
		}

	}

	public void httpPostNoDialog(Context context, String ADDRESS, String type,
			BaseMessage baseMessage, ServerListener listener) {
		this.type = type;
		this.context = context;
		this.ADDRESS = ADDRESS;
		isshowDialog = false;
		if (!NetWorkUtil.isNetWorkConnected()) {
			ToastUtil.showShort("当前无网络状态，请稍后尝试！");
			L.d(type);
			listener.onServerFinish(type);
		} else {
			setExecuteListener(listener);
			post(context, type, baseMessage, listener);
		}
	}

	public void httpPostMsg(Context context, String ADDRESS, String type,
			BaseMessage baseMessage, String msg, ServerListener listener) {
		this.type = type;
		this.context = context;
		this.ADDRESS = ADDRESS;
		isshowDialog = true;
		if (!NetWorkUtil.isNetWorkConnected()) {
			ToastUtil.showShort("当前无网络状态，请稍后尝试！");
			L.d(type);
			listener.onServerFinish(type);
		} else {
			initProgresDilaog();
			progressDialog.setMessage(msg);
			setExecuteListener(listener);
			post(context, type, baseMessage, listener);
		}
	}

	private void post(Context context, String type, BaseMessage baseMessage,
			ServerListener listener) {
		String url = buildUrl() + ADDRESS;
		L.i("Type: " + type);
		L.i("request url: " + url);
		try {
			String json = JsonUtil.bean2json(baseMessage);
			L.i("Json: " + json);
			StringEntity entity = new StringEntity(json, "UTF-8");
			if (asyncHttpClient == null)
				checkHttpClient();
			asyncHttpClient.post(context, url, entity, CONTENT_TYPE, forRequest());
		} catch (Exception e) {
			e.printStackTrace();

			if (executeListener != null) {
				executeListener.onServerException(type, e);
			}
		}
	}

	/** The requests on their way, each with a handler of its own (the client holds a handler only weakly). */
	private static final Set<HttpClientUtils> requests = new HashSet<HttpClientUtils>();

	/**
	 * A handler for the request being sent, with its own type, listener and dialog, so that its reply
	 * reaches the listener that asked for it even when another request follows before it arrives.
	 */
	private HttpClientUtils forRequest() {
		HttpClientUtils request = new HttpClientUtils();
		request.type = type;
		request.executeListener = executeListener;
		request.isshowDialog = isshowDialog;
		request.progressDialog = progressDialog;
		requests.add(request);
		return request;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (isshowDialog)
			if (progressDialog != null)
				progressDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		requests.remove(this);
		if (isshowDialog)
			progressDialog.dismiss();
		if (executeListener != null) {
			executeListener.onServerFinish(type);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (isshowDialog)
			progressDialog.dismiss();
		if (executeListener != null) {
			executeListener.onServerException(type, (Exception) error);
			((Exception) error).printStackTrace();
		}
		L.i("onFailure:" + error.toString());
		ToastUtil.showShort("网络连接失败，请稍后重新访问");
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		if (isshowDialog)
			progressDialog.dismiss();
		try {
			L.i("Rsp: " + content);
			JSONObject jsonObject = new JSONObject(content);

			String rspResult = jsonObject.getString("result");
			String rspReason = jsonObject.getString("reason");
			PagingResult pagingResult = new PagingResult();
			if (rspResult != null && !TextUtils.isEmpty(rspResult)) {
				if (rspResult.equals("0")) {
					if (executeListener != null) {
						executeListener.onServerComplete(true, type, content,
								pagingResult);
					}
				} else {
					if (executeListener != null) {
						executeListener.onServerComplete(false, type,
								rspReason, null);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			if (executeListener != null) {
				executeListener.onServerException(type, e);
				L.i("onSuccess JSONException :" + e.toString());
			}
		}
	}

	public AsyncHttpClient checkHttpClient() {
		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.setTimeout(TIME_OUT);
			asyncHttpClient.setThreadPool((ThreadPoolExecutor) createDefPool());
		}
		return asyncHttpClient;
	}

	private ExecutorService mNetPool;

	private ExecutorService createDefPool() {
		if (mNetPool == null)
			mNetPool = Executors.newFixedThreadPool(4);
		return mNetPool;
	}

	public void initProgresDilaog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(context
				.getResources().getString(R.string.dialog_post_base_msg));
		progressDialog.setCanceledOnTouchOutside(false);
	}

	

	/**
	 * Posts the message as JSON to the partner server (setting PARTNER_SERVER)
	 * instead of the app's own one.
	 */
	public void otherPost(Context context, String ADDRESS, String type,
			BaseMessage baseMessage, ServerListener listener) {
		this.type = type;
		this.context = context;
		this.ADDRESS = ADDRESS;

		if (!NetWorkUtil.isNetWorkConnected()) {
			ToastUtil.showShort("当前无网络状态，请稍后尝试！");
			L.d(type);
			listener.onServerFinish(type);
		} else {
			initProgresDilaog();
			setExecuteListener(listener);
			String url = SharedPreferenceUtil.getString("PARTNER_SERVER", "http://partner.example:80") + ADDRESS;
			L.i("Type: " + type);
			L.i("request url: " + url);
			try {
				String json = JsonUtil.bean2json(baseMessage);
				L.i("Json: " + json);
				StringEntity entity = new StringEntity(json, "UTF-8");
				if (asyncHttpClient == null)
					checkHttpClient();
				asyncHttpClient.post(context, url, entity, CONTENT_TYPE, forRequest());
			} catch (Exception e) {
				e.printStackTrace();

				if (executeListener != null) {
					executeListener.onServerException(type, e);
				}
			}
		}

	}

}
