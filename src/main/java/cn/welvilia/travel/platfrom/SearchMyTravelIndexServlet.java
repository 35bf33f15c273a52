/*
 * Lists the user's own entries. An account and a type string go into an inner body that is fixed
 * at construction, and the reply is a list of MyTravelIndexBean items. One endpoint serves both
 * kinds of entry, and only the type tells them apart.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.bean.MyTravelIndexBean;
import cn.welvilia.travel.http.BaseMessage;

import java.util.List;

/**
 * 描述：获取自己的游记（type "0"）或美食（type "1"）列表
 */
public class SearchMyTravelIndexServlet extends BaseMessage {
    public static final String ADDRESS = "/servlet/SearchMyTravelIndexServlet";
    private SearchMyTravelIndexRequest body;

    /**
     * type is passed through unchecked; nothing here rejects values other than the two codes named
     * above.
     */
    public SearchMyTravelIndexServlet(String account, String type) {
        body = new SearchMyTravelIndexRequest(account, type);
    }

    public SearchMyTravelIndexRequest getBody() {
        return body;
    }

    public class SearchMyTravelIndexRequest {
        private String account;
        private String type;

        public SearchMyTravelIndexRequest(String account, String type) {
            this.account = account;
            this.type = type;
        }

        public String getAccount() { return account; }
        public String getType() { return type; }
    }

    public static class SearchMyTravelIndexServletRsp {
        private List<MyTravelIndexBean> list;

        /**
         * The list is whatever the parser set, and it stays null when the reply has no list field.
         */
        public List<MyTravelIndexBean> getList() { return list; }
        public void setList(List<MyTravelIndexBean> list) { this.list = list; }
    }
}
