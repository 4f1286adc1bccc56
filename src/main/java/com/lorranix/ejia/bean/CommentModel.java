/*
 * Holds one comment on a mechanic: the ids of the comment, member and mechanic, the comment text,
 * a comment type, up to five image paths, a time, and the member's name and image path. Every
 * field is a String with a plain getter and setter. The accessors are not in field order, so find
 * them by name when editing.
 */
package com.lorranix.ejia.bean;

public class CommentModel {
	private String mechanic_comment_id;
	/**
	 * Several names have a double underscore after "comment". Any code that fills or reads these
	 * fields by name must use exactly this spelling.
	 */
	private String mechanic_comment__member_id;
	private String mechanic_comment__mechanic_id;
	private String mechanic_comment__comment;
	/**
	 * Kept as text; this class gives the type values no meaning and checks none.
	 */
	private String mechanic_comment_comment_type;
	/**
	 * Images sit in five fixed numbered slots rather than a list, so code that shows them must
	 * call each getter in turn. A slot that is never set stays null.
	 */
	private String mechanic_comment_image_1;
	private String mechanic_comment_image_2;
	private String mechanic_comment_image_3;
	private String mechanic_comment_image_4;
	private String mechanic_comment_image_5;
	/**
	 * The time stays an unparsed String, so any sorting or formatting is left to the caller.
	 */
	private String mechanic_comment_time;
	private String mechanic_comment__member_name;
	private String mechanic_comment__member_image;
	
	/**
	 * This getter comes before its setter, which sits further down among the other setters.
	 */
	public String getMechanic_comment__member_image() {
		return mechanic_comment__member_image;
	}

	public String getMechanic_comment__member_name() {
		return mechanic_comment__member_name;
	}

	public void setMechanic_comment__member_name(
			String mechanic_comment__member_name) {
		this.mechanic_comment__member_name = mechanic_comment__member_name;
	}

	public void setMechanic_comment__member_image(
			String mechanic_comment__member_image) {
		this.mechanic_comment__member_image = mechanic_comment__member_image;
	}

	/**
	 * This setter sits well above its getter, getMechanic_comment_comment_type, further down the
	 * class.
	 */
	public void setMechanic_comment_comment_type(
			String mechanic_comment_comment_type) {
		this.mechanic_comment_comment_type = mechanic_comment_comment_type;
	}

	public String getMechanic_comment_id() {
		return mechanic_comment_id;
	}

	public void setMechanic_comment_id(String mechanic_comment_id) {
		this.mechanic_comment_id = mechanic_comment_id;
	}

	public String getMechanic_comment__member_id() {
		return mechanic_comment__member_id;
	}

	public void setMechanic_comment__member_id(String mechanic_comment__member_id) {
		this.mechanic_comment__member_id = mechanic_comment__member_id;
	}

	public String getMechanic_comment__mechanic_id() {
		return mechanic_comment__mechanic_id;
	}

	public void setMechanic_comment__mechanic_id(
			String mechanic_comment__mechanic_id) {
		this.mechanic_comment__mechanic_id = mechanic_comment__mechanic_id;
	}

	public String getMechanic_comment__comment() {
		return mechanic_comment__comment;
	}

	public void setMechanic_comment__comment(String mechanic_comment__comment) {
		this.mechanic_comment__comment = mechanic_comment__comment;
	}

	public String getMechanic_comment_comment_type() {
		return mechanic_comment_comment_type;
	}

	public String getMechanic_comment_image_1() {
		return mechanic_comment_image_1;
	}

	public void setMechanic_comment_image_1(String mechanic_comment_image_1) {
		this.mechanic_comment_image_1 = mechanic_comment_image_1;
	}

	public String getMechanic_comment_image_2() {
		return mechanic_comment_image_2;
	}

	public void setMechanic_comment_image_2(String mechanic_comment_image_2) {
		this.mechanic_comment_image_2 = mechanic_comment_image_2;
	}

	public String getMechanic_comment_image_3() {
		return mechanic_comment_image_3;
	}

	public void setMechanic_comment_image_3(String mechanic_comment_image_3) {
		this.mechanic_comment_image_3 = mechanic_comment_image_3;
	}

	public String getMechanic_comment_image_4() {
		return mechanic_comment_image_4;
	}

	public void setMechanic_comment_image_4(String mechanic_comment_image_4) {
		this.mechanic_comment_image_4 = mechanic_comment_image_4;
	}

	public String getMechanic_comment_image_5() {
		return mechanic_comment_image_5;
	}

	public void setMechanic_comment_image_5(String mechanic_comment_image_5) {
		this.mechanic_comment_image_5 = mechanic_comment_image_5;
	}
	public String getMechanic_comment_time() {
		return mechanic_comment_time;
	}
	public void setMechanic_comment_time(String mechanic_comment_time) {
		this.mechanic_comment_time = mechanic_comment_time;
	}
}
