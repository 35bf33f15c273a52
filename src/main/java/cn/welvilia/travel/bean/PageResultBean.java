package cn.welvilia.travel.bean;

/**
 * 描述：分页回复的父类，分页字段由各个子类自己声明
 */
public class PageResultBean {
}
