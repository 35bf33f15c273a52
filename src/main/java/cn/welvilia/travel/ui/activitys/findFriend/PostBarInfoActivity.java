/*
 * Shows one forum post and a paged list of its comments. initView picks the source from the "flag"
 * extra: either a passed bean is shown at once, or only the post id is known and the post is
 * fetched first. Both paths end in getCmtList, whose reply replaces the rows on page 1 and appends
 * them on later pages. The fid field links the post to the comment requests and to
 * PostBarCommentActivity, and the static instance lets that screen ask for a refresh.
 */
package cn.welvilia.travel.ui.activitys.findFriend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.PostBarBean;
import cn.welvilia.travel.bean.PostBarCommentBean;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.GetPostBarCmtListServlet;
import cn.welvilia.travel.platfrom.GetPostBarServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.ui.activitys.BaseActivity;
import cn.welvilia.travel.ui.widget.CircleImageView;
import cn.welvilia.travel.ui.widget.PostBarCommentView;
import cn.welvilia.travel.ui.widget.TitleBarRightButton;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.TimeUtils;

import java.util.List;

import roboguice.inject.InjectView;

/**
 * 帖子详情：帖子内容和评论列表。"flag" 为 "0" 时帖子来自列表（"postBar"），为 "1" 时来自推送消息（"fid"）。
 */
public class PostBarInfoActivity extends BaseActivity implements ServerListener {
	/**
	 * PostBarCommentActivity 发表成功后通过它刷新评论。
	 */
	public static PostBarInfoActivity instance;
	@InjectView(R.id.post_bar_info_avater)
	private CircleImageView avater;
	@InjectView(R.id.post_bar_info_nickname)
	private TextView nickNameTv;
	@InjectView(R.id.post_bar_info_time)
	private TextView timeTv;
	@InjectView(R.id.post_bar_info_see_count)
	private TextView seeCountTv;
	@InjectView(R.id.post_bar_info_title)
	private TextView titleTv;
	@InjectView(R.id.post_bar_info_content)
	private TextView contentTv;
	@InjectView(R.id.post_bar_info_cmt_layout)
	private LinearLayout cmtLayout;
	@InjectView(R.id.post_bar_info_more)
	private TextView moreTv;
	private TitleBarRightButton rightButton;
	/**
	 * The two tags route replies in onServerComplete, since both requests share this listener.
	 */
	private final String GET_POST_BAR = "GET_POST_BAR";
	private final String GET_POST_BAR_CMT_LIST = "GET_POST_BAR_CMT_LIST";
	/**
	 * -1 is only the starting value; showPostBar or the fid extra replaces it before any request
	 * is sent.
	 */
	private int fid = -1;
	/**
	 * Pages are counted from 1, and page 1 is the only one whose reply clears the list.
	 */
	private int pageNum = 1;
	private int pageSize = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_bar_info_activity);
		// Set after setContentView, so initView has already run by the time other screens can
		// reach this instance.
		instance = this;
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("帖子详情");
		rightButton = new TitleBarRightButton(this);
		rightButton.setText("评论");
		createRightButton(rightButton);
		Intent intent = getIntent();
		// The "flag" extra must be present, because a launch without it throws here.
		if (intent.getStringExtra("flag").equals("0")) {
			PostBarBean bean = (PostBarBean) intent.getExtras().getSerializable("postBar");
			// showPostBar must run before getCmtList because it sets fid, which the comment
			// request sends.
			showPostBar(bean);
			getCmtList();
		} else {
			// 推送消息只带 fid，先取帖子，返回后再取评论（共用的 HttpClientUtils 不能同时发两个请求）
			fid = intent.getIntExtra("fid", -1);
			HttpClientUtils.getInstance().httpPost(this, GetPostBarServlet.ADDRESS, GET_POST_BAR, new GetPostBarServlet(fid), this);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PostBarInfoActivity.this, PostBarCommentActivity.class);
				intent.putExtra("fid", fid);
				// "1" marks a comment on the post itself; a tap on a comment row sends "0" along
				// with the reply target.
				intent.putExtra("flag", "1");
				startActivity(intent);
			}
		});
		moreTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page is advanced before the request, so the reply is handled as a later page
				// and appended.
				pageNum++;
				getCmtList();
			}
		});
	}

	public void showPostBar(PostBarBean bean) {
		// Takes fid from the bean, which is how the list path learns the post id.
		fid = bean.getFid();
		PhotoUtil.showImage(avater, bean.getAvaterImg());
		nickNameTv.setText(bean.getNickName());
		timeTv.setText(TimeUtils.caculationoTime(bean.getTime()));
		seeCountTv.setText("浏览:" + Integer.toString(bean.getSeeCount()));
		titleTv.setText(bean.getTitle());
		contentTv.setText(bean.getContent());
	}

	public void getCmtList() {
		HttpClientUtils.getInstance().httpPostNoDialog(this, GetPostBarCmtListServlet.ADDRESS, GET_POST_BAR_CMT_LIST, new GetPostBarCmtListServlet(fid, pageSize, pageNum), this);
	}

	// 刷新评论
	public void resetCmtView() {
		// Going back to page 1 makes the reply clear the old rows before adding the new ones.
		pageNum = 1;
		getCmtList();
	}

	public void addCmtView(final PostBarCommentBean bean) {
		PostBarCommentView view = new PostBarCommentView(this);
		String content = bean.getContent();
		// Type 1 rows show the reply target before the text; every other type shows the content
		// alone.
		if (bean.getType() == 1) {
			content = "回复 " + bean.getrNickName() + "：" + content;
		}
		view.commentSetData(bean.getAvaterImg(), bean.getNickName(), TimeUtils.caculationoTime(bean.getTime()), content);
		view.setViewONClistener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PostBarInfoActivity.this, PostBarCommentActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("flag", "0");
				// The tapped comment's author becomes the reply target passed to
				// PostBarCommentActivity.
				intent.putExtra("rNickName", bean.getNickName());
				intent.putExtra("rAccount", bean.getAccount());
				startActivity(intent);
			}
		});
		cmtLayout.addView(view);
	}

	@Override
	public void onServerComplete(boolean isSuccess, String type, String json, PagingResult pagingResult) {
		if (isSuccess) {
			if (type.equals(GET_POST_BAR)) {
				GetPostBarServlet.GetPostBarBeanRsp rsp = JsonUtil.json2bean(json, GetPostBarServlet.GetPostBarBeanRsp.class);
				if (rsp != null && rsp.getBean() != null) {
					// A reply without a bean leaves the screen empty and fetches no comments.
					showPostBar(rsp.getBean());
					getCmtList();
				}
			} else if (type.equals(GET_POST_BAR_CMT_LIST)) {
				GetPostBarCmtListServlet.GetPostBarCommentListRsp rsp = JsonUtil.json2bean(json, GetPostBarCmtListServlet.GetPostBarCommentListRsp.class);
				// 列表页打开时 AddSeeCountServlet 的回复也会带着本页的 type 到这里，它没有 list
				if (rsp != null && rsp.getList() != null) {
					List<PostBarCommentBean> list = rsp.getList();
					// Only the first page clears existing rows; later pages add below them.
					if (pageNum == 1) {
						cmtLayout.removeAllViews();
					}
					for (PostBarCommentBean bean : list) {
						addCmtView(bean);
					}
					// Example with pageSize 10: a page of 7 hides "more". A full page of 10 keeps
					// it visible, and if the next page then returns 0 rows, it is hidden at that
					// point.
					moreTv.setVisibility(list.size() < pageSize ? View.GONE : View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onServerException(String type, Exception e) {
	}

	@Override
	public void onServerFinish(String type) {
	}
}
