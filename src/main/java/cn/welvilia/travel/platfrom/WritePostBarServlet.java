/*
 * Publishes a new forum post. Title, body text, author nickname, avatar, account and a time built
 * by the caller are fixed in the inner body, and the reply carries one flag string. The comment
 * message reuses this response class.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：发表帖子，flag "0" 成功
 */
public class WritePostBarServlet extends BaseMessage {
    public static final String ADDRESS = "/servlet/WritePostBarServlet";
    private WritePostBarRequest body;

    /**
     * The parameter order differs from the sibling comment message, with account last, so check
     * positions when calling.
     */
    public WritePostBarServlet(String title, String content, String nickName, String time, String avaterImg,
            String account) {
        body = new WritePostBarRequest(title, content, nickName, time, avaterImg, account);
    }

    public WritePostBarRequest getBody() {
        return body;
    }

    public class WritePostBarRequest {
        private String title;
        private String content;
        private String nickName;
        private String time;
        private String avaterImg;
        private String account;

        public WritePostBarRequest(String title, String content, String nickName, String time,
                String avaterImg, String account) {
            this.title = title;
            this.content = content;
            this.nickName = nickName;
            this.time = time;
            this.avaterImg = avaterImg;
            this.account = account;
        }

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getNickName() { return nickName; }
        public String getTime() { return time; }
        public String getAvaterImg() { return avaterImg; }
        public String getAccount() { return account; }
    }

    /**
     * Static so a JSON mapper can create it. flag is null when the reply omits it, so test it with
     * "0".equals(flag).
     */
    public static class WritePostBarServletRsp {
        private String flag;

        public String getFlag() { return flag; }
        public void setFlag(String flag) { this.flag = flag; }
    }
}
