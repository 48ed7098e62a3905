package com.rt.shreenavdurga.Model;

/**
 * Reduced delivery row built from name, the two litre values, vehicle number, date and total. The
 * constructor never sets the price and per-quantity total fields, so they stay null. Only name,
 * litres, vehicle number and date have getters.
 */
public class WeeklyData1 {
    String name, cmL, bmL, cMtotalAmount, BMtotalAmount, vehicleNumber, ActualDate, totalAmount,cMpriceperLitre,bMpriceperLitre;


    public WeeklyData1(String name, String cmL, String bmL, String vehicleNumber, String ActualDate, String totalAmount
    ) {
        this.name = name;
        this.cmL = cmL;
        this.bmL = bmL;
        this.vehicleNumber = vehicleNumber;
        this.ActualDate = ActualDate;
        this.totalAmount = totalAmount;

    }

    public String getVehicleNumber() {
        return vehicleNumber;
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


    public String getActualDate() {
        return ActualDate;
    }

}
