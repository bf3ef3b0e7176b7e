/*
 * Lets the user pick which of another guest's shared FastPass sets to trade with a given member
 * and apply it. newInstance stores the member and a map from each MagicPass to its schedules;
 * onCreate reads them back and gets the target fragment as the listener. The list shows the map's
 * passes; tapping a row records the pass and enables the trade button. Confirming in the dialog
 * sets the pass and its schedules on the member, reports the member to the target fragment, and
 * pops the back stack.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPass;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;

import java.util.HashMap;
import java.util.List;

public class TradeADayFragment extends BaseFragment {

    public static final String FASTPASS_MEMBER = "fastpass_member";
    public static final String SHARED_FASTPASS_SET = "shared_fastpass_set";

    private FastPassMember member;
    /**
     * Map keys are the passes shown in the list; the value for the chosen key becomes the member's
     * traded schedules.
     */
    private HashMap<MagicPass, List<MagicPassSchedule>> sharedFastPassSet;
    private OnTradedFastPassSetListener listener;

    private ListView lstFastPassSet;
    private Button btnTradeDay;

    private MagicPass selectedMagicPass;
    private FastPassSetAdapter adapter;

    public static TradeADayFragment newInstance(FastPassMember member,
            HashMap<MagicPass, List<MagicPassSchedule>> sharedFastPassSet) {
        TradeADayFragment fragment = new TradeADayFragment();
        Bundle args = new Bundle();
        args.putSerializable(FASTPASS_MEMBER, member);
        args.putSerializable(SHARED_FASTPASS_SET, sharedFastPassSet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            member = (FastPassMember) args.getSerializable(FASTPASS_MEMBER);
            // Unchecked cast of the serialized map; it holds only while callers use newInstance
            // with a map of this type.
            sharedFastPassSet = (HashMap<MagicPass, List<MagicPassSchedule>>)args
                    .getSerializable(SHARED_FASTPASS_SET);
        }

        try {
            // The target fragment must implement OnTradedFastPassSetListener; a wrong type makes
            // the cast fail here at creation and throws an exception with a clearer message.
            listener = (OnTradedFastPassSetListener) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement OnTradedFastPassSetListener interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view is created without a container.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_trade_a_day, container, false);

        createUi(view);
        setListeners();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.title_trade_a_day));
        showSharedFastPassSet();
    }

    private void createUi(View view) {
        lstFastPassSet = (ListView) view.findViewById(R.id.lst_fastpass_set);
        btnTradeDay = (Button) view.findViewById(R.id.btn_trade_day);
    }

    private void setListeners() {

        lstFastPassSet.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pass and the row highlight are updated together, and the button is enabled
                // only once a row has been picked.
                selectedMagicPass = adapter.getItem(position);
                adapter.setSelectedMagicPass(position);
                btnTradeDay.setEnabled(true);
            }
        });

        btnTradeDay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialogFragment alert = AlertDialogFragment.newInstanceOkCancel(
                        getString(R.string.common_info),
                        getString(R.string.confirmation_trade_fastpass_set, member.getFirstName()),
                        new AlertDialogFragment.DialogListener() {

                            @Override
                            public void onDialogPositiveAnswer() {
                                // The member is changed only once the user confirms. The target
                                // fragment is notified before this fragment is popped.
                                member.setTradedFastPassSet(selectedMagicPass, sharedFastPassSet.get(selectedMagicPass));
                                // Runs only after the user confirms, so cancelling leaves the
                                // member unchanged; the target fragment is notified before this
                                // fragment is popped.
                                listener.onTradedFastPassSet(member);
                                baseActivity.popBackStack(null, false);
                            }

                            @Override
                            public void onDialogNegativeAnswer() {
                                // Do nothing
                            }
                        });

                showAlertDialog(alert);
            }
        });
    }

    private void showSharedFastPassSet() {
        // No adapter is created for an empty map, so the list has no rows and the trade button
        // never gets enabled through a row tap.
        if (!sharedFastPassSet.isEmpty()) {
            adapter = new FastPassSetAdapter(getActivity(), R.layout.fragment_trade_a_day_list_item, sharedFastPassSet);
            lstFastPassSet.setAdapter(adapter);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/fge/fastpassplus/selectlocation/resolveconflict/tradeday";
    }

    public interface OnTradedFastPassSetListener {

        void onTradedFastPassSet(FastPassMember member);
    }
}
