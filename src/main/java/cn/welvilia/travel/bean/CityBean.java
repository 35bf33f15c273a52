/*
 * Holds a city name with its own id and its province id, both as strings, so linking it to
 * Province's int provinceID needs a conversion.
 */
package cn.welvilia.travel.bean;

/**
 * 描述：城市（本地数据库 city 表）
 */
public class CityBean {
    private String cityName;
    private String cityId;
    private String provinceId;

    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public void setCityId(String cityId) { this.cityId = cityId; }
    public void setProvinceId(String provinceId) { this.provinceId = provinceId; }
}
