package com.galrifen.entity;

import java.util.List;

/**
 * One oil-card package group of the oilcard_index reply, with its packages.
 */
public class MealsBean {

	private String oil_type;
	/**
	 * Null, not empty, when the reply has no list key.
	 */
	private List<ListBean> list;

	public String getOil_type() {
		return oil_type;
	}

	public List<ListBean> getList() {
		return list;
	}
}
