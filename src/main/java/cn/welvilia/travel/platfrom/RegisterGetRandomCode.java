/*
 * One message type serves both sending and checking a code. The constructor chosen decides whether
 * the body's code field is filled.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：向合作方短信服务获取注册验证码，code "1" 已发送，"0" 失败；带验证码时为核对，code "1" 正确
 */
public class RegisterGetRandomCode extends BaseMessage {
    private GetRandomCodeRequest body;

    public RegisterGetRandomCode(String phone) {
        body = new GetRandomCodeRequest(phone);
    }

    /**
     * Builds the body from the phone alone and then adds the code, so a body made by the
     * one-argument constructor keeps code null.
     */
    public RegisterGetRandomCode(String phone, String code) {
        body = new GetRandomCodeRequest(phone);
        // Writes the inner class's private field directly, which Java allows because an enclosing
        // class can access private members of its nested classes.
        body.code = code;
    }

    public GetRandomCodeRequest getBody() {
        return body;
    }

    public class GetRandomCodeRequest {
        private String phone;
        private String code;

        public GetRandomCodeRequest(String phone) {
            this.phone = phone;
        }

        public String getPhone() { return phone; }
        public String getCode() { return code; }
    }

    public static class GetRandomCodeResponse {
        /**
         * The reply code is a String, so compare it with equals. Its meaning depends on which of
         * the two requests was sent.
         */
        private String code;
        private String reason;

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
    }
}
