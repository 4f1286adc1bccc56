/*
 * Carries one invoice record together with the outcome flag and message of the request that
 * produced it. The fields cover the invoice's own id, its order id, title, content and type,
 * whether an invoice is to be written, the recipient's name, phone and two address fields, a fee
 * and a creation time. Every value is held exactly as its setter received it: strings get no
 * format checks, and the two booleans start as false until set.
 */
package com.lorranix.ejia.bean;

/**
 * 保存发票信息
 */
public class InvoiceInfoModel {
    /**
     * A separate id from mechanic_receipt_id; both are plain strings, and nothing here ties one to
     * the other.
     */
    private String id;
    private String mechanic_receipt_id;  //发票ID
    private String mechanic_receipt_order_id;  //订单ID
    private String mechanic_receipt_receipt_title;  //发票抬头
    private String mechanic_receipt_receipt_content;  //发票内容
    /**
     * Primitive flag, so an unset record reads as false, meaning no invoice is to be written; it
     * is read through getMechanic_receipt_write_receipt rather than an is-prefixed accessor.
     */
    private boolean mechanic_receipt_write_receipt;  //是否填写发票
    private String mechanic_receipt_type_name;  //发票类型
    private String mechanic_receipt_ship_name;  //收货人姓名
    private String mechanic_receipt_ship_mobile;  //收货人电话
    /**
     * Two address strings are kept side by side, the detailed address and the address, each with
     * its own accessor pair, so updating one leaves the other unchanged.
     */
    private String mechanic_receipt_detailed_address;  //收货人地址
    private String mechanic_receipt_address;  //收货地址
    /**
     * The fee stays as text, so a caller adding it to a total must parse it and handle null or
     * non-numeric values itself.
     */
    private String mechanic_receipt_paymentfee;  //货货费用
    private String mechanic_receipt_time;  //收货创建时间

    /**
     * Request outcome rather than invoice data; as a primitive it defaults to false, so a record
     * whose status was never set looks like a failure, and msg may then be null.
     */
    private boolean status;
    private String msg;

    public String getMechanic_receipt_id() {
        return mechanic_receipt_id;
    }

    public void setMechanic_receipt_id(String mechanic_receipt_id) {
        this.mechanic_receipt_id = mechanic_receipt_id;
    }

    public String getMechanic_receipt_order_id() {
        return mechanic_receipt_order_id;
    }

    public void setMechanic_receipt_order_id(String mechanic_receipt_order_id) {
        this.mechanic_receipt_order_id = mechanic_receipt_order_id;
    }

    public String getMechanic_receipt_receipt_title() {
        return mechanic_receipt_receipt_title;
    }

    public void setMechanic_receipt_receipt_title(String mechanic_receipt_receipt_title) {
        this.mechanic_receipt_receipt_title = mechanic_receipt_receipt_title;
    }

    public String getMechanic_receipt_receipt_content() {
        return mechanic_receipt_receipt_content;
    }

    public void setMechanic_receipt_receipt_content(String mechanic_receipt_receipt_content) {
        this.mechanic_receipt_receipt_content = mechanic_receipt_receipt_content;
    }

    public boolean getMechanic_receipt_write_receipt() {
        return mechanic_receipt_write_receipt;
    }

    public void setMechanic_receipt_write_receipt(boolean mechanic_receipt_write_receipt) {
        this.mechanic_receipt_write_receipt = mechanic_receipt_write_receipt;
    }

    public String getMechanic_receipt_type_name() {
        return mechanic_receipt_type_name;
    }

    public void setMechanic_receipt_type_name(String mechanic_receipt_type_name) {
        this.mechanic_receipt_type_name = mechanic_receipt_type_name;
    }

    public String getMechanic_receipt_ship_name() {
        return mechanic_receipt_ship_name;
    }

    public void setMechanic_receipt_ship_name(String mechanic_receipt_ship_name) {
        this.mechanic_receipt_ship_name = mechanic_receipt_ship_name;
    }

    public String getMechanic_receipt_ship_mobile() {
        return mechanic_receipt_ship_mobile;
    }

    public void setMechanic_receipt_ship_mobile(String mechanic_receipt_ship_mobile) {
        this.mechanic_receipt_ship_mobile = mechanic_receipt_ship_mobile;
    }

    public String getMechanic_receipt_detailed_address() {
        return mechanic_receipt_detailed_address;
    }

    public void setMechanic_receipt_detailed_address(String mechanic_receipt_detailed_address) {
        this.mechanic_receipt_detailed_address = mechanic_receipt_detailed_address;
    }

    public String getMechanic_receipt_time() {
        return mechanic_receipt_time;
    }

    public void setMechanic_receipt_time(String mechanic_receipt_time) {
        this.mechanic_receipt_time = mechanic_receipt_time;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMechanic_receipt_address() {
        return mechanic_receipt_address;
    }

    public void setMechanic_receipt_address(String mechanic_receipt_address) {
        this.mechanic_receipt_address = mechanic_receipt_address;
    }

    public String getMechanic_receipt_paymentfee() {
        return mechanic_receipt_paymentfee;
    }

    public void setMechanic_receipt_paymentfee(String mechanic_receipt_paymentfee) {
        this.mechanic_receipt_paymentfee = mechanic_receipt_paymentfee;
    }
}
