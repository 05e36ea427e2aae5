/*
 * Holds the signed-in user's profile and token as Gson reads them from JSON, with each field bound
 * to a snake_case key through @SerializedName. AppPreferenceHelper writes a whole instance to
 * preferences as JSON and reads it back the same way, so renaming a key here changes which stored
 * data can be read. Most fields have a plain getter and setter, a few are read-only, and the
 * connect list is created on first access.
 */
package com.ralletix.sdk.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class User {

    @SerializedName("show_protect_dialog")
    private boolean showProtectDialog;

    /**
     * created and lastSigninTime are int, so a JSON number outside the int range makes Gson's
     * parsing fail.
     */
    @SerializedName("created")
    private int created;

    @SerializedName("gender")
    private int gender;

    @SerializedName("name")
    private String name;

    @SerializedName("avatar_url")
    private String avatarUrl;

    @SerializedName("id")
    private long id;

    @SerializedName("is_new")
    private boolean isNew;

    /**
     * userToken is part of the JSON saved by storeUserAuthInfo, so it is persisted with the rest
     * of the profile.
     */
    @SerializedName("user_token")
    private String userToken;

    @SerializedName("email_verified")
    private boolean emailVerified;

    /**
     * connect stays null when its key is absent from the JSON, and getConnect then replaces it
     * with an empty list.
     */
    @SerializedName("connect")
    private List<Integer> connect;

    @SerializedName("can_update_username")
    private boolean canUpdateUsername;

    /**
     * The explicit false matches a boolean's default value. Gson keeps it when the JSON lacks the
     * key, because the class has a no-argument constructor that runs the initializer.
     */
    @SerializedName("skip_require_identify_info")
    private boolean skipRequireIdentifyInfo = false;

    @SerializedName("last_signin_time")
    private int lastSigninTime;

    @SerializedName("personal_identity")
    private String personalIdentity;

    @SerializedName("address")
    private String address;

    @SerializedName("place_of_issue")
    private String placeOfIssue;

    @SerializedName("date_of_issue")
    private String dateOfIssue;

    @SerializedName("username")
    private String username;

    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    @SerializedName("birthday")
    private String birthday;

    /**
     * isUnderAge and requireIdentifyInfo have no setters, so only deserialization sets them.
     */
    @SerializedName("is_under_age")
    private boolean isUnderAge;

    @SerializedName("is_push_data")
    private boolean isPushData;

    @SerializedName("require_identify_info")
    private boolean requireIdentifyInfo;

    public boolean getShowProtectDialog() {
        return showProtectDialog;
    }

    public void setShowProtectDialog(boolean showProtectDialog) {
        this.showProtectDialog = showProtectDialog;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The getter and setter drop the "is" prefix of the isNew field, while the JSON key stays
     * is_new.
     */
    public boolean getNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public boolean getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    /**
     * Lazily creates and stores an empty list, so the result is never null, and items the caller
     * adds stay on this instance and appear in any later serialization.
     */
    public List<Integer> getConnect() {
        if (connect == null) {
            connect = new ArrayList<>();
        }
        return connect;
    }

    /**
     * Passing null is allowed, and the next getConnect call replaces it with a new empty list.
     */
    public void setConnect(List<Integer> connect) {
        this.connect = connect;
    }

    public boolean getCanUpdateUsername() {
        return canUpdateUsername;
    }

    public void setCanUpdateUsername(boolean canUpdateUsername) {
        this.canUpdateUsername = canUpdateUsername;
    }

    public int getLastSigninTime() {
        return lastSigninTime;
    }

    public void setLastSigninTime(int lastSigninTime) {
        this.lastSigninTime = lastSigninTime;
    }

    public String getPersonalIdentity() {
        return personalIdentity;
    }

    public void setPersonalIdentity(String personalIdentity) {
        this.personalIdentity = personalIdentity;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlaceOfIssue() {
        return placeOfIssue;
    }

    public void setPlaceOfIssue(String placeOfIssue) {
        this.placeOfIssue = placeOfIssue;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public void setDateOfIssue(String dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public boolean isUnderAge() {
        return isUnderAge;
    }

    public boolean isPushData() {
        return isPushData;
    }

    public void setPushData(boolean pushData) {
        isPushData = pushData;
    }

    /**
     * requireIdentifyInfo and skipRequireIdentifyInfo come from separate keys, and nothing here
     * combines them.
     */
    public boolean isRequireIdentifyInfo() {
        return requireIdentifyInfo;
    }

    public boolean isSkipRequireIdentifyInfo() {
        return skipRequireIdentifyInfo;
    }

    public void setSkipRequireIdentifyInfo(boolean skipRequireIdentifyInfo) {
        this.skipRequireIdentifyInfo = skipRequireIdentifyInfo;
    }

    @Override
    public String toString() {
        // Labels each value with its JSON key and prints connect from the raw field, so it shows
        // null where getConnect would give an empty list. Every field is printed, the token and
        // personal details included.
        return "User{" +
                "show_protect_dialog=" + showProtectDialog +
                ", created=" + created +
                ", gender=" + gender +
                ", name='" + name + '\'' +
                ", avatar_url='" + avatarUrl + '\'' +
                ", id=" + id +
                ", is_new=" + isNew +
                ", user_token='" + userToken + '\'' +
                ", email_verified=" + emailVerified +
                ", connect=" + connect +
                ", can_update_username=" + canUpdateUsername +
                ", last_signin_time=" + lastSigninTime +
                ", personal_identity='" + personalIdentity + '\'' +
                ", address='" + address + '\'' +
                ", place_of_issue='" + placeOfIssue + '\'' +
                ", date_of_issue='" + dateOfIssue + '\'' +
                ", username='" + username + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", birthday='" + birthday + '\'' +
                ", is_under_age=" + isUnderAge +
                ", is_push_data=" + isPushData +
                ", require_identify_info=" + requireIdentifyInfo +
                ", skip_require_identify_info=" + skipRequireIdentifyInfo +
                '}';
    }
}
