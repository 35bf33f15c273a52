/*
 * Summary row for the user's own notes or food list. The int uid identifies the note for follow-up
 * calls, but DeleteTravelServlet takes the id as a string, so it must be converted first, for
 * example with String.valueOf.
 */
package cn.welvilia.travel.bean;

/**
 * 描述：我的游记/美食列表中的一条
 */
public class MyTravelIndexBean {
    private int uid;
    private String gotime;
    private String title;
    private String titleImg;
    private String location;

    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getGotime() { return gotime; }
    public void setGotime(String gotime) { this.gotime = gotime; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTitleImg() { return titleImg; }
    public void setTitleImg(String titleImg) { this.titleImg = titleImg; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
}
