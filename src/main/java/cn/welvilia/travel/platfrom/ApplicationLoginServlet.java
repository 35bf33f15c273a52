/*
 * Request message for ApplicationLoginServlet. A private inner body carries a user's uid,
 * nickname, avatar and sex, and a static reply class holds a flag string. The four-argument
 * constructor fills the body; the no-argument one leaves it null until setBody is called.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 *　　描述：用于将app第三方登陆后的用户信息存入到服务器数据库
 */
public class ApplicationLoginServlet extends BaseMessage {
    public static final String ADDRESS = "/servlet/ApplicationLoginServlet";
    /**
     * Null after the no-argument constructor, and getBody then returns null.
     */
    applicationLoginBeanRequest body;

    /**
     * 入口类
     *
     *
     * @param uid
     *            用户的uid
     * @param nickName
     *            用户昵称
     * @param avaterImg
     *            用户头像
     * @param sex
     *            用户的性别
     */
    public ApplicationLoginServlet(String uid, String nickName,
            String avaterImg, String sex) {
        // Values are copied in the given order. All four are Strings, so the compiler does not
        // catch a swapped argument.
        body = new applicationLoginBeanRequest(uid, nickName, avaterImg, sex);
    }

    public ApplicationLoginServlet() {
        super();
    }

    /**
     * 请求体
     *
     */
    private class applicationLoginBeanRequest {
        /**
         * The class is private and non-static, so each body is tied to an outer message and only
         * this file can create one.
         */
        private String uid;
        private String nickName;
        private String avaterImg;
        private String sex;

        public applicationLoginBeanRequest() {
            super();
        }

        public applicationLoginBeanRequest(String uid, String nickName,
                String avaterImg, String sex) {
            super();
            this.uid = uid;
            this.nickName = nickName;
            this.avaterImg = avaterImg;
            this.sex = sex;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvaterImg() {
            return avaterImg;
        }

        public void setAvaterImg(String avaterImg) {
            this.avaterImg = avaterImg;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }

    /**
     * 响应体
     *
     */
    public static class ApplicationLoginServletRsp {
        /**
         * The reply class is static, so it can be built with no outer message. The no-argument
         * constructor leaves flag null.
         */
        private String flag;

        public ApplicationLoginServletRsp() {
            super();
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public ApplicationLoginServletRsp(String flag) {
            super();
            this.flag = flag;
        }
    }

    /**
     * Returns the stored body itself; code outside this file cannot name its type.
     */
    public applicationLoginBeanRequest getBody() {
        return body;
    }

    public void setBody(applicationLoginBeanRequest body) {
        this.body = body;
    }
}
