package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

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
}
