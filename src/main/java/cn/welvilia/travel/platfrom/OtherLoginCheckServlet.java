/*
 * Request and reply pair for a linked-account lookup keyed on a third-party uid string. The reply
 * carries two strings, flag and phone.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：查询第三方账号 uid 是否已关联账号，flag "0" 已关联（phone 为账号），"1" 未关联
 */
public class OtherLoginCheckServlet extends BaseMessage {
    private OtherLoginCheckRequest body;

    public OtherLoginCheckServlet(String uid) {
        body = new OtherLoginCheckRequest(uid);
    }

    public OtherLoginCheckRequest getBody() {
        return body;
    }

    public class OtherLoginCheckRequest {
        private String uid;

        public OtherLoginCheckRequest(String uid) {
            this.uid = uid;
        }

        public String getUid() { return uid; }
    }

    public static class OtherLoginCheckServletRsp {
        /**
         * flag is a String, so compare it with equals, not ==. phone matters only when flag
         * reports a link.
         */
        private String flag;
        private String phone;

        public String getFlag() { return flag; }
        public void setFlag(String flag) { this.flag = flag; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
    }
}
