/*
 * One province row with an int id. CityBean stores provinceId as a string, so joining the two
 * needs Integer.parseInt or String.valueOf.
 */
package cn.welvilia.travel.bean;

/**
 * 描述：省份（本地数据库 province 表）
 */
public class Province {
    private int provinceID;
    private String province;

    public int getProvinceID() { return provinceID; }
    public void setProvinceID(int provinceID) { this.provinceID = provinceID; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
}
