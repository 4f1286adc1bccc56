/*
 * Holds a member's personal data (a record id, member number, real and user names, phone, avatar
 * URL and sex) together with the status flag and message of the request that returned it, all set
 * and read as given through plain getters and setters.
 */
package com.lorranix.ejia.bean;

/**
 *  个人信息
 *
 */

public class PersonalDataModel {

    /**
     * id and member_id_num are separate strings with their own setters; neither is derived from
     * the other.
     */
    private String id;
    private String member_id_num;
    private String member_real_name;
    private String member_user_name;
    private String member_phone;
    private String head_url;
    private String member_sex;

    private String msg;

    /**
     * Primitive flag defaulting to false, so a record that was never marked true reads as a failed
     * request and msg may be null.
     */
    private boolean status;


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

    public String getMember_id_num() {
        return member_id_num;
    }

    public void setMember_id_num(String member_id_num) {
        this.member_id_num = member_id_num;
    }

    public String getMember_real_name() {
        return member_real_name;
    }

    public void setMember_real_name(String member_real_name) {
        this.member_real_name = member_real_name;
    }

    public String getMember_user_name() {
        return member_user_name;
    }

    public void setMember_user_name(String member_user_name) {
        this.member_user_name = member_user_name;
    }

    public String getMember_phone() {
        return member_phone;
    }

    public void setMember_phone(String member_phone) {
        this.member_phone = member_phone;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(String member_sex) {
        this.member_sex = member_sex;
    }
}
