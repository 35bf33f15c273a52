package cn.welvilia.travel.interfaces;

import java.util.List;

/**
 * 多个图片或视频上传的监听器.
 */
public interface UploadMoreFileListener {
	
	/**
	 * On upload exception.
	 *
	 * @param exception the exception
	 */
	void onUploadException(Exception exception);

	/**
	 * Upload for files is success.
	 *
	 * @param fileUrl the file url
	 */
	void uploadForFilesIsSuccess(List<String> fileUrl);

	/**
	 * Upload for files is fail.
	 */
	void uploadForFilesIsFail();
}
