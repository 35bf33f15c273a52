/*
 * Declares one callback, setOnLoadmore, that takes no arguments and returns nothing.
 */
package cn.welvilia.travel.interfaces;

/**
 * @category 监听回调函数
 */
public interface LoadMoreListener {
    public void setOnLoadmore();

}
