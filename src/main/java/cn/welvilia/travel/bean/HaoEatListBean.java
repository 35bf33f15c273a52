package cn.welvilia.travel.bean;

/**
 * 描述：周边美食列表的一条
 */
public class HaoEatListBean {
}
