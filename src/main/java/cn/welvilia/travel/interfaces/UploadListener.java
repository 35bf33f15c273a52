package cn.welvilia.travel.interfaces;

import com.alibaba.sdk.android.oss.model.OSSException;

/**
 * 描述：上传的监听器.
 */
public interface UploadListener {

	/**
	 * @param url 图片或视频的url.
	 */
	void onUploadSuccess(String url);

	/**
	 * @param exception 异常.
	 */
	void onUploadException(Exception exception);

	/**
	 * @param value       当前进度.
	 * @param totalNumber 总量.
	 */
	void onUploadProgress(String url, int value, int totalNumber);

	/**
	 * Failure case carrying the url and the OSS exception, unlike onUploadException.
	 */
	void onUploadFail(String url, OSSException o);
}
