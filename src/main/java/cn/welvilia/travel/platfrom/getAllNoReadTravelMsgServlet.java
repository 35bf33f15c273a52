package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.bean.CmtPushMessage;
import cn.welvilia.travel.http.BaseMessage;

import java.util.List;

public class getAllNoReadTravelMsgServlet extends BaseMessage {
	public static  String ADDRESS = "/servlet/getAllNoReadTravelMsgServlet";	//获取所有的未抽出推送
	
	/**
	 * Account whose unread pushes are fetched. MainActivity passes the saved ACCOUNT value, or ""
	 * if none is saved.
	 */
	private String account;


	public getAllNoReadTravelMsgServlet(String account) {
		super();
		this.account = account;
	}



	public static String getADDRESS() {
		return ADDRESS;
	}
	public static void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * The account's unread note-comment messages; fetching them marks them read.
	 */
	public static class getAllNoReadTravelMsgServletRsp {
		private List<CmtPushMessage.PushTravelInfoBeanRequest> list;

		public List<CmtPushMessage.PushTravelInfoBeanRequest> getList() { return list; }
		public void setList(List<CmtPushMessage.PushTravelInfoBeanRequest> list) { this.list = list; }
	}
}
