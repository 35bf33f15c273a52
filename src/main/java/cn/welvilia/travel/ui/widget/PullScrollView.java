/*
 * A ScrollView that, when pulled down at the top, makes the header taller by half the finger's
 * travel. On release the header springs back to its size. If the pull went past 80 dp, the
 * listener is told first. setPull saves the header's real height and layout height when a pull
 * starts and restores the layout height when the pull returns to 0.
 */
package cn.welvilia.travel.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 顶部下拉时拉伸头部图片，松手回弹；拉过一定距离时回调 onTurn
 */
public class PullScrollView extends ScrollView {
	// 拉伸距离只取手指移动的一半
	private static final float PULL_RATIO = 0.5f;
	/**
	 * Must be set through setHeader before any pull, because setPull uses it without a null check.
	 */
	private View header;
	private int headerHeight;
	/**
	 * The header's own layout height, which may be a MATCH_PARENT or WRAP_CONTENT constant, put
	 * back when the pull ends.
	 */
	private int headerParamHeight;
	/**
	 * The current stretch in pixels; 0 means the header is at its own size.
	 */
	private int pull;
	/**
	 * -1 means no start point is recorded; it is reset on lift or cancel.
	 */
	private float startY = -1;
	private OnTurnListener onTurnListener;

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeader(View header) {
		this.header = header;
	}

	public void setOnTurnListener(OnTurnListener onTurnListener) {
		this.onTurnListener = onTurnListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// 不在顶部时不断重置起点，回到顶部后从零开始拉伸
			if (startY < 0 || getScrollY() > 0) {
				startY = ev.getY();
			}
			// For example, a finger 200 px below the start gives a stretch of 100 px.
			int dy = (int) ((ev.getY() - startY) * PULL_RATIO);
			// While stretched, upward moves are still handled here, so the header shrinks to 0
			// before the view scrolls.
			if (dy > 0 || pull > 0) {
				setPull(Math.max(dy, 0));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (pull > 0) {
				// The threshold is 80 dp; at density 2 that is 160 px. onTurnListener must be set
				// before a pull can pass it.
				if (pull > getResources().getDisplayMetrics().density * 80) {
					onTurnListener.onTurn();
				}
				// The header shrinks back to 0 over 300 ms, with each frame going through setPull.
				ValueAnimator animator = ValueAnimator.ofInt(pull, 0).setDuration(300);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						setPull((Integer) animation.getAnimatedValue());
					}
				});
				animator.start();
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	// 头部高度 = 原高度 + 拉伸距离；回到 0 时恢复原来的布局参数
	private void setPull(int value) {
		// The heights are captured only when a pull starts, so later calls add to the real height
		// and not to an already stretched one.
		if (pull == 0 && value > 0) {
			headerHeight = header.getHeight();
			headerParamHeight = header.getLayoutParams().height;
		}
		pull = value;
		// For example, a 300 px header pulled by 50 becomes 350 px high.
		header.getLayoutParams().height = value > 0 ? headerHeight + value : headerParamHeight;
		header.requestLayout();
	}

	public interface OnTurnListener {
		void onTurn();
	}
}
