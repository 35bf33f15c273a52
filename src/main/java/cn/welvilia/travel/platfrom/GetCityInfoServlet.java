package cn.welvilia.travel.platfrom;

/**
 * 描述：访问搜索城市的接口
 */
public class GetCityInfoServlet   {
}
