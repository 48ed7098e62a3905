package com.rt.shreenavdurga.Model;

/**
 * Row of delivery figures kept as plain strings: litres, per-litre prices and totals for the two
 * quantities, plus vehicle, date, overall total, invoice path and ids. Nothing here parses or
 * computes, so a total is never derived from litres times price. The two constructors differ only
 * in the trailing cm and bm arguments.
 */
public class WeeklyData {
    /**
     * Every field must be assigned in both constructors, because each constructor sets them
     * separately.
     */
    String name, cmL, bmL, cMtotalAmount, BMtotalAmount, vehicleNumber, ActualDate, totalAmount, invoicePath, clientDeliveryID, clientID, cm, bm,cMpriceperLitre,bMpriceperLitre;

    /**
     * Arguments are all Strings taken by position, so swapping neighbours such as cmL and
     * cMpriceperLitre still compiles. This form leaves cm and bm null.
     */
    public WeeklyData(String clientDeliveryID, String name, String cmL, String bmL,String cMpriceperLitre,String bMpriceperLitre, String cMtotalAmount, String BMtotalAmount,
                      String vehicleNumber, String ActualDate, String totalAmount,
                      String invoicePath, String clientID) {

        this.clientDeliveryID = clientDeliveryID;
        this.name = name;
        this.cmL = cmL;
        this.bmL = bmL;
        this.cMpriceperLitre = cMpriceperLitre;
        this.bMpriceperLitre = bMpriceperLitre;
        this.cMtotalAmount = cMtotalAmount;
        this.BMtotalAmount = BMtotalAmount;
        this.vehicleNumber = vehicleNumber;
        this.ActualDate = ActualDate;
        this.totalAmount = totalAmount;
        this.invoicePath = invoicePath;
        this.clientID = clientID;
    }

    /**
     * Same order as the shorter constructor, with cm and bm appended as the last two arguments.
     */
    public WeeklyData(String clientDeliveryID, String name, String cmL, String bmL,String cMpriceperLitre,String bMpriceperLitre, String cMtotalAmount, String BMtotalAmount,
                      String vehicleNumber, String ActualDate, String totalAmount,
                      String invoicePath, String clientID, String cm, String bm) {

        this.clientDeliveryID = clientDeliveryID;
        this.name = name;
        this.cmL = cmL;
        this.bmL = bmL;
        this.cMpriceperLitre = cMpriceperLitre;
        this.bMpriceperLitre = bMpriceperLitre;
        this.cMtotalAmount = cMtotalAmount;
        this.BMtotalAmount = BMtotalAmount;
        this.vehicleNumber = vehicleNumber;
        this.ActualDate = ActualDate;
        this.totalAmount = totalAmount;
        this.invoicePath = invoicePath;
        this.clientID = clientID;
        this.cm = cm;
        this.bm = bm;
    }

    public String getName() {
        return name;
    }

    public String getCmL() {
        return cmL;
    }

    public String getBmL() {
        return bmL;
    }

    public String getcMtotalAmount() {
        return cMtotalAmount;
    }
    public String getcMpriceperLitre() {
        return cMpriceperLitre;
    }
    public String getbMpriceperLitre() {
        return bMpriceperLitre;
    }

    public String getActualDate() {
        return ActualDate;
    }

    public String getBMtotalAmount() {
        return BMtotalAmount;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getTotalAmount() {
        return totalAmount;
    }


    public String getClientDeliveryID() {
        return clientDeliveryID;
    }

    public String getInvoicePath() {
        return invoicePath;
    }

    public String getClientID() {
        return clientID;
    }

    /**
     * Returns null for rows built with the thirteen-argument constructor; getBm behaves the same
     * way.
     */
    public String getCm() {
        return cm;
    }

    public String getBm() {
        return bm;
    }
}
