/*
 * Request message for SearchPostBarListServlet that asks for one page of posts by page size and
 * page number. The reply extends PageResultBean with a total page count and a list of PostBarBean.
 * The two-argument constructor fills the body; the no-argument one leaves it null.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.bean.PageResultBean;
import cn.welvilia.travel.bean.PostBarBean;
import cn.welvilia.travel.http.BaseMessage;

import java.util.List;

/**
 * 描述：搜索贴吧，获取所有的贴吧
 */
public class SearchPostBarListServlet extends BaseMessage {

    public static final String ADDRESS="/servlet/SearchPostBarListServlet";

   GetPostBarListDataBeanRequest body;
    public SearchPostBarListServlet(){super();}

    /**
     * Order is pageSize then pageNum: new SearchPostBarListServlet(20, 1) stores pageSize 20 and
     * pageNum 1.
     */
    public SearchPostBarListServlet(int pageSize,int pageNum){
        body=new GetPostBarListDataBeanRequest(pageSize,pageNum);
    }

    public GetPostBarListDataBeanRequest getBody() {
        return body;
    }

    public void setBody(GetPostBarListDataBeanRequest body) {
        this.body = body;
    }

    /**
     * Unlike the other request bodies here, it has no no-argument constructor, so both values must
     * be given.
     */
    public class GetPostBarListDataBeanRequest{
        private int pageSize;
        private int pageNum;

        public GetPostBarListDataBeanRequest(int pageSize,int pageNum) {
            this.pageSize=pageSize;
            this.pageNum=pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
    /**
     * Static; list stays null until setList is called.
     */
    public static class GetPostBarListDataRsp extends PageResultBean{
        private int totalPageSize;
        private List<PostBarBean>list;

        public int getTotalPageSize() {
            return totalPageSize;
        }

        public void setTotalPageSize(int totalPageSize) {
            this.totalPageSize = totalPageSize;
        }

        public List<PostBarBean> getList() {
            return list;
        }

        public void setList(List<PostBarBean> list) {
            this.list = list;
        }
    }

}
