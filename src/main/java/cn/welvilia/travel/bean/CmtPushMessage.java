/*
 * Defines the payload of a comment notification. The nested request type joins fields about the
 * note itself with fields about the comment that triggered the push. It is Serializable, so an
 * instance can be put into an Intent extra or Bundle as one object.
 */
package cn.welvilia.travel.bean;

import java.io.Serializable;

/**
 * 描述：游记评论的推送消息 {"result":{...}}，result 为 PushTravelInfoBeanRequest
 */
public class CmtPushMessage {
    /**
     * 游记（uid、作者、标题、配图）加上评论者的头像、昵称、内容和时间
     */
    public static class PushTravelInfoBeanRequest implements Serializable {
        /**
         * The note's int id, the same key that GetCommentServlet and GetCommentCountServlet take,
         * so a receiver can fetch that note's comments with it.
         */
        private int uid;
        /**
         * The travel-prefixed and unprefixed fields describe the note and its author, and the cmt
         * fields describe the commenter, so avaterImg and cmtAvater point at different people.
         */
        private String travelNickName;
        private String gotime;
        private String avaterImg;
        private String titleImg;
        private String traveltitle;
        private String cmtAvater;
        private String cmtNickName;
        private String cmtContent;
        /**
         * cmtTime, like gotime, is an unparsed string; no format is enforced here.
         */
        private String cmtTime;

        public int getUid() { return uid; }
        public void setUid(int uid) { this.uid = uid; }
        public String getTravelNickName() { return travelNickName; }
        public void setTravelNickName(String travelNickName) { this.travelNickName = travelNickName; }
        public String getGotime() { return gotime; }
        public void setGotime(String gotime) { this.gotime = gotime; }
        public String getAvaterImg() { return avaterImg; }
        public void setAvaterImg(String avaterImg) { this.avaterImg = avaterImg; }
        public String getTitleImg() { return titleImg; }
        public void setTitleImg(String titleImg) { this.titleImg = titleImg; }
        public String getTraveltitle() { return traveltitle; }
        public void setTraveltitle(String traveltitle) { this.traveltitle = traveltitle; }
        public String getCmtAvater() { return cmtAvater; }
        public void setCmtAvater(String cmtAvater) { this.cmtAvater = cmtAvater; }
        public String getCmtNickName() { return cmtNickName; }
        public void setCmtNickName(String cmtNickName) { this.cmtNickName = cmtNickName; }
        public String getCmtContent() { return cmtContent; }
        public void setCmtContent(String cmtContent) { this.cmtContent = cmtContent; }
        public String getCmtTime() { return cmtTime; }
        public void setCmtTime(String cmtTime) { this.cmtTime = cmtTime; }
    }
}
