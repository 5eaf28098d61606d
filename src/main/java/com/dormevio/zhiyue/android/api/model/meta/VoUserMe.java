/*
 * Profile of the signed-in user as the server returns it, exposed through the User interface. It
 * holds identity, role and status flags, counters, and nested objects for stats, score, navigation
 * and function clips, products, sharing settings, extended info and followed vendors. Most members
 * are plain accessors that store and return references as given, with no copying. A few methods
 * turn integer flags into booleans, where only 1 means yes. setDesc turns one fixed placeholder
 * description into an empty string, so callers can test for emptiness instead.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class VoUserMe implements Serializable, User {

    /**
     * Region attached to the profile; returned as stored and may be null when absent.
     */
    PortalRegion region;
    
    /**
     * Raw counter from the server; nothing here checks its range.
     */
    int following;
    
    int blockComment;   //是否限制评论

    String phone;
    /** 通行证 userId */
    String userId;
    String name;
    String avatar;
    String desc;

    /** 是否匿名用户 */
    int anonymous;
    /** 过期秒数 -1：没有到期 */
    long expireSeconds;
    long createTime;
    /**
     * isAdmin treats only 1 as admin; every other value, including 0 and negatives, is not.
     */
    int role;
    String roleTitle;
    int shop;
    /**
     * Counters from the server, stored and returned unchanged.
     */
    int coupon;
    /** 是否音频工作者 1:是 */
    int audio;
    /** 是否达人 1:是  */
    int isTalent;
    /** 是否被当前用户封锁 */
    int block;
    /** 是否封锁当前用户 */
    int blocked;
    /**
     * Raw level number; the display name and image for it arrive separately in userLevelName and
     * userLevelImage.
     */
    int level;
    /** 是否VIP用户 1:是 */
    int vip;
    /** 通行证微博ID */
    String weiboId;
    /** 用户来源 */
    String provider;
    String addr;
    String gender;
    String birth;
    String userLevelName;
    String userLevelImage;


    String appId;
    /** 用户微统计信息 */
    VoUserStat stat;
    UserMeAdminUrls adminUrls;
    /**
     * Lists are kept as the same objects that were passed in, so changes made by a caller to a
     * list are seen here too.
     */
    List<OrderProductMeta> product;
    List<ClipMeta> navi;
    VoScore score;
    List<ClipMeta> functions;

    /** 用户分享打开的信息 */
    UserAd userAd;
    /** 分享好友icon信息 */
    UserShareMeta shareUser;
    /** 控制分享时是否展示哪些通用的分享平台 */
    SocialShare socialShare;
    /** im的token值 */
    String imToken;
    /**
     * Raw status number with no derived boolean; callers interpret its values.
     */
    int nickStatus;
    int nextProduct;

    /**
     * 用户扩展信息
     */
    UserExtInfo extInfo;

    /** 关注的版块 */
    List<VoVendor> vendors;

    public PortalRegion getRegion() {
        return region;
    }

    public void setRegion(PortalRegion region) {
        this.region = region;
    }

    public int getShop() {
        return shop;
    }

    public void setShop(int shop) {
        this.shop = shop;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getBlock() {
        return block;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public int getBlocked() {
        return blocked;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        // The incoming text is compared exactly with one fixed placeholder. Only that string is
        // stored as "", so callers see an empty description rather than the placeholder text. Any
        // other value is stored unchanged.
        if (StringUtils.equals(desc, "\u6682\u65E0\u7B80\u4ECB"))
            this.desc = "";
        else
            this.desc = desc;
    }

    public int getAnonymous() {
        return anonymous;
    }

    /**
     * Only 1 counts as anonymous; 0, 2 or -1 all give false. getAnonymous returns the raw number.
     */
    public boolean isAnonymous() {
        return anonymous == 1;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public long getExpireSeconds() {
        return expireSeconds;
    }

    public void setExpireSeconds(long expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public List<VoVendor> getVendors() {
        return vendors;
    }

    public void setVendors(List<VoVendor> vendors) {
        this.vendors = vendors;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public VoUserStat getStat() {
        return stat;
    }

    public void setStat(VoUserStat stat) {
        this.stat = stat;
    }

    public int getAudio() {
        return audio;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public int getBlockComment() {
        return blockComment;
    }

    public void setBlockComment(int blockComment) {
        this.blockComment = blockComment;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getRoleTitle() {
        return roleTitle;
    }

    public void setRoleTitle(String roleTitle) {
        this.roleTitle = roleTitle;
    }

    /**
     * Derived from role alone; roleTitle plays no part.
     */
    public boolean isAdmin() {
        return role == 1;
    }

    private boolean expired() {
        boolean ret = !(getExpireSeconds() == -1);
        if (ret) {
            long current = System.currentTimeMillis() / 1000L;
            ret = (current - createTime) > getExpireSeconds();
        }
        return ret;
    }

    /**
     * Navigation clips and function clips (getFunctions) are separate lists, each returned as
     * stored and possibly null.
     */
    public List<ClipMeta> getNavi() {
        return navi;
    }

    public void setNavi(List<ClipMeta> navi) {
        this.navi = navi;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public VoScore getScore() {
        return score;
    }

    public void setScore(VoScore score) {
        this.score = score;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Product list paired with nextProduct, a separate raw number; neither is derived from the
     * other here.
     */
    public List<OrderProductMeta> getProduct() {
        return product;
    }

    public void setProduct(List<OrderProductMeta> product) {
        this.product = product;
    }

    public int getNextProduct() {
        return nextProduct;
    }

    public void setNextProduct(int nextProduct) {
        this.nextProduct = nextProduct;
    }


    /**
     * Returned exactly as set; null when the server sent none.
     */
    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public UserMeAdminUrls getAdminUrls() {
        return adminUrls;
    }

    public void setAdminUrls(UserMeAdminUrls adminUrls) {
        this.adminUrls = adminUrls;
    }

    public int getNickStatus() {
        return nickStatus;
    }

    public void setNickStatus(int nickStatus) {
        this.nickStatus = nickStatus;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public List<ClipMeta> getFunctions() {
        return functions;
    }

    public void setFunctions(List<ClipMeta> functions) {
        this.functions = functions;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public void setUserLevelName(String userLevelName) {
        this.userLevelName = userLevelName;
    }

    public String getUserLevelImage() {
        return userLevelImage;
    }

    public void setUserLevelImage(String userLevelImage) {
        this.userLevelImage = userLevelImage;
    }

    public UserShareMeta getShareUser() {
        return shareUser;
    }

    public void setShareUser(UserShareMeta shareUser) {
        this.shareUser = shareUser;
    }

    public UserExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(UserExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public UserAd getUserAd() {
        return userAd;
    }

    public void setUserAd(UserAd userAd) {
        this.userAd = userAd;
    }

    public SocialShare getSocialShare() {
        return socialShare;
    }

    public void setSocialShare(SocialShare socialShare) {
        this.socialShare = socialShare;
    }

    public int getIsTalent() {
        return isTalent;
    }

    public void setIsTalent(int isTalent) {
        this.isTalent = isTalent;
    }

    /**
     * Both isTalent() and getIsTalent() exist. This one reduces the flag to a boolean where only 1
     * is true; getIsTalent returns the raw int.
     */
    public boolean isTalent(){
        return this.isTalent == 1;
    }
}
