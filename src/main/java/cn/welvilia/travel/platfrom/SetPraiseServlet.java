/*
 * Request message for SetPraiseServlet that sends an int uid and an account string. A static reply
 * class holds one flag string.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.http.BaseMessage;

/**
 * 描述：旅行广场的点赞
 */
public class SetPraiseServlet  extends BaseMessage{

    /**
     * Servlet path shared by all instances; it is static but not final.
     */
    public static String ADDRESS  = "/servlet/SetPraiseServlet";

    PraiseRequestBody body;


    /**
     * This is the only constructor, so the body is always filled. The account is stored in a field
     * spelled accoount.
     */
    public SetPraiseServlet(int uid,String accoount){
        body=new PraiseRequestBody(uid,accoount);
    }

    public PraiseRequestBody getBody() {
        return body;
    }

    public void setBody(PraiseRequestBody body) {
        this.body = body;
    }

    /**
     * Static; its flag field is package-private and starts null.
     */
    public  static class  SetPraiseServletRsp{
       String flag;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }

    /**
     * Private and non-static; its no-argument constructor leaves uid at 0 and accoount null.
     */
    private class PraiseRequestBody{
        private int uid;
        private String accoount;
        public PraiseRequestBody(){super();}
        public PraiseRequestBody(int uid, String accoount) {
            super();
            this.uid = uid;
            this.accoount = accoount;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAccoount() {
            return accoount;
        }

        public void setAccoount(String accoount) {
            this.accoount = accoount;
        }
    }

}
