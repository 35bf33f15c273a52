/*
 * Shows a paged, pull-to-refresh list of notes of one of two kinds, and a banner counting unread
 * comment messages. initView builds both adapters and their RecyclerViewOnScroll listeners, then
 * showType picks one kind, resets to page 1 and posts a SearchWordIndexServlet request.
 * onServerComplete puts the reply into whichever adapter is current when the reply arrives.
 * pageNum and type are shared by refresh, load-more and the reply handler. Messages collected in
 * pushBeanList are shown by showReadView and handed to MessageActivity when the banner is clicked,
 * which then clears them.
 */
package cn.welvilia.travel.ui.activitys.word;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.CmtPushMessage;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.interfaces.LodeMoreCallBack;
import cn.welvilia.travel.interfaces.RecyclerViewOnScroll;
import cn.welvilia.travel.platfrom.SearchWordIndexServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.ui.activitys.BaseFragment;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.MessageActivity;
import cn.welvilia.travel.ui.adapter.MyBaseAdapter;
import cn.welvilia.travel.ui.adapter.WordEatRecordAdapter;
import cn.welvilia.travel.ui.adapter.WordTravelRecordAdapter;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.RefreshLayout;
import cn.welvilia.travel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 看世界: public notes ("0") and food notes ("1") of everyone, paged from SearchWordIndexServlet,
 * with a banner of unread comments on the user's own notes.
 */
public class WordFragment extends BaseFragment implements View.OnClickListener,ServerListener,SwipeRefreshLayout.OnRefreshListener,LodeMoreCallBack{
	@InjectView(R.id.word_index_listview)
	private RecyclerView listView;
	@InjectView(R.id.word_index_refreshlayout)
	private RefreshLayout refreshLayout;
	@InjectView(R.id.word_travel_tab)
	private TextView travelTab;
	@InjectView(R.id.word_eat_tab)
	private TextView eatTab;
	@InjectView(R.id.word_read_count_layout)
	private LinearLayout readCountLayout;
	@InjectView(R.id.word_read_count)
	private TextView readCount;
	@InjectView(R.id.word_read_avater)
	private CircleImageView readAvater;
	/**
	 * The fragment last initialised, for the push receiver.
	 */
	public static WordFragment instance;
	/**
	 * Request tag passed with every list request; onServerComplete acts only on replies carrying
	 * this tag.
	 */
	private final String SEARCH_WORD_INDEX = "SEARCH_WORD_INDEX";
	private WordTravelRecordAdapter travelAdapter;
	private WordEatRecordAdapter eatAdapter;
	private MyBaseAdapter adapter;
	private RecyclerViewOnScroll travelScroll, eatScroll;
	/**
	 * Grows with each showReadMessage call until the banner is clicked; the banner count and the
	 * badge are both its size.
	 */
	private List<CmtPushMessage.PushTravelInfoBeanRequest> pushBeanList = new ArrayList<CmtPushMessage.PushTravelInfoBeanRequest>();
	/**
	 * "0" or "1", sent with each request and used by showType to pick the adapter and tab colours.
	 */
	private String type = "0";
	/**
	 * 1-based page number: onRefresh resets it, LodeMore increments it, and an empty later page
	 * steps it back.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.one_fragment, container, false);
	}
	@Override
	public void initView() {
		super.initView();
		// Set before the views are used, so showReadMessage can be called from outside while this
		// fragment is alive.
		instance = this;
		travelAdapter = new WordTravelRecordAdapter(getActivity());
		eatAdapter = new WordEatRecordAdapter(getActivity());
		travelScroll = new RecyclerViewOnScroll(travelAdapter,this);
		eatScroll = new RecyclerViewOnScroll(eatAdapter,this);
		refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setOnRefreshListener(this);
		listView.setItemAnimator(new DefaultItemAnimator());
		// Shows messages that arrived before the views were injected, because showReadMessage
		// skips showReadView while readCountLayout is still null.
		showReadView();
		// Starts on the "0" tab and loads its first page.
		showType("0");
	}

	@Override
	public void initListener() {
		super.initListener();
		travelTab.setOnClickListener(this);
		eatTab.setOnClickListener(this);
		readCountLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.word_travel_tab:
			showType("0");
			break;
		case R.id.word_eat_tab:
			showType("1");
			break;
		case R.id.word_read_count_layout:
			Intent intent = new Intent(getActivity(), MessageActivity.class);
			// The copy is what goes into the intent, so the clear below only empties the
			// fragment's own list.
			intent.putExtra("listdata", new ArrayList<CmtPushMessage.PushTravelInfoBeanRequest>(pushBeanList));
			intent.putExtra("flag", "1");
			startActivity(intent);
			// The badge, the banner and the list are all reset together, so the next
			// showReadMessage counts from zero.
			MainActivity.instance.resetCountBtn1();
			readCountLayout.setVisibility(View.GONE);
			pushBeanList.clear();
			break;
		default:
			break;
		}
	}

	//切换游记 / 美食记, 从第一页重新加载; a new layout manager each time: a kept one keeps the old list's spans and lays out no rows
	private void showType(String type){
		this.type = type;
		adapter = type.equals("0") ? travelAdapter : eatAdapter;
		travelTab.setBackgroundResource(type.equals("0") ? R.color.project_color_bg : android.R.color.white);
		travelTab.setTextColor(type.equals("0") ? Color.WHITE : Color.BLACK);
		eatTab.setBackgroundResource(type.equals("1") ? R.color.project_color_bg : android.R.color.white);
		eatTab.setTextColor(type.equals("1") ? Color.WHITE : Color.BLACK);
		// Setting the layout manager before the adapter makes the new adapter lay out in a fresh
		// grid.
		listView.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
		listView.setAdapter(adapter);
		// Only one load-more listener is attached at a time, so switching tabs does not stack
		// them.
		listView.clearOnScrollListeners();
		listView.addOnScrollListener(type.equals("0") ? travelScroll : eatScroll);
		// onRefresh is called directly rather than by a swipe, so the spinner is turned on here;
		// onServerFinish or onServerException turns it off.
		refreshLayout.setRefreshing(true);
		onRefresh();
	}

	/**
	 * Sends the type, pageSize and pageNum as they are at call time; the reply comes back through
	 * this fragment's ServerListener methods.
	 */
	public void getWordListData(){
		HttpClientUtils.getInstance().httpPostNoDialog(getActivity(), SearchWordIndexServlet.ADDRESS, SEARCH_WORD_INDEX, new SearchWordIndexServlet(type, pageSize, pageNum), this);
	}

	/**
	 * Takes unread note-comment messages (from MainActivity's fetch or a push), shows the banner and the tab badge.
	 */
	public void showReadMessage(List<CmtPushMessage.PushTravelInfoBeanRequest> list){
		if(list != null){
			pushBeanList.addAll(list);
			if(readCountLayout != null){
				showReadView();
			}
		}
	}

	private void showReadView(){
		if(pushBeanList.size() > 0){
			readCountLayout.setVisibility(View.VISIBLE);
			// For example, three collected messages read "3条新消息".
			readCount.setText(Integer.toString(pushBeanList.size()) + "条新消息");
			// The avatar is taken from the last message added.
			PhotoUtil.showImage(readAvater, pushBeanList.get(pushBeanList.size() - 1).getCmtAvater());
			// MainActivity.instance must already be set when messages are present.
			MainActivity.instance.setMainTitleBtn1Count(pushBeanList.size());
		}
	}

	@Override
	public void onServerException(String type, Exception ex) {
		refreshLayout.setRefreshing(false);
	}
	@Override
	public void onServerFinish(String type) {
		refreshLayout.setRefreshing(false);
	}
	@Override
	public void onServerComplete(boolean isNeedProcess, String type, String json,PagingResult pageList) {
		if(isNeedProcess && type.equals(SEARCH_WORD_INDEX)){
			SearchWordIndexServlet.SearchWordIndexServletRsp response = JsonUtil.json2bean(json, SearchWordIndexServlet.SearchWordIndexServletRsp.class);
			// A reply that cannot be parsed, or has no list, leaves the adapter as it was.
			if(response != null && response.getList() != null){
				// Page 1 replaces the list, later pages append; an empty later page means the end.
				if(pageNum == 1){
					adapter.setDatas(response.getList());
				}else if(response.getList().size() > 0){
					adapter.addDatas(response.getList());
				}else{
					// For example, an empty page 3 sets pageNum back to 2, so the next LodeMore
					// asks for page 3 again.
					pageNum--;
					ToastUtil.showShort("没有更多内容！");
				}
			}
		}
	}
	@Override
	public void onRefresh() {
		// Both a swipe and showType land here, and both always restart from the first page.
		pageNum = 1;
		getWordListData();
	}
	@Override
	public void LodeMore() {
		// The page advances before the request is sent; onServerComplete decides whether the page
		// is kept.
		pageNum++;
		refreshLayout.setRefreshing(true);
		getWordListData();
	}
}
