/*
 * Lets the user switch three reminder options (message, bell and vibration), each backed by its
 * own boolean preference key. initView reads REMIND_MSG, REMIND_BELL and REMIND_VIBRATION through
 * SharedPreferenceUtil, defaulting to false when nothing is stored, and checks the boxes to match.
 * initListener attaches one listener per box that writes the new state straight back under the
 * same key and shows a confirmation toast. There is no save button: every toggle is stored at
 * once.
 */
package cn.welvilia.travel.ui.activitys.personal;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.ToastUtil;

import roboguice.inject.InjectView;

public class MessageSettingActivity extends BaseActivity {
	@InjectView(R.id.remind_message)
	private CheckBox remindMessage;
	@InjectView(R.id.remind_bell)
	private CheckBox remindBell;
	@InjectView(R.id.remind_vibration)
	private CheckBox remindVibration;
	/**
	 * Copies of the stored values, read once in initView; they are not updated when the boxes
	 * change, since the listeners write straight to preferences.
	 */
	private Boolean msg;
	private Boolean bell;
	private Boolean vibration;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_msg_setting);
	}
	
	@Override
	public void initView() {
		super.initView();
		setTitle("消息设置");
		msg = SharedPreferenceUtil.getBoolean("REMIND_MSG", false);
		bell = SharedPreferenceUtil.getBoolean("REMIND_BELL", false);
		vibration = SharedPreferenceUtil
				.getBoolean("REMIND_VIBRATION", false);
		remindMessage.setChecked(msg);
		remindBell.setChecked(bell);
		remindVibration.setChecked(vibration);
	}
	
	@Override
	public void initListener() {
		super.initListener();
		remindBell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The key must match the one read in initView; otherwise the box would not show
				// the saved choice on the next visit.
				SharedPreferenceUtil.putBoolean("REMIND_BELL", isChecked);
				ToastUtil.showShort("修改成功！！");
			}
		});
		
		remindMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferenceUtil.putBoolean("REMIND_MSG", isChecked);
				ToastUtil.showShort("修改成功！！");
				
			}
		});
		
		remindVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferenceUtil.putBoolean("REMIND_VIBRATION", isChecked);
				ToastUtil.showShort("修改成功！！");
			}
		});
		
	}
}
