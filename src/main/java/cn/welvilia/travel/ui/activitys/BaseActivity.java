/*
 * Base for the app's screens. It wraps each screen's layout inside a shared title bar, wires the
 * back button to finish, and calls the initView and initListener hooks once the views exist.
 * Subclasses call setContentView(int) from onCreate and do their setup inside the hooks, not after
 * setContentView returns.
 */
package cn.welvilia.travel.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.interfaces.BaseViewInterface;
import cn.welvilia.travel.ui.widget.TitleBarRightButton;

import roboguice.activity.RoboFragmentActivity;

/**
 * 所有界面的父类：标题栏 + 内容区，注入完成后依次调用 initView、initListener
 */
public class BaseActivity extends RoboFragmentActivity implements View.OnClickListener, BaseViewInterface {
	// 整个标题栏
	protected View titleBar;
	// 标题文字
	protected TextView title;
	// 标题栏右侧按钮的容器
	private ViewGroup rightLayout;

	/**
	 * Wraps the layout under the title bar. super.setContentView lets roboguice inject the views
	 * (onContentChanged) before the two hooks run.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// The frame is inflated without a parent because it becomes the window content itself.
		View root = LayoutInflater.from(this).inflate(R.layout.base_activity_layout, null);
		titleBar = root.findViewById(R.id.base_title_bar);
		title = (TextView) root.findViewById(R.id.base_title_tv);
		rightLayout = (ViewGroup) root.findViewById(R.id.base_title_right);
		root.findViewById(R.id.base_title_back).setOnClickListener(this);
		// attachToRoot set to true adds the screen layout straight into the content slot under the
		// title bar.
		LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) root.findViewById(R.id.base_content), true);
		super.setContentView(root);
		// The hooks run after super.setContentView so that injected fields are non-null; calling
		// them earlier would leave those fields null.
		initView();
		initListener();
	}

	/**
	 * title is only assigned in setContentView, so calling this earlier throws a
	 * NullPointerException.
	 */
	public void setTitle(String text) {
		title.setText(text);
	}

	public void setBarVisibility(boolean visible) {
		titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	// 状态栏不着色
	public void setStateBarColorNone() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
	}

	// 标题栏右侧只放一个按钮，再次调用时替换
	public void createRightButton(TitleBarRightButton button) {
		rightLayout.removeAllViews();
		rightLayout.addView(button);
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	@Override
	public void onClick(View v) {
		// Subclasses that override onClick must call super to keep the back button working, as
		// LoginLinkOtherActivity does.
		if (v.getId() == R.id.base_title_back) {
			finish();
		}
	}

	@Override
	public void initView() {
	}

	@Override
	public void initListener() {
	}
}
