/*
 * Wraps a forum push in a single result field that matches the {"result":{...}} JSON, so a parser
 * can fill it directly. The nested request carries the comment itself (type, author, target,
 * avatar, time, text) together with the post it belongs to (fid and title), so one notice can name
 * both the comment and the post.
 */
package cn.welvilia.travel.bean;

import java.io.Serializable;

/**
 * 描述：贴吧评论/回复的推送消息 {"result":{...}}
 */
public class PushPostBarBean {
    /**
     * Stays null unless setResult is called, so check it before reading any fields.
     */
    private PushPostBarBeanRequest result;

    public PushPostBarBeanRequest getResult() { return result; }
    public void setResult(PushPostBarBeanRequest result) { this.result = result; }

    /**
     * type 0 评论，1 回复；title 是帖子标题
     */
    public static class PushPostBarBeanRequest implements Serializable {
        private int type;
        private String account;
        private String nickName;
        private String rNickName;
        private String avaterImg;
        private String time;
        private String content;
        private int fid;
        private String title;

        /**
         * Leaves every field at its default, 0 or null, so a parser or a caller can create an
         * empty instance and fill it through the setters.
         */
        public PushPostBarBeanRequest() {
            super();
        }

        /**
         * Fills all nine fields in one call. The arguments are positional and several Strings sit
         * side by side, so swapping nickName and rNickName, or time and content, still compiles
         * without any warning.
         */
        public PushPostBarBeanRequest(int type, String account, String nickName, String rNickName, String avaterImg,
                String time, String content, int fid, String title) {
            this.type = type;
            this.account = account;
            this.nickName = nickName;
            this.rNickName = rNickName;
            this.avaterImg = avaterImg;
            this.time = time;
            this.content = content;
            this.fid = fid;
            this.title = title;
        }

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getAccount() { return account; }
        public void setAccount(String account) { this.account = account; }
        public String getNickName() { return nickName; }
        public void setNickName(String nickName) { this.nickName = nickName; }
        public String getrNickName() { return rNickName; }
        public void setrNickName(String rNickName) { this.rNickName = rNickName; }
        public String getAvaterImg() { return avaterImg; }
        public void setAvaterImg(String avaterImg) { this.avaterImg = avaterImg; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public int getFid() { return fid; }
        public void setFid(int fid) { this.fid = fid; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
