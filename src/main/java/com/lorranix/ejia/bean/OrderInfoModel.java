/*
 * Holds one maintenance order with its item, shop, coupon, price, appointment, image, address and
 * status details, plus the success flag and message of the request that returned it. Data enters
 * only through setters and leaves through getters, and no method derives one field from another,
 * so the reality price is never computed here from the original price, additional cost or coupon.
 * Most values are strings; the status code, reality price and two flags are primitives that read
 * 0, 0.0 or false until set.
 */
package com.lorranix.ejia.bean;

import java.io.Serializable;

/**
 * 订单配件信息
 *
 */
public class OrderInfoModel implements Serializable {


    /**
     * Fixed version id for Java serialization; changing it stops orders serialized under the old
     * value from loading.
     */
    private static final long serialVersionUID = 5711067951522459221L;
    private String maintenance_id;
    private String maintenance_name; //保养商品名称
    private String mechanic_id; //保养店 ID
    private String mechanic_name; //保养店 名称
    /**
     * Coupon validity is a start and an end time kept as strings; no method checks that the start
     * comes before the end or that the order falls between them.
     */
    private String coupon_start_time;
    private String coupon_over_time;
    /**
     * Condition price and coupon price are kept as text and are not applied anywhere in this
     * class; a caller working out a discount, say 200 minus 20 giving 180, must parse both first.
     */
    private String coupon_condition_price; //打多少折
    private String coupon_coupon_price; //多少钱
    /**
     * The additional cost is a separate string that no code in this class adds into
     * maintenance_order_price.
     */
    private String maintenance_additional_cost; //附加费用
    private String maintenance_order_id; //订单 ID
    private String maintenance_order_sn; //订单号
    private String maintenance_order_price; //原价
    /**
     * Appointment time, service address and creation time are opaque strings with no enforced
     * format, so any date handling is up to the caller.
     */
    private String maintenance_order_subscribe_time; //预约时间
    private String maintenance_order_service_address; // 服务地址
    /**
     * The order status exists twice, as text here and as an int in maintenance_order_status_code;
     * their setters are independent, so callers must set both to keep them in agreement.
     */
    private String maintenance_order_status;
    private String maintenance_introduce;
    /**
     * Image id, URL and uuid name are set one by one, and nothing keeps the three describing the
     * same image.
     */
    private String maintenance_default_img_id; // 维修项目图片ID
    private String maintenance_default_img_url;//维修项目图片URL
    private String maintenance_default_img_name; // 维修项目图片uuid名称
    private String maintenance_order_depict; // 订单描述
    private String maintenance_create_time; // 创建时间

    /**
     * Location comes in three forms, a display name, a path of area numbers and an area id, each
     * with its own setter and no link between them.
     */
    private String shipArea;//所在地
    private String shipAreaPath;//地址编号id
    private String shipAreaId;//地址id
    /**
     * An unlabelled string, separate from the coupon, appointment and creation times.
     */
    private String time;


    /**
     * Outcome of the request rather than order data: success defaults to false, so an order whose
     * flag was never set reads as failed, and msg may then be null.
     */
    private String msg;
    private boolean success;
    /**
     * As a primitive it starts as false, which by the meaning noted beside it forbids coupon use
     * until a setter turns it on.
     */
    private boolean coupon_cannot; //是否能使用优惠券  false 不可以   true 可以

    /**
     * Numeric status code alongside the text status; an unset value reads as 0, so 0 cannot be
     * told apart from a missing code.
     */
    private int maintenance_order_status_code;
    /**
     * The reality price is a double while the original price is a String, so comparing them, say
     * 180.0 against "200", needs the string parsed first; when unset it reads 0.0.
     */
    private double maintenance_order_reality_price;


    public String getShipArea() {
        return shipArea;
    }

    public void setShipArea(String shipArea) {
        this.shipArea = shipArea;
    }

    public String getShipAreaPath() {
        return shipAreaPath;
    }

    public void setShipAreaPath(String shipAreaPath) {
        this.shipAreaPath = shipAreaPath;
    }

    public String getShipAreaId() {
        return shipAreaId;
    }

    public void setShipAreaId(String shipAreaId) {
        this.shipAreaId = shipAreaId;
    }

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCoupon_condition_price() {
        return coupon_condition_price;
    }

    public void setCoupon_condition_price(String coupon_condition_price) {
        this.coupon_condition_price = coupon_condition_price;
    }

    public String getCoupon_coupon_price() {
        return coupon_coupon_price;
    }

    public void setCoupon_coupon_price(String coupon_coupon_price) {
        this.coupon_coupon_price = coupon_coupon_price;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public void setCoupon_start_time(String coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public String getMaintenance_additional_cost() {
        return maintenance_additional_cost;
    }

    public void setMaintenance_additional_cost(String maintenance_additional_cost) {
        this.maintenance_additional_cost = maintenance_additional_cost;
    }

    public String getMaintenance_order_id() {
        return maintenance_order_id;
    }

    public void setMaintenance_order_id(String maintenance_order_id) {
        this.maintenance_order_id = maintenance_order_id;
    }

    public String getMaintenance_order_sn() {
        return maintenance_order_sn;
    }

    public void setMaintenance_order_sn(String maintenance_order_sn) {
        this.maintenance_order_sn = maintenance_order_sn;
    }

    public String getMaintenance_order_price() {
        return maintenance_order_price;
    }

    public void setMaintenance_order_price(String maintenance_order_price) {
        this.maintenance_order_price = maintenance_order_price;
    }

    public String getMaintenance_order_subscribe_time() {
        return maintenance_order_subscribe_time;
    }

    public void setMaintenance_order_subscribe_time(String maintenance_order_subscribe_time) {
        this.maintenance_order_subscribe_time = maintenance_order_subscribe_time;
    }

    public String getMaintenance_order_service_address() {
        return maintenance_order_service_address;
    }

    public void setMaintenance_order_service_address(String maintenance_order_service_address) {
        this.maintenance_order_service_address = maintenance_order_service_address;
    }

    public int getMaintenance_order_status_code() {
        return maintenance_order_status_code;
    }

    public void setMaintenance_order_status_code(int maintenance_order_status_code) {
        this.maintenance_order_status_code = maintenance_order_status_code;
    }

    public String getMaintenance_order_status() {
        return maintenance_order_status;
    }

    public void setMaintenance_order_status(String maintenance_order_status) {
        this.maintenance_order_status = maintenance_order_status;
    }

    public boolean isCoupon_cannot() {
        return coupon_cannot;
    }

    public void setCoupon_cannot(boolean coupon_cannot) {
        this.coupon_cannot = coupon_cannot;
    }

    public double getMaintenance_order_reality_price() {
        return maintenance_order_reality_price;
    }

    public void setMaintenance_order_reality_price(double maintenance_order_reality_price) {
        this.maintenance_order_reality_price = maintenance_order_reality_price;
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

    public String getCoupon_over_time() {
        return coupon_over_time;
    }

    public void setCoupon_over_time(String coupon_over_time) {
        this.coupon_over_time = coupon_over_time;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMaintenance_introduce() {
        return maintenance_introduce;
    }

    public void setMaintenance_introduce(String maintenance_introduce) {
        this.maintenance_introduce = maintenance_introduce;
    }

    public String getMaintenance_order_depict() {
        return maintenance_order_depict;
    }

    public void setMaintenance_order_depict(String maintenance_order_depict) {
        this.maintenance_order_depict = maintenance_order_depict;
    }

    public String getMaintenance_create_time() {
        return maintenance_create_time;
    }

    public void setMaintenance_create_time(String maintenance_create_time) {
        this.maintenance_create_time = maintenance_create_time;
    }
}
