/*
 * Request and response for fetching one travel note by its numeric id. The constructor wraps the
 * id in an inner request body, and the reply is read into the static response class, which holds a
 * single MyTravelInfoBean.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.bean.MyTravelInfoBean;
import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：根据游记的id 获取游记详情
 */
public class SearMyTravelDetailServlet extends BaseMessage {
    public static final String ADDRESS = "/servlet/SearMyTravelDetailServlet";
    private SearMyTravelDetailRequest body;

    public SearMyTravelDetailServlet(int uid) {
        body = new SearMyTravelDetailRequest(uid);
    }

    public SearMyTravelDetailRequest getBody() {
        return body;
    }

    public class SearMyTravelDetailRequest {
        private int uid;

        public SearMyTravelDetailRequest(int uid) {
            this.uid = uid;
        }

        public int getUid() { return uid; }
    }

    /**
     * Static with a default constructor, so a JSON mapper can create it without an outer instance;
     * info stays null if the reply lacks it.
     */
    public static class SearMyTravelDetailServletRsp {
        private MyTravelInfoBean info;

        public MyTravelInfoBean getInfo() { return info; }
        public void setInfo(MyTravelInfoBean info) { this.info = info; }
    }
}
