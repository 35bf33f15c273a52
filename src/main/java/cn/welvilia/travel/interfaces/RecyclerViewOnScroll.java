/*
 * Scroll listener tied to one MyBaseAdapter. The constructor registers a data observer on the
 * adapter, and the scroll callback reads the layout manager to find the last visible position. The
 * isLoading flag is the state that these two share.
 */
package cn.welvilia.travel.interfaces;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import cn.welvilia.travel.ui.adapter.MyBaseAdapter;

/**
 * 列表滑到底部（页脚可见）并停下时加载更多。回调一次后，等到适配器数据变化才会再次回调。
 */
public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {
	private MyBaseAdapter<?> adapter;
	private LodeMoreCallBack callBack;
	/**
	 * Set just before LodeMore is called and cleared only by onChanged. If a load ends without a
	 * data-change notification, no further load fires.
	 */
	private boolean isLoading = false;

	public RecyclerViewOnScroll(MyBaseAdapter<?> adapter, LodeMoreCallBack callBack) {
		this.adapter = adapter;
		this.callBack = callBack;
		// Only onChanged is overridden, so notifyItemRangeInserted and the other range
		// notifications leave isLoading set. The adapter must call notifyDataSetChanged after new
		// data arrives.
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				isLoading = false;
			}
		});
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// 只有页脚时（空列表）不加载
		if (newState != RecyclerView.SCROLL_STATE_IDLE || isLoading || adapter.getItemCount() <= 1) {
			return;
		}
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		// Stays -1 for any other layout manager. The count here is at least 2, so count minus 1 is
		// at least 1 and never equals -1, and no load fires.
		int last = -1;
		if (manager instanceof LinearLayoutManager) {
			last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
		} else if (manager instanceof StaggeredGridLayoutManager) {
			// Staggered grids report one last position per span. Taking the maximum finds the
			// footer whichever column shows it: spans at 7 and 9 give 9.
			for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
				last = Math.max(last, position);
			}
		}
		// Fires only when the final adapter item is visible: with 21 items, that is position 20.
		if (last == adapter.getItemCount() - 1) {
			isLoading = true;
			callBack.LodeMore();
		}
	}
}
