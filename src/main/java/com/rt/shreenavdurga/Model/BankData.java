/*
 * Serializable holder for one bank account: bank id and name, IFSC, account number and type, each
 * set through its own setter. Being Serializable lets it travel in a Bundle or Intent extra.
 * Mobile has a getter but no setter, so on objects built through setters it stays null.
 */
package com.rt.shreenavdurga.Model;

import java.io.Serializable;

public class BankData implements Serializable {
    private String BankID;
    private String Mobile;
    private String Bank_Name;
    private String MasterIFSC;
    private String account_no;

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    private String account_type;

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }


    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
    }

    public String getBank_Name() {
        return Bank_Name;
    }

    public void setBank_Name(String bank_Name) {
        Bank_Name = bank_Name;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getMasterIFSC() {
        return MasterIFSC;
    }

    public void setMasterIFSC(String masterIFSC) {
        MasterIFSC = masterIFSC;
    }
}
