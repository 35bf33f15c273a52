/*
 * Lists the user's own travel records, wrapping each inflated row in a SlideView and binding date,
 * title, location and cover image from the MyTravelIndexBean inside each MyTravelIndexBeanMsg. A
 * tap on a row's delete holder opens a confirm dialog. Confirming posts a delete request for that
 * item's uid and the saved account. The reply callback removes the item from the list and
 * refreshes it when the server flag is "0". The adapter works on the same list object its caller
 * passes in, so removals show up there as well.
 */
package cn.welvilia.travel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.MyTravelIndexBean;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.DeleteTravelServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.ui.widget.MyToastDialog;
import cn.welvilia.travel.ui.widget.SlideView;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.PhotoUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTravelTimeLayoutAdapter extends BaseAdapter {

    private SlideView slideView;

    /**
     * Replaced by the constructor's argument, so the adapter reads from and removes from the
     * caller's own list rather than this empty one.
     */
    private List<MyTravelIndexBeanMsg> datas = new ArrayList<MyTravelIndexBeanMsg>();

    private Context context;

    public MyTravelTimeLayoutAdapter(Context context, List<MyTravelIndexBeanMsg> datas) {
        this.context = context;
        this.datas = datas;
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so after a removal the same id names a different item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is always one this method returned earlier, so the cast holds; on first
        // use it is null and a new SlideView is built.
        SlideView slideView = (SlideView) convertView;
        MyTravelViewHolder holder;
        if (slideView == null) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.my_travel_time_layout, null);
            slideView = new SlideView(context);
            slideView.setContentView(itemView);
            // The holder is built after setContentView and looks up its views through the
            // SlideView, then rides on it as the tag for later reuse.
            holder = new MyTravelViewHolder(slideView);
            slideView.setTag(holder);
        } else {
            holder = (MyTravelViewHolder) slideView.getTag();
        }
        MyTravelIndexBeanMsg bean = datas.get(position);
        // Each bind records which SlideView now shows this item and calls shrink on it, whatever
        // state the recycled row was left in.
        bean.slideView = slideView;
        bean.slideView.shrink();

        MyTravelIndexBean data = bean.getBean();
        holder.show_travel_time.setText(data.getGotime());
        holder.show_travel_title.setText(data.getTitle());
        holder.location_tv.setText(data.getLocation());


        String url = data.getTitleImg();
        // A reused row still shows its last item's image until this one's is set.
        holder.image_title.setImageDrawable(null);
        // With a null url the cleared image stays empty.
        if (url != null) {
            PhotoUtil.showImage(holder.image_title, url);
        }

        // The listener is set again on every bind, so it always carries the position this row
        // shows now.
        holder.deleteHolder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                //弹出框，是否删除改游记
                showTipDialog(position);

            }
        });

        return slideView;
    }

    /**
     * Confirming starts the delete and closes the dialog at once, without waiting for the reply;
     * cancelling only closes it.
     */
    public void showTipDialog(final int position) {
        final MyToastDialog dialog = new MyToastDialog(context, R.style.MyDialogStyle, "删除游记将不可恢复，是否删除？");
        dialog.show();
        dialog.setPostiveListener(new OnClickListener() {

            // The uid is read from the item at this position when the button is pressed, and sent
            // as text.
            @Override
            public void onClick(View v) {
                //删除游记接口调度

                deleteMyTravelForServer(dialog, Integer.toString(datas.get(position).getBean().getUid()), position);

                dialog.dismiss();
            }
        });


        dialog.setNagetiveListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void deleteMyTravelForServer(MyToastDialog dialog, String uid, final int currentPostion) {

        // With no account stored under "ACCOUNT", the request goes out with an empty string.
        String accnout = SharedPreferenceUtil.getString("ACCOUNT", "");
        // The item itself, as the position may have moved before the reply comes.
        final MyTravelIndexBeanMsg item = datas.get(currentPostion);

        // The type tag "DeleteTravelServlet" given here is what the callback compares against to
        // recognise this reply.
        HttpClientUtils.getInstance().httpPost(context, DeleteTravelServlet.ADDRESS, "DeleteTravelServlet",
                new DeleteTravelServlet(accnout, uid), new ServerListener() {

                    @Override
                    public void onServerComplete(boolean isSuccess, String type, String json, PagingResult pagingResult) {
                        // A failed request changes nothing and shows nothing.
                        if (isSuccess) {
                            if (type.equals("DeleteTravelServlet")) {
                                DeleteTravelServlet.DeleteTravelServletRsp rsp = JsonUtil.json2bean(json, DeleteTravelServlet.DeleteTravelServletRsp.class);
                                // Flag "0" means the delete was accepted. Only then is the row
                                // removed, the item taken when the deletion was confirmed.
                                // The server's reason is shown either way.
                                if (rsp.getFlag().equals("0")) {
                                    datas.remove(item);
                                    notifyDataSetChanged();
                                    ToastUtil.showShort(rsp.getReason());

                                } else {
                                    ToastUtil.showShort(rsp.getReason());

                                }
                            }

                        }

                    }

                    // Finish and exception callbacks are empty, so a network error leaves the row
                    // in place with no message.
                    @Override
                    public void onServerFinish(String type) {

                    }

                    @Override
                    public void onServerException(String type, Exception exception) {

                    }

                });
    }

    /**
     * Caches the row's child views so a recycled row skips the lookups; deleteHolder is the area
     * whose click asks to delete.
     */
    private class MyTravelViewHolder {
        private TextView show_travel_time, show_travel_title, location_tv;
        private ImageView image_title;
        public ViewGroup deleteHolder;
        private FrameLayout layout;

        public MyTravelViewHolder(View view) {
            show_travel_time = (TextView) view.findViewById(R.id.show_travel_time);
            show_travel_title = (TextView) view.findViewById(R.id.show_travel_title);
            image_title = (ImageView) view.findViewById(R.id.image_title);
            location_tv = (TextView) view.findViewById(R.id.my_travel_time_layout_location_tv);
            layout = (FrameLayout) view.findViewById(R.id.my_travel_layout_fl);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }


    /**
     * Wraps a travel record together with the SlideView that last bound it; getView writes the
     * public field directly on each bind.
     */
    public static class MyTravelIndexBeanMsg {
        private MyTravelIndexBean bean;
        public SlideView slideView;

        public SlideView getSlideView() {
            return slideView;
        }

        public void setSlideView(SlideView slideView) {
            this.slideView = slideView;
        }

        public MyTravelIndexBean getBean() {
            return bean;
        }

        public void setBean(MyTravelIndexBean bean) {
            this.bean = bean;
        }

    }

}
