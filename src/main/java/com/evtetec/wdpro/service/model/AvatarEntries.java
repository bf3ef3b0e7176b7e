package com.evtetec.wdpro.service.model;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Avatars may come in under either entries or results. When entries is non-empty it takes
 * precedence.
 */
public class AvatarEntries {

  public List<Avatar> entries = Collections.emptyList();
  @SerializedName("results")
  public List<Avatar> avatars = Collections.emptyList();

  /**
   * This builds an instance of {@link com.evtetec.wdpro.service.model.AvatarEntries}
   */
  public AvatarEntries() {

  }

  public AvatarEntries(List<Avatar> avatars) {
    this.avatars = avatars;
  }

  /**
   * Get avatars from the specific field it is being used to map the data.
   *
   * @see com.evtetec.wdpro.service.model.AvatarEntries#avatars
   * @return avatars avatar list
   */
  public List<Avatar> getEntries() {
    // Side effect: copies entries into avatars, so later reads of avatars see the same list.
    if (!entries.isEmpty()) {
      avatars = entries;
    }
    return avatars;
  }

  /**
   * Filter avatars by predicate.
   *
   * @param avatarPredicate predicate an avatar must match to be kept
   * @return avatars avatar list
   */
  private List<Avatar> filter(Predicate<Avatar> avatarPredicate) {

    List<Avatar> retList;

    if (avatars.isEmpty() && entries.isEmpty())
      retList = new ArrayList<>();
    else {
      if (!entries.isEmpty()) {
        avatars = entries;
      }

      retList = Lists.newArrayList(Collections2.filter(avatars, avatarPredicate));
    }

    return retList;
  }

  /**
   * Filter empty avatars and default avatars.
   *
   * @return avatars avatar list
   */
  public List<Avatar> filterDefaultEmptyAvatars() {
    return filter(new Predicate<Avatar>() {

      @Override
      public boolean apply(final Avatar input) {
        // Drops null elements and avatars with a default or empty id.
        return input != null && !input.isDefault();
      }
    });
  }

  /**
   * Filters avatars whose first media entry has the given media type.
   *
   * @param mediaType media type key.
   * @return filtered avatars
   */
  public List<Avatar> filterByAvatarMedia(final String mediaType) {
    return filter(new Predicate<Avatar>() {
      @Override
      public boolean apply(Avatar input) {
        boolean retValue = false;
        if (input != null && input.getMedia() != null) {
          // Every entry in the media map is checked.
          Iterator<Map.Entry<String, Media>> mediasIterator = input.getMedia().entrySet().iterator();
          while (mediasIterator.hasNext()) {
            if (mediasIterator.next().getKey().equals(mediaType)) {
              retValue = true;
              break;
            }
          }
        }
        return retValue;
      }
    });
  }

  /**
   * Maps avatar ids to the avatars that have the given media type.
   *
   * @param mediaType media type key.
   * @return filtered avatars by id
   */
  public Map<String, Avatar> filterByAvatarMediaAsMap(final String mediaType) {
    // Reads entries when non-empty, otherwise avatars.
    Map<String, Avatar> mapAvatars = Maps.newHashMap();
    List<Avatar> source = entries != null && !entries.isEmpty() ? entries : avatars;
    if (source != null && !source.isEmpty()) {
      for (Avatar input : source) {
        if (input != null && input.getMedia() != null) {
          Iterator<Map.Entry<String, Media>> mediasIterator = input.getMedia().entrySet().iterator();
          while (mediasIterator.hasNext()) {

            // Every media key is checked here, as in filterByAvatarMedia. With duplicate ids, the later
            // avatar replaces the earlier one.
            if (mediasIterator.next().getKey().equals(mediaType)) {
              mapAvatars.put(input.getId(), input);
            }
          }
        }
      }
    }
    return mapAvatars;
  }
}
