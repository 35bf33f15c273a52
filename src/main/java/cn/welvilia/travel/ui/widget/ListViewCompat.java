/*
 * A ListView whose rows may carry a SlideView. On touch down it finds the item under the finger,
 * closes a different row that is still open, and forwards the down to the touched row. Once a move
 * is clearly horizontal, it cancels the ListView's own handling and sends the rest of the gesture
 * only to that SlideView. Vertical gestures and taps go through the normal ListView path.
 */
package cn.welvilia.travel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import cn.welvilia.travel.ui.adapter.MyTravelTimeLayoutAdapter;

/**
 * 把横向滑动交给按下那一行的 SlideView，纵向滑动和点击照常由 ListView 处理
 */
public class ListViewCompat extends ListView {
	/**
	 * The row of the current or latest gesture; it is kept after the finger lifts so the next
	 * touch down can close it.
	 */
	private SlideView slideView;
	private int downX, downY;
	/**
	 * Reset on every touch down; once set, it stays true until the next down.
	 */
	private boolean isSliding;
	/**
	 * The platform's minimum distance before a move counts as a drag.
	 */
	private int touchSlop;

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 头部地图的 item 为 null，不滑动
			SlideView touched = null;
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				Object item = getItemAtPosition(position);
				if (item instanceof MyTravelTimeLayoutAdapter.MyTravelIndexBeanMsg) {
					touched = ((MyTravelTimeLayoutAdapter.MyTravelIndexBeanMsg) item).slideView;
				}
			}
			// 按到别的行时收起已打开的行
			if (slideView != null && slideView != touched) {
				slideView.shrink();
			}
			slideView = touched;
			downX = x;
			downY = y;
			isSliding = false;
			if (slideView != null) {
				// The down is forwarded so the row stops any running scroll and records where the
				// finger started.
				slideView.onRequireTouchEvent(ev);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, with a slop of 16 px, a move 20 px right and 5 px down starts sliding,
			// while a move 10 px right does not yet.
			if (!isSliding && slideView != null && Math.abs(x - downX) > touchSlop
					&& Math.abs(x - downX) > Math.abs(y - downY)) {
				// 横向滑动：取消 ListView 自己的按下/滚动
				isSliding = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				// The cancel goes through super so the ListView drops its pressed row and scroll
				// tracking before the row takes over.
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			break;
		default:
			break;
		}
		// While sliding, every event, including the lift, goes only to the row and is reported as
		// handled.
		if (isSliding) {
			slideView.onRequireTouchEvent(ev);
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
