// Stand-in for the Aliyun OSS SDK client: uploads a local file's bytes with HTTP PUT to <host><objectKey>, one at a time, in the background.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSService {
	private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "oss-upload");
		t.setDaemon(true);
		return t;
	});
	private final String host;

	/** host: the storage address objects are put under, ending in "/". */
	public OSSService(String host) {
		this.host = host;
	}

	/** Reports on the upload thread: progress as bytes go out, then onSuccess or onFailure. */
	public void uploadInBackground(final String objectKey, final String localPath, final SaveCallback callback) {
		WORKER.execute(() -> {
			byte[] data;
			try {
				data = Files.readAllBytes(new File(localPath).toPath());
			} catch (IOException e) {
				callback.onFailure(objectKey, new OSSException("cannot read " + localPath, e));
				return;
			}
			try {
				// The PUT goes out unsigned here; the OSS SDK signs every request with the
				// credentials it is given.
				HttpURLConnection c = (HttpURLConnection) new URL(host + objectKey).openConnection();
				c.setRequestMethod("PUT");
				c.setDoOutput(true);
				c.setFixedLengthStreamingMode(data.length);
				try (OutputStream out = c.getOutputStream()) {
					for (int off = 0; off < data.length; off += 8192) {
						int n = Math.min(8192, data.length - off);
						out.write(data, off, n);
						callback.onProgress(objectKey, off + n, data.length);
					}
				}
				int code = c.getResponseCode();
				c.disconnect();
				if (code / 100 == 2) {
					callback.onSuccess(objectKey);
				} else {
					callback.onFailure(objectKey, new OSSException("storage answered " + code, null));
				}
			} catch (IOException e) {
				callback.onFailure(objectKey, new OSSException("upload failed: " + e, null));
			}
		});
	}
}
