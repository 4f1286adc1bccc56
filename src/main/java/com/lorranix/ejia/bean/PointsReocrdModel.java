/*
 * Holds one points entry: its points form, the member id, a creation time and a description, all
 * plain strings stored and returned unchanged through their getters and setters.
 */
package com.lorranix.ejia.bean;

/**
 * 积分详情
 *
 */

public class PointsReocrdModel {

    private String points_pattern; //积分形式
    private String member_id_num; //用户 ID
    /**
     * The creation time is kept as text with no fixed format, so any date handling requires the
     * caller to parse it first.
     */
    private String create_time;
    private String description;


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMember_id_num() {
        return member_id_num;
    }

    public void setMember_id_num(String member_id_num) {
        this.member_id_num = member_id_num;
    }

    public String getPoints_pattern() {
        return points_pattern;
    }

    public void setPoints_pattern(String points_pattern) {
        this.points_pattern = points_pattern;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
