/*
 * Request message for posting a travel entry to AddTravellServlet. The constructor copies sixteen
 * values, fifteen Strings and the int praise_count, into a private inner body. getBody reads that
 * body and setBody replaces it. AddMyTravelInfoRsp holds the single flag string of the reply.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

public class AddMyTravelInfo extends BaseMessage {

    /**
     * Servlet path for this request. It is static but not final, so every instance shares the one
     * value.
     */
    public static String ADDRESS = "/servlet/AddTravellServlet";
    /**
     * Package-private. The constructor sets it, and setBody can swap it later.
     */
    RequstBody body;

    public AddMyTravelInfo(String type, String time, String gotime, String people, String spend,
            String location, String title, String titleImg, String content, String allImgs,
            String account, String avaterImg, String nickName, String travelPwd, String isShare,
            int praise_count) {
        // Arguments pass straight through in the same order. Fifteen are Strings, so a swapped
        // pair still compiles and each value ends up in the other field.
        body = new RequstBody(type, time, gotime, people, spend, location, title, titleImg,
                content, allImgs, account, avaterImg, nickName, travelPwd, isShare, praise_count);
    }

    /**
     * Returns the body object itself, so changes made through its setters change this message.
     */
    public AddMyTravelInfo.RequstBody getBody() {
        return body;
    }

    /**
     * Replaces the whole body; passing null leaves the message with no body.
     */
    public void setBody(AddMyTravelInfo.RequstBody body) {
        this.body = body;
    }

    /**
     * Private and non-static, so each body holds a reference to its outer message and only code in
     * this file can create one. Code outside the file cannot name the type that getBody returns.
     */
    private class RequstBody {
        /**
         * Fields are declared in a different order from the constructor parameters (titleImg and
         * avaterImg come later here), so match values by name, not by position.
         */
        private String type;
        private String time;
        private String gotime;
        private String people;
        private String spend;
        private String location;
        private String title;
        private String content;
        private String allImgs;
        private String account;
        private String nickName;
        private String travelPwd;
        private String titleImg;
        private String isShare;
        /**
         * The only int field; every other value, time and spend included, is kept as a String.
         */
        private int praise_count;
        private String avaterImg;

        public RequstBody(String type, String time, String gotime, String people, String spend,
                String location, String title, String titleImg, String content, String allImgs,
                String account, String avaterImg, String nickName, String travelPwd, String isShare,
                int praise_count) {
            super();
            // Each parameter is stored as given; nothing is trimmed, validated or null-checked.
            this.type = type;
            this.time = time;
            this.gotime = gotime;
            this.people = people;
            this.spend = spend;
            this.location = location;
            this.title = title;
            this.content = content;
            this.allImgs = allImgs;
            this.account = account;
            this.nickName = nickName;
            this.travelPwd = travelPwd;
            this.titleImg = titleImg;
            this.isShare = isShare;
            this.praise_count = praise_count;
            this.avaterImg = avaterImg;
        }

        /**
         * These getters and setters read and write the live fields of the body that getBody
         * returns.
         */
        public String getAvaterImg() {
            return avaterImg;
        }

        public void setAvaterImg(String avaterImg) {
            this.avaterImg = avaterImg;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public void setPraise_count(int praise_count) {
            this.praise_count = praise_count;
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

        public String getAllImgs() {
            return allImgs;
        }

        public void setAllImgs(String allImgs) {
            this.allImgs = allImgs;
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


    /**
     * Static, so it can be created without an outer message. It holds only the reply's flag
     * string, which callers compare themselves.
     */
    public static class AddMyTravelInfoRsp {
        private String flag;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

    }
}
