/*
 * A navigation-bar button built from an inflated layout with an icon, a caption and a counter
 * badge. When created from XML, init reads the caption and icon from the NavBarButton styleable
 * attributes and applies them; setCounter stores a count and shows the badge only while it is
 * positive.
 */
package cn.welvilia.travel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welvilia.travel.R;

public class NavBarButton extends LinearLayout{
	
	TextView counterTv;
	ImageView icoIv;
	TextView textTv;
	
	int counter = 0;

	public NavBarButton(Context context) {
		super(context);
		init(context, null);
	}
	
	public NavBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs){
		inflate(context, R.layout.base_navbar_layout, this);
		icoIv = (ImageView) findViewById(R.id.navbar_icon);
		textTv = (TextView) findViewById(R.id.navbar_text);
		counterTv = (TextView) findViewById(R.id.navbar_counter);
		
		// attrs is null only from the code-only constructor, which leaves caption and icon unset.
		if(attrs != null){
			TypedArray typeArr = context.obtainStyledAttributes(attrs, R.styleable.NavBarButton);
			String text = typeArr.getString(R.styleable.NavBarButton_navCaption);
			Drawable ico = typeArr.getDrawable(R.styleable.NavBarButton_navIcon);
			// The string and drawable are already pulled out, so the TypedArray can be recycled
			// before they are applied.
			typeArr.recycle();
			setText(text);
			setIco(ico);
		}
	}
	
	public void setText(String text){
		textTv.setText(text);
	}
	
	public void getText(String text){
		textTv.setText(text);
	}
	
	public void setIco(Drawable drawable){
		icoIv.setImageDrawable(drawable);
	}
	
	public void setCounter(int counter){
		this.counter = counter;
		// Only visibility follows the count: 3 shows the badge, 0 or -2 hides it; its text is not
		// touched here.
		if(this.counter>0){
			counterTv.setVisibility(View.VISIBLE);
		}else{
			counterTv.setVisibility(View.GONE);
		}
	}
	
	public int getCounter(){
		return counter;
	}
}
