package cn.welvilia.travel.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.CmtPushMessage.PushTravelInfoBeanRequest;
import cn.welvilia.travel.bean.PushPostBarBean.PushPostBarBeanRequest;
import cn.welvilia.travel.ui.activitys.comment.CommentIndexActivity;
import cn.welvilia.travel.ui.activitys.findFriend.PostBarInfoActivity;
import cn.welvilia.travel.ui.adapter.MessageListAdapterForPotbar;
import cn.welvilia.travel.ui.adapter.MessageListAdapterForTravel;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 消息界面
 *
 */
public class MessageActivity extends BaseActivity {

	@InjectView(R.id.message_listview)
	private ListView listView;

	MessageListAdapterForPotbar adapterForPotbar;
	MessageListAdapterForTravel adapterForTravel;

	private List<PushPostBarBeanRequest> pushPosyBarBeanList = new ArrayList<>();
	private List<PushTravelInfoBeanRequest> pushTravelBeanList = new ArrayList<>();

	/**
	 * initView replaces this with the "flag" String extra, which callers must supply as "0" or
	 * "1". Any other value leaves the list with no adapter and no click handler.
	 */
	private String flag = "0";// 显示消息标志 0帖吧 1游记

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_message_activity);

	}

	@Override
	public void initView() {
		super.initView();
		setTitle("消息");
		adapterForPotbar = new MessageListAdapterForPotbar(this);

		Intent intent = getIntent();
		if (intent != null) {
			flag = intent.getStringExtra("flag");
			if (flag.equals("0")) {
				listView.setAdapter(adapterForPotbar);

				// "listdata" must hold a serialized list of the type that matches flag. The cast
				// is unchecked, so a wrong type fails only when an element is read.
				pushPosyBarBeanList = (List<PushPostBarBeanRequest>) intent
						.getSerializableExtra("listdata");
				adapterForPotbar.setDatas(pushPosyBarBeanList);
			} else if (flag.equals("1")) {
				adapterForTravel = new MessageListAdapterForTravel(this);
				listView.setAdapter(adapterForTravel);

				pushTravelBeanList = (List<PushTravelInfoBeanRequest>) intent
						.getSerializableExtra("listdata");
				adapterForTravel.setDatas(pushTravelBeanList);
			}
		}
	}

	/**
	 * Uses flag as set by initView, so initView has to run before this.
	 */
	@Override
	public void initListener() {
		super.initListener();
		if (flag.equals("0")) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes the same list given to the adapter, so the two must stay in
					// step.
					PushPostBarBeanRequest message = pushPosyBarBeanList
							.get(position);

					Intent intent = new Intent(MessageActivity.this,
							PostBarInfoActivity.class);
					intent.putExtra("flag", "1");// 代表是推送过来的跳转
					intent.putExtra("fid", message.getFid());// 帖子fid
					startActivity(intent);
				}
			});
		} else if (flag.equals("1")) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					PushTravelInfoBeanRequest message = pushTravelBeanList
							.get(position);

					Intent intent = new Intent(MessageActivity.this,
							CommentIndexActivity.class);
					intent.putExtra("travelNickName",
							message.getTravelNickName());// 游记作者
					intent.putExtra("gotime", message.getGotime());// 游记出游时间
					intent.putExtra("avaterImg", message.getAvaterImg());// 作者头像链接
					intent.putExtra("titleImg", message.getTitleImg());// 游记配图
					intent.putExtra("traveltitle", message.getTraveltitle());// 游记标题
					intent.putExtra("uid", message.getUid());// 游记uid
					startActivity(intent);
				}
			});
		}
	}
}
