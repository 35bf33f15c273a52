/*
 * Uploads local files to the storage at the IMAGE_HOST preference, either a list one after another
 * or a single file with progress. Each upload builds a new OSSService from the current preference,
 * so a changed host applies to the next call. The list upload is a chain of callbacks: each
 * success appends its key and starts the next file. The first failure ends the chain with one
 * failure report.
 */
package cn.welvilia.travel.utils;

import cn.welvilia.travel.interfaces.UploadListener;
import cn.welvilia.travel.interfaces.UploadMoreFileListener;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片到文件服务器 (IMAGE_HOST). Object keys are returned bare; the public URL is IMAGE_HOST + key.
 * Callbacks run on the upload thread.
 */
public class UploadUtil {
	private static UploadUtil uploadUtil = null;

	public static UploadUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	private OSSService service() {
		return new OSSService(SharedPreferenceUtil.getString("IMAGE_HOST", "http://travel-files.example/"));
	}

	/**
	 * Uploads the files one after another as dir + "/" + file name; one success with the keys in input
	 * order once all are stored. The bucket is not used: every object goes under IMAGE_HOST.
	 */
	public void uploadFiles(String bucket, List<String> localPaths, String dir, UploadMoreFileListener listener) {
		// Starts the chain with an empty key list. With no paths at all, success is reported at
		// once with that empty list.
		uploadNext(service(), localPaths, dir, new ArrayList<String>(), listener);
	}

	private void uploadNext(final OSSService service, final List<String> localPaths, final String dir,
			final List<String> keys, final UploadMoreFileListener listener) {
		// The key list doubles as the position: its size is the index of the next file, which
		// keeps keys in the same order as the paths.
		if (keys.size() == localPaths.size()) {
			listener.uploadForFilesIsSuccess(keys);
			return;
		}
		String path = localPaths.get(keys.size());
		// The key is dir, a slash and the file's bare name, so two paths with the same name in
		// different folders get the same key.
		service.uploadInBackground(dir + "/" + new File(path).getName(), path, new SaveCallback() {
			@Override
			public void onSuccess(String objectKey) {
				keys.add(objectKey);
				uploadNext(service, localPaths, dir, keys, listener);
			}

			@Override
			public void onProgress(String objectKey, int byteCount, int totalSize) {
			}

			@Override
			public void onFailure(String objectKey, OSSException e) {
				// No further upload starts after a failure, and the keys already stored are never
				// handed to the listener.
				L.i("upload failed: " + objectKey + " " + e.getMessage());
				// A failure that carries a local exception goes to onUploadException; any other is
				// reported as a plain failure with no details.
				if (e.getLocalException() != null) {
					listener.onUploadException(e.getLocalException());
				} else {
					listener.uploadForFilesIsFail();
				}
			}
		});
	}

	// 上传单个文件(头像)
	public void uploadFile(String localPath, String objectKey, final UploadListener listener) {
		// The single upload forwards every callback, including progress, which the list upload
		// ignores.
		service().uploadInBackground(objectKey, localPath, new SaveCallback() {
			@Override
			public void onSuccess(String objectKey) {
				listener.onUploadSuccess(objectKey);
			}

			@Override
			public void onProgress(String objectKey, int byteCount, int totalSize) {
				listener.onUploadProgress(objectKey, byteCount, totalSize);
			}

			@Override
			public void onFailure(String objectKey, OSSException e) {
				if (e.getLocalException() != null) {
					listener.onUploadException(e.getLocalException());
				} else {
					listener.onUploadFail(objectKey, e);
				}
			}
		});
	}
}
