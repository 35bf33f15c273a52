/*
 * Full detail of one note, Serializable so a whole instance can be handed between screens in one
 * piece. It merges author data (account, nickname, avatar) with the note's title, image, dates,
 * companions, spending, location, body text, image list and sharing settings. Every field except
 * uid is a string.
 */
package cn.welvilia.travel.bean;

import java.io.Serializable;

/**
 * 描述：游记详情
 */
public class MyTravelInfoBean implements Serializable {
    private int uid;
    private String account;
    private String nickName;
    private String avaterImg;
    private String title;
    private String titleImg;
    /**
     * gotime and time are two separate date strings with no format enforced; nothing here orders
     * or compares them.
     */
    private String gotime;
    private String time;
    /**
     * people and spend are strings, so a count or an amount must be parsed before any arithmetic.
     */
    private String people;
    private String spend;
    private String location;
    private String content;
    /**
     * Packs the note's images into one string. titleImg is held separately, so changing one does
     * not update the other.
     */
    private String allImgUrl;
    /**
     * travelPwd, isShare and type are strings too, so checking a flag means a string comparison
     * with equals, not an int or boolean test.
     */
    private String travelPwd;
    private String isShare;
    private String type;

    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvaterImg() { return avaterImg; }
    public void setAvaterImg(String avaterImg) { this.avaterImg = avaterImg; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTitleImg() { return titleImg; }
    public void setTitleImg(String titleImg) { this.titleImg = titleImg; }
    public String getGotime() { return gotime; }
    public void setGotime(String gotime) { this.gotime = gotime; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getPeople() { return people; }
    public void setPeople(String people) { this.people = people; }
    public String getSpend() { return spend; }
    public void setSpend(String spend) { this.spend = spend; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getAllImgUrl() { return allImgUrl; }
    public void setAllImgUrl(String allImgUrl) { this.allImgUrl = allImgUrl; }
    public String getTravelPwd() { return travelPwd; }
    public void setTravelPwd(String travelPwd) { this.travelPwd = travelPwd; }
    public String getIsShare() { return isShare; }
    public void setIsShare(String isShare) { this.isShare = isShare; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
