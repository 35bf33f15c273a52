/*
 * Plain mutable holder for one location fix: city and district, a coordinate pair, a radius, a
 * formatted address, a description, a time and nearby points of interest from the Baidu location
 * library. Nothing is validated or derived, and each setter stores its argument as given.
 */
package cn.welvilia.travel.bean;

import com.baidu.location.Poi;

import java.util.List;

/**
 * 描述：一次定位的结果
 */
public class AddressBean {
    private String city;
    private String cityDistrict;
    private String time;
    /**
     * Paired with lontitude; both stay 0.0 until set, and that cannot be told apart from a real
     * fix at 0,0.
     */
    private double latitude;
    private double lontitude;
    /**
     * Radius reported with the fix, as a float; 0 until setRadius is called.
     */
    private float radius;
    private String addr;
    private String describe;
    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show
     * through here.
     */
    private List<Poi> list;

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityDistrict() { return cityDistrict; }
    public void setCityDistrict(String cityDistrict) { this.cityDistrict = cityDistrict; }
    public void setTime(String time) { this.time = time; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLontitude() { return lontitude; }
    public void setLontitude(double lontitude) { this.lontitude = lontitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public String getAddr() { return addr; }
    public void setAddr(String addr) { this.addr = addr; }
    public void setDescribe(String describe) { this.describe = describe; }
    public void setList(List<Poi> list) { this.list = list; }
}
