/*
 * One comment row of a note, as returned page by page in GetCommentServlet's reply list. Each
 * entry carries the commenter's account, names, avatar, text and time.
 */
package cn.welvilia.travel.bean;

/**
 * 描述：游记的评论，rid 0 评论，1 回复
 */
public class CommentBean {
    /**
     * This comment's own id, separate from the note id uid used to fetch the list.
     */
    private int cid;
    /**
     * RespondCommentServlet sends its rid together with rNickName and rAccount when posting a
     * reply, so rNickName is filled for replies.
     */
    private int rid;
    private String account;
    private String nickName;
    private String rNickName;
    private String avaterImg;
    private String content;
    private String time;

    public int getCid() { return cid; }
    public void setCid(int cid) { this.cid = cid; }
    public int getRid() { return rid; }
    public void setRid(int rid) { this.rid = rid; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getrNickName() { return rNickName; }
    public void setrNickName(String rNickName) { this.rNickName = rNickName; }
    public String getAvaterImg() { return avaterImg; }
    public void setAvaterImg(String avaterImg) { this.avaterImg = avaterImg; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
