/*
 * Request message for GetPostBarCmtListServlet that asks for one page of comments on the post with
 * id fid. The reply class extends PageResultBean with a total page count and a list of
 * PostBarCommentBean. The three-argument constructor fills the body; the no-argument one leaves it
 * null.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.bean.PageResultBean;
import cn.welvilia.travel.bean.PostBarCommentBean;
import cn.welvilia.travel.http.BaseMessage;

import java.util.List;

/**
 *　　描述：根据帖子的id 获取帖子的评论列表
 */
public class GetPostBarCmtListServlet extends BaseMessage {
    public static final String ADDRESS="/servlet/GetPostBarCmtListServlet";
    GetPostBarCommentListRequest body;
    public GetPostBarCmtListServlet(){super();};
    /**
     * Order is fid, pageSize, pageNum: new GetPostBarCmtListServlet(7, 10, 2) stores fid 7,
     * pageSize 10 and pageNum 2. Swapping the two page values still compiles.
     */
    public GetPostBarCmtListServlet(int fid,int pageSize,int pageNum){
        body=new GetPostBarCommentListRequest(fid,pageSize,pageNum);
    }
    public GetPostBarCommentListRequest getBody() {
        return body;
    }

    public void setBody(GetPostBarCommentListRequest body) {
        this.body = body;
    }

    /**
     * Static, so a reply can exist without an outer message. list stays null until setList is
     * called.
     */
    public static class GetPostBarCommentListRsp extends PageResultBean{
        private int totalPageSize;
        List<PostBarCommentBean>list;

        public int getTotalPageSize() {
            return totalPageSize;
        }

        public void setTotalPageSize(int totalPageSize) {
            this.totalPageSize = totalPageSize;
        }

        public List<PostBarCommentBean> getList() {
            return list;
        }

        public void setList(List<PostBarCommentBean> list) {
            this.list = list;
        }
    }

    /**
     * Non-static inner class; the three-argument constructor above creates it.
     */
    public class GetPostBarCommentListRequest{
        private int fid;
        private int pageSize;
        private int pageNum;

        /**
         * Leaves fid, pageSize and pageNum all at 0.
         */
        public GetPostBarCommentListRequest() {
            super();
        }

        public GetPostBarCommentListRequest( int fid,int pageSize, int pageNum) {
            super();
            this.fid = fid;
            this.pageSize = pageSize;
            this.pageNum = pageNum;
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

        public int getFid() {
            return fid;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }
    }
}
