/*
 * Hosts the guest-picker list as a child fragment inside a filter panel with Cancel and Done
 * buttons. onCreate copies the picker options from this fragment's arguments into fields, keeping
 * the field defaults for absent keys, and onCreateView forwards those fields as arguments to a new
 * AddWizardStep2Fragment with its view-pager indicator hidden. Done hands the picker's current
 * selection to the target fragment and closes the panel. onCreate must run before onCreateView,
 * because the child's arguments are built from the fields it fills.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.park.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Map;

public class FamilyAndFriendsFilterFragment extends BaseFragment {
   private String title;
   private boolean includeMySelf;
   private boolean enableMySelf = false;
   private boolean enableSelectAll = true;
   /**
    * Always forwarded to the picker, so guest pass friends are excluded only when this fragment's
    * arguments set the flag to true, although the picker's own default is true.
    */
   private boolean excludeGuestPass = false;
   private boolean selectManagedAndFamily;
   private ArrayList<String> selectedIds;
   private ArrayList<String> excludeIds;
   /**
    * Maximum amount of selected guests to allow
    */
   public int maxSelections = -1;

   /**
    * Receives a map from xid to first name; the user's own xid is included only when the user's
    * row is checked.
    */
   public interface OnRespondListener {
      void onDone(final Map<String, String> selectedIds);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (getArguments() != null) {
         Bundle args = getArguments();
         if (args.containsKey("selectedIds")) {
            selectedIds = args.getStringArrayList("selectedIds");
         }

         // The title comes in under its own key, not KEY_TITLE, and falls back to the all-guests
         // string when that key is absent.
         if (args.containsKey("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.title")) {
            title = args.getString("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.title");
         } else {
            title = getString(R.string.all_guests);
         }

         // The picker reads -1 as no limit on how many guests can be checked.
         if (args.containsKey("maxSelections")) {
            maxSelections = args.getInt("maxSelections", -1);
         }

         if (args.containsKey("enableMySelf")) {
            enableMySelf = args.getBoolean("enableMySelf");
         }

         if (args.containsKey("includeMySelf")) {
            includeMySelf = args.getBoolean("includeMySelf");
         }
         if (args.containsKey("enableSelectAll")) {
            enableSelectAll = args.getBoolean("enableSelectAll");
         }

         if (args.containsKey("excludeIds")) {
            excludeIds = args.getStringArrayList("excludeIds");
         }

         if (args.containsKey("selectManagedAndFamily")) {
            selectManagedAndFamily = args
               .getBoolean("selectManagedAndFamily");
         }

         if (args.containsKey("excludeGuestPass")) {
            excludeGuestPass = args.getBoolean("excludeGuestPass");
         }
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.panel_filter_layout, container, false);

      FragmentManager fm = getChildFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      // Built directly rather than through getInstance, because getInstance sets neither
      // KEY_HIDE_VIEW_INDICATOR nor excludeGuestPass.
      final AddWizardStep2Fragment familyAndFriendsFragment = new AddWizardStep2Fragment();
      Bundle fragmentArgs = new Bundle();
      fragmentArgs.putString(AddWizardStep2Fragment.KEY_TITLE, title);
      fragmentArgs.putBoolean("includeMySelf", includeMySelf);
      fragmentArgs.putBoolean(AddWizardStep2Fragment.KEY_HIDE_VIEW_INDICATOR, true);
      fragmentArgs.putStringArrayList("selectedIds", this.selectedIds);
      fragmentArgs.putBoolean("enableMySelf", this.enableMySelf);
      fragmentArgs.putBoolean("selectManagedAndFamily", this.selectManagedAndFamily);
      fragmentArgs.putInt("maxSelections", this.maxSelections);
      fragmentArgs.putBoolean("enableSelectAll", this.enableSelectAll);
      fragmentArgs.putStringArrayList("excludeIds", this.excludeIds);
      fragmentArgs.putBoolean("excludeGuestPass", this.excludeGuestPass);
      familyAndFriendsFragment.setArguments(fragmentArgs);
      // The child fragment manager ties the picker's lifetime to this panel, so popping the panel
      // also removes the list.
      ft.replace(R.id.panel_filter_list_fragment, familyAndFriendsFragment);
      ft.commit();
      Button cancelBtn = (Button) view.findViewById(R.id.panel_filter_cancel_btn);
      Button doneBtn = (Button) view.findViewById(R.id.panel_filter_done_btn);
      cancelBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(final View v) {
            // Cancel closes the panel without passing any selection back.
            getFragmentManager().popBackStack();
            if (getTargetFragment() instanceof OnRespondListener) {
               getTargetFragment();
            }
         }
      });
      doneBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(final View v) {
            // When the target does not implement OnRespondListener, Done does nothing and the
            // panel stays open.
            if (getTargetFragment() instanceof OnRespondListener) {
               ((OnRespondListener) getTargetFragment()).onDone(familyAndFriendsFragment.getSelectedIds());
               getFragmentManager().popBackStack();
            }
         }
      });
      return view;
   }

   @Override
   public final String getAnalyticsPageName() {
      return "plan_and_manage/FamilyAndFriendsFilterFragment";
   }

   @Override
   public void onResume() {
      super.onResume();
      // The title is set on every resume, so it is restored when the user comes back from a screen
      // that changed it.
      getActivity().setTitle(getString(R.string.who_joining));
   }

   @Subscribe
   public void onFailedToSelectFriendEvent(AddWizardStep2Fragment.FailedToSelectFriendEvent event) {
   }
}
