/*
 * Posts a reply under a comment on a note. The constructor forwards nine values into an inner body
 * built once, and a static reply type returns flag and reason strings. The body mixes three
 * parties: the replier (account, nickName, avaterImg), the person replied to (rNickName, rAccount)
 * and the note itself (uid).
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：回复游记的评论（rid 1 为回复）
 */
public class RespondCommentServlet extends BaseMessage {
    private RespondCommentRequest body;

    /**
     * Positional parameters with several adjacent Strings. Here content comes before time, the
     * reverse of PushPostBarBeanRequest's time-then-content order, so copying the argument order
     * between the two is easy to get wrong.
     */
    public RespondCommentServlet(int rid, String account, String nickName, String rNickName, String avaterImg,
            String content, String time, int uid, String rAccount) {
        body = new RespondCommentRequest(rid, account, nickName, rNickName, avaterImg, content, time, uid,
                rAccount);
    }

    public RespondCommentRequest getBody() {
        return body;
    }

    public class RespondCommentRequest {
        /**
         * The caller passes rid in rather than the class fixing it, so the caller supplies the
         * reply marker that CommentBean later reads from its own rid.
         */
        private int rid;
        private String account;
        private String nickName;
        private String rNickName;
        private String avaterImg;
        private String content;
        private String time;
        /**
         * The int note id, the same key that GetCommentServlet uses to fetch that note's comments.
         */
        private int uid;
        private String rAccount;

        public RespondCommentRequest(int rid, String account, String nickName, String rNickName,
                String avaterImg, String content, String time, int uid, String rAccount) {
            this.rid = rid;
            this.account = account;
            this.nickName = nickName;
            this.rNickName = rNickName;
            this.avaterImg = avaterImg;
            this.content = content;
            this.time = time;
            this.uid = uid;
            this.rAccount = rAccount;
        }

        public int getRid() { return rid; }
        public String getAccount() { return account; }
        public String getNickName() { return nickName; }
        public String getrNickName() { return rNickName; }
        public String getAvaterImg() { return avaterImg; }
        public String getContent() { return content; }
        public String getTime() { return time; }
        public int getUid() { return uid; }
        public String getrAccount() { return rAccount; }
    }

    public static class RespondCommentServletRsp {
        /**
         * flag and reason are strings that stay null until set, so test flag with equals.
         */
        private String flag;
        private String reason;

        public String getFlag() { return flag; }
        public void setFlag(String flag) { this.flag = flag; }
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
    }
}
