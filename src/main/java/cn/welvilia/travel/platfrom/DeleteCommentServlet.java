/*
 * Request message for DeleteCommentServlet that wraps one comment id, cid, in an inner body. A
 * static reply class carries flag, result and reason strings.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 *　　描述：删除评论
 */
public class DeleteCommentServlet extends BaseMessage {
    public static final String ADDRESS = "/servlet/DeleteCommentServlet";
    DeleteCommentBeanRequest body;

    /**
     * This is the only constructor, so the body is always set unless setBody replaces it later.
     * cid is stored as given, zero and negative values included.
     */
    public DeleteCommentServlet(int cid) {
        body = new DeleteCommentBeanRequest(cid);
    }

    public DeleteCommentBeanRequest getBody() {
        return body;
    }

    public void setBody(DeleteCommentBeanRequest body) {
        this.body = body;
    }

    /**
     * 响应体
     */
    public static class DeleteCommentServletRsp {
        /**
         * All three reply fields stay null until the three-argument constructor or the setters
         * fill them.
         */
        private String flag;
        // 结果
        private String result;
        // 原因
        private String reason;

        public DeleteCommentServletRsp() {
            super();
        }

        public DeleteCommentServletRsp(String flag, String result, String reason) {
            super();
            this.flag = flag;
            this.result = result;
            this.reason = reason;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

    }

    /**
     * 请求体
     */
    public class DeleteCommentBeanRequest {
        /**
         * The class is public but non-static, so outside code can create one only through an
         * existing message, as in msg.new DeleteCommentBeanRequest(5).
         */
        private int cid;

        public DeleteCommentBeanRequest(int cid) {
            super();
            this.cid = cid;
        }

        /**
         * Leaves cid at its default of 0.
         */
        public DeleteCommentBeanRequest() {
            super();
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }
    }

}
