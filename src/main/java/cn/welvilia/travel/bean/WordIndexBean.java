/*
 * One card in the travel square listing, carrying the note id, author, title image and date along
 * with its like state.
 */
package cn.welvilia.travel.bean;

/**
 * 描述：旅行广场中的一条游记或美食，praise_history 是以 ";" 结尾的点赞账号串
 */
public class WordIndexBean {
    private int uid;
    private String nickName;
    private String avaterImg;
    private String title;
    private String titleImg;
    private String gotime;
    /**
     * praise_count and praise_history are stored independently, and nothing here keeps the count
     * equal to the number of accounts in the history, so a local like must update both.
     */
    private int praise_count;
    /**
     * To test whether an account has liked, split on ";" rather than searching for a substring. In
     * "a1;b2;" a plain search for "b" also matches inside "b2", while splitting gives exactly a1
     * and b2.
     */
    private String praise_history;

    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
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
    public int getPraise_count() { return praise_count; }
    public void setPraise_count(int praise_count) { this.praise_count = praise_count; }
    public String getPraise_history() { return praise_history; }
    public void setPraise_history(String praise_history) { this.praise_history = praise_history; }
}
