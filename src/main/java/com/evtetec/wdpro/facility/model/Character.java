/*
 * Describes a character that is built either from the Builder's public fields or, through the
 * private no-argument constructor, from stored documents. Its data can be read through public
 * fields or getters.
 */
package com.evtetec.wdpro.facility.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A character guests can meet, with the appearances where they meet it.
 */
public final class Character implements Serializable {

	private static final long serialVersionUID = 1L;

	public String characterId;
	public String name;
	public String description;
	public String bannerUrl;
	public String thumbnailUrl;
	public String avatarSmall;
	public String avatarLarge;
	/**
	 * Starts as an immutable empty list, so getAppearances does not return null while this default
	 * holds; adding to the default list throws UnsupportedOperationException.
	 */
	private List<Appearance> appearances = Collections.emptyList();

	private Character() {
		// read from stored documents
	}

	/**
	 * The builder carries no appearances, so a built character keeps the empty default list.
	 */
	private Character(Builder builder) {
		characterId = builder.characterId;
		name = builder.name;
		description = builder.description;
		bannerUrl = builder.bannerUrl;
		thumbnailUrl = builder.thumbnailUrl;
		avatarSmall = builder.avatarSmall;
		avatarLarge = builder.avatarLarge;
	}

	public final String getCharacterId() {
		return characterId;
	}

	public final String getName() {
		return name;
	}

	public final String getDescription() {
		return description;
	}

	public final String getBannerUrl() {
		return bannerUrl;
	}

	public final String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public final List<Appearance> getAppearances() {
		return appearances;
	}

	public static final class Builder {
		public String characterId;
		public String name;
		public String description;
		public String bannerUrl;
		public String thumbnailUrl;
		public String avatarSmall;
		public String avatarLarge;

		public final Character build() {
			return new Character(this);
		}
	}
}
