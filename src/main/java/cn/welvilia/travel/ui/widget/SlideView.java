/*
 * A horizontal row that slides left to reveal the R.id.holder area beside its content. It gets its
 * touch events from ListViewCompat. The row follows the finger between closed (scroll 0) and fully
 * open (scroll equal to the holder's width). On release a Scroller animates it to the nearer end,
 * and computeScroll moves it one frame at a time.
 */
package cn.welvilia.travel.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.welvilia.travel.R;

/**
 * 可左滑的列表行：左滑露出右侧的删除区域（R.id.holder）。触摸事件由 ListViewCompat 转交。
 */
public class SlideView extends LinearLayout {
	private ViewGroup viewContent;
	/**
	 * Its width is the furthest the row can scroll open.
	 */
	private View holder;
	private Scroller scroller;
	/**
	 * The x of the previous event; each move scrolls by the difference from it.
	 */
	private int lastX;

	public SlideView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		scroller = new Scroller(context);
		inflate(context, R.layout.slide_view_merge, this);
		viewContent = (ViewGroup) findViewById(R.id.slide_view_content);
		holder = findViewById(R.id.holder);
	}

	public void setContentView(View view) {
		// Caller rows go inside the content container, next to the holder.
		viewContent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	// 立即收起
	public void shrink() {
		// The animation is stopped first so computeScroll does not move the row again after it
		// snaps shut.
		scroller.abortAnimation();
		scrollTo(0, 0);
	}

	/**
	 * Drags the row with the finger, between closed and fully open; on release it snaps to
	 * whichever side is nearer.
	 */
	public void onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int holderWidth = holder.getWidth();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, with a 120 px holder and a scroll of 100, a 40 px move left gives 140,
			// which is clamped to 120.
			scrollTo(Math.max(0, Math.min(getScrollX() + lastX - x, holderWidth)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With a 120 px holder, a scroll of 61 snaps open and a scroll of 60 snaps shut.
			int target = getScrollX() * 2 > holderWidth ? holderWidth : 0;
			scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 200);
			// Invalidating starts a redraw, which calls computeScroll to run the animation.
			invalidate();
			break;
		default:
			break;
		}
		// Updated on every event, including touch down, so the first move is measured from where
		// the finger went down.
		lastX = x;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
