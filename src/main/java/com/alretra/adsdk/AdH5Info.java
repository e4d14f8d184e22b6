package com.alretra.adsdk;

/**
 * Holds one AD_Html5 row. id is the objectId that AdH5Item uses to write the click count back.
 */
public class AdH5Info {
	private String id;
	private int h5_id;
	private int h5_click_num;
	private String h5_name;
	/**
	 * A String, unlike h5_click_num. AdH5Ft's fillData never sets it, so it stays null there.
	 */
	private String h5_look_num;
	private String h5_URL;
	private String h5_desc;
	private String h5ImageURL;

	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getH5_id() {
		return h5_id;
	}

	public void setH5_id(int h5_id) {
		this.h5_id = h5_id;
	}

	public int getH5_click_num() {
		return h5_click_num;
	}

	public void setH5_click_num(int h5_click_num) {
		this.h5_click_num = h5_click_num;
	}

	public String getH5_name() {
		return h5_name;
	}

	public void setH5_name(String h5_name) {
		this.h5_name = h5_name;
	}



	public String getH5_look_num() {
		return h5_look_num;
	}

	public void setH5_look_num(String h5_look_num) {
		this.h5_look_num = h5_look_num;
	}

	public String getH5_URL() {
		return h5_URL;
	}

	public void setH5_URL(String h5_URL) {
		this.h5_URL = h5_URL;
	}

	public String getH5_desc() {
		return h5_desc;
	}

	public void setH5_desc(String h5_desc) {
		this.h5_desc = h5_desc;
	}

	public String getH5ImageURL() {
		return h5ImageURL;
	}

	public void setH5ImageURL(String h5ImageURL) {
		this.h5ImageURL = h5ImageURL;
	}



}
