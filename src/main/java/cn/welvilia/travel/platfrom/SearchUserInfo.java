/*
 * Builds the profile lookup for one account and describes the reply fields that
 * GetPersonalInfoManager.saveUserInfo takes. Unlike the other messages it declares no ADDRESS
 * constant, so PersonalFragment writes out the servlet path itself.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：查询用户资料
 */
public class SearchUserInfo extends BaseMessage {
    private SearchUserInfoRequest body;

    public SearchUserInfo(String account) {
        body = new SearchUserInfoRequest(account);
    }

    public SearchUserInfoRequest getBody() {
        return body;
    }

    public class SearchUserInfoRequest {
        private String account;

        public SearchUserInfoRequest(String account) {
            this.account = account;
        }

        public String getAccount() { return account; }
    }

    /**
     * Every field is a String, sex included, which is kept as a code rather than a label. Fields
     * missing from the reply remain null and are passed on as such.
     */
    public static class SearchUserInfoRsp {
        private String nickName;
        private String sex;
        private String email;
        private String birthday;
        private String avaterImg;

        public String getNickName() { return nickName; }
        public void setNickName(String nickName) { this.nickName = nickName; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getBirthday() { return birthday; }
        public void setBirthday(String birthday) { this.birthday = birthday; }
        public String getAvaterImg() { return avaterImg; }
        public void setAvaterImg(String avaterImg) { this.avaterImg = avaterImg; }
    }
}
