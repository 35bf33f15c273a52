/*
 * Carries an account and a password to the login servlet and reads back a status string and a
 * reason text. No ADDRESS constant is declared, so the caller supplies the path.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：用户登录，回复 isSuccess "0" 成功，"1" 失败
 */
public class UserLoginServlet extends BaseMessage {
    private UserLoginRequest body;

    public UserLoginServlet(String account, String pwd) {
        body = new UserLoginRequest(account, pwd);
    }

    public UserLoginRequest getBody() {
        return body;
    }

    public class UserLoginRequest {
        private String account;
        private String pwd;

        public UserLoginRequest(String account, String pwd) {
            this.account = account;
            this.pwd = pwd;
        }

        public String getAccount() { return account; }
        public String getPwd() { return pwd; }
    }

    /**
     * isSuccess is a String, not a boolean. Compare it as "0".equals(...), so that a null from a
     * missing field counts as failure rather than throwing.
     */
    public static class UserLoginServletRsp {
        private String isSuccess;
        private String reason;

        public String getIsSuccess() { return isSuccess; }
        public void setIsSuccess(String isSuccess) { this.isSuccess = isSuccess; }
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
    }
}
