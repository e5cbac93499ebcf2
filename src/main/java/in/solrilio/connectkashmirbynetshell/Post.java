/*
 * Holds the data for one post: author id, name and picture, text, source, display date and time,
 * photo flag, comment count and seven reactions. It has only getters and setters and no logic, so
 * callers fill it and read it back as they choose. Each reaction has a String field and a separate
 * int Is field, and the two are set independently; nothing ties one to the other. A Context can be
 * attached, but no method here uses it.
 */
package in.solrilio.connectkashmirbynetshell;

import android.content.Context;

public class  Post {

    /**
     * Stored only so callers can carry a Context with the post; no method of this class reads it.
     */
    private Context context;
    private long UserId;
    private String PostSource;
    /**
     * Reaction String fields, one per reaction type, each paired with an int Is field below.
     */
    private String Cool;
    private String Funny;
    private String Sorry;
    private String OMG;
    private String Agree;
    private String Effected;
    private String Objection;

    /**
     * The int reaction fields default to 0, and no range is enforced by the setters.
     */
    private int IsCool;
    private int IsFunny;
    private int IsSorry;
    private int IsOMG;
    private int IsAgree;
    private int IsEffected;
    private int IsObjection;

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public int getTotalComments() {
        return TotalComments;
    }

    public void setTotalComments(int totalComments) {
        TotalComments = totalComments;
    }

    /**
     * Declared after its accessors; field placement in Java does not affect use.
     */
    private int TotalComments;
    /**
     * Returns the same field as getIsAgree, so either accessor may be used.
     */
    public int isAgree() {
        return IsAgree;
    }

    public int getIsAgree() {
        return IsAgree;
    }

    public int getIsCool() {
        return IsCool;
    }

    public void setIsCool(int isCool) {
        IsCool = isCool;
    }

    public int getIsFunny() {
        return IsFunny;
    }

    public void setIsFunny(int isFunny) {
        IsFunny = isFunny;
    }

    public int getIsSorry() {
        return IsSorry;
    }

    public void setIsSorry(int isSorry) {
        IsSorry = isSorry;
    }

    public int getIsOMG() {
        return IsOMG;
    }

    public void setIsOMG(int isOMG) {
        IsOMG = isOMG;
    }

    public int getIsEffected() {
        return IsEffected;
    }

    public void setIsEffected(int isEffected) {
        IsEffected = isEffected;
    }

    public int getIsObjection() {
        return IsObjection;
    }

    public void setIsObjection(int isObjection) {
        IsObjection = isObjection;
    }

    public void setIsAgree(int isAgree) {
        IsAgree = isAgree;
    }

    public Context getContext() {
        return context;
    }
    public void setContext(Context context) {
        this.context = context;
    }

    public String getPostSource() {
        return PostSource;
    }


    /**
     * Returns the same field as isPhotoPost.
     */
    public int getIsPhotoPost() {
        return IsPhotoPost;
    }




    public void setPostSource(String postSource) {
        PostSource = postSource;
    }



    public String getPostedUserPic() {
        return PostedUserPic;
    }

    public void setPostedUserPic(String postedUserPic) {
        PostedUserPic = postedUserPic;
    }

    private String PostedUserPic;

    public String getDisplayDate() {
        return DisplayDate;
    }

    public void setDisplayDate(String displayDate) {
        DisplayDate = displayDate;
    }

    private String DisplayDate;


    public String getDisplayTime() {
        return DisplayTime;
    }

    public void setDisplayTime(String displayTime) {
        DisplayTime = displayTime;
    }

    private String DisplayTime;

    public String getPostedUserName() {
        return PostedUserName;
    }

    public void setPostedUserName(String postedUserName) {
        PostedUserName = postedUserName;
    }

    private String PostedUserName;


    public String getCool() {
        return Cool;
    }

    public void setCool(String cool) {
        Cool = cool;
    }

    public String getFunny() {
        return Funny;
    }

    public void setFunny(String funny) {
        Funny = funny;
    }

    public String getSorry() {
        return Sorry;
    }

    public void setSorry(String sorry) {
        Sorry = sorry;
    }

    public String getOMG() {
        return OMG;
    }

    public void setOMG(String OMG) {
        this.OMG = OMG;
    }

    public String getAgree() {
        return Agree;
    }

    public void setAgree(String agree) {
        Agree = agree;
    }

    public String getEffected() {
        return Effected;
    }

    public void setEffected(String effected) {
        Effected = effected;
    }

    public void setIsPhotoPost(int isPhotoPost) {
        IsPhotoPost = isPhotoPost;
    }
    /**
     * Defaults to 0 until setIsPhotoPost is called.
     */
    private int IsPhotoPost;

    public String getObjection() {
        return Objection;
    }

    public void setObjection(String objection) {
        Objection = objection;
    }

    public int isPhotoPost() {
        return IsPhotoPost;
    }

    /**
     * A boxed Long, so it is null until setId is called; a caller that unboxes it to long before
     * then gets a NullPointerException. UserId, by contrast, is a primitive that defaults to 0.
     */
    private Long Id;

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    private String PostText;

    public String getPostText() {
        return PostText;
    }

    public void setPostText(String postText) {
        PostText = postText;
    }
}
