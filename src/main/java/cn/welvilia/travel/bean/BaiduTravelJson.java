/*
 * Top-level shape of the third-party list reply: a numeric error code beside a nested Data object
 * that holds two lists.
 */
package cn.welvilia.travel.bean;

import java.util.List;

/**
 * 描述：第三方游记列表接口的回复，errcode 0 为成功；游记在 books，美食（type=1）在 shops
 */
public class BaiduTravelJson {
    private int errcode;
    /**
     * Stays null until setData is called, so check errcode and null before reaching into books or
     * shops.
     */
    private Data data;

    public int getErrcode() { return errcode; }
    public void setErrcode(int errcode) { this.errcode = errcode; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    /**
     * Either list stays null if it is never set, so callers test each one before iterating.
     */
    public static class Data {
        private List<BaiDuTravelBean> books;
        private List<HaoEatListBean> shops;

        public List<BaiDuTravelBean> getBooks() { return books; }
        public void setBooks(List<BaiDuTravelBean> books) { this.books = books; }
        public List<HaoEatListBean> getShops() { return shops; }
        public void setShops(List<HaoEatListBean> shops) { this.shops = shops; }
    }
}
