/*
 * Empty subclass of WXCallbackActivity, so all behaviour comes from that base class.
 */
package cn.welvilia.travel.ui.activitys;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
