/*
 * Wraps a post's fid in an inner body object that getBody exposes. The body is built once in the
 * constructor and never replaced.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：帖子的浏览数加一
 */
public class AddSeeCountServlet extends BaseMessage {
    private AddSeeCountRequest body;

    public AddSeeCountServlet(int fid) {
        body = new AddSeeCountRequest(fid);
    }

    public AddSeeCountRequest getBody() {
        return body;
    }

    public class AddSeeCountRequest {
        private int fid;

        public AddSeeCountRequest(int fid) {
            this.fid = fid;
        }

        public int getFid() { return fid; }
    }
}
