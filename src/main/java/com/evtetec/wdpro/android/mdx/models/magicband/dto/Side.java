package com.evtetec.wdpro.android.mdx.models.magicband.dto;

/**
 * Same three public strings as Front (href, title, type), with no validation.
 */
public class Side {
	 public String href;
	 public String title;
	 public String type;
}
