/*
 * Loads the user's notification subscription lists for a tag and completes any list that came back
 * without properties. It first fetches all lists for the tag under the signed-in user's id. Each
 * list with null or empty properties is then fetched again on its own by id, and every other list
 * is kept as it is. The outcome is wrapped in a SubscriptionListsEvent holding either the
 * completed lists or the exception.
 */
package com.evtetec.wdpro.profile_ui.notification.domain.interactor;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.profile_ui.notification.domain.model.SubscriptionListsEvent;
import com.evtetec.wdpro.profile_ui.notification.domain.util.SubscriptionListUtils;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;
import com.evtetec.wdpro.ref_unify_messaging.model.SubscriptionList;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * default interactor implementation
 *
 */
public final class FetchNotificationPreferencesByTagInteractorImpl implements FetchNotificationPreferencesByTagInteractor {

  private final RefUnifyMessaging refUnifyMessaging;
  private final AuthenticationManager authenticationManager;

  @Inject public FetchNotificationPreferencesByTagInteractorImpl(
      RefUnifyMessaging refUnifyMessaging,
      AuthenticationManager authenticationManager) {
    this.refUnifyMessaging = refUnifyMessaging;
    this.authenticationManager = authenticationManager;
  }

  @Override
  public SubscriptionListsEvent execute(final String ums_tag) {
    final SubscriptionListsEvent event = new SubscriptionListsEvent();
    try {

      final Collection<SubscriptionList> lite;

      // One call covers every list for the tag; further calls are made only per incomplete list,
      // so three lists with one lacking properties cost two remote calls.
      lite = refUnifyMessaging
          .fetchAllListDataByTag(authenticationManager.getUserSwid(), ums_tag);
      final Collection<SubscriptionList> complete = new ArrayList<>();

      for (final SubscriptionList subscriptionList : lite) {
        // lists without properties are fetched again in full, keeping their enabled state
        if (CollectionsUtils.isNullOrEmpty(subscriptionList.properties)) {
          // The full fetch supplies the properties, but its builder takes the enabled flag from
          // the tag result, so the state seen in the first call wins.
          final SubscriptionList.Builder builder = SubscriptionListUtils
              .builderFrom(refUnifyMessaging.fetchListData(authenticationManager.getUserSwid(), subscriptionList.id));
          builder.enabled = subscriptionList.enabled;
          complete.add(builder.build());
        } else {
          complete.add(subscriptionList);
        }
      }
      event.setResult(complete);

    } catch (final Exception e) {
      event.setException(e);
    }
    return event;
  }

}
