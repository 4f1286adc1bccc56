/*
 * Holds one daily maintenance item as plain text: its id, name, number, category, two prices,
 * introduction, sale figure and a default image given by id, URL and name. Every instance field is
 * a String that is stored and returned through its own getter and setter with no checks, so null
 * stays null and numbers arrive as text that callers must parse. Implementing Serializable lets a
 * whole item be passed on through Java object serialization.
 */
package com.lorranix.ejia.bean;

import java.io.Serializable;

/**
 * 日常保养 数据
 */
public class DailyFragmentModel implements Serializable {


    /**
     * Fixed serialization version; keeping it unchanged lets previously serialized items still
     * load after compatible field changes, while changing it makes them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7530879225358518703L;
    private String maintenance_id;
    private String maintenance_name;
    private String maintenance_number;
    private String maintenance_category_id;
    /**
     * Reference price and actual price are separate strings, and nothing here compares them or
     * checks that either is numeric, so a value such as "128.00" must be parsed by the caller
     * before any arithmetic.
     */
    private String maintenance_reference_price;
    private String maintenance_price;
    private String maintenance_introduce;
    private String maintenance_sale;
    /**
     * The default image is described three ways, by id, URL and name, and each setter updates only
     * its own field, so callers must set all three to keep them describing the same image.
     */
    private String maintenance_default_img_id;
    private String maintenance_default_img_url;
    private String maintenance_default_img_name;


    public String getMaintenance_id() {
        return maintenance_id;
    }

    public void setMaintenance_id(String maintenance_id) {
        this.maintenance_id = maintenance_id;
    }

    public String getMaintenance_name() {
        return maintenance_name;
    }

    public void setMaintenance_name(String maintenance_name) {
        this.maintenance_name = maintenance_name;
    }

    public String getMaintenance_number() {
        return maintenance_number;
    }

    public void setMaintenance_number(String maintenance_number) {
        this.maintenance_number = maintenance_number;
    }

    public String getMaintenance_category_id() {
        return maintenance_category_id;
    }

    public void setMaintenance_category_id(String maintenance_category_id) {
        this.maintenance_category_id = maintenance_category_id;
    }


    public String getMaintenance_reference_price() {
        return maintenance_reference_price;
    }

    public void setMaintenance_reference_price(String maintenance_reference_price) {
        this.maintenance_reference_price = maintenance_reference_price;
    }

    public String getMaintenance_price() {
        return maintenance_price;
    }

    public void setMaintenance_price(String maintenance_price) {
        this.maintenance_price = maintenance_price;
    }

    public String getMaintenance_introduce() {
        return maintenance_introduce;
    }

    public void setMaintenance_introduce(String maintenance_introduce) {
        this.maintenance_introduce = maintenance_introduce;
    }

    public String getMaintenance_sale() {
        return maintenance_sale;
    }

    public void setMaintenance_sale(String maintenance_sale) {
        this.maintenance_sale = maintenance_sale;
    }

    public String getMaintenance_default_img_id() {
        return maintenance_default_img_id;
    }

    public void setMaintenance_default_img_id(String maintenance_default_img_id) {
        this.maintenance_default_img_id = maintenance_default_img_id;
    }

    public String getMaintenance_default_img_url() {
        return maintenance_default_img_url;
    }

    public void setMaintenance_default_img_url(String maintenance_default_img_url) {
        this.maintenance_default_img_url = maintenance_default_img_url;
    }

    public String getMaintenance_default_img_name() {
        return maintenance_default_img_name;
    }

    public void setMaintenance_default_img_name(String maintenance_default_img_name) {
        this.maintenance_default_img_name = maintenance_default_img_name;
    }
}
