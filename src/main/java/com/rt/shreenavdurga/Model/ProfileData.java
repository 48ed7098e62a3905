package com.rt.shreenavdurga.Model;

/**
 * Person summary built by one of two constructors. The three-argument form leaves mobile and
 * currentBalance null, and setMobile can fill mobile later. In the five-argument form delieverd
 * moves from third to fourth place, so the order must change when switching constructors.
 */
public class ProfileData {
    String name, userId,delieverd,mobile,currentBalance;

    public ProfileData(String userId, String name, String delieverd) {
        this.userId = userId;
        this.name = name;
        this.delieverd = delieverd;
    }

    public ProfileData(String userId, String name,String mobile, String delieverd,String currentBalance) {
        this.userId = userId;
        this.name = name;
        this.mobile = mobile;
        this.delieverd = delieverd;
        this.currentBalance = currentBalance;
    }

    public String getName() {
        return name;
    }
    public String getUserId() {
        return userId;
    }
    public String getDelieverd() {
        return delieverd;
    }
    public String getCurrentBalance() {
        return currentBalance;
    }
    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
