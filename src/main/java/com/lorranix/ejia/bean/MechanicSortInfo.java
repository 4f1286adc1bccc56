/*
 * Describes one repair category as offered by one team: the category key and name, that team's
 * parts fee for the category, and the team's id and name, all kept as given through plain getters
 * and setters.
 */
package com.lorranix.ejia.bean;

/**
 * 维修分类 model 信息
 */
public class MechanicSortInfo {
    private String mechanicsorttypeenum_key;  //分类标示码
    private String mechanicsorttypeenum_name;  //名称
    /**
     * Unlike the other fields the fee is a double, so it reads 0.0 when never set, and a missing
     * fee cannot be told apart from a free one.
     */
    private double mechanicsorttypeenum_price;  //该分类在此机修厂维修时的配件费
    private String mechanic_id;  //战队ID
    private String mechanic_name;  //战队名称

    public String getMechanicsorttypeenum_key() {
        return mechanicsorttypeenum_key;
    }

    public void setMechanicsorttypeenum_key(String mechanicsorttypeenum_key) {
        this.mechanicsorttypeenum_key = mechanicsorttypeenum_key;
    }

    public String getMechanicsorttypeenum_name() {
        return mechanicsorttypeenum_name;
    }

    public void setMechanicsorttypeenum_name(String mechanicsorttypeenum_name) {
        this.mechanicsorttypeenum_name = mechanicsorttypeenum_name;
    }

    public double getMechanicsorttypeenum_price() {
        return mechanicsorttypeenum_price;
    }

    public void setMechanicsorttypeenum_price(double mechanicsorttypeenum_price) {
        this.mechanicsorttypeenum_price = mechanicsorttypeenum_price;
    }

    public String getMechanic_id() {
        return mechanic_id;
    }

    public void setMechanic_id(String mechanic_id) {
        this.mechanic_id = mechanic_id;
    }

    public String getMechanic_name() {
        return mechanic_name;
    }

    public void setMechanic_name(String mechanic_name) {
        this.mechanic_name = mechanic_name;
    }
}
