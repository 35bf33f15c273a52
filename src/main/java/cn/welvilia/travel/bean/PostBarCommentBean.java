/*
 * One comment or reply under a forum post, shaped like PushPostBarBeanRequest without fid and
 * title, so a pushed item can be copied field by field into this type.
 */
package cn.welvilia.travel.bean;

/**
 * 描述：帖子的评论或回复，type 0 评论，1 回复
 */
public class PostBarCommentBean {
    /**
     * The comment/reply split lives in type here, where CommentBean uses rid, so code handling
     * both kinds must read the right field.
     */
    private int type;
    private String account;
    private String nickName;
    /**
     * Names the person replied to, which matters when type marks a reply.
     */
    private String rNickName;
    private String avaterImg;
    private String time;
    private String content;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getrNickName() { return rNickName; }
    public void setrNickName(String rNickName) { this.rNickName = rNickName; }
    public String getAvaterImg() { return avaterImg; }
    public void setAvaterImg(String avaterImg) { this.avaterImg = avaterImg; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
