/*
 * Pairs a request body carrying one int note id with a reply type carrying a single count. ADDRESS
 * holds the servlet path that the message is meant for.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：获取游记的评论数
 */
public class GetCommentCountServlet extends BaseMessage {
    public static final String ADDRESS = "/servlet/GetCommentCountServlet";
    private GetCommentCountRequest body;

    public GetCommentCountServlet(int uid) {
        body = new GetCommentCountRequest(uid);
    }

    public GetCommentCountRequest getBody() {
        return body;
    }

    public class GetCommentCountRequest {
        private int uid;

        public GetCommentCountRequest(int uid) {
            this.uid = uid;
        }

        public int getUid() { return uid; }
    }

    public static class GetCommentCountBeanRsp {
        /**
         * Primitive int that stays 0 when never set, so a missing value reads as zero comments.
         */
        private int count;

        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
    }
}
