/*
 * Holds one person's profile as plain fields with getters and setters. Registration and the
 * picture upload use it for the signed-in user, whom UserLocalStore keeps; other screens fill it
 * for other people. No method checks or converts a value, so every field holds exactly what was
 * last set, or the Java default until then.
 */
package in.solrilio.connectkashmirbynetshell;

import java.util.Date;

public class User {

    /**
     * Account id assigned by the server and parsed from the registration reply. As a primitive it
     * reads 0 until set.
     */
    private long Id;
    private String FirstName;
    private String LastName;
    // the friend lists put the friend's profile_photo file name here
    private String Email;
    /**
     * Kept as typed at registration, untrimmed, and sent to the service as the P property.
     */
    private String Password;
    private String Gender;
    /**
     * A file name, not a full address. Setupprofile adds the image path and an s_ prefix to show
     * it, and replaces it with the name the upload returns.
     */
    private String ProfilePic;
    private String BannerPic;
    private long ProfileViews;
    // null until set: FeedActivity tests it against null
    private String Address;
    /**
     * ContactNumber and Phone can be set but have no getters in this class.
     */
    private String ContactNumber;
    private String Phone;
    private String WorksAt;
    private String Education;
    private String AboutMe;
    private String City;
    /**
     * Held as a Date; the service's "/Date(millis)/" strings can be turned into one with
     * SolrilioFuntions.GetDate.
     */
    private Date DOB;
    /**
     * An int flag that stays 0 until set.
     */
    private int IsFriend;
    private String RequestStatus;
    /**
     * Stays 0 until set, like ProfileViews.
     */
    private int TotalFriends;
    // comma-separated picture file names
    private String ProfilePicList;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getProfilePic() {
        return ProfilePic;
    }

    public void setProfilePic(String profilePic) {
        ProfilePic = profilePic;
    }

    public String getBannerPic() {
        return BannerPic;
    }

    public void setBannerPic(String bannerPic) {
        BannerPic = bannerPic;
    }

    public long getProfileViews() {
        return ProfileViews;
    }

    public void setProfileViews(long profileViews) {
        ProfileViews = profileViews;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getWorksAt() {
        return WorksAt;
    }

    public void setWorksAt(String worksAt) {
        WorksAt = worksAt;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String education) {
        Education = education;
    }

    public String getAboutMe() {
        return AboutMe;
    }

    public void setAboutMe(String aboutMe) {
        AboutMe = aboutMe;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public Date getDOB() {
        return DOB;
    }

    public void setDOB(Date DOB) {
        this.DOB = DOB;
    }

    public int getIsFriend() {
        return IsFriend;
    }

    public void setIsFriend(int isFriend) {
        IsFriend = isFriend;
    }

    public String getRequestStatus() {
        return RequestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        RequestStatus = requestStatus;
    }

    public int getTotalFriends() {
        return TotalFriends;
    }

    public void setTotalFriends(int totalFriends) {
        TotalFriends = totalFriends;
    }

    public String getProfilePicList() {
        return ProfilePicList;
    }

    public void setProfilePicList(String profilePicList) {
        ProfilePicList = profilePicList;
    }
}
