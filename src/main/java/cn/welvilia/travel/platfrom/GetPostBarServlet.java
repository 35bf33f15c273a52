/*
 * Request message for GetPostBarServlet that sends one post id, fid. A static reply class wraps a
 * single PostBarBean.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.bean.PostBarBean;
import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：获取贴吧内容
 */
public class GetPostBarServlet extends BaseMessage {
    public static final String ADDRESS="/servlet/GetPostBarServlet";

    private GetPostBarBeanRequest body;
    /**
     * This is the only constructor, so every instance starts with a body holding the given fid.
     */
    public GetPostBarServlet(int fid){super();
        body=new GetPostBarBeanRequest(fid);
    }

    public GetPostBarBeanRequest getBody() {
        return body;
    }

    public void setBody(GetPostBarBeanRequest body) {
        this.body = body;
    }

    public class GetPostBarBeanRequest{
        private int fid;

        public GetPostBarBeanRequest() {
            super();
        }

        public GetPostBarBeanRequest( int fid) {
            super();
            this.fid=fid;
        }

        public int getFid() {
            return fid;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }
    }
    /**
     * Holds one bean rather than a list; bean stays null until set.
     */
    public static class GetPostBarBeanRsp{
        private PostBarBean bean;

        public PostBarBean getBean() {
            return bean;
        }

        public void setBean(PostBarBean bean) {
            this.bean = bean;
        }
    }

}
