/*
 * Shows a static about screen: onCreate sets its layout and initView sets the title, while
 * initListener only defers to BaseActivity and adds no handlers.
 */
package cn.welvilia.travel.ui.activitys.personal;

import android.os.Bundle;

import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.BaseActivity;

public class AboutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_about_activity);
	}
	
	@Override
	public void initView() {
		super.initView();
		setTitle("关于");
	}
	
	@Override
	public void initListener() {
		super.initListener();
	}
}
