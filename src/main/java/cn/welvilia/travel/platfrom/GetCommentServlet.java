/*
 * Paged comment query. The constructor records the note id, page size and page number in the body,
 * and the static reply type holds one page as a list of CommentBean.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.bean.CommentBean;
import cn.welvilia.travel.http.BaseMessage;

import java.util.List;

/**
 * 描述：根据游记的id 分页获取评论列表
 */
public class GetCommentServlet extends BaseMessage {
    private GetCommentRequest body;

    /**
     * The three int parameters are in the order uid, pageSize, pageNum, so swapping the last two
     * compiles but asks for the wrong page. For example, 10 per page on page 3 is (uid, 10, 3).
     */
    public GetCommentServlet(int uid, int pageSize, int pageNum) {
        body = new GetCommentRequest(uid, pageSize, pageNum);
    }

    public GetCommentRequest getBody() {
        return body;
    }

    public class GetCommentRequest {
        private int uid;
        private int pageSize;
        private int pageNum;

        public GetCommentRequest(int uid, int pageSize, int pageNum) {
            this.uid = uid;
            this.pageSize = pageSize;
            this.pageNum = pageNum;
        }

        public int getUid() { return uid; }
        public int getPageSize() { return pageSize; }
        public int getPageNum() { return pageNum; }
    }

    public static class GetCommentServletRsp {
        /**
         * Stays null until setList is called, so check it before iterating.
         */
        private List<CommentBean> list;

        public List<CommentBean> getList() { return list; }
        public void setList(List<CommentBean> list) { this.list = list; }
    }
}
