/*
 * A title-bar right button made of an inflated layout with a text label and a counter badge. Every
 * constructor runs init first so both views exist before anything else; the id-taking ones then
 * assign the view id. setCounter shows the badge only for a positive count.
 */
package cn.welvilia.travel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welvilia.travel.R;

public class TitleBarRightButton extends RelativeLayout{
	
	private TextView vRightBtn;
	private TextView vRightCounter;

	public TitleBarRightButton(Context context) {
		super(context);
		init();
	}
	
	public TitleBarRightButton(Context context, int id){
		super(context);
		init();
		setId(id);
	}
	
	public TitleBarRightButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public TitleBarRightButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public TitleBarRightButton(Context context, AttributeSet attrs, int defStyle, int id){
		super(context, attrs, defStyle);
		init();
		setId(id);
	}
	
	private void init(){
		inflate(getContext(), R.layout.titlebar_rightbtn_txt, this);
		vRightBtn = (TextView) findViewById(R.id.right_btn);
		vRightCounter = (TextView) findViewById(R.id.right_counter);
	}
	
	public void setCounter(int count){
		// The count is neither stored nor displayed, only used for visibility: 1 shows the badge,
		// 0 hides it.
		if(count > 0){
			vRightCounter.setVisibility(View.VISIBLE);
		}else{
			vRightCounter.setVisibility(View.GONE);
		}
	}
	
	public void setText(String text){
		vRightBtn.setText(text);
	}
	public void setText(int resid){
		vRightBtn.setText(resid);
	}
	public void setImageResource(int resid){
		// The drawable goes on the label's background, so it sits behind any text set on it.
		vRightBtn.setBackgroundResource(resid);
	}
}
