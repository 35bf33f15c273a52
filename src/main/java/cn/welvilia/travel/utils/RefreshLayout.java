/*
 * A SwipeRefreshLayout with no added behaviour, offering only the constructor a layout file uses
 * when it inflates it.
 */
package cn.welvilia.travel.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局
 */
public class RefreshLayout extends SwipeRefreshLayout {

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
