package cn.welvilia.travel.bean;

/**
 * 描述：好去处的旅行广场信息
 */
public class HaoTravelInfoBean {
}
