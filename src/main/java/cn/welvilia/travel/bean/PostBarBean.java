/*
 * One forum post, Serializable so it can be passed whole to another screen. fid identifies the
 * post for AddSeeCountServlet and matches PushPostBarBeanRequest.fid.
 */
package cn.welvilia.travel.bean;

import java.io.Serializable;

/**
 * 描述：贴吧的帖子
 */
public class PostBarBean implements Serializable {
    private int fid;
    private String title;
    private String content;
    private String nickName;
    private String avaterImg;
    private String time;
    /**
     * Primitive int view count, 0 when unset. Nothing here raises it after AddSeeCountServlet is
     * sent, so the local value must be updated or fetched again separately.
     */
    private int seeCount;

    public int getFid() { return fid; }
    public void setFid(int fid) { this.fid = fid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvaterImg() { return avaterImg; }
    public void setAvaterImg(String avaterImg) { this.avaterImg = avaterImg; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getSeeCount() { return seeCount; }
    public void setSeeCount(int seeCount) { this.seeCount = seeCount; }
}
