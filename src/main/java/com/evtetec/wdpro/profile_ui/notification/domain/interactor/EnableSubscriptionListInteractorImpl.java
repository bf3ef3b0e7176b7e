package com.evtetec.wdpro.profile_ui.notification.domain.interactor;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.profile_ui.notification.domain.model.SubscriptionActionEvent;
import com.evtetec.wdpro.profile_ui.notification.domain.util.SubscriptionListUtils;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;
import com.evtetec.wdpro.ref_unify_messaging.model.SubscriptionList;

import javax.inject.Inject;

/**
 * default interactor implementation
 */
public final class EnableSubscriptionListInteractorImpl implements EnableSubscriptionListInteractor {

  private final RefUnifyMessaging refUnifyMessaging;
  private final AuthenticationManager authenticationManager;

  @Inject public EnableSubscriptionListInteractorImpl(RefUnifyMessaging refUnifyMessaging,
      AuthenticationManager authenticationManager) {
    this.refUnifyMessaging = refUnifyMessaging;
    this.authenticationManager = authenticationManager;
  }

  /**
   * On success the payload is the list enabled. On failure it is the list in its previous state,
   * so the row shows the state the service still holds.
   */
  @Override
  public SubscriptionActionEvent execute(final SubscriptionList subscriptionList) {
    final SubscriptionActionEvent event = new SubscriptionActionEvent();
    try {
      refUnifyMessaging.enableList(authenticationManager.getUserSwid(), subscriptionList.id);
      event.setResult(SubscriptionListUtils.withEnabled(subscriptionList, true));
    } catch (final Exception e) {
      event.setException(e);
      event.payload = SubscriptionListUtils.withEnabled(subscriptionList, false);
    }
    return event;
  }
}
