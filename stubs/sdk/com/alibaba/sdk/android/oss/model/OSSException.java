// Stand-in for the Aliyun OSS SDK error: an upload that failed, locally (file unreadable) or at the storage.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
	private final Exception localException;

	public OSSException(String message, Exception localException) {
		super(message, localException);
		this.localException = localException;
	}

	/** The local error (e.g. the file could not be read), or null when the storage refused or could not be reached. */
	public Exception getLocalException() {
		return localException;
	}
}
