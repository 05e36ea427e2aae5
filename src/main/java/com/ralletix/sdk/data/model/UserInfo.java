package com.ralletix.sdk.data.model;

/**
 * The part of the signed-in user handed to the game. The values are copied when it is built, so
 * later changes to the User do not show here.
 */
public class UserInfo {
    private final long id;
    private final String userToken;
    private final String username;

    public UserInfo(User user) {
        this.id = user.getId();
        this.userToken = user.getUserToken();
        this.username = user.getUsername();
    }

    public long getId() {
        return id;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", userToken='" + userToken + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
