package com.evtetec.wdpro.profile_ui.notification.presentation.transform;

import com.evtetec.wdpro.profile_ui.notification.presentation.model.UISubscriptionList;
import com.evtetec.wdpro.ref_unify_messaging.model.SubscriptionList;

import java.util.Locale;
import java.util.Map;

/**
 * This class is responsible of setting all the properties of the {@link SubscriptionList} to the
 * {@link UISubscriptionList}. Also it is based on providing names and descriptions based on device
 * language.
 *
 */
public final class SubscriptionListTransformer {

  private static final String LANGUAGE_KEY_NAME = "-name";
  private static final String LANGUAGE_KEY_DESCRIPTION = "-description";

  /**
   * Transforms to a single entry of a list
   *
   * @param payload the entry to transform
   * @return the transformed entry
   */
  public static UISubscriptionList from(final SubscriptionList payload) {
    // properties is read without a null check, so it must be non-null.
    final Map<String, String> properties = payload.properties;
    // Property keys use a hyphen. For example, locale en_US gives "en-US", so "en-US-name" is
    // looked up first, then "en-name", and finally payload.name is used.
    final String languageRegionKey = Locale.getDefault().toString().replaceAll("_", "-");
    final String languageKey = Locale.getDefault().getLanguage();
    final String name;
    final String description;

    if (properties.containsKey(languageRegionKey + LANGUAGE_KEY_NAME)) {
      name = properties.get(languageRegionKey + LANGUAGE_KEY_NAME);
    } else if (properties.containsKey(languageKey + LANGUAGE_KEY_NAME)) {
      name = properties.get(languageKey + LANGUAGE_KEY_NAME);
    } else {
      name = payload.name;
    }

    if (properties.containsKey(languageRegionKey + LANGUAGE_KEY_DESCRIPTION)) {
      description = properties.get(languageRegionKey + LANGUAGE_KEY_DESCRIPTION);
    } else if (properties.containsKey(languageKey + LANGUAGE_KEY_DESCRIPTION)) {
      description = properties.get(languageKey + LANGUAGE_KEY_DESCRIPTION);
    } else {
      description = payload.description;
    }

    final UISubscriptionList.Builder builder = new UISubscriptionList.Builder(payload.id, name, description);
    for (final Map.Entry<String, String> entry : payload.properties.entrySet()) {
      builder.withProperty(entry.getKey(), entry.getValue());
    }
    // Always false, so a row rendered from a payload never shows as loading.
    builder.loading = false;
    builder.enabled = payload.enabled;
    return builder.build();
  }

}
