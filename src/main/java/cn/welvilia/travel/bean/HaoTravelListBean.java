package cn.welvilia.travel.bean;

/**
 * 描述：周边好游列表的一条
 */
public class HaoTravelListBean {
}
