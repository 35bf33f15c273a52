/*
 * Holds only a static reply class, with no request body and no server path. The reply carries an
 * int error code, a Success string and a list of HaoTravelInfoBean.
 */
package cn.welvilia.travel.platfrom;

import cn.welvilia.travel.bean.HaoTravelInfoBean;

import java.util.List;

/**
 * 描述：获取好去处的旅行广场信息
 */
public class HaoTravelInfoServlet {

    public static class HaoTravelInfoServletRsp {

        private int error_code;

        /**
         * The field name starts with a capital S, while its accessors are getSuccess and
         * setSuccess.
         */
        private String Success;

        private List<HaoTravelInfoBean> result;

        public int getError_code() {
            return error_code;
        }

        public void setError_code(int error_code) {
            this.error_code = error_code;
        }

        public String getSuccess() {
            return Success;
        }

        public void setSuccess(String Success) {
            this.Success = Success;
        }

        public List<HaoTravelInfoBean> getResult() {
            return result;
        }

        public void setResult(List<HaoTravelInfoBean> result) {
            this.result = result;
        }
    }


}
