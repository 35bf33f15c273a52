/*
 * Base for the app's RecyclerView lists. Once the data list exists, it reports one footer row
 * after the data rows, so the count is the data size plus one. Subclasses supply the row layout
 * through setLayoutID and fill data rows in bindHolderData, while footers are inflated here from
 * one of two layouts chosen by isNone. Each data method creates the list on first use and then
 * calls notifyDataSetChanged, so every change rebinds all rows.
 */
package cn.welvilia.travel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welvilia.travel.R;
import cn.welvilia.travel.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 基础适配器，列表末尾附加一个页脚
 * @param <T>
 */
public abstract class MyBaseAdapter<T> extends RecyclerView.Adapter {
    /**
     * Stays null until a data method runs checkNullDatas. While it is null the adapter reports
     * zero rows, not even the footer.
     */
    protected List<T> mDatas;
    protected Context mContext;
    /**
     * View type of the load-more footer. Data rows take the default type 0, so neither footer type
     * clashes with them.
     */
    private int FOOTER_VIEW = 1;
    /** The no-more-data footer: a type of its own, so that setIsNone(true) gets it a holder of its own. */
    private int NONE_FOOTER_VIEW = 2;
    /**
     * Picks which footer is shown. setIsNone sends no notification, so the change appears only at
     * the next rebind.
     */
    private boolean isNone=false;
    private boolean isbug=true;
    public MyBaseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setIsNone(boolean isNone) {
        this.isNone = isNone;
    }

    public boolean isNone(){
        return isNone;
    }
    /**
     * 填充list数据
     * @param datas
     */
    public void setDatas(List<T> datas) {
        // Copies the elements into the adapter's own list instead of keeping the caller's list.
        // Later edits to the caller's list therefore don't reach the adapter, and passing null
        // simply empties it.
        checkNullDatas();
        this.mDatas.clear();
        if (datas != null) {
            this.mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /**
     * 返回数据Item
     *
     * @param position
     * @return
     */
    public T getItem(int position) {
        // Only positions before the footer return data. With 3 rows the count is 4, so positions 0
        // to 2 return items and the footer at 3 returns null. With no list yet the count is 0, and
        // every position returns null.
        if (position<getItemCount()-1){
            return mDatas.get(position);
        }else {
            return null;
        }
    }

    /**
     * 新增数据
     *
     * @param datas
     */
    public void addDatas(List<T> datas) {
        // A null list does nothing and sends no notification, but an empty list still triggers a
        // full notify.
        if (datas != null) {
            checkNullDatas();
            this.mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }
    /**
     * 新增数据
     *
     * @param data
     */
    public void addData(T data) {
        // A null item is dropped with no notification.
        if (data != null) {
            checkNullDatas();
            this.mDatas.add(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 检查手否是空
     */
    private void checkNullDatas() {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
    }

    /**
     * 清除所有数据
     */
    public void clearAllDatas() {
        checkNullDatas();
        this.mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the data size is the footer, for example index 3 when there are
        // three rows.
        if (position == this.mDatas.size())
            return isNone ? NONE_FOOTER_VIEW : FOOTER_VIEW;
        return super.getItemViewType(position);
    }

    // 数据条数加一个页脚
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size() + 1;
    }

    /**
     * Ids follow positions, so an item's id changes whenever rows shift.
     */
    public long getItemId(int position) {
        return position;
    }

    public boolean isbug() {
        return isbug;
    }

    public void setIsbug(boolean isbug) {
        this.isbug = isbug;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Data rows get a MyViewHolder, the only holder type that bindHolderData ever receives.
        // Both footer types get a FooterViewHolder.
        if (viewType != FOOTER_VIEW && viewType != NONE_FOOTER_VIEW) {
            View v = LayoutInflater.from(this.mContext).inflate(setLayoutID(), parent, false);
            holder =new MyViewHolder(v);
        } else{
            // The footer's view type chooses between the load-more footer and the no-more-data
            // footer.
            if(viewType == FOOTER_VIEW){
                View v = LayoutInflater.from(mContext).inflate(R.layout.common_refresh_add_footer, parent, false);
                holder = new FooterViewHolder(v);
            }else{
                View v = LayoutInflater.from(mContext).inflate(R.layout.common_refresh_none_footer, parent, false);
                holder = new FooterViewHolder(v);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        L.i("wsy BindView postion: "+position);
        // Footer holders are skipped, so subclasses only ever see data positions, each below the
        // data size.
        if (holder instanceof MyViewHolder){
            bindHolderData((MyViewHolder)holder,position);
        }
        if(position==getItemCount()){

        }
    }
    public abstract void bindHolderData(MyViewHolder holder,int postion) ;

    public abstract int setLayoutID();

    public class NormalViewHolder extends RecyclerView.ViewHolder {


        public NormalViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

    }
    /**
     * Holder for both footer layouts. Its click listener does nothing, but setting it makes the
     * footer view clickable.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {


        public FooterViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

    }


}
