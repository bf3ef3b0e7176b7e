/*
 * Lists bands and cards either for the signed-in user (SELF_MODE) or for one managed friend
 * (MANAGED_MODE). The mode and the friend's index come in through the arguments bundle that the
 * factory methods build, and onCreate reads them back. On every resume, the list adapter is
 * rebuilt from the band data held in the session. Tapping a row hands its position and the mode to
 * the detail screen, plus the friend's xid when the session has managed friends.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithMBC;
import com.evtetec.wdpro.android.mdx.profile.adapter.MagicBandsListAdapter;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dlog.DLog;

/**
 * This is the list of magic bands. Lists all the magic bands for the current user or the one for the current friend.
 */
public class MagicBandsListFragment extends MagicBandsBaseFragment implements AdapterView.OnItemClickListener {

    public static final String SELF_MODE = "self";

    public static final String MANAGED_MODE = "managed";

    private static final String BUNDLE_MODE = "mode";

    private static final String INDEX = "index";

    private String mode;

    private ListView listView;

    private View view;

    /**
     * Position of the chosen friend in the session's managed friends list; it keeps -1 only if the
     * fragment has no arguments.
     */
    private int managedFriendWithBandIndex = -1;

    public String getAnalyticsPageName() {
        return MagicBandsListFragment.class.getSimpleName();
    }

    public static MagicBandsListFragment newInstance(String mode) {
        MagicBandsListFragment fragment = new MagicBandsListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_MODE, mode);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static MagicBandsListFragment newInstance(String mode, int index) {
        MagicBandsListFragment fragment = new MagicBandsListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_MODE, mode);
        arguments.putInt(INDEX, index);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            mode = getArguments().getString(BUNDLE_MODE);
            // Bundle.getInt returns 0 when INDEX was never put, so the single-argument factory
            // leaves this index at 0 rather than -1.
            managedFriendWithBandIndex = getArguments().getInt(INDEX);
        }
        DLog.d("The onCreate() received the following input arguments mode = "
                + mode + " the index being  " + managedFriendWithBandIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays null when mode matches neither constant, so the list is given no adapter and shows
        // nothing.
        MagicBandsListAdapter adapter = null;

        if (SELF_MODE.equalsIgnoreCase(mode)) {
            adapter = new MagicBandsListAdapter(getActivity(), session.getManagedMagicBands());
        } else if (MANAGED_MODE.equalsIgnoreCase(mode)) {
            if ((session.getManagedFriendsBands() != null) && (session.getManagedFriendsBands().get(managedFriendWithBandIndex) != null)) {
                adapter = new MagicBandsListAdapter(getActivity(), session.getManagedFriendsBands().get(managedFriendWithBandIndex).getMagicBandsAndCards());
                // These friend heading views are looked up in the hosting activity's layout, not
                // in this fragment's own view.
                TextView friendName = (TextView) getActivity().findViewById(R.id.magic_friend_bands);
                friendName.setText(session.getManagedFriendsBands().get(managedFriendWithBandIndex).getName());
                friendName.setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.magic_friend_bands_desc).setVisibility(View.VISIBLE);
            }
        }

        // The adapter is set here rather than in onCreateView, so the list reflects the session
        // data as it stands at each resume.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.magicbands_mb_list, container, false);
        listView = (ListView) view.findViewById(R.id.magic_bands_list_fragment_on_resume);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle data = new Bundle();
        data.putInt(INDEX, position);
        // The xid is read from the friend at managedFriendWithBandIndex whenever the session holds
        // any managed friends.
        if (session.getManagedFriendsBands() != null && !session.getManagedFriendsBands().isEmpty()) {
            data.putString("friendXID",
                    session.getManagedFriendsBands().get(managedFriendWithBandIndex).getXid());
        }


        data.putString(BUNDLE_MODE, mode);
        navigationListener.navigateToMagicBandDetail(data);
    }
}
