/*
 * Paged query for the shared feed. Type, page size and page number are fixed at construction in
 * the inner body, and the reply parses into a list of WordIndexBean. The public-only filter and
 * the ordering are applied by the server, not here.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.bean.WordIndexBean;
import cn.welvilia.travel.http.BaseMessage;

import java.util.List;

/**
 * 描述：旅行广场：分页获取公开（isShare "0"）的游记或美食，最新的在前
 */
public class SearchWordIndexServlet extends BaseMessage {
    public static final String ADDRESS = "/servlet/SearchWordIndexServlet";
    private SearchWordIndexRequest body;

    /**
     * Nothing checks pageSize or pageNum; zero or negative values are sent as given.
     */
    public SearchWordIndexServlet(String type, int pageSize, int pageNum) {
        body = new SearchWordIndexRequest(type, pageSize, pageNum);
    }

    public SearchWordIndexRequest getBody() {
        return body;
    }

    public class SearchWordIndexRequest {
        private String type;
        private int pageSize;
        private int pageNum;

        public SearchWordIndexRequest(String type, int pageSize, int pageNum) {
            this.type = type;
            this.pageSize = pageSize;
            this.pageNum = pageNum;
        }

        public String getType() { return type; }
        public int getPageSize() { return pageSize; }
        public int getPageNum() { return pageNum; }
    }

    /**
     * The list stays null when the reply has no list field, so callers must check before
     * iterating.
     */
    public static class SearchWordIndexServletRsp {
        private List<WordIndexBean> list;

        public List<WordIndexBean> getList() { return list; }
        public void setList(List<WordIndexBean> list) { this.list = list; }
    }
}
