/*
 * Callbacks for server requests; GetPersonalInfoManager compares type with the tag it sent to tell
 * replies apart.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.PagingResult;

public interface ServerListener {
	public void onServerComplete(boolean isSuccess, String type, String json,PagingResult pagingResult);

	public void onServerException(String type, Exception e);

	public void onServerFinish(String type);
}
