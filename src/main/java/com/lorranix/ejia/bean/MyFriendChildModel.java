/*
 * Holds the profile and account figures of one invited friend for display in a list: coins, total
 * and usable points, rank, a QR code image and code, counts of ledger entries, addresses and
 * coupons, registration time, nickname, avatar and phone. Every instance field is a String written
 * and read through its own setter and getter with no checks. The class is Serializable, so a whole
 * entry can be passed on as one object.
 */
package com.lorranix.ejia.bean;

import java.io.Serializable;

/**
 *  邀请好友后的显示 列表
 */

public class MyFriendChildModel implements Serializable {

    /**
     * Explicit version id keeps serialized entries readable after compatible field changes;
     * altering it makes older serialized copies fail to load.
     */
    private static final long serialVersionUID = -6564427393777837319L;

    /**
     * Counts such as coins, points and coupons are stored as text, so "12" and "012" are different
     * strings and any sum or comparison needs parsing first.
     */
    private String buddy_gold_coins;  //获得的金币数
    private String buddy_total_points;  //总积分
    /**
     * The two QR-related fields differ: buddy_qr_code is the address of the code image and
     * buddy_id_num the member's code itself, and each is set on its own.
     */
    private String buddy_qr_code;  //QR码图片的地址
    private String buddy_id_num;  //该会员QR码
    private String buddy_id;  //用户ID
    private String buddy_rank;    //积分等级

    private String buddy_usable_points; //可用积分数；
    private String buddy_zhang_gui; //鲁班记帐条数；
    private String buddy_accepted;    //收货地址数；

    private String buddy_register_date;	 //注册时间；
    private String buddy_coupons;  //可用优惠券个数
    private String buddy_name;  //好友昵称
    private String buddy_head_url;  //好友头像

    /**
     * The phone number is kept apart from buddy_id; nothing here derives one from the other.
     */
    private String buddy_phone;  //好友手机号

    public String getBuddy_id() {
        return buddy_id;
    }

    public void setBuddy_id(String buddy_id) {
        this.buddy_id = buddy_id;
    }

    public String getBuddy_id_num() {
        return buddy_id_num;
    }

    public void setBuddy_id_num(String buddy_id_num) {
        this.buddy_id_num = buddy_id_num;
    }

    public String getBuddy_gold_coins() {
        return buddy_gold_coins;
    }

    public void setBuddy_gold_coins(String buddy_gold_coins) {
        this.buddy_gold_coins = buddy_gold_coins;
    }

    public String getBuddy_total_points() {
        return buddy_total_points;
    }

    public void setBuddy_total_points(String buddy_total_points) {
        this.buddy_total_points = buddy_total_points;
    }

    public String getBuddy_qr_code() {
        return buddy_qr_code;
    }

    public void setBuddy_qr_code(String buddy_qr_code) {
        this.buddy_qr_code = buddy_qr_code;
    }

    public String getBuddy_rank() {
        return buddy_rank;
    }

    public void setBuddy_rank(String buddy_rank) {
        this.buddy_rank = buddy_rank;
    }

    public String getBuddy_usable_points() {
        return buddy_usable_points;
    }

    public void setBuddy_usable_points(String buddy_usable_points) {
        this.buddy_usable_points = buddy_usable_points;
    }

    public String getBuddy_zhang_gui() {
        return buddy_zhang_gui;
    }

    public void setBuddy_zhang_gui(String buddy_zhang_gui) {
        this.buddy_zhang_gui = buddy_zhang_gui;
    }

    public String getBuddy_accepted() {
        return buddy_accepted;
    }

    public void setBuddy_accepted(String buddy_accepted) {
        this.buddy_accepted = buddy_accepted;
    }

    public String getBuddy_register_date() {
        return buddy_register_date;
    }

    public void setBuddy_register_date(String buddy_register_date) {
        this.buddy_register_date = buddy_register_date;
    }

    public String getBuddy_coupons() {
        return buddy_coupons;
    }

    public void setBuddy_coupons(String buddy_coupons) {
        this.buddy_coupons = buddy_coupons;
    }

    public String getBuddy_name() {
        return buddy_name;
    }

    public void setBuddy_name(String buddy_name) {
        this.buddy_name = buddy_name;
    }

    public String getBuddy_head_url() {
        return buddy_head_url;
    }

    public void setBuddy_head_url(String buddy_head_url) {
        this.buddy_head_url = buddy_head_url;
    }

    public String getBuddy_phone() {
        return buddy_phone;
    }

    public void setBuddy_phone(String buddy_phone) {
        this.buddy_phone = buddy_phone;
    }
}
