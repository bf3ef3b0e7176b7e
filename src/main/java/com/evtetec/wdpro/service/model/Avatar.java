/*
 * Models an avatar as an id, a name and a map from media keys to Media, and derives image URLs by
 * looking up the two keys defined in AvatarMedia. Identity is the id alone: equals, hashCode and
 * compareTo all use only id, so two avatars with the same id but different names or media are
 * equal and sort together.
 */
package com.evtetec.wdpro.service.model;

import com.google.common.base.Strings;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.Map;

/**
 * Object representing Avatar object and its associated media.
 */
public class Avatar implements Serializable, Comparable<Avatar> {

  public static final String DEFAULT_AVATAR_ID = "15655408";
  public static final String DEFAULT_AVATAR_GRAY_ID = "16818308";

  private static final long serialVersionUID = 1L;

  private String id;
  private String name;
  private Map<String, Media> media;

  public Avatar() {

  }

  public Avatar(String id, String name, Map<String, Media> media) {
    this.id = id;
    this.name = name;
    this.media = media;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public Map<String, Media> getMedia() {
    return media;
  }

  /**
   * Looks up the key "avatarMobileSquare", because AvatarMedia.toString returns the enum's key
   * string rather than its constant name.
   */
  public String getImageAvatar() {
    return getMediaUrlForKey(AvatarMedia.AVATAR_MOBILE_SQUARE.toString());
  }

  public String getImageOverlay() {
    return getMediaUrlForKey(AvatarMedia.CHARACTER_TRANSPARENT.toString());
  }

  /**
   * Returns null when the media map is null, when the key is absent, or when the key maps to null.
   */
  public String getMediaUrlForKey(String key) {
    String retValue = null;
    Map<String, Media> items = getMedia();
    if (items != null) {
      Media media = items.get(key);
      if (media != null) {
        retValue = media.getUrl();
      }
    }
    return retValue;
  }

  /**
   * A null or empty id also counts as default, so an avatar with no id is treated like one
   * carrying either of the two default ids.
   */
  public boolean isDefault() {
    return Strings.isNullOrEmpty(id) || DEFAULT_AVATAR_ID.equals(id) || DEFAULT_AVATAR_GRAY_ID.equals(id);
  }

  /**
   * Enum describing required medias.
   */
  public enum AvatarMedia {
    AVATAR_MOBILE_SQUARE("avatarMobileSquare"), CHARACTER_TRANSPARENT("characterTransparent");

    private String key;

    private AvatarMedia(String key) {
      this.key = key;
    }

    public final String toString() {
      return key;
    }

    public final String getKey() {
      return key;
    }
  }

  /**
   * Orders by id in natural string order, with null ids placed after all non-null ones; for
   * example "1" sorts before "2", which sorts before null.
   */
  @Override
  public int compareTo(Avatar that) {
    return ComparisonChain.start().compare(
        id, that.id, Ordering.natural().nullsLast() ).result();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null || getClass() != obj.getClass())
      return false;
    Avatar other = (Avatar) obj;
    if (id == null) {
      if (other.id != null)
        return false;
    } else if (!id.equals(other.id))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    return id == null ? 0 : id.hashCode();
  }

}
