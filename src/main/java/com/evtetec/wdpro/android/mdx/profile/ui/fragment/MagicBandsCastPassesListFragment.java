/*
 * Lists the main entrance passes held in the session. Each time the screen resumes, the list is
 * sorted and bound to the list view. Tapping a row passes that pass's packaging id to the
 * navigation listener to open its detail screen. An absent or empty list shows an OK dialog
 * instead.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBand;
import com.evtetec.wdpro.android.mdx.profile.adapter.MagicBandsListAdapter;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;

import java.util.Collections;
import java.util.List;

public final class MagicBandsCastPassesListFragment extends MagicBandsBaseFragment {
  private View view;

  private ListView list;
  private MagicBandsListAdapter adapter;

  List<MagicBand> meps;

  public static MagicBandsCastPassesListFragment newInstance() {
    return new MagicBandsCastPassesListFragment();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // The main_entrance_pass_list view is looked up inside fragment_magic_bands_managed_list.
    this.view = inflater.inflate(R.layout.fragment_magic_bands_managed_list, container, false);
    this.list = (ListView) view.findViewById(R.id.main_entrance_pass_list);
    return this.view;
  }

  @Override
  public void onResume() {
    super.onResume();

    // The list is re-read on every resume, so changes made on the detail screen show up here.
    meps = session.getMepBands();

    // A null list and an empty list both lead to the same dialog, and no adapter is set.
    if (meps == null || meps.isEmpty()) {
      this.displayNoneAvailableDialog();
    } else {
      // Collections.sort reorders the session's own list in place.
      Collections.sort(meps, new MagicBand.MagicBandComparator());
      this.adapter = new MagicBandsListAdapter(getActivity(), meps);
      this.list.setAdapter(adapter);
      this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View itemView, final int which, final long id) {
          // The row position indexes meps directly, because the adapter was built from that same
          // sorted list.
          final String mepId = meps.get(which).getxBandPackagingId();
          navigationListener.navigateToMagicBandDetail(mepId);
        }
      });
    }
  }

  private void displayNoneAvailableDialog() {
    final AlertDialogFragment newInstance =
        AlertDialogFragment.newInstanceOk(this.getResources().getString(R.string.magic_bands_none_available_title),
            this.getResources().getString(R.string.magic_bands_no_cast_passes));
    newInstance.show(getActivity().getSupportFragmentManager(), null);
  }

  @Override
  protected int getHeaderTitle() {
    return R.string.magic_bands_cast_passes_title;
  }

  @Override
  public String getAnalyticsPageName() {
    return "tools/profile/magicbands/meps";
  }
}
