package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

public class UpdateMyTravelServlet extends BaseMessage{
	/**
	 * Path of the update endpoint. It is static but not final, so reassigning it changes the path
	 * for every instance.
	 */
	public static   String ADDRESS = "/servlet/UpdateMyTravelServlet";		//游记更新				

	RequstBody body;
	/**
	 * Fifteen positional arguments, all Strings except uid, so two swapped neighbours still
	 * compile. Here titleImg comes before content, unlike the field order, and allImgs ends up in
	 * allImgUrl.
	 */
	public UpdateMyTravelServlet(int uid,String type,String time,String gotime, String people,
								 String spend,String location,String title, String titleImg, String content, String allImgs,
								 String account,String nickName,String travelPwd,String isShare){
		body = new RequstBody(uid,type, time, gotime,people, spend, location,
				title, titleImg,content, allImgs,account,nickName, travelPwd,isShare);
	}
	
	public RequstBody getBody() {
		return body;
	}
	public void setBody(RequstBody body) {
		this.body = body;
	}
	//返回
	public static class UpdateMyTravelServletRsp {
		private String flag;
		public String getFlag() {
			return flag;
		}
		public void setFlag(String flag) {
			this.flag = flag;
		}
	}
	
	//请求报文请求
	private class RequstBody{
		private int uid;
		private String type;
		private String time;
		private String gotime;
		private String people;
		private String spend;
		private String location;
		private String title;
		private String content;
		private String allImgUrl;
		private String account;
		private String nickName;
		private String travelPwd;
		private String titleImg;
		private  String isShare;
		public RequstBody(int uid,String type, String time,String gotime, String people,
						  String spend,String location,String title, String titleImg, String content, String allImgs,
						  String account,String nickName,String travelPwd,String isShare) {
			super();
			this.uid=uid;
			this.type = type;
			this.time = time;
			this.gotime = gotime;
			this.people = people;
			this.spend = spend;
			this.location = location;
			this.title = title;
			this.content =content;
			// The constructor argument allImgs is stored under the name allImgUrl.
			this.allImgUrl = allImgs;
			this.account = account;
			this.nickName = nickName;
			this.travelPwd =travelPwd;
			this.titleImg = titleImg;
			this.isShare = isShare;
		}
		public int getUid() {
			return uid;
		}
		public void setUid(int uid) {
			this.uid = uid;
		}

		public String getIsShare() {
			return isShare;
		}



		public void setIsShare(String isShare) {
			this.isShare = isShare;
		}



		public String getTitleImg() {
			return titleImg;
		}



		public void setTitleImg(String titleImg) {
			this.titleImg = titleImg;
		}



		public String getTravelPwd() {
			return travelPwd;
		}



		public void setTravelPwd(String travelPwd) {
			this.travelPwd = travelPwd;
		}



		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public String getGotime() {
			return gotime;
		}
		public void setGotime(String gotime) {
			this.gotime = gotime;
		}
		public String getPeople() {
			return people;
		}
		public void setPeople(String people) {
			this.people = people;
		}
		public String getSpend() {
			return spend;
		}
		public void setSpend(String spend) {
			this.spend = spend;
		}
		public String getLocation() {
			return location;
		}
		public void setLocation(String location) {
			this.location = location;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getAllImgUrl() {
			return allImgUrl;
		}
		public void setAllImgUrl(String allImgUrl) {
			this.allImgUrl = allImgUrl;
		}
		public String getAccount() {
			return account;
		}
		public void setAccount(String account) {
			this.account = account;
		}
		public String getNickName() {
			return nickName;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
	}	

}
