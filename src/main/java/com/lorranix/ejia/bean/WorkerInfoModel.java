/*
 * Bundles one record's profile values, scores, images and an order list into a serializable bean;
 * each private field is read and written by a plain getter and setter. Values pass through
 * untouched, with no parsing, defaults or copying. Strings and lists read as null and booleans as
 * false until they are set. Scores, counts and prices are strings that callers must parse.
 */
package com.lorranix.ejia.bean;

import java.io.Serializable;
import java.util.List;

public class WorkerInfoModel implements Serializable{

	/**
	 * The fixed UID keeps older serialized instances readable after fields are added; changing it
	 * makes those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1424620630591116376L;
		private boolean status ;
		private String msg ;
		/**
		 * The identifier is named plain id here, whereas ServiceInfoModel uses mechanic_id, so
		 * mapping between the two beans needs an explicit copy.
		 */
		private String id ;
		private String mechanic_sn ;
		private String mechanic_name ;
		private String mechanic_phone ;
		private String mechanic_head_image ;
		private String mechanic_form_count ;
		private String mechanic_rank ;
		/**
		 * This is a String here, though ServiceInfoModel and WorkerModel hold mechanic_gold as a
		 * boolean; converting between the beans requires parsing or formatting it.
		 */
		private String mechanic_gold ;
		private String average_price ;
		private String professional_score ;
		private String communication_score ;
		private String ontime_score ;
		private String business_circle ;
		/**
		 * Both lists are kept by reference: the getters return the very list that was set, so a
		 * caller mutating it changes this bean. The list class and each element must be
		 * Serializable for the bean to serialize.
		 */
		private List<ImageModel> image_list ;
		/**
		 * Holds DailyFragmentModel elements; nothing in this class bounds the list's size or
		 * orders it.
		 */
		private List<DailyFragmentModel> maintenance_order_list ;
		private String age ;
		private String work_age ;
		private String comment_count ; 
		/**
		 * Both booleans default to false when never set, which cannot be told apart from an
		 * explicit false.
		 */
		private boolean collect_status ; 
		/**
		 * The four comment tallies are set one by one; no method here derives or reconciles them.
		 */
		private String mechaniccomment_bad;//工人本人==差评
		private String mechaniccomment_centre;//工人本人==中评
		private String mechaniccomment_good;//工人本人==好评
		private String mechaniccomment_all;//工人本人==全部评价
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
		/**
		 * The is- prefix follows the JavaBeans boolean form, giving a property named
		 * collect_status.
		 */
		public boolean isCollect_status() {
			return collect_status;
		}
		public void setCollect_status(boolean collect_status) {
			this.collect_status = collect_status;
		}
		public String getComment_count() {
			return comment_count;
		}
		public void setComment_count(String comment_count) {
			this.comment_count = comment_count;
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
		/**
		 * Returns the text as stored; callers that want a flag must interpret the string
		 * themselves.
		 */
		public String getMechanic_gold() {
			return mechanic_gold;
		}
		public void setMechanic_gold(String mechanic_gold) {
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
		public List<ImageModel> getImage_list() {
			return image_list;
		}
		public void setImage_list(List<ImageModel> image_list) {
			this.image_list = image_list;
		}
		/**
		 * Returns null if never set, so loops over it need a guard.
		 */
		public List<DailyFragmentModel> getMaintenance_order_list() {
			return maintenance_order_list;
		}
		public void setMaintenance_order_list(List<DailyFragmentModel> maintenance_order_list) {
			this.maintenance_order_list = maintenance_order_list;
		}
		public String getAge() {
			return age;
		}
		public void setAge(String age) {
			this.age = age;
		}
		public String getWork_age() {
			return work_age;
		}
		public void setWork_age(String work_age) {
			this.work_age = work_age;
		}
		
}
