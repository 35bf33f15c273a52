/*
 * Mutable record for one entry in the third-party travel-notes list, filled from the books list of
 * BaiduTravelJson.Data. It carries display text (title, author name, start time, body text), two
 * image fields, three engagement counters and a link to the full note.
 */
package cn.welvilia.travel.bean;

/**
 * 描述：第三方游记列表中的一篇游记
 */
public class BaiDuTravelBean {
    private String title;
    private String userName;
    /**
     * headImage and userHeadImg are set and read independently; nothing ties one to the other.
     */
    private String headImage;
    private String userHeadImg;
    private String startTime;
    /**
     * The three counters are primitive ints, so any counter never set stays 0, and a real zero
     * cannot be told apart from an absent value.
     */
    private int viewCount;
    private int likeCount;
    private int commentCount;
    private String text;
    /**
     * Kept as a raw string; no URL parsing or checks happen here.
     */
    private String bookUrl;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getHeadImage() { return headImage; }
    public void setHeadImage(String headImage) { this.headImage = headImage; }
    public String getUserHeadImg() { return userHeadImg; }
    public void setUserHeadImg(String userHeadImg) { this.userHeadImg = userHeadImg; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public int getViewCount() { return viewCount; }
    public void setViewCount(int viewCount) { this.viewCount = viewCount; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    public int getCommentCount() { return commentCount; }
    public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getBookUrl() { return bookUrl; }
    public void setBookUrl(String bookUrl) { this.bookUrl = bookUrl; }
}
