/*
 * Serializable policy with id, name, group and subgroup, plus descriptions keyed by string using
 * the nested Description type.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model;

import com.evtetec.wdpro.ticketsandpasses.service.model.UsageType;
import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.Map;

public final class Policy implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String group;
	private String subgroup;
	public Map<String, Description> descriptions;

	/**
	 * Holds text, id, key, type and usage type; unlike the evas Description, usageType has no
	 * absent default.
	 */
	public static final class Description implements Serializable {

		private static final long serialVersionUID = 1L;

		public String text;
		private int id;
		private String key;
		private String type;
		private Optional<UsageType> usageType;

	}

}
