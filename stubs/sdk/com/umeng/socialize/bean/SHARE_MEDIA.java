// Stand-in for the Umeng social platform names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QQ
}
