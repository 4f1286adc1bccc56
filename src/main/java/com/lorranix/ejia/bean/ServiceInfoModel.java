/*
 * Holds one record's values as a serializable bean: private fields, each paired with a getter and
 * setter that read or write it with no checks, conversion or copying. The fields fall into groups:
 * maintenance_* values, mechanic_* values with scores and ages, area and time strings, comment
 * tallies, and two nested lists. Every value starts at Java's default until a setter runs: null
 * for strings and lists, false for booleans. Readers must therefore handle unset values. Prices,
 * scores and counts are kept as text and are never parsed here.
 */
package com.lorranix.ejia.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceInfoModel implements Serializable {


	/**
	 * Keeping this UID fixed lets Java serialization read older streams after fields are added,
	 * with the new fields left at their defaults. A stream carrying a different UID fails with
	 * InvalidClassException, so change it only to break compatibility on purpose.
	 */
	private static final long serialVersionUID = 8380988749223734972L;
	/**
	 * Unlike the String fields, the boolean flags here and below default to false rather than
	 * null, so an unset flag cannot be told apart from one set to false.
	 */
	private boolean status ;
	private String msg ;
	private String maintenance_id ;
	private String maintenance_name ;
	private String maintenance_number ;
	private String maintenance_category_id ;
	/**
	 * Both price fields are raw text, so any comparison or arithmetic needs parsing by the caller.
	 * A null or non-numeric value would fail at that parse, not in this class.
	 */
	private String maintenance_reference_price ;
	private String maintenance_price ;
	private String maintenance_introduce ;
	private String maintenance_sale ;
	private String maintenance_default_img_id ;
	private String maintenance_default_img_url ;
	private String maintenance_default_img_name ;
	private boolean collect_status ;
	private String work_age ;
	private String age ;
	private String resume ;
	private String mechanic_sn ;
	private String mechanic_name ;
	private String mechanic_phone ;
	private String mechanic_head_image ;
	/**
	 * Stored as text like the other counts and scores below; for example, a value of "12" must be
	 * parsed to an int before anything is added to it.
	 */
	private String mechanic_form_count ;
	private String mechanic_rank ;
	/**
	 * Held as a boolean here, while the same-named field in WorkerInfoModel is a String, so values
	 * do not copy between the two beans without conversion.
	 */
	private boolean mechanic_gold ;
	private String average_price ;
	private String professional_score ;
	private String communication_score ;
	private String ontime_score ;
	private String business_circle ;
	private String comment_count ;
	private String mechanic_id;
	/**
	 * The area and time values are free text, and no format is enforced on them here.
	 */
	private String shipArea ;
	private String shipAreaPath ;
	private String subscribeTime;
	private String shipAreaId ;
	/**
	 * The four comment tallies are separate strings, each set on its own; nothing in this class
	 * derives one from another or ties them together.
	 */
	private String mechaniccomment_bad;//服务团队==差评
	private String mechaniccomment_centre;//服务团队==中评
	private String mechaniccomment_good;//服务团队==好评
	private String mechaniccomment_all;//服务团队==全部评价
	/**
	 * Nested lists are stored by reference: the setter keeps the caller's list, and the getter
	 * hands out that same object, so edits through either side change this bean's contents. For
	 * serialization to succeed, the list implementation and each of its elements must be
	 * Serializable.
	 */
	private List<CouponsModel> coupon_list ;
	private List<ImageModel> image_list ;
	/**
	 * The is- prefix follows the JavaBeans form for booleans, so bean-property tools see a
	 * property named status.
	 */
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
	/**
	 * The URL is stored exactly as given; it is not validated or resolved against a base here.
	 */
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
	public boolean isCollect_status() {
		return collect_status;
	}
	public void setCollect_status(boolean collect_status) {
		this.collect_status = collect_status;
	}
	public String getWork_age() {
		return work_age;
	}
	public void setWork_age(String work_age) {
		this.work_age = work_age;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getResume() {
		return resume;
	}
	public void setResume(String resume) {
		this.resume = resume;
	}
	public String getMechanic_sn() {
		return mechanic_sn;
	}
	public void setMechanic_sn(String mechanic_sn) {
		this.mechanic_sn = mechanic_sn;
	}
	public String getMechanic_name() {
		return mechanic_name;
	}
	public void setMechanic_name(String mechanic_name) {
		this.mechanic_name = mechanic_name;
	}
	public String getMechanic_phone() {
		return mechanic_phone;
	}
	public void setMechanic_phone(String mechanic_phone) {
		this.mechanic_phone = mechanic_phone;
	}
	public String getMechanic_head_image() {
		return mechanic_head_image;
	}
	public void setMechanic_head_image(String mechanic_head_image) {
		this.mechanic_head_image = mechanic_head_image;
	}
	public String getMechanic_form_count() {
		return mechanic_form_count;
	}
	public void setMechanic_form_count(String mechanic_form_count) {
		this.mechanic_form_count = mechanic_form_count;
	}
	public String getMechanic_rank() {
		return mechanic_rank;
	}
	public void setMechanic_rank(String mechanic_rank) {
		this.mechanic_rank = mechanic_rank;
	}
	public boolean isMechanic_gold() {
		return mechanic_gold;
	}
	public void setMechanic_gold(boolean mechanic_gold) {
		this.mechanic_gold = mechanic_gold;
	}
	public String getAverage_price() {
		return average_price;
	}
	public void setAverage_price(String average_price) {
		this.average_price = average_price;
	}
	public String getProfessional_score() {
		return professional_score;
	}
	public void setProfessional_score(String professional_score) {
		this.professional_score = professional_score;
	}
	public String getCommunication_score() {
		return communication_score;
	}
	public void setCommunication_score(String communication_score) {
		this.communication_score = communication_score;
	}
	public String getOntime_score() {
		return ontime_score;
	}
	public void setOntime_score(String ontime_score) {
		this.ontime_score = ontime_score;
	}
	public String getBusiness_circle() {
		return business_circle;
	}
	public void setBusiness_circle(String business_circle) {
		this.business_circle = business_circle;
	}
	public String getComment_count() {
		return comment_count;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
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
	/**
	 * Returned exactly as set; the time string is not parsed anywhere in this class.
	 */
	public String getSubscribeTime() {
		return subscribeTime;
	}
	public void setSubscribeTime(String subscribeTime) {
		this.subscribeTime = subscribeTime;
	}
	public String getShipAreaId() {
		return shipAreaId;
	}
	public void setShipAreaId(String shipAreaId) {
		this.shipAreaId = shipAreaId;
	}
	public String getMechanic_id() {
		return mechanic_id;
	}
	public void setMechanic_id(String mechanic_id) {
		this.mechanic_id = mechanic_id;
	}
	/**
	 * Returns the stored list itself, which is null if it was never set, so callers iterating it
	 * need a null check.
	 */
	public List<CouponsModel> getCoupon_list() {
		return coupon_list;
	}
	public void setCoupon_list(List<CouponsModel> coupon_list) {
		this.coupon_list = coupon_list;
	}
	public List<ImageModel> getImage_list() {
		return image_list;
	}
	/**
	 * Replaces the reference outright; passing null clears the field rather than emptying the
	 * previous list.
	 */
	public void setImage_list(List<ImageModel> image_list) {
		this.image_list = image_list;
	}
	public String getMechaniccomment_all() {
		return mechaniccomment_all;
	}
	public void setMechaniccomment_all(String mechaniccomment_all) {
		this.mechaniccomment_all = mechaniccomment_all;
	}
	public String getMechaniccomment_bad() {
		return mechaniccomment_bad;
	}
	public void setMechaniccomment_bad(String mechaniccomment_bad) {
		this.mechaniccomment_bad = mechaniccomment_bad;
	}
	public String getMechaniccomment_centre() {
		return mechaniccomment_centre;
	}
	public void setMechaniccomment_centre(String mechaniccomment_centre) {
		this.mechaniccomment_centre = mechaniccomment_centre;
	}
	public String getMechaniccomment_good() {
		return mechaniccomment_good;
	}
	public void setMechaniccomment_good(String mechaniccomment_good) {
		this.mechaniccomment_good = mechaniccomment_good;
	}
	
}
