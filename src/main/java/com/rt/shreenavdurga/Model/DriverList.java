package com.rt.shreenavdurga.Model;

import java.io.Serializable;

/**
 * Driver row model reusing bank-named fields; Bank_Name can be set but never read back.
 */
public class DriverList implements Serializable {
    private String BankID;
    private String Bank_Name;

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
    }

    public void setBank_Name(String bank_Name) {
        Bank_Name = bank_Name;
    }


    public String getMobile() {
        return Mobile;
    }


    private String Mobile;
    /**
     * CCM and CBM are kept separately from CM and BM, each pair with its own accessors.
     */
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

    /**
     * Opening balance is held as the raw server string, not parsed into a number.
     */
    private String opBal;

    public String getOpBal() {
        return opBal;
    }

    public void setOpBal(String opBal) {
        this.opBal = opBal;
    }

}
