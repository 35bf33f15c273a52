/*
 * Builds the delete-note request. The constructor packs the owner's account and the note id into
 * an inner body, and a static nested type models the reply's flag and reason. Both body fields are
 * strings, so an int note id from MyTravelIndexBean must be converted first.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：删除自己的游记（uid 为游记id 的字符串）
 */
public class DeleteTravelServlet extends BaseMessage {
    public static final String ADDRESS = "/servlet/DeleteTravelServlet";
    private DeleteTravelRequest body;

    public DeleteTravelServlet(String account, String uid) {
        body = new DeleteTravelRequest(account, uid);
    }

    public DeleteTravelRequest getBody() {
        return body;
    }

    /**
     * Non-static inner class, so each body is tied to its enclosing message and cannot be created
     * without one.
     */
    public class DeleteTravelRequest {
        private String account;
        private String uid;

        public DeleteTravelRequest(String account, String uid) {
            this.account = account;
            this.uid = uid;
        }

        public String getAccount() { return account; }
        public String getUid() { return uid; }
    }

    /**
     * Static, so a parser can create it on its own; flag and reason stay null until set.
     */
    public static class DeleteTravelServletRsp {
        private String flag;
        private String reason;

        public String getFlag() { return flag; }
        public void setFlag(String flag) { this.flag = flag; }
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
    }
}
