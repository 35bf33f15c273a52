/*
 * Immutable latitude/lontitude pair: the constructor fixes both values and there are no setters,
 * so a moved point needs a new instance.
 */
package cn.welvilia.travel.bean;

/**
 * 描述：地图上的一个点
 */
public class PointBean {
    private double latitude;
    private double lontitude;

    public PointBean(double latitude, double lontitude) {
        this.latitude = latitude;
        this.lontitude = lontitude;
    }

    public double getLatitude() { return latitude; }
    public double getLontitude() { return lontitude; }
}
