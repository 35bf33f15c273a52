/*
 * Sends either a top-level comment or a reply on the forum post identified by fid. Two people are
 * carried: account, nickName and avaterImg describe the writer, while rAccount and rNickName name
 * the person being answered. No response class is nested here and no ADDRESS constant is declared.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：评论（type 0）或回复（type 1）帖子，回复按 WritePostBarServlet.WritePostBarServletRsp 解析
 */
public class WritePostBarCmtServlet extends BaseMessage {
    private WritePostBarCmtRequest body;

    /**
     * For a top-level comment the r-prefixed fields have no one to name, and the constructor
     * stores whatever the caller passes, null included.
     */
    public WritePostBarCmtServlet(int type, String account, String rAccount, String nickName, String rNickName,
            String avaterImg, String time, String content, int fid) {
        body = new WritePostBarCmtRequest(type, account, rAccount, nickName, rNickName, avaterImg, time,
                content, fid);
    }

    public WritePostBarCmtRequest getBody() {
        return body;
    }

    public class WritePostBarCmtRequest {
        private int type;
        private String account;
        private String rAccount;
        private String nickName;
        private String rNickName;
        private String avaterImg;
        private String time;
        private String content;
        /**
         * fid is the post being commented on, the same value that PostBarInfoActivity passes on as
         * the "fid" extra.
         */
        private int fid;

        public WritePostBarCmtRequest(int type, String account, String rAccount, String nickName,
                String rNickName, String avaterImg, String time, String content, int fid) {
            this.type = type;
            this.account = account;
            this.rAccount = rAccount;
            this.nickName = nickName;
            this.rNickName = rNickName;
            this.avaterImg = avaterImg;
            this.time = time;
            this.content = content;
            this.fid = fid;
        }

        /**
         * type is an int here, unlike the string codes of the other messages.
         * PostBarInfoActivity.addCmtView puts the reply target's name in front when a returned
         * comment has type 1.
         */
        public int getType() { return type; }
        public String getAccount() { return account; }
        public String getrAccount() { return rAccount; }
        public String getNickName() { return nickName; }
        public String getrNickName() { return rNickName; }
        public String getAvaterImg() { return avaterImg; }
        public String getTime() { return time; }
        public String getContent() { return content; }
        public int getFid() { return fid; }
    }
}
