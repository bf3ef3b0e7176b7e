/*
 * Shows received and sent friend invites together with notification messages, reading them from
 * the session cache and refetching them over the network when the cache lacks them or the user
 * pulls down to refresh. onResume picks between drawing cached data with showData and fetching
 * with loadData. loadData registers four call names on a RequiredCalls tracker and fires four
 * requests. Their results come back as Otto @Subscribe events; each handler stores its payload in
 * the session and marks its name complete, and the handler passed to onComplete then redraws. The
 * session cache and the calls field are the state shared between requests, events and drawing.
 */
package com.evtetec.wdpro.android.mdx.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.FamilyAndFriendNotificationAdapter;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.NotificationInviteOrMessage;
import com.evtetec.wdpro.android.mdx.business.NotificationMessageManager;
import com.evtetec.wdpro.android.mdx.connector.volley.RequiredCalls;
import com.evtetec.wdpro.android.mdx.contentprovider.model.NotificationMessagesModel;
import com.evtetec.wdpro.android.mdx.models.user.Invite;
import com.evtetec.wdpro.android.mdx.models.user.NotificationMessage;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Displays the received and sent friend invites together with the notification messages
 * 
 */
public class NotificationsFragment extends BaseFragment
    implements FamilyAndFriendNotificationAdapter.FamilyAndFriendNotificationHandler {
  /**
   * Line count at which a tapped row is checked for truncation; rows with fewer lines never open
   * the full-text dialog.
   */
  private static final int MAX_LINES_PER_NOTIFICATION = 4;

  /**
   * Compared case-sensitively with Invite.getStatus() in showData; any received invite with this
   * status makes the info bar visible.
   */
  private static final String INVITE_PENDING = "Pending";

  private TextView mNoNotificationsTextView;
  private ListView mInvitesListView;
  private LinearLayout friendInviteInformationBar;

  private TextView updatedTime;

  private FriendManager friendManager;
  private RequiredCalls calls;

  /**
   * Call names registered in loadData; each event handler completes the name matching its request.
   */
  private static final String FRIENDS_LIST = "friends_list";
  private static final String RECEIVED_INVITES = "RECEIVED_INVITES";
  private static final String SENT_INVITES = "SENT_INVITES";
  private static final String MESSAGE_NOTIFICATIONS = "messages";

  /**
   * Enabled only while the list sits at its very top, disabled during a refresh, and re-enabled at
   * the end of showData.
   */
  private SwipeRefreshLayout swipeScrollView;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = null;

    // With a null container nothing is inflated and null is returned, so none of the view fields
    // are bound.
    if (container != null) {
      rootView = inflater.inflate(R.layout.fragment_notifications, container, false);

      mNoNotificationsTextView = (TextView) rootView.findViewById(R.id.txt_no_notifications);

      mInvitesListView = (ListView) rootView.findViewById(R.id.lst_invites);

      friendInviteInformationBar = (LinearLayout) rootView.findViewById(R.id.notifications_invites_info);
      friendInviteInformationBar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showErrorDialog(R.string.family_friends_title, R.string.notification_fnf_detail);
        }
      });
      
      updatedTime = (TextView) rootView.findViewById(R.id.refresh_time_notifications);
      
      swipeScrollView = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_notifications);
      swipeScrollView.setOnRefreshListener(createOnRefresh());
      setSwipeToRefreshColorScheme(swipeScrollView);
      mInvitesListView.setOnItemClickListener(notificationsListViewListener);
      
      // only allow pull to refresh when the list is scrolled to the very top
      mInvitesListView.setOnScrollListener(new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
          boolean enable = false;
          // The child-count guard is needed because getChildAt(0) returns null for an empty list;
          // an empty list leaves enable false. Example: first position 0 but first child top at
          // -12 after a partial scroll keeps refresh disabled.
          if (mInvitesListView != null && mInvitesListView.getChildCount() > 0) {
              boolean firstItemVisible = mInvitesListView.getFirstVisiblePosition() == 0;
              boolean topOfFirstItemVisible = mInvitesListView.getChildAt(0).getTop() == 0;
              enable = firstItemVisible && topOfFirstItemVisible;
          }
          swipeScrollView.setEnabled(enable);
        }
     });
    }
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    
    // check cache for invites and notifications
    List<Invite> invites = session.getReceivedInvites();
    List<String> notificationMessages = session.getNotificationMessages();

    // Only logged-in users get the last-displayed date stamped and the indicator cleared; the
    // cache check below runs either way.
    if(session.isUserLoggedIn()) {
      // update notification date
      NotificationMessageManager manager = apiClientregistry.getNotificationMessageManager();
      manager.setDateLastNotificationsDisplayed(session.getSwid(), new Date());
      
       // clear the notifications indicator
      baseActivity.clearNotifications();
    }
      
    // if either are not cached, load all data
    if (invites != null && notificationMessages != null) {
      showData();
    } else {
      loadData(false);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity().setTitle(getResources().getString(R.string.nav_notifications));
    // obtain available connectors
    friendManager = apiClientregistry.getFriendManager();
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    session.setSharedData(SharedData.NOTIFICATION_MESSAGES, null);
  }

  private SwipeRefreshLayout.OnRefreshListener createOnRefresh() {
      return new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
              sendPullToRefreshAnalytics();
              // Blocks a second pull while this load runs; showData turns refreshing back on.
              swipeScrollView.setEnabled(false);
              // Nulling the cache makes the fresh results replace it; if a retrieval fails its
              // handler stores nothing, so that list stays null and showData draws it as empty.
              session.setReceivedInvites(null);
              session.setSentInvites(null);
              session.setNotificationMessages(null);
              loadData(true);
          }
      };
  }

  protected void loadData(final boolean isPullToRefresh) {
    
    // A pull-to-refresh already shows the swipe spinner, so the progress dialog is used only for
    // other loads; onComplete hides whichever one was shown.
    if (!isPullToRefresh) {
      showProgressDialog();
    }
    
    // A new tracker per load; event handlers always complete names on whichever tracker this field
    // holds now, and events arriving before any load are ignored by their null checks.
    calls = new RequiredCalls();

    // All names are registered before any request is sent, so every reply finds its name already
    // required.
    calls.require(FRIENDS_LIST); // friends
    calls.require(SENT_INVITES);
    calls.require(RECEIVED_INVITES);
    calls.require(MESSAGE_NOTIFICATIONS);
    
    calls.onComplete(new RequiredCalls.RequiredCallsHandler() {
      @Override
      public void onComplete() {
        if (isPullToRefresh) {
          swipeScrollView.setRefreshing(false);
        } else {
          hideProgressDialog();
        }
        //update date
        updatedTime.setVisibility(View.VISIBLE);
        // Stamps the refresh label with the current time once every call has reported back.
        updateLastUpdatedView(Calendar.getInstance().getTimeInMillis(), updatedTime);
        showData();
      }
    });

    NotificationMessageManager messageService = apiClientregistry.getNotificationMessageManager();

    // The friends list is requested only so its event can complete FRIENDS_LIST; onRetrieveFriends
    // stores no payload.
    messageService.getNotificationMessagesList();
    friendManager.retrieveReceivedInvites();
    friendManager.retrieveSentInvites();
    friendManager.retrieveFriends();
  }

  /*
   * Uses data from cache to display the UI
   */
  protected void showData() {

    // don't show the notification info bar unless there is one or more pending invites
    friendInviteInformationBar.setVisibility(View.GONE);

    // These empty defaults are replaced whenever session is non-null, and the session values may
    // themselves be null, hence the checks below.
    List<Invite> received = Lists.newArrayList();
    List<Invite> sent = Lists.newArrayList();

    if (session != null) {
      received = session.getReceivedInvites();
      sent = session.getSentInvites();
    }

    List<Invite> invites = new ArrayList<Invite>();

    if (received != null) {
      invites.addAll(received);
      for (Invite invite : received) {
        // Only received invites can show the bar; sent invites never affect it.
        if (invite.getStatus().equals(INVITE_PENDING)){
          friendInviteInformationBar.setVisibility(View.VISIBLE);
        }
      }
    }
    if (sent != null) {
      invites.addAll(sent);
    }

    // Sorting by Invite's natural order and then reversing puts the invites that compare highest
    // first.
    Collections.sort(invites);
    Collections.reverse(invites);

    List<String> notificationMessages = new ArrayList<String>();

    if (session != null) {
      List<String> messages = session.getNotificationMessages();
      if (messages != null) {
        notificationMessages.addAll(messages);
      }
    }

    // invites is never null here, so only emptiness decides between the empty text and the list.
    boolean haveInvites = (invites != null && !invites.isEmpty());
    boolean haveNotificationMessages = (notificationMessages != null && !notificationMessages.isEmpty());

    if (!haveInvites && !haveNotificationMessages) { // Nothing to show, display the no-notifications text
      showTextNoResults();
    } else {
      mNoNotificationsTextView.setVisibility(View.GONE);
      mInvitesListView.setVisibility(View.VISIBLE);
      showAllNotificationMessages(notificationMessages, invites);
    }
    // Re-enables pull-to-refresh after drawing; the next onScroll disables it again if the list is
    // not at its top.
    swipeScrollView.setEnabled(true);
  }

  private void showTextNoResults() {
    mNoNotificationsTextView.setVisibility(View.VISIBLE);
    mInvitesListView.setVisibility(View.GONE);
  }

  /**
   * Invites go first in the merged list and messages after them, each message string wrapped in a
   * NotificationMessage. A new adapter is built on every call, with this fragment as handler so
   * row accept and reject actions reach onAcceptInvite and onRejectInvite.
   */
  private void showAllNotificationMessages(List<String> notificationMessages, List<Invite> filtererdInvites) {

    ArrayList<NotificationInviteOrMessage> allNotificationMessages = new ArrayList<NotificationInviteOrMessage>();

    if (filtererdInvites != null) {
      allNotificationMessages.addAll(filtererdInvites);
    }
    if (notificationMessages != null) {
      for (String msg : notificationMessages) {
        allNotificationMessages.add(new NotificationMessage(msg));
      }
    }

    FamilyAndFriendNotificationAdapter adapter =
        new FamilyAndFriendNotificationAdapter(getActivity(), R.layout.notification_family_and_friends,
            allNotificationMessages);
    adapter.setNotificationHandler(this);
    mInvitesListView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  // shows the full text of a notification that was cut off in the list
  private AdapterView.OnItemClickListener notificationsListViewListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Relies on every row layout having a txt_invite_message view.
      TextView tv = (TextView) view.findViewById(R.id.txt_invite_message);
      Layout l = tv.getLayout();
      // getLayout() returns null until the text has been laid out, in which case the tap does
      // nothing.
      if (l != null) {
        int lines = l.getLineCount();
        if (lines >= MAX_LINES_PER_NOTIFICATION) {
          // Example: a row laid out in 4 lines whose last line has 7 ellipsized characters opens
          // the dialog; a 3-line row never does, even if cut off.
          if (l.getEllipsisCount(lines - 1) > 0) {
            showConfirmDialog(getString(R.string.notification_title), tv.getText().toString());
          }
        }
      }
    }
  };

  @Override
  public String getAnalyticsPageName() {
    return "tools/notifications/landing";
  }

  @Override
  public void onAcceptInvite(Invite inviteToAccpet) {
    showProgressDialog();
    // The progress dialog stays up until the matching AcceptInviteEvent arrives.
    friendManager.acceptInvite(inviteToAccpet);
  }

  @Override
  public void onRejectInvite(Invite invite) {
    showProgressDialog();
    friendManager.rejectInvite(invite);
  }

  @Subscribe
  public void onRejectInviteEvent(final FriendManager.RejectInviteEvent event) {
    hideProgressDialog();
    if (event.isSuccess()) {
      List<Invite> invites = session.getReceivedInvites();
      if (invites != null) {
        // The invite is removed from the cached list by equals, the list is changed in place and
        // written back; both handled and cancelled invites leave the list this way.
        invites.remove(event.getPayload());
        session.setReceivedInvites(invites);
      }
      showData();
    } else {
      showGenericErrorDialog();
    }
  }

  @Subscribe
  public void onAcceptInvite(final FriendManager.AcceptInviteEvent event) {
    hideProgressDialog();
    if (event.isSuccess()) {
      List<Invite> invites = session.getReceivedInvites();
      if (invites != null) {
        invites.remove(event.getPayload());
        // Same update as the reject handler: an accepted invite drops out of the received list
        // before redrawing.
        session.setReceivedInvites(invites);
      }
      showData();
    } else {
      showGenericErrorDialog();
    }
  }

  @Subscribe
  public void onRetrieveFriends(final FriendManager.RetrieveFriendsEvent event) {
    if (calls != null) {
      // Completes the name whether or not the request succeeded, so the wait never stalls on a
      // failed friends fetch.
      calls.complete(FRIENDS_LIST);
    }
  }

  @Subscribe
  public void onRetrieveSentInvites(final FriendManager.RetrieveSentInvitesEvent event) {
    // On failure the previous cached value is kept, and the name is still completed so the load
    // can finish.
    if (event.isSuccess()) {
      session.setSentInvites(event.getPayload());
    }
    if (calls != null) {
      calls.complete(SENT_INVITES);
    }
  }

  @Subscribe
  public void onRetrieveReceivedInvites(final FriendManager.RetrieveReceivedInvitesEvent event) {
    if (event.isSuccess()) {
      session.setReceivedInvites(event.getPayload());
    }
    if (calls != null) {
      calls.complete(RECEIVED_INVITES);
    }
  }
  
  @Subscribe
  public void onRetrieveReceivedMessages(final NotificationMessageManager.RetrieveReceivedMessageEvent event) {
    // Unlike the invite handlers, a failed message fetch shows an error dialog; the name is still
    // completed afterwards so the redraw happens.
    if (event.isSuccess()) {
      List<String> messages = Lists.newArrayList();
      for (NotificationMessagesModel.NotificationItem item : event.getPayload()) {
        messages.add(item.getGuestMessage());
      }
      session.setNotificationMessages(messages);
    } else {
      showGenericErrorDialog();
    }
    if (calls != null) {
      calls.complete(MESSAGE_NOTIFICATIONS);
    }
  }
}
