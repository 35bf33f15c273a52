/*
 * Posts a comment on a travel note. The author's account, nickname and avatar are sent with the
 * text and a time string built by the caller, all captured once in the inner body. The reply holds
 * a flag and a reason string.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：评论游记（uid 为游记id）
 */
public class WriteCommentServlet extends BaseMessage {
    public static final String ADDRESS = "/servlet/WriteCommentServlet";
    private WriteCommentRequest body;

    /**
     * time is a plain string from the caller; no format is checked or added here.
     */
    public WriteCommentServlet(String account, String nickName, String avaterImg, String content, String time,
            int uid) {
        body = new WriteCommentRequest(account, nickName, avaterImg, content, time, uid);
    }

    public WriteCommentRequest getBody() {
        return body;
    }

    public class WriteCommentRequest {
        private String account;
        private String nickName;
        private String avaterImg;
        private String content;
        private String time;
        /**
         * Despite its name, this holds the note's id, not a user id.
         */
        private int uid;

        public WriteCommentRequest(String account, String nickName, String avaterImg, String content,
                String time, int uid) {
            this.account = account;
            this.nickName = nickName;
            this.avaterImg = avaterImg;
            this.content = content;
            this.time = time;
            this.uid = uid;
        }

        public String getAccount() { return account; }
        public String getNickName() { return nickName; }
        public String getAvaterImg() { return avaterImg; }
        public String getContent() { return content; }
        public String getTime() { return time; }
        public int getUid() { return uid; }
    }

    /**
     * Both fields stay null when they are absent from the reply, so compare with the constant on
     * the left.
     */
    public static class WriteCommentServletRsp {
        private String flag;
        private String reason;

        public String getFlag() { return flag; }
        public void setFlag(String flag) { this.flag = flag; }
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
    }
}
