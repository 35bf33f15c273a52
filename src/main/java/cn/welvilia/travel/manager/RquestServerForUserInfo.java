/*
 * Posts a flag, the stored account and a result value to the ModifyUserInfo servlet. The caller's
 * progress dialog shows while the request runs, and a toast reports the outcome.
 */
package cn.welvilia.travel.manager;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.welvilia.travel.R;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.utils.L;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 本类的作用,处理跟服务器交互的一系列操作
 */
public class RquestServerForUserInfo {
    public static void modifyForServer(final Activity context, String flag,
            String result, final ProgressDialog progressDialog) {
        // progressDialog must be non-null. It is shown here and dismissed in both the success and
        // the failure callback.
        progressDialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("flag", flag);
        // The account is read from preferences when the call is made, not when the reply arrives.
        params.put("account", SharedPreferenceUtil.getString("ACCOUNT", ""));
        params.put("result", result);
        String url = HttpClientUtils.getInstance().buildUrl()
                + "/servlet/ModifyUserInfo";
        client.post(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                L.i(content);
                progressDialog.dismiss();
                // The success toast appears on any success callback. The content is only logged
                // and never checked.
                ToastUtil.showShort(R.string.toast_save_data_success);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                L.i(content);
                progressDialog.dismiss();
                ToastUtil.showShort(R.string.toast_save_data_failed);
            }
        });
    }
}
