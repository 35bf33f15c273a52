/*
 * Keeps one shared instance that fetches the user's profile from the server, stores it through
 * SharedPreferenceUtil, and checks a third-party login uid. getOtherLoginPersonData posts the uid.
 * A reply with flag "0" stores ACCOUNT and IS_LOGIN, then chains into getPersonData. That reply is
 * saved by saveUserInfo and, when islogin is set, opens MainActivity. Each request carries a type
 * tag that onServerComplete matches to pick its branch. Every request shares the context and
 * islogin fields, and each call overwrites them for replies still pending.
 */
package cn.welvilia.travel.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.OtherLoginCheckServlet;
import cn.welvilia.travel.platfrom.SearchUserInfo;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

public class GetPersonalInfoManager implements ServerListener {

    /**
     * This is the last context passed to either request method. Replies use it to start
     * MainActivity, so it must be an Activity whenever islogin is true.
     */
    private Context context;
    private String SEARCH_USER_INFO = "SEARCH_USER_INFO";
    private String CHECK_OTHER_LOGIN = "CHECK_OTHER_LOGIN";

    /**
     * getPersonData sets this and its reply reads it. Only a true value leads to the jump to
     * MainActivity.
     */
    private boolean islogin = false;

    private static GetPersonalInfoManager manager;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GetPersonalInfoManager getInstance() {
        if (manager == null) {
            manager = new GetPersonalInfoManager();
            return manager;
        } else {
            return manager;
        }
    }

    // 获取个人资料
    public void getPersonData(Context context, boolean islogin) {
        this.islogin = islogin;
        this.context = context;
        // The request sends the account stored under ACCOUNT at call time, so ACCOUNT must already
        // be written. The reply comes back tagged SEARCH_USER_INFO.
        HttpClientUtils.getInstance().httpPostNoDialog(context,
                "/servlet/SearchUserInfo",
                SEARCH_USER_INFO, new SearchUserInfo(
                        SharedPreferenceUtil.getString("ACCOUNT", "")), this);
    }


    public void getOtherLoginPersonData(Context context, String uid) {
        this.context = context;
        HttpClientUtils.getInstance().httpPost(context,
                "/servlet/OtherLoginCheckServlet",
                CHECK_OTHER_LOGIN, new OtherLoginCheckServlet(
                        uid), this);
    }

    /**
     * 跟新本地保存的个人资料
     *
     * @param bean
     */
    public void saveUserInfo(SearchUserInfo.SearchUserInfoRsp bean) {
        // --------保存用户资料---------
        String sexflag = bean.getSex();
        String email = bean.getEmail();
        String birthday = bean.getBirthday();
        String nickName = bean.getNickName();
        String avater_url = bean.getAvaterImg();
        SharedPreferenceUtil.putString("SEX", sexflag);
        SharedPreferenceUtil.putString("EMAIL", email);
        SharedPreferenceUtil.putString("BIRTHDAY", birthday);
        SharedPreferenceUtil.putString("NICKNAME", nickName);
        SharedPreferenceUtil.putString("AVATER_IMG", avater_url);
    }

    @Override
    public void onServerComplete(boolean isSuccess, String type, String json,
            PagingResult pagingResult) {
        // Only successful replies are handled. A failed reply, an unknown type or a bean that
        // parses to null leaves preferences and the screen unchanged.
        if (isSuccess) {
            if (type.equals(SEARCH_USER_INFO)) {
                SearchUserInfo.SearchUserInfoRsp bean = JsonUtil.json2bean(
                        json, SearchUserInfo.SearchUserInfoRsp.class);
                if (bean != null) {
                    saveUserInfo(bean);
                    // 跳转到首页
                    if (islogin) {
                        // once: a stale reply of the login screen's avatar look-up may arrive here too
                        islogin = false;
                        context.startActivity(new Intent(context,
                                MainActivity.class));
                        ((Activity) context).finish();
                    }
                }

            } else if (type.equals(CHECK_OTHER_LOGIN)) {
                OtherLoginCheckServlet.OtherLoginCheckServletRsp bean = JsonUtil
                        .json2bean(
                                json,
                                OtherLoginCheckServlet.OtherLoginCheckServletRsp.class);
                // Only flag "0" continues; any other flag does nothing here.
                if (bean != null&&bean.getFlag().equals("0")) {
                    // 已经存在了
                    SharedPreferenceUtil.putString("ACCOUNT", bean.getPhone());
                    SharedPreferenceUtil.putBoolean("IS_LOGIN", true);
                    // Chains into the profile look-up with islogin true, so a successful reply
                    // then opens MainActivity and finishes the caller.
                    getPersonData(context, true);
                }
            }
        }

    }

    /**
     * Exceptions and finish events are ignored for both request types.
     */
    @Override
    public void onServerException(String type, Exception e) {

    }

    @Override
    public void onServerFinish(String type) {

    }

}
