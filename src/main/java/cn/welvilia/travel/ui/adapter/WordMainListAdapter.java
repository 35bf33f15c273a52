/*
 * Binds only the comment button of each card, which toasts the item's toString for the position
 * read from the holder at click time; the card's other views stay as inflated.
 */
package cn.welvilia.travel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.utils.ToastUtil;

public class WordMainListAdapter extends MyBaseAdapter {
	private Context mContext;

	public WordMainListAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	@Override
	public int setLayoutID() {
		return R.layout.word_list_card_view_layout;
	}

	@Override
	public void bindHolderData(final MyViewHolder holder, int postion) {
		ImageView imageView = (ImageView) holder.getView(R.id.word_card_view_commond_btn);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position comes from the holder when clicked, not from the bind-time
				// argument.
				ToastUtil.showShort("!!! " + getItem(holder.getPosition()).toString());
			}
		});
	}

}
