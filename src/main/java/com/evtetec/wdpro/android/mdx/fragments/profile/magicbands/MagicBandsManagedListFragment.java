/*
 * Lists bands in one of two modes read from the arguments. In "self" mode it shows the user's own
 * bands from the session. In "managed" mode it shows the bands of the friend at the given index in
 * the session's friend-band list, along with that friend's name and a separator line. The adapter
 * is rebuilt from the session on each resume. Tapping a band pushes MagicBandManagedDetailFragment
 * with the band index and mode, and a friend xid whenever the friend list is non-empty.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile.magicbands;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.MagicBandsManagedListAdapter;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithManagedBand;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.dlog.DLog;
import com.squareup.picasso.Picasso;

public class MagicBandsManagedListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private Profile profile;
	private static final String selfMode = "self";
	private static final String managedMode = "managed";
	private static final String MODE = "mode";
	private static final String INDEX = "index";
	private String mode;
	/**
	 * Stays -1 only when there are no arguments. Bundle.getInt returns 0 for a missing key, so
	 * self mode, which passes no index, gets 0.
	 */
	private int managedFriendWithBandIndex = -1; //When this frag is invoked by family and Friends page, there is a need to show friend name
	private ListView list;
	private View mView;

	public String getAnalyticsPageName() {
		return MagicBandsManagedListFragment.class.getSimpleName();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(R.string.magicband_friends_andclause);
	}

	@Override
	public void onResume(){
		super.onResume();
		MagicBandsManagedListAdapter adapter = null;
		
		//Invoked from MagicBandsFragment landing page:
		//1. my Magic Bands and cards
		if(mode.equalsIgnoreCase(selfMode)){
			adapter = new MagicBandsManagedListAdapter(getActivity(), session.getManagedMagicBands());
		}
		//Family and Friend bands
		else if (mode.equalsIgnoreCase(managedMode)){
			// The index must be a valid position in the friend-band list, because get() on any
			// other index throws.
			if ((session.getManagedFriendsBands() != null) && (session.getManagedFriendsBands().get(managedFriendWithBandIndex) != null)){
				adapter = new MagicBandsManagedListAdapter(getActivity(),
						session.getManagedFriendsBands().get(managedFriendWithBandIndex).getBands());
				// Looked up through the activity's view hierarchy rather than mView.
				TextView friendName = (TextView)getActivity().findViewById(R.id.managed_friend_name);
				friendName.setText(session.getManagedFriendsBands().get(managedFriendWithBandIndex).getName());
				friendName.setVisibility(View.VISIBLE);
				//need a line seperator below friend name.
				View seperator =getActivity().findViewById( R.id.managed_magic_bands_list_seperator);
				seperator.setVisibility(View.VISIBLE);
			}
		}
		
		// If neither mode matches, the adapter is null and the list stays empty.
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read in onCreate because onCreateView needs the profile's banner URL.
		profile = session.getProfile();
		//Get Arguments set mode
		if    (getArguments() != null   ) {
			mode = getArguments().getString(MODE);
			managedFriendWithBandIndex = getArguments().getInt(INDEX);
		}
		DLog.d("The onCreate() recieved the following input arguments mode = "+mode  + " the index being  " +managedFriendWithBandIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_managed_magic_bands_list, container, false);
		list = (ListView) mView.findViewById(R.id.managedMagicBand_listView);
		
		// Load the profile banner
				ImageView banner = (ImageView) mView.findViewById(R.id.magicbands_managed_banner);
				String bannerUrl = profile.getBannerUrl();
				// With no URL, the banner keeps whatever image the layout gives it. Otherwise
				// Picasso shows the gray placeholder until the image loads, and skips the fade-in.
				if (bannerUrl != null) {
				Picasso.with(getActivity()).load(bannerUrl).placeholder(R.drawable.banner_magicbands_gray).noFade().into(banner);	
				}
		return mView;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int index, final long id) {
		Bundle bundle = new Bundle();
		// Position of the tapped band within the list this fragment is showing.
		bundle.putInt(INDEX, index);
		// The friend xid is added in both modes. It uses managedFriendWithBandIndex, which is 0
		// when the fragment was opened in self mode.
		if(session.getManagedFriendsBands()!= null && !session.getManagedFriendsBands().isEmpty()){
			bundle.putString("friendXID", session.getManagedFriendsBands()
					.get(managedFriendWithBandIndex).getXid());
		}
	
		bundle.putString(MODE, mode);
		MagicBandManagedDetailFragment newFrag = new MagicBandManagedDetailFragment();
		newFrag.setArguments(bundle);
		baseActivity.pushFragment(newFrag);

	}


}
