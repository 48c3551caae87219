/*
 * Holds one user's idx, phone and password as read from the preferences. Only the password can
 * change after construction, so a different user needs a new UserInfo.
 */
package com.elvorio.wsy;

public class UserInfo {

    private long userIdx;
    private String userPhone;
    private String userPassword;

    public UserInfo(long userIdx, String userPhone, String userPassword) {
        this.userIdx = userIdx;
        this.userPhone = userPhone;
        this.userPassword = userPassword;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
