/*
 * Request message for ModifyAvaterServlet. A private inner body carries an account and a new
 * avatar value, and a static reply class holds flag, reason and result strings. The two-argument
 * constructor fills the body; the no-argument one leaves it null.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：修改用户头像
 */
public class ModifyAvaterServlet extends BaseMessage {
    public static final String ADDRESS="/servlet/ModifyAvaterServlet";
    private ModifyAvaterServletRequest body;
    /**
     * Order is account then userAvater. Both are Strings, so a swap still compiles and each value
     * is sent under the other's name.
     */
    public ModifyAvaterServlet(String account,String  userAvater){
        super();
        body=new ModifyAvaterServletRequest(account,userAvater);
    }
    public ModifyAvaterServletRequest getBody() {
        return body;
    }

    public void setBody(ModifyAvaterServletRequest body) {
        this.body = body;
    }

    public ModifyAvaterServlet() {
        super();
    }

    /**
     * Static, so a reply can exist without an outer message; all three fields start null.
     */
    public static class ModifyAvaterServletRsp{
       private String flag;
        private String  reason;
        private String result;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
    /**
     * Private and non-static, so only this file can create it, and outside code cannot name the
     * type that getBody returns.
     */
    private class ModifyAvaterServletRequest {
        private String account;
        private String userAvater;

        public ModifyAvaterServletRequest() {
            super();
        }

        public ModifyAvaterServletRequest(String  account,String  userAvater) {
            super();
            this.account = account;
            this.userAvater=userAvater;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getUserAvater() {
            return userAvater;
        }

        public void setUserAvater(String userAvater) {
            this.userAvater = userAvater;
        }
    }


}
