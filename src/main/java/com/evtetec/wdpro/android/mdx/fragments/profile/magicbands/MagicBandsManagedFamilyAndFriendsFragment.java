/*
 * Lists the friends and family who have managed bands, taken from the session's cached friend-band
 * list. Tapping a row pushes MagicBandsManagedListFragment in "managed" mode, with the row
 * position as the index into that same cached list.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile.magicbands;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.MagicBandsFriendsAndFamilyListAdapter;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;

/**
 * Shows the list of managed family and friends bands
 */
public class MagicBandsManagedFamilyAndFriendsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private static final String ANALYTICS_PAGE_NAME = "tools/profile/magicbands/manage/friends/magicbandsandcards/landing";
	private View mView;  
	private ListView listView;

	
	/**
	 * Built once, on the first onStart, from the cache as it was at that moment. Later starts
	 * reuse it.
	 */
	private MagicBandsFriendsAndFamilyListAdapter adapter = null;
	

	
	@Override
	public String getAnalyticsPageName() {
		return ANALYTICS_PAGE_NAME;
	}


	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView =  inflater.inflate(R.layout.fragment_managed_magic_bands_list, container, false);
		listView = (ListView) mView.findViewById(R.id.managedMagicBand_listView);
		listView.setOnItemClickListener(this);
		return mView;	
	}
	
	@Override
	public void onCreate( Bundle savedInstance) {
		super.onCreate(savedInstance); 
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		TextView textView = (TextView) mView.findViewById(R.id.managed_listtop_header);
		TextView description = (TextView) mView.findViewById(R.id.managed_listtop_description);
		// The layout is the one MagicBandsManagedListFragment inflates. This screen turns on the
		// header and description text.
		textView.setVisibility(View.VISIBLE);
		description.setVisibility(View.VISIBLE);
	}

	
	@Override
	public void onStart(){
		super.onStart();
		if (adapter == null ){
			adapter = new MagicBandsFriendsAndFamilyListAdapter(getActivity(), session.getManagedFriendsBands());
		}
			// The adapter is set again on every start because onCreateView may have built a new
			// ListView.
			listView.setAdapter(adapter);
			}


		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Bundle bundle = new Bundle();
			// The list fragment uses this position to pick a friend from
			// session.getManagedFriendsBands(), so the order of rows must match that list.
			bundle.putInt("index", position);
			bundle.putString("mode" , "managed");
			MagicBandsManagedListFragment newFrag = new MagicBandsManagedListFragment();
			newFrag.setArguments(bundle);
			baseActivity.pushFragment(newFrag);
			
		}
 }
