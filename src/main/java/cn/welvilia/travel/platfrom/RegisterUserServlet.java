/*
 * Carries a registration request with phone, password and nickname in an inner body that the
 * constructor builds once. It also declares a static reply type, and ADDRESS holds the servlet
 * path.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：注册用户，回复 isSuccess "1" 成功，"0" 失败
 */
public class RegisterUserServlet extends BaseMessage {
    public static final String ADDRESS = "/servlet/RegisterUserServlet";
    private RegisterUserRequest body;

    /**
     * Three String parameters in a row: phone, then pwd, then nickName. A swapped order still
     * compiles but registers the wrong data. The password is stored in the body exactly as given,
     * with no hashing in this class.
     */
    public RegisterUserServlet(String phone, String pwd, String nickName) {
        body = new RegisterUserRequest(phone, pwd, nickName);
    }

    public RegisterUserRequest getBody() {
        return body;
    }

    public class RegisterUserRequest {
        private String phone;
        private String pwd;
        private String nickName;

        public RegisterUserRequest(String phone, String pwd, String nickName) {
            this.phone = phone;
            this.pwd = pwd;
            this.nickName = nickName;
        }

        public String getPhone() { return phone; }
        public String getPwd() { return pwd; }
        public String getNickName() { return nickName; }
    }

    public static class RegisterUserServletrsp {
        /**
         * isSuccess is a string flag, so test it with equals; it and reason stay null until set.
         */
        private String isSuccess;
        private String reason;

        public String getIsSuccess() { return isSuccess; }
        public void setIsSuccess(String isSuccess) { this.isSuccess = isSuccess; }
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
    }
}
