/*
 * Serializable string bean built with the default constructor and filled through setters. Mobile
 * has a getter but no setter, so on objects filled this way it stays null. CCM/CBM and CM/BM are
 * separate pairs of fields, and each setter writes only its own field.
 */
package com.rt.shreenavdurga.Model;

import java.io.Serializable;

/**
 * A vendor or client as a spinner lists it: user id, rates and balance; Name can be set but never
 * read back.
 */
public class DriverList implements Serializable {
    private String UserId;
    private String Name;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setName(String name) {
        Name = name;
    }


    public String getMobile() {
        return Mobile;
    }


    private String Mobile;
    private String CCM, CBM;

    public void setCCM(String CCM) {
        this.CCM = CCM;
    }

    public void setCBM(String CBM) {
        this.CBM = CBM;
    }

    public String getCCM() {
        return CCM;
    }

    public String getCBM() {
        return CBM;
    }




    private String CM;

    public String getCM() {
        return CM;
    }

    public void setCM(String CM) {
        this.CM = CM;
    }

    private String BM;

    public String getBM() {
        return BM;
    }

    public void setBM(String BM) {
        this.BM = BM;
    }

    private String opBal;

    public String getOpBal() {
        return opBal;
    }

    public void setOpBal(String opBal) {
        this.opBal = opBal;
    }

}
