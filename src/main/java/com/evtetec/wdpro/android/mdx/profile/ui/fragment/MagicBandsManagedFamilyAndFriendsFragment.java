/*
 * Shows the MagicBands of managed friends and family as a list and passes a tapped row to the
 * hosting navigation listener. onCreateView inflates the layout and wires the list, and
 * onActivityCreated makes the two header texts visible. onStart builds the adapter once from the
 * session's managed bands and the avatar manager, then attaches it on every start. A tap forwards
 * its row position with the "managed" key.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.profile.adapter.MagicBandsFriendsAndFamilyListAdapter;

public final class MagicBandsManagedFamilyAndFriendsFragment extends MagicBandsBaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Inflated root is kept so onActivityCreated can find the header views after onCreateView has
     * returned.
     */
    private View view;
    private ListView listView;
    /**
     * Null until the first onStart, then reused on later starts, so the adapter is constructed
     * only once per fragment instance.
     */
    private MagicBandsFriendsAndFamilyListAdapter adapter = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_magic_bands_managed_list, container, false);
        listView = (ListView) view.findViewById(R.id.magic_bands_list_fragment_on_resume);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public final void onCreate (Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView headerText = (TextView) view.findViewById(R.id.magic_bands_managed_family_and_friends_fragment_on_activity_created);
        TextView headerDesc = (TextView) view.findViewById(R.id.magic_bands_managed_family_and_friends_fragment_on_activity_created_2);
        headerText.setVisibility(View.VISIBLE);
        headerDesc.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // session and mdxManagerComponent are set by the base class in onActivityCreated, which
        // runs before onStart, so both are available here.
        if(adapter == null){
            adapter = new MagicBandsFriendsAndFamilyListAdapter(getActivity(), session.getManagedFriendsBands(), mdxManagerComponent.getAvatarManager());
        }
        listView.setAdapter(adapter);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw list position is passed unchanged, with no header offset applied.
        navigationListener.navigateToMagicBandsList("managed", position);
    }

    @Override
    public final String getAnalyticsPageName() {
        return "tools/profile/magicbands/manage/friends/magicbandsandcards/landing";
    }
}
