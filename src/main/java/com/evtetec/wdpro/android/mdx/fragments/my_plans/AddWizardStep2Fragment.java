package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.utils.ViewUtils;
import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.AddGuestActivity;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AddGuestFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.park.R;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Guest picker. The header holds the current user's row and the select-all checkbox; the rows
 * below list friends. Each Friend carries its own selected flag, and selectedIds records xids that
 * should start checked when the list is rebuilt. Arguments are required.
 */
public final class AddWizardStep2Fragment extends BaseFragment implements MyFamilyProfileAdapter.OnFriendSelectListener {

   public static final String KEY_TITLE = "my_plans_type";
   public static final String KEY_HIDE_VIEW_INDICATOR = "hideViewIndicator";
   public static final String KEY_CALLER_ID = "callerId";

   /**
    * Maximum amount of selected guests to allow
    */
   private int maxSelections = -1;
   /**
    * Flag that shows whether the user is shown in the list of guests
    */
   private boolean includeMySelf = false;
   /**
    * If true allows to have "my-self" checked/enabled
    */
   private boolean enableMySelf = false;
   /**
    * This flag is used to exclude guest pass (tertiary) friends from the Guests list
    */
   private boolean excludeGuestPass = true;
   /**
    * If true allows select all functionality
    */
   private boolean enableSelectAll = true;
   /**
    * IDs that should be on selected list by default.
    */
   private ArrayList<String> selectedIds;
   /**
    * List of guest IDs that shouldn't be added to the list of valid guests.
    */
   private ArrayList<String> excludeIds;
   /**
    * Flag that shows whether by default or not family and managed friends must be selected.
    */
   private boolean selectManagedAndFamily;
   /**
    * Keeps track of unchecked elements activates/deactivates checkbox.
    */
   private int uncheckedElements = 0;
   /**
    * List view that contains the guests to be shown
    */
   private ListView guestList;
   /**
    * List view Header
    */
   private View header;
   /**
    * Guest profile adapter
    */
   private MyFamilyProfileAdapter adapter;
   /**
    * CheckBox to select all guests
    */
   private CheckBox selectAllCheckbox;
   /**
    * Checkbox to select my self.
    */
   private CheckBox mySelfCheckBox;
   /**
    * Profile of the current user
    */
   private Profile profile;
   /**
    * Identifier of the caller, taken from the arguments
    */
   private String callerId;

   /**
    * Profile manager to fetch the user's profile
    */
   private MdxProfileManager MdxProfileManager;
   /**
    * User avatar
    */
   private ImageView avatarImage;
   /**
    * User last name
    */
   private TextView lastNameTextView;
   /**
    * User first name
    */
   private TextView firstNameTextView;
   /**
    * Guest manager to retrieve the list of friends
    */
   private FriendManager friendManager;

   /**
    * Creates the guest picker with its arguments. This list offers no date-based filtering, so
    * enableDateBasedFiltering changes nothing.
    *
    * @param title the title of the list header
    * @param includeMySelf whether the user's own row is shown
    * @param enableDateBasedFiltering not used by this list
    * @param selectManagedAndFamily whether family and managed friends start checked
    * @param enableMySelf whether the user's own row can be checked and unchecked
    * @param selectedIds xids that start checked
    * @param excludeIds xids left out of the list, or null
    * @param maxSelections the most guests that can be checked, the user's row included
    * @param enableSelectAll whether the select-all checkbox is shown
    * @return the fragment
    */
   public static AddWizardStep2Fragment getInstance(final String title, final boolean includeMySelf,
      final boolean enableDateBasedFiltering, final boolean selectManagedAndFamily, final boolean enableMySelf,
      final ArrayList<String> selectedIds, final ArrayList<String> excludeIds, final int maxSelections,
      final boolean enableSelectAll) {
      final Bundle args = new Bundle();
      args.putString(KEY_TITLE, title);
      args.putBoolean("includeMySelf", includeMySelf);
      args.putBoolean("selectManagedAndFamily", selectManagedAndFamily);
      args.putBoolean("enableMySelf", enableMySelf);
      args.putStringArrayList("selectedIds", selectedIds);
      args.putStringArrayList("excludeIds", excludeIds);
      args.putInt("maxSelections", maxSelections);
      args.putBoolean("enableSelectAll", enableSelectAll);
      final AddWizardStep2Fragment fragment = new AddWizardStep2Fragment();
      fragment.setArguments(args);
      return fragment;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      adapter = new MyFamilyProfileAdapter(getActivity(), this);
      selectedIds = new ArrayList<String>();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
      View view = View.inflate(getActivity(), R.layout.add_to_plan_list, null);
      header = View.inflate(getActivity(), R.layout.lhi_my_family_profile_header, null);
      Bundle arguments = getArguments();

      if (arguments == null) {
         throw new IllegalArgumentException("Use AddWizardStep2Fragment.getInstance()");
      }

      if (arguments.getBoolean(KEY_HIDE_VIEW_INDICATOR, false)) {
         header.findViewById(R.id.view_pager_indicator_container).setVisibility(View.GONE);
      }
      // Seeds the initial checks. These xids are matched against the user's profile and each
      // friend's XID guest identifier once the data arrives.
      if (arguments.getStringArrayList("selectedIds") != null) {
         selectedIds.addAll(arguments.getStringArrayList("selectedIds"));
      }
      // -1 means no limit; onShouldSelect treats that value as unlimited.
      if (arguments.containsKey("maxSelections")) {
         maxSelections = arguments.getInt("maxSelections", -1);
      }
      if (arguments.containsKey("enableSelectAll")) {
         enableSelectAll = arguments.getBoolean("enableSelectAll");
      }

      if (arguments.containsKey("excludeIds")) {
         excludeIds = arguments.getStringArrayList("excludeIds");
      }

      if (arguments.containsKey("excludeGuestPass")) {
         excludeGuestPass = arguments.getBoolean("excludeGuestPass");
      }

      // When true, family and managed friends start checked, and select-all starts checked to
      // match.
      selectManagedAndFamily = arguments.getBoolean("selectManagedAndFamily", false);

      callerId = arguments.getString(AddWizardStep2Fragment.KEY_CALLER_ID);

      TextView headerTitle = (TextView) header.findViewById(R.id.my_plan_list_name);
      selectAllCheckbox = (CheckBox) header.findViewById(R.id.select_all_checkbox);
      TextView mySelfHeader = (TextView) header.findViewById(R.id.my_plan_list_myself);
      avatarImage = (ImageView) header.findViewById(R.id.avatar);
      firstNameTextView = (TextView) header.findViewById(R.id.user_first_name);
      lastNameTextView = (TextView) header.findViewById(R.id.user_last_name);

      if (enableSelectAll) {
         selectAllCheckbox.setVisibility(View.VISIBLE);
         selectAllCheckbox.setChecked(selectManagedAndFamily);
      } else {
         selectAllCheckbox.setVisibility(View.GONE);
      }
      // Applying the params from the arguments
      headerTitle.setText(arguments.getString(KEY_TITLE));
      mySelfHeader.setText(R.string.my_plan_instructions);

      // Applies the select-all state to every friend row, up to the selection limit, and to the
      // user's own row only when that row is toggleable.
      selectAllCheckbox.setOnClickListener(new View.OnClickListener() {
         public void onClick(final View view) {
            boolean check = (selectAllCheckbox.isChecked());
            if (enableMySelf) {
               profile.setSelected(check);
               mySelfCheckBox.setChecked(check);
            }
            for (Friend friend : adapter.items) {
               if (check && !friend.isSelected() && !onShouldSelect(friend.getXid(), true)) {
                  selectAllCheckbox.setChecked(false);
                  break;
               }
               friend.setSelected(check);
               if (check) {
                  selectedIds.add(friend.getXid());
               } else {
                  selectedIds.removeAll(Collections.singleton(friend.getXid()));
               }
            }
            adapter.notifyDataSetChanged();
         }
      });

      Button addFriendBtn = (Button) header.findViewById(R.id.add_to_plan_frag_add_your_friends_button);
      addFriendBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(final View v) {
            // Rebuilds selectedIds from the current checks before leaving. onResume refetches
            // everything on return, and the rebuilt list uses these xids to restore the same
            // checks.
            selectedIds.clear();
            Map<String, String> f = getSelectedIds();
            selectedIds.addAll(f.keySet());
            FragmentNavigationEntry entry = baseActivity.navigator
                  .to(AddGuestFragment.newInstance(new ArrayList<UIPerson>())).noPush().build();
            startActivity(AddGuestActivity.createIntent(getActivity(), entry));

         }
      });
      // Defaults to true here; FamilyAndFriendsFilterFragment always passes an explicit value.
      includeMySelf = arguments.getBoolean("includeMySelf", true);
      if (includeMySelf) {
         View selftCheckeableView = header.findViewById(R.id.add_to_plan_frag_checkbox_root);
         mySelfCheckBox = (CheckBox) header.findViewById(android.R.id.text1);
         enableMySelf = arguments.getBoolean("enableMySelf", false);
         selftCheckeableView.setClickable(enableMySelf);
         if (enableMySelf) {
            selftCheckeableView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(final View v) {
                  // The target state is the inverse of the checkbox. If the limit refuses it, the
                  // box is reset to its previous state.
                  boolean selftCheked = !mySelfCheckBox.isChecked();

                  if (onShouldSelect(profile.getXid(), selftCheked)) {
                     mySelfCheckBox.setChecked(selftCheked);
                     // Select-all shows checked only when no friend row is unchecked and the
                     // user's own row is checked.
                     boolean select = (uncheckedElements == 0 && selftCheked);
                     selectAllCheckbox.setChecked(select);
                  } else {
                     mySelfCheckBox.setChecked(!selftCheked);
                  }
               }
            });
         }
      } else {
         header.findViewById(R.id.add_to_plan_frag_divisor).setVisibility(View.GONE);
      }

      ViewUtils.applyPaddingToViewForJB(getActivity(), selectAllCheckbox);

      guestList = (ListView) view.findViewById(android.R.id.list);
      guestList.addHeaderView(header);
      guestList.setAdapter(adapter);
      guestList.setItemsCanFocus(false);
      guestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
            // ListView positions include header views, so they are shifted to adapter positions.
            // With one header, tapping position 3 selects item 2. A tap on the header gives a
            // negative value and is ignored.
            int adapterPos = pos - guestList.getHeaderViewsCount();
            if (adapterPos >= 0) {
               Friend friend = adapter.getItem(adapterPos);
               boolean toSelect = !friend.isSelected();
               if (onShouldSelect(friend.getXid(), toSelect)) {
                  friend.setSelected(toSelect);
                  selectItem(toSelect);
               }
            }
            adapter.notifyDataSetChanged();
         }
      });

      return view;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void onActivityCreated(final Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      MdxProfileManager = apiClientComponent.getProfileManager();
      friendManager = apiClientComponent.getFriendManager();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void onResume() {
      super.onResume();
      // The friend request is chained from the profile event, so the profile is set before friends
      // are sorted by its xid.
      showProgressDialog();
      MdxProfileManager.fetchFriendsAndProfile();
   }

   /**
    * Called when the user's profile has been fetched; on success the list of friends is requested.
    * 
    * @param event
    */
   @Subscribe
   public final void onFetchPofile(final MdxProfileManager.FetchFriendsAndProfile event) {
      if (event.success) {
         this.profile = event.profile;
         Avatar avatar = profile.getAvatar();
         if (avatar != null && !TextUtils.isEmpty(avatar.getImageAvatar())) {
            Picasso.with(getActivity()).load(avatar.getImageAvatar()).into(avatarImage);
         }
         firstNameTextView.setText(profile.getFirstName());
         lastNameTextView.setText(profile.getLastName());

         if (includeMySelf) {
            boolean mySelfSelected = isSelected(profile.getXid());
            mySelfCheckBox.setChecked(mySelfSelected);
         }

         // Bypasses the cache so friends added through the add guest screen appear on return.
         friendManager.noCache().retrieveFriends();
      } else {
         progressManager.hideProgressDialog();
         showGenericErrorDialog();
      }
   }

   /**
    * Called when the list of friends has been retrieved, so from here we can refresh the screen.
    * 
    * @param event
    */
   @Subscribe
   public final void onRetrieveFriendsEvent(final FriendManager.RetrieveFriendsEvent event) {
      progressManager.hideProgressDialog();
      if (event.success) {

         List<Friend> friends = event.payload.friends;
         // Needs profile, which onFetchPofile sets before requesting friends.
         Collections.sort(friends, new Friend.SortFriends(profile.getXid()));

         //This to filter the Friends List to just exclude any specific XID or if we need to exclude guest pass
         Predicate<Friend> predicate = new Predicate<Friend>() {
            @Override
            public boolean apply(final Friend friend) {
               // Friends without an xid are always dropped. Guest-pass friends are dropped only
               // while excludeGuestPass is true.
               return friend.getXid() != null && (excludeIds == null || !excludeIds.contains(friend.getXid()))
                  && (!excludeGuestPass || !friend.isTertiary());
            }
         };

         //this to transform the list with the selected IDs according to previously selected guests.
         final List<Friend> currentData = adapter.items;
         Function<Friend, Friend> function = new Function<Friend, Friend>() {
            @Override
            public Friend apply(final Friend input) {
               // On the first load the adapter is empty, so nothing counts as newly added. On
               // later loads, any friend not already in the list is pre-checked. Matching relies
               // on Friend equality.
               boolean newlyAdded = !currentData.isEmpty() && !currentData.contains(input);
               boolean selectFamilyAndManaged = (selectManagedAndFamily && (input.isFamily() || input.isManaged()));
               boolean selected = false;
               List<Profile.GuestIdentifier> guestIdentifiers = input.getGuestIdentifiers();
               if (selectedIds != null && guestIdentifiers != null) {
                  Optional<Profile.GuestIdentifier> optionalGuest =
                     FluentIterable.from(guestIdentifiers)
                        .firstMatch(Profile.GuestIdentifier.GuestIdentifierPredicate.getXIDPredicate());
                  if (optionalGuest.isPresent()) {
                     selected = isSelected(optionalGuest.get().value);
                  }
               }
               // A friend is checked if its xid is in selectedIds, if it is newly added, or if it
               // is family or managed while selectManagedAndFamily is set.
               input.setSelected(selected || newlyAdded || selectFamilyAndManaged);
               return input;
            }
         };

         //Filtering by the predicate and transforming with the Function.
         FluentIterable<Friend> friendsFluentIterable = FluentIterable.from(friends).filter(predicate).transform(function);

         //Matching the first element not selected
         friendsFluentIterable.firstMatch(new Predicate<Friend>() {
            @Override
            public boolean apply(final Friend input) {
               return !input.isSelected();
            }
         });

         // The filter and transform are lazy and read currentData, the adapter's own list. The
         // copy is therefore taken before the adapter is cleared and refilled.
         List<Friend> filerFriends = Lists.newArrayList(friendsFluentIterable);

         adapter.clear();
         for (Friend friend : filerFriends) {
            adapter.items.add(friend);
         }
         adapter.notifyDataSetChanged();

         // With both flags set, select-all mirrors the user's own checkbox.
         if (includeMySelf && selectManagedAndFamily) {
            selectAllCheckbox.setChecked(mySelfCheckBox.isChecked());
         }
      } else {
         showErrorDialog(R.string.Oops, R.string.generic_error_explanation);
      }
   }

   /**
    * Checks if the given friend id is on the list of {@link #selectedIds}
    * 
    * @param xid
    * @return if the given friend id is on {@link #selectedIds}
    */
   private boolean isSelected(final String xid) {
      // A null selectedIds means nothing is preselected.
      boolean retValue = false;
      if (selectedIds != null) {
         retValue = selectedIds.contains(xid);
      }
      return retValue;
   }

   /**
    * Retrieves the list of ids from the current selection, including myself if applicable.
    * 
    * @return the list of ids that is currently selected
    */
   public final Map<String, String> getSelectedIds() {
      // Keys are xids and values are first names. The user is included only when their row is
      // shown and checked. Duplicate xids collapse into one entry, and order is not kept.
      Map<String, String> data = Maps.newHashMap();
      if (mySelfCheckBox != null && mySelfCheckBox.isChecked()) {
         data.put(profile.getXid(), profile.getFirstName());
      }
      for (Friend friend : adapter.items) {
         if (friend.isSelected() && friend.getGuestIdentifiers() != null) {
            Profile.GuestIdentifier id =
               FluentIterable.from(friend.getGuestIdentifiers())
                  .firstMatch(Profile.GuestIdentifier.GuestIdentifierPredicate.getXIDPredicate()).orNull();
            if (id != null) {
               data.put(id.value, friend.getFirstName());
            }
         }
      }
      return data;
   }

   /**
    * @return the friends currently checked, without the user
    */
   public final Set<Friend> getSelectedFriends() {
      return Sets.newHashSet(Iterables.filter(adapter.items, new Predicate<Friend>() {
         @Override
         public boolean apply(final Friend input) {
            return input.isSelected();
         }
      }));
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final String getAnalyticsPageName() {
      return "tools/myplans/selectfamilyfriends";
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final boolean onShouldSelect(final String xid, final boolean selected) {
      // Enforces maxSelections. The user's own row counts as one extra slot when it is shown and
      // fixed, when it is being unchecked, or when it is currently checked. Example: max 3, two
      // friends checked, and the user's row checked gives 3, which is not below 3, so the
      // selection is refused and FailedToSelectFriendEvent is posted. Deselecting always proceeds.
      Preconditions.checkNotNull(xid, "Users xid cannot be null");
      final Set<Friend> selectedFriends = Sets.newHashSet(Iterables.filter(adapter.items, new Predicate<Friend>() {
         @Override
         public boolean apply(final Friend input) {
            return input.isSelected();
         }
      }));
      final int friendsCount = adapter.getCount();
      // Recomputed from the adapter on every request; selectItem then adjusts it by one for the
      // change just accepted.
      uncheckedElements = (friendsCount - selectedFriends.size());

      if ((includeMySelf && !enableMySelf)
         || (includeMySelf && enableMySelf && !selected)
         || (includeMySelf && mySelfCheckBox.isChecked())) {
         // An empty Friend is added only to raise the count by one for the user's own row.
         selectedFriends.add(new Friend());
      }
      boolean proceed = true;
      if (selected) {
         if (maxSelections == -1 || selectedFriends.size() < maxSelections) {
            // Remember the xid as selected
            this.selectedIds.add(xid);
         } else {
            proceed = false;
            bus.post(new FailedToSelectFriendEvent());
         }
      } else {
         this.selectedIds.removeAll(Collections.singleton(xid));
      }
      return proceed;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void selectItem(final boolean selected) {
      // Selecting lowers the unchecked count by one; deselecting raises it by one.
      uncheckedElements -= (selected ? 1 : -1);
      boolean select = (uncheckedElements == 0 && (mySelfCheckBox == null || mySelfCheckBox.isChecked()));
      selectAllCheckbox.setChecked(select);
   }

   /**
    * This event informs whether it wasn't able to activate the currently selected element.
    */
   public static final class FailedToSelectFriendEvent {

   }
}
