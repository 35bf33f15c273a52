/*
 * Base for fragments. It runs the initView and initListener hooks once roboguice has injected the
 * fragment's views, and it offers a one-shot first-load flag.
 */
package cn.welvilia.travel.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.welvilia.travel.interfaces.BaseViewInterface;

import roboguice.fragment.RoboFragment;

/**
 * Fragment 父类：roboguice 在 onViewCreated 注入 view 后依次调用 initView、initListener
 */
public class BaseFragment extends RoboFragment implements BaseViewInterface {
	// 首次加载标志
	private boolean isOneInit = true;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		initListener();
	}

	@Override
	public void initView() {
	}

	@Override
	public void initListener() {
	}

	/**
	 * True only on the first call for this instance, so the first load runs once.
	 */
	public boolean changeOneInit() {
		// The flag lives in the instance, so a recreated fragment starts over and returns true
		// once more.
		if (isOneInit) {
			isOneInit = false;
			return true;
		}
		return false;
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}
}
