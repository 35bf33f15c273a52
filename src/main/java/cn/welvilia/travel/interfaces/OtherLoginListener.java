/*
 * Three login callbacks: one for start, one for completion with a user-info map, one for
 * exception.
 */
package cn.welvilia.travel.interfaces;

import java.util.Map;

public interface OtherLoginListener {
	public void onLoginStart();
	public void onLoginComplete(Map<String, Object> userInfo);
	public void onLoginException();
}
