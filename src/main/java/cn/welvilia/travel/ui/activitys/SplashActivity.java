/*
 * Decides on startup whether to log in automatically or send the user to the login screen.
 * initView reads the saved IS_LOGIN flag. When it is set, logining posts the stored account and
 * password, and onServerComplete routes the reply by its type tag to MainActivity or
 * LoginActivity. When it is not set, or no credentials are stored, startLoginView opens
 * LoginActivity after a two-second delay. On a successful reply the credentials and the flag are
 * written back.
 */
package cn.welvilia.travel.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.welvilia.travel.R;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.platfrom.UserLoginServlet;
import cn.welvilia.travel.ui.activitys.login.LoginActivity;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 *自动登录界面
 */
public class SplashActivity extends BaseActivity implements
        ServerListener {
    private boolean isLogin = false;
    String account, pwd;
    private final String USER_LOGIN_SERVLET="userLoginServlet";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_splash_activity);
    }

    @Override
    public void initView() {
        super.initView();
        setStateBarColorNone();
        setBarVisibility(false);
        // The default of false means a first launch, with nothing saved, takes the delayed path to
        // the login screen.
        isLogin = SharedPreferenceUtil.getBoolean("IS_LOGIN", false);
        if (isLogin) {
            logining();
        } else {
            startLoginView();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    public void logining() {//自动登录
        account = SharedPreferenceUtil.getString("ACCOUNT", "");
        pwd = SharedPreferenceUtil.getString("PASSWORD", "");
        // Both saved values must be non-empty before a request is sent, so a half-saved login
        // falls back to the login screen.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
            // The USER_LOGIN_SERVLET tag comes back as the type argument of onServerComplete,
            // which is how the reply is matched to this request.
            HttpClientUtils.getInstance()
                    .httpPostNoDialog(this, "/servlet/userLoginServlet",
                    USER_LOGIN_SERVLET, new UserLoginServlet(account, pwd),this);

        } else {
            startLoginView();
        }
    }


    public void startLoginView() {
        // The task runs once after 2000 ms on the Timer's own thread. Cancelling the timer inside
        // the task ends that thread, and finish removes the splash screen so Back does not return
        // to it.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                startActivity(LoginActivity.class);
                finish();
                timer.cancel();
            }
        };

        timer.schedule(task, 2000);
    }

    /**
     * Writes back the values that logining read. It is called only after the server accepts them.
     */
    public void saveData() {//存储登录信息
        SharedPreferenceUtil.putString("ACCOUNT", account);
        SharedPreferenceUtil.putString("PASSWORD", pwd);
    }

    @Override
    public void onServerException(String type, Exception exception) {

    }

    @Override
    public void onServerFinish(String type) {
    }

    @Override
    public void onServerComplete(boolean isSuccess, String type, String json,
            PagingResult pagingResult) {
        if (isSuccess) {
            if (type.equals(USER_LOGIN_SERVLET)) {
                UserLoginServlet.UserLoginServletRsp rsp = JsonUtil.json2bean(json, UserLoginServlet.UserLoginServletRsp.class);
                // A reply that fails to parse gives a null flag, which is treated the same as a
                // rejected login. Only the string "0" counts as success.
                String flag = rsp == null ? null : rsp.getIsSuccess();
                if ("0".equals(flag)) {
                    saveData();
                    SharedPreferenceUtil.putBoolean("IS_LOGIN", true);
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        } else {
        	// A failed request also sends the user to the manual login screen, without the splash
        	// delay.
        	startActivity(LoginActivity.class);
        	finish();
        }
    }
}
