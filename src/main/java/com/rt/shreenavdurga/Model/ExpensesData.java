package com.rt.shreenavdurga.Model;

import java.io.Serializable;

/**
 * Read-only record of one expense: name, amount, description, creation time and one image path,
 * all fixed by the constructor. It has no setters, though code in the same package can write the
 * package-private fields directly.
 */
public class ExpensesData implements Serializable {
    String name, amount, description, createdOn, descImage1;

    public ExpensesData(String name, String amount, String description, String createdOn, String descImage1) {
        this.amount = amount;
        this.name = name;
        this.description = description;
        this.createdOn = createdOn;
        this.descImage1 = descImage1;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getDescImage1() {
        return descImage1;
    }
}
