/*
 * Shows one travel entry's header and a paged list of its comments, and lets the user add, answer
 * and delete comments. The header fields and the entry's uid come from Intent extras. Comments
 * load ten at a time: onRefresh resets pageNum to 1 and replaces the list, while LodeMore raises
 * pageNum and appends. Every request is sent with this activity as listener and a type tag, and
 * onServerComplete dispatches on that tag. A "0" flag from a write, answer or delete triggers
 * onRefresh so page one is fetched again. The adapter calls back into showResponseAction and
 * deleteRespondAction.
 */
package cn.welvilia.travel.ui.activitys.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.CommentBean;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.interfaces.LodeMoreCallBack;
import cn.welvilia.travel.interfaces.RecyclerViewOnScroll;
import cn.welvilia.travel.platfrom.DeleteCommentServlet;
import cn.welvilia.travel.platfrom.GetCommentServlet;
import cn.welvilia.travel.platfrom.RespondCommentServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.platfrom.WriteCommentServlet;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.adapter.CommentIndexAdapter;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.ui.widget.CommentRespondPop;
import cn.welvilia.travel.ui.widget.MyToastDialog;
import cn.welvilia.travel.ui.widget.PullScrollView;
import cn.welvilia.travel.ui.widget.TitleBarRightButton;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.RefreshLayout;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.TimeUtils;
import cn.welvilia.travel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class CommentIndexActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, LodeMoreCallBack, PullScrollView.OnTurnListener, ServerListener, CommentIndexAdapter.CommentTalkIndexActivity{
	@InjectView(R.id.comment_index_listview)
	private RecyclerView listView;
	@InjectView(R.id.comment_index_refreshlayout)
	private RefreshLayout refreshLayout;
	@InjectView(R.id.comment_index_avater)
	private CircleImageView userAvater;
	@InjectView(R.id.comment_index_head_img)
	private ImageView headImagView;
	@InjectView(R.id.comment_index_scroll_view)
	private PullScrollView scrollView;
	@InjectView(R.id.comment_index_name)
	private TextView userName;
	@InjectView(R.id.comment_index_time)
	private TextView goTimeTv;
	@InjectView(R.id.comment_index_title)
	private TextView travelTitle;
	@InjectView(R.id.comment_index_parent_layout)
	private RelativeLayout parentLayout;
	@InjectView(R.id.comment_index_no_date_tip)
	private TextView noDataTip;

	private TitleBarRightButton titleBarRightButton;
	CommentIndexAdapter adapter;
	List<String> data = new ArrayList<String>();

	/**
	 * pageNum is 1-based and is sent with pageSize in every GetCommentServlet request. Page 1
	 * means the list is replaced, any higher page means it is appended.
	 */
	private int pageSize = 10;
	private int pageNum = 1;
	private boolean isLoadMore = false;
	public boolean noMore = false;
	/**
	 * These tags are compared with the type argument in the server callbacks. respondComment
	 * passes a literal that equals RESPOND_COMMENT_SERVLET, so its replies reach that branch.
	 */
	private final String GER_COMMENT_SERVLET = "GetCommentServlet";
	private final String RESPOND_COMMENT_SERVLET = "RespondCommentServlet";
	private final String DELETE_COMMENT_SERVLET = "DeleteCommentServlet";
	private final String WRITE_COMMENT_SERVLET = "writeCommentServlet";

	private String avaterImg;
	private String titleImg;
	private String travelNickName;
	/**
	 * uid identifies the entry whose comments are fetched and written, and it stays 0 when the
	 * extra is absent.
	 */
	private int uid = 0;
	private String traveltitle;
	private String account;
	private String gotime;
	/**
	 * Kept as a field because the write-reply handler dismisses it after a successful post.
	 */
	private CommentRespondPop writePop;
	/**
	 * Holds every page loaded so far, and it is the list passed to the adapter.
	 */
	private List<CommentBean> commentListData = new ArrayList<CommentBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_index_activity);
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("评论");
		titleBarRightButton = new TitleBarRightButton(this);
		titleBarRightButton.setImageResource(R.drawable.comment_icon);
		titleBarRightButton.setText("评论");
		createRightButton(titleBarRightButton);
		Intent intent = getIntent();
		scrollView.setOnTurnListener(this);
		scrollView.setHeader(headImagView);
		adapter = new CommentIndexAdapter(this);
		listView.setAdapter(adapter);

		// Comments are fetched only when an Intent is present; otherwise the list stays empty
		// until a refresh.
		if (intent != null) {
			uid = intent.getIntExtra("uid", 0);
			traveltitle = intent.getStringExtra("traveltitle");
			titleImg = intent.getStringExtra("titleImg");
			account = intent.getStringExtra("account");
			avaterImg = intent.getStringExtra("avaterImg");
			gotime = intent.getStringExtra("gotime");
			travelNickName = intent.getStringExtra("travelNickName");
			PhotoUtil.showImage(userAvater, avaterImg);
			PhotoUtil.showImage(headImagView, titleImg);
			userName.setText(travelNickName);
			travelTitle.setText(traveltitle);
			goTimeTv.setText(gotime);
			getTravelComment();
		}

		refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		adapter.setTalkListener(this);
		titleBarRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWriteCommentPop();
			}
		});
		// A staggered grid with one vertical span lays the comments out as a plain vertical list.
		listView.setLayoutManager(new StaggeredGridLayoutManager(1,
				StaggeredGridLayoutManager.VERTICAL));
		listView.setItemAnimator(new DefaultItemAnimator());
		// This activity is handed over as the LodeMoreCallBack, so scrolling can reach LodeMore to
		// fetch the next page.
		listView.addOnScrollListener(new RecyclerViewOnScroll(adapter , this));
	}

	@Override
	public void initListener() {
		super.initListener();
		refreshLayout.setOnRefreshListener(this);
	}

	/**
	 * Uses whatever pageNum the caller has set. The spinner started here is stopped by
	 * onServerComplete, onServerFinish or onServerException for this tag.
	 */
	public void getTravelComment() {
		refreshLayout.setRefreshing(true);
		HttpClientUtils.getInstance().httpPostNoDialog(this,
				"/servlet/GetCommentServlet", GER_COMMENT_SERVLET,
				new GetCommentServlet(uid, pageSize, pageNum), this);
	}

	/**
	 * Answers another user's comment. The sender's account, nickname and avatar come from saved
	 * preferences, and rName and rAccount name the person being answered. Empty text only shows a
	 * toast and sends nothing.
	 */
	public void respondComment(String content, String rName, String rAccount) {
		if (!TextUtils.isEmpty(content)) {
			String account = SharedPreferenceUtil.getString(
					"ACCOUNT", "");
			String nickName = SharedPreferenceUtil.getString(
					"NICKNAME", "");
			String avaterImg = SharedPreferenceUtil.getString(
					"AVATER_IMG", "");
			String time = TimeUtils.getCurrentTimeInString();
			HttpClientUtils
					.getInstance()
					.httpPost(
							this,
							"/servlet/RespondCommentServlet",
							"RespondCommentServlet",
							new RespondCommentServlet(1, account, nickName,
									rName, avaterImg, content, time, uid,
									rAccount), this);
		} else {
			ToastUtil.showShort("回复不能为空！");
		}
	}

	/**
	 * cid is the comment id handed over by the adapter through deleteRespondAction, after the user
	 * confirms.
	 */
	public void deleteComment(int cid) {
		HttpClientUtils.getInstance().httpPost(this,
				"/servlet/DeleteCommentServlet", DELETE_COMMENT_SERVLET,
				new DeleteCommentServlet(cid), this);
	}

	/**
	 * Posts a new top-level comment on entry uid with the same stored identity and the current
	 * time. Empty text only shows a toast.
	 */
	public void writeCommentAction(String content) {
		if (!TextUtils.isEmpty(content)) {
			String account = SharedPreferenceUtil.getString(
					"ACCOUNT", "");
			String nickName = SharedPreferenceUtil.getString(
					"NICKNAME", "");
			String avaterImg = SharedPreferenceUtil.getString(
					"AVATER_IMG", "");
			String time = TimeUtils.getCurrentTimeInString();
			HttpClientUtils.getInstance().httpPost(this,
					"/servlet/WriteCommentServlet", WRITE_COMMENT_SERVLET,
					new WriteCommentServlet(account, nickName, avaterImg,
							content, time, uid), this);
		} else {
			ToastUtil.showShort("评论不能为空！");
		}

	}

	public void testData() {
		for (int i = 0; i < 10; i++) {
			data.add("123");
		}
	}

	@Override
	public void onTurn() {
	}

	@Override
	public void onServerComplete(boolean isSuccess, String type, String json,
                                 PagingResult pagingResult) {
		if (isSuccess) {
			// Example: on refresh, pageNum 1 replaces the list with up to 10 items. After
			// LodeMore, pageNum 2 appends its items, giving up to 20 in total.
			if (type.equals(GER_COMMENT_SERVLET)) {
				refreshLayout.setRefreshing(false);
				GetCommentServlet.GetCommentServletRsp rsp = JsonUtil.json2bean(json,
						GetCommentServlet.GetCommentServletRsp.class);
				if (rsp != null) {
					if (pageNum == 1) {
						// Empties the previous list before the field is pointed at the new page,
						// so the adapter's old list reference holds nothing stale.
						if (commentListData != null && commentListData.size() > 0) {
							commentListData.clear();
						}
						commentListData = rsp.getList();
						adapter.setDatas(commentListData);
						// The empty-state tip is driven only by page one; appended pages never
						// change it.
						noDataTip.setVisibility(adapter.getmDatas().isEmpty() ? View.VISIBLE : View.GONE);
					} else {
						// An empty later page leaves the list as it is and only tells the user
						// there is nothing more.
						if (rsp.getList().size() == 0) {
							ToastUtil.showShort("无更多评论!");
						} else {
							commentListData.addAll(rsp.getList());
							adapter.setDatas(commentListData);
						}
					}
				}

			} else if (type.equals(RESPOND_COMMENT_SERVLET)) {
				RespondCommentServlet.RespondCommentServletRsp rsp = JsonUtil.json2bean(json,
						RespondCommentServlet.RespondCommentServletRsp.class);
				ToastUtil.showShort(rsp.getReason());
				// A "0" flag means the server accepted the answer, and page one is reloaded to
				// show it.
				if (rsp.getFlag().equals("0")) {
					onRefresh();
				}
			} else if (type.equals(DELETE_COMMENT_SERVLET)) {
				DeleteCommentServlet.DeleteCommentServletRsp rsp = JsonUtil.json2bean(json,
						DeleteCommentServlet.DeleteCommentServletRsp.class);
				ToastUtil.showShort(rsp.getReason());
				if (rsp.getFlag().equals("0")) {
					onRefresh();
				}
			} else if (type.equals(WRITE_COMMENT_SERVLET)) {
				WriteCommentServlet.WriteCommentServletRsp rsp = JsonUtil.json2bean(json,
						WriteCommentServlet.WriteCommentServletRsp.class);
				// Only this branch guards against an unparsable reply before reading the flag.
				if (rsp != null) {
					ToastUtil.showShort(rsp.getReason());
					if (rsp.getFlag().equals("0")) {
						writePop.dismiss();
						onRefresh();
					}
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		pageNum = 1;
		getTravelComment();
	}

	@Override
	public void onServerFinish(String type) {
		// Only the list request controls the spinner, so replies to write, answer or delete
		// requests leave it untouched.
		if (type.equals(GER_COMMENT_SERVLET)) {
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onServerException(String type, Exception exception) {
		if (type.equals(GER_COMMENT_SERVLET)) {
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void showResponseAction(final String rName, final String rAccount) {
		// A fresh popup is created for each answer, with the target's name shown as the hint. The
		// click sends the text and then closes the popup.
		final CommentRespondPop pop = new CommentRespondPop(this);
		pop.showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		pop.setRespondHintTxt(rName);
		pop.setRespondBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				respondComment(pop.getRspondTxt(), rName, rAccount);
				pop.dismiss();
			}
		});
	}

	@Override
	public void deleteRespondAction(final int cid) {
		// Deletion is sent only from the positive button; the negative button just closes the
		// dialog.
		final MyToastDialog dialog = new MyToastDialog(this,
				R.style.MyDialogStyle, "确定要删除这个评论吗？");
		dialog.show();
		dialog.setPostiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteComment(cid);
				dialog.dismiss();
			}
		});
		dialog.setNagetiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public void showWriteCommentPop() {
		// The new popup replaces the field, so the write-reply handler always dismisses the most
		// recent one.
		writePop = new CommentRespondPop(this);
		writePop.showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		writePop.setRespondEditTxtHint("评论这篇神作...");
		writePop.setRespondBtnTxt("评论");
		writePop.setRespondBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				writeCommentAction(writePop.getRspondTxt());
				writePop.dismiss();
			}
		});
	}

	@Override
	public void LodeMore() {
		// Moves to the next page before requesting; for example, pageNum 1 becomes 2 and asks for
		// the second block of pageSize comments.
		pageNum++;
		refreshLayout.setRefreshing(true);
		getTravelComment();
	}

}
