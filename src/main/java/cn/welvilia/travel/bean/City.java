/*
 * Mutable pair of an int city id and a name; the id is an int here, unlike the string ids in
 * CityBean.
 */
package cn.welvilia.travel.bean;

/**
 * 描述：城市（本地数据库 city_temp 表）
 */
public class City {
    private int cityID;
    private String city;

    public void setCityID(int cityID) { this.cityID = cityID; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
}
