/*
 * Mutable record for one nearby restaurant, taken from the shops list of BaiduTravelJson.Data.
 * Field names keep the reply's snake_case keys, so renaming a field would stop it being filled if
 * the parser maps JSON keys by field name.
 */
package cn.welvilia.travel.bean;

/**
 * 描述：周边美食列表的一条（第三方游记列表接口 type=1 回复的 shops）
 */
public class HaoEatListBean {
    private String name;
    private String address;
    /**
     * navigation and phone are plain strings; nothing here parses them into coordinates or
     * dialable numbers.
     */
    private String navigation;
    private String phone;
    /**
     * Rating and average price are strings, so sorting or comparing them by number needs parsing
     * first, and the caller must handle a non-numeric value.
     */
    private String product_rating;
    private String tags;
    private String recommended_dishes;
    /**
     * photos and tags are each a single string, not a list; any splitting into several items is
     * left to the code that reads them.
     */
    private String photos;
    private String avg_price;
    /**
     * Four review counts as ints, each 0 until set. A total is their sum: 12 good, 3 common, 1 bad
     * and 0 very bad gives 16 reviews.
     */
    private int good_remarks;
    private int common_remarks;
    private int bad_remarks;
    private int very_bad_remarks;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getNavigation() { return navigation; }
    public void setNavigation(String navigation) { this.navigation = navigation; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getProduct_rating() { return product_rating; }
    public void setProduct_rating(String product_rating) { this.product_rating = product_rating; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getRecommended_dishes() { return recommended_dishes; }
    public void setRecommended_dishes(String recommended_dishes) { this.recommended_dishes = recommended_dishes; }
    public String getPhotos() { return photos; }
    public void setPhotos(String photos) { this.photos = photos; }
    public String getAvg_price() { return avg_price; }
    public void setAvg_price(String avg_price) { this.avg_price = avg_price; }
    public int getGood_remarks() { return good_remarks; }
    public void setGood_remarks(int good_remarks) { this.good_remarks = good_remarks; }
    public int getCommon_remarks() { return common_remarks; }
    public void setCommon_remarks(int common_remarks) { this.common_remarks = common_remarks; }
    public int getBad_remarks() { return bad_remarks; }
    public void setBad_remarks(int bad_remarks) { this.bad_remarks = bad_remarks; }
    public int getVery_bad_remarks() { return very_bad_remarks; }
    public void setVery_bad_remarks(int very_bad_remarks) { this.very_bad_remarks = very_bad_remarks; }
}
