package cn.welvilia.travel.ui.activitys.findFriend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.PostBarBean;
import cn.welvilia.travel.bean.PushPostBarBean;
import cn.welvilia.travel.db.ParDBOpreation;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.interfaces.LodeMoreCallBack;
import cn.welvilia.travel.interfaces.RecyclerViewOnScroll;
import cn.welvilia.travel.platfrom.AddSeeCountServlet;
import cn.welvilia.travel.platfrom.SearchPostBarListServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.ui.activitys.BaseFragment;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.MessageActivity;
import cn.welvilia.travel.ui.adapter.FindFriendIndexAdapter;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.RefreshLayout;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Post list tab. It pages posts from SearchPostBarListServlet into a list with pull-to-refresh and
 * load-more. It also shows a banner of unread push messages stored locally per account.
 */
public class FindFriendFragment extends BaseFragment implements View.OnClickListener,ServerListener,SwipeRefreshLayout.OnRefreshListener,LodeMoreCallBack{
	@InjectView(R.id.find_friend_index_listview)
	private RecyclerView listView;
	@InjectView(R.id.find_friend_index_btn)
	private ImageView rightBtn;
	FindFriendIndexAdapter adapter;
	private List<PostBarBean> postBarListData = new ArrayList<PostBarBean>();
	@InjectView(R.id.find_friend_index_refreshlayout)
	private RefreshLayout refreshLayout;
	/**
	 * Assigned in initView so other screens can trigger a reload. It holds the most recently
	 * initialised fragment.
	 */
	public static FindFriendFragment instance;
	private final String SEARCH_POST_BAR_LIST = "SEARCH_POST_BAR_LIST";
	private final String ADD_COUNT_SEE = "ADD_COUNT_SEE";
	private ParDBOpreation parDBOpreation;
	private PushPostBarBean pushBean;
	@InjectView(R.id.find_friend_read_count)
	private TextView readCount;
	@InjectView(R.id.find_friend_read_avater)
	private CircleImageView readAvater;
	private List<PushPostBarBean.PushPostBarBeanRequest> pushBeanList = new ArrayList<PushPostBarBean.PushPostBarBeanRequest>();
	@InjectView(R.id.find_friend_read_count_layout)
	private LinearLayout readCountLayout;
	private int count = 0;
	/**
	 * 1-based page index. It is reset to 1 by onRefresh and incremented by LodeMore.
	 */
	private int pageNum = 1;
	/**
	 * Overwritten by every list response.
	 */
	private int totalPageSize = 0;
	private int pageSize = 10;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.three_fragment, container, false);
	}
	@Override
	public void initView() {
		super.initView();
		adapter = new FindFriendIndexAdapter(getActivity());
		listView.setAdapter(adapter);
		refreshLayout.setColorScheme(android.R.color.holo_blue_bright,   
                android.R.color.holo_green_light,   
                android.R.color.holo_orange_light,   
                android.R.color.holo_red_light);  
		refreshLayout.setOnRefreshListener(this);
		instance = FindFriendFragment.this;
		parDBOpreation = new ParDBOpreation(getActivity());
		// Reads from parDBOpreation, so it must run after the line above creates it.
		showReadView();
		// A staggered grid with one span lays items out as a plain vertical list.
		listView.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
		listView.setItemAnimator(new DefaultItemAnimator());
		listView.addOnScrollListener(new RecyclerViewOnScroll(adapter,this));
	}
	
	@Override
	public void initListener() {
		super.initListener();
		rightBtn.setOnClickListener(this);
		readCountLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MessageActivity.class);
				intent.putExtra("listdata", (Serializable)pushBeanList);
				intent.putExtra("flag", "0");
				startActivity(intent);
				// Opening the messages counts them as read. The badge, the banner, the in-memory
				// list and this account's stored messages are all cleared.
				MainActivity.instance.resetCountBtn3();
				readCountLayout.setVisibility(View.GONE);
				pushBeanList.clear();
				pushBean = null;
				parDBOpreation.clearMessage(SharedPreferenceUtil.getString("ACCOUNT", ""));
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	public void initData() {
		// The first page loads only when changeOneInit() allows it, with the spinner shown first.
		if(changeOneInit()){
			if(refreshLayout != null){
				refreshLayout.setRefreshing(true);
			}
			getPostBarListData();
		}
	}
	
	//获取帖子的列表
	public void getPostBarListData(){
		// Asks for page pageNum of pageSize items. The result comes back in onServerComplete
		// tagged SEARCH_POST_BAR_LIST.
		HttpClientUtils.getInstance().httpPostNoDialog(getActivity(), "/servlet/SearchPostBarListServlet", SEARCH_POST_BAR_LIST, new SearchPostBarListServlet(pageSize,pageNum), FindFriendFragment.this);
	}
	//增加访问量
	public void addSeeCount(int fid){
		// Responses tagged ADD_COUNT_SEE are not handled in onServerComplete.
		HttpClientUtils.getInstance().httpPostNoDialog(getActivity(), "/servlet/AddSeeCountServlet", ADD_COUNT_SEE, new AddSeeCountServlet(fid), FindFriendFragment.this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_friend_index_btn:
			startActivity(FindFriendAddActivity.class);
			break;

		default:
			break;
		}
	}
	
	//展示消息的接口
	public void showReadView(){
		pushBeanList = parDBOpreation.readMessage(SharedPreferenceUtil.getString("ACCOUNT", ""));
		// With no stored messages nothing changes: the banner keeps its visibility and the main
		// badge is not set.
		if(pushBeanList.size() > 0){
			readCountLayout.setVisibility(View.VISIBLE);
			readCount.setText(Integer.toString(pushBeanList.size()) + "条新消息");
			PhotoUtil.showImage(readAvater, pushBeanList.get(0).getAvaterImg());
			//显示消息的总数
			MainActivity.instance.setMainTitleBtn3Count(pushBeanList.size());
		}
	}
	
	//接收到消息数据，然后显示，
	public void showReadMessage(String messageResult){
		// Input that cannot be parsed is ignored.
		pushBean = JsonUtil.json2bean(messageResult, PushPostBarBean.class);
		if(pushBean != null){
			//save data in to local
			parDBOpreation.inserMessage(pushBean.getResult());
			pushBeanList.clear();
			pushBeanList = parDBOpreation.readMessage(SharedPreferenceUtil.getString("ACCOUNT", ""));
			readCountLayout.setVisibility(View.VISIBLE);
			readCount.setText(Integer.toString(pushBeanList.size()) + "条新消息");
			// The avatar shown is the newest sender's, while showReadView shows the first stored
			// message's.
			PhotoUtil.showImage(readAvater, pushBean.getResult().getAvaterImg());
		}
	}
	
	@Override
	public void onServerException(String type, Exception ex) {
		// The spinner is stopped on error and on finish, so a failed load-more does not leave it
		// spinning.
		refreshLayout.setRefreshing(false);
	}
	@Override
	public void onServerFinish(String type) {
		refreshLayout.setRefreshing(false);
	}
	@Override
	public void onServerComplete(boolean isNeedProcess, String type, String json,PagingResult pageList) {
		if(isNeedProcess){ 
			refreshLayout.setRefreshing(false);
			if(type.equals(SEARCH_POST_BAR_LIST)){
				SearchPostBarListServlet.GetPostBarListDataRsp response = JsonUtil.json2bean(json, SearchPostBarListServlet.GetPostBarListDataRsp.class);
				if(response != null){ 
					totalPageSize = response.getTotalPageSize();
					List<PostBarBean> listData = response.getList();
					if(listData != null){ 
						// Page 1 replaces the list with the response's own list object, and later
						// pages append to that object.
						if(pageNum == 1){
							if(postBarListData != null && postBarListData.size() > 0){
								postBarListData.clear();
							}
							postBarListData = listData;
							adapter.setDatas(postBarListData);
						}else{
							// totalPageSize counts all posts: page 2 of size 10 is appended while
							// 10 < totalPageSize. Otherwise a toast is shown and the list is
							// unchanged.
							if((pageNum - 1) * pageSize < totalPageSize){
								postBarListData.addAll(listData);
								adapter.setDatas(postBarListData);
							}else{
								ToastUtil.showShort("没有更多内容！");
							}
						}
					}
				}
			}
		}
	}
	@Override
	public void onRefresh() {
		pageNum = 1;
		getPostBarListData();
	}
	@Override
	public void LodeMore() {
		// Incremented before the request and never decremented, even when nothing gets appended.
		pageNum++;
		refreshLayout.setRefreshing(true);
		getPostBarListData();
	}
}
