/*
 * Lets the user pick how many child, adult and senior tickets to buy, capped by a per-web-store
 * total. onCreate reads the web store id, which fixes the cap, and gets the config manager.
 * onCreateView maps the three pickers by age group. onActivityCreated seeds them from stored
 * counts or config defaults, hides unsupported age groups, then sets the plus and minus button
 * states. Counts are written back on pause and on state save, and getParties hands the current
 * counts to the base class's callers.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.fragments.BasePartyMixFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.Parties;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.di.TicketSalesUIComponent;
import com.evtetec.wdpro.ticket_sales_ui.di.TicketSalesUIComponentProvider;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_ui.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.wdpro.ticket_sales_ui.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.base_sales_ui_lib.views.CustomNumberTicketsPicker;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Fragment for selecting the number of adults child and senior that will be shown first when the user select a choice
 * of tickets.
 */
public final class TicketSalesPartyMixFragment extends BasePartyMixFragment {

    /**
     * These keys name shared preference entries rather than bundle entries, so the picked counts
     * outlive this fragment and seed the pickers the next time the screen opens.
     */
    private static final String KEY_NUMBER_OF_ADULT_TICKETS = "key_number_of_adult_tickets";
    private static final String KEY_NUMBER_OF_CHILD_TICKETS = "key_number_of_child_tickets";
    private static final String KEY_NUMBER_OF_SENIOR_TICKETS = "key_number_of_senior_tickets";
    private static final int MIN_NUMBER_OF_TICKETS_SUPPORTED = 0;

    /**
     * Stays 0 until onCreate reads the real cap, so any check run before onCreate would treat
     * every nonzero count as over the limit.
     */
    private int maxNumberOfTicketsSupported = MIN_NUMBER_OF_TICKETS_SUPPORTED;

    /**
     * Host activity, cast without a check in onAttach, so a host that does not implement
     * TicketSalesActions fails with ClassCastException. It decides which age groups are shown and
     * supplies each picker's range text.
     */
    private TicketSalesActions ticketSalesActions;
    private TicketSalesConfigManager configManager;

    private AgeGroup[] ageGroups;
    /**
     * Built in onCreateView, so it is null before the view exists; the loops over it follow
     * ImmutableMap insertion order: child, adult, senior.
     */
    private Map<AgeGroup, CustomNumberTicketsPicker> pickersMap;

    private CustomNumberTicketsPicker adultNumberPicker;
    private CustomNumberTicketsPicker childNumberPicker;
    private CustomNumberTicketsPicker seniorNumberPicker;
    private WebStoreId webStoreId;

    /**
     * Instantiate a new TicketSalesPartyMixFragment.
     * 
     * @param webStoreId
     *            the webstore id of the user
     * @return instance of TicketSalesPartyMixFragment.
     */
    public static TicketSalesPartyMixFragment newInstance(WebStoreId webStoreId) {

        TicketSalesPartyMixFragment fragment = new TicketSalesPartyMixFragment();

        Bundle args = new Bundle();
        // The enum constant's name is stored so onCreate can rebuild it with Enum.valueOf; the
        // same literal key must be used there and in onSaveInstanceState.
        args.putString("key_web_store_id", webStoreId.name());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ticketSalesActions = (TicketSalesActions) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // restore state
        Bundle args = getArguments();

        // Saved state wins over the arguments. Enum.valueOf throws NullPointerException if the
        // string is missing and IllegalArgumentException if it names no constant.
        if (savedInstanceState != null) {
            webStoreId = Enum.valueOf(WebStoreId.class, savedInstanceState.getString("key_web_store_id"));
        } else {
            if (args != null) {
                webStoreId = Enum.valueOf(WebStoreId.class, args.getString("key_web_store_id"));
            } else {
                throw new IllegalStateException("args or state not saved");
            }
        }

        maxNumberOfTicketsSupported =
            new TicketSalesLayoutProvider(webStoreId).getMaxNumberOfTicketsSupported();

        // The application object must implement TicketSalesUIComponentProvider, otherwise this
        // cast throws.
        TicketSalesUIComponent ticketSalesUIComponent = ((TicketSalesUIComponentProvider)
                getActivity().getApplication()).getTicketSalesUiComponent();
        configManager = ticketSalesUIComponent.getTicketSalesConfigManager();

        ageGroups = new AgeGroup[] {AgeGroup.CHILD, AgeGroup.ADULT, AgeGroup.SENIOR};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View layout = inflater.inflate(R.layout.ticket_sales_fragment_number_of_tickets, container, false);

        childNumberPicker = (CustomNumberTicketsPicker) layout.findViewById(R.id.child_tickets_picker);
        adultNumberPicker = (CustomNumberTicketsPicker) layout.findViewById(R.id.adult_tickets_picker);
        seniorNumberPicker = (CustomNumberTicketsPicker) layout.findViewById(R.id.senior_tickets_picker);

        pickersMap = ImmutableMap.of(AgeGroup.CHILD, childNumberPicker,
                                     AgeGroup.ADULT, adultNumberPicker,
                                     AgeGroup.SENIOR, seniorNumberPicker);

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Config defaults must fit the cap, otherwise the screen fails here. For example, defaults
        // of 1 child, 2 adults and 0 seniors pass with a cap of 10.
        final int defaultChildTicketsCount = configManager.getDefaultNumberOfChildTickets();
        final int defaultAdultTicketsCount = configManager.getDefaultNumberOfAdultTickets();
        final int defaultSeniorTicketsCount = configManager.getDefaultNumberOfSeniorTickets();

        if ((defaultChildTicketsCount + defaultAdultTicketsCount + defaultSeniorTicketsCount)
                > maxNumberOfTicketsSupported) {
            throw new IllegalStateException("Defaults are more than what the park is allowing");
        }

        // The config default is used for any count never stored before.
        int sharedPrefVal_childTicketsCount = SharedPreferenceUtility.getInt(getContext(), KEY_NUMBER_OF_CHILD_TICKETS,
            defaultChildTicketsCount);
        int sharedPrefVal_adultTicketsCount = SharedPreferenceUtility.getInt(getContext(), KEY_NUMBER_OF_ADULT_TICKETS,
            defaultAdultTicketsCount);
        int sharedPrefVal_seniorTicketsCount = SharedPreferenceUtility.getInt(getContext(), KEY_NUMBER_OF_SENIOR_TICKETS,
            defaultSeniorTicketsCount);

        // fall back to the defaults if the saved values exceed the park limit
        if ((sharedPrefVal_adultTicketsCount + sharedPrefVal_childTicketsCount + sharedPrefVal_seniorTicketsCount)
                > maxNumberOfTicketsSupported) {
            // All three counts are reset together, not only the largest. For example, stored
            // counts of 4 children, 5 adults and 2 seniors total 11; with a cap of 10, all three
            // go back to their defaults.
            sharedPrefVal_childTicketsCount = defaultChildTicketsCount;
            sharedPrefVal_adultTicketsCount = defaultAdultTicketsCount;
            sharedPrefVal_seniorTicketsCount = defaultSeniorTicketsCount;
        }

        childNumberPicker.initializeValue(sharedPrefVal_childTicketsCount);
        adultNumberPicker.initializeValue(sharedPrefVal_adultTicketsCount);
        seniorNumberPicker.initializeValue(sharedPrefVal_seniorTicketsCount);

        // initPickers runs first because it forces unsupported groups to 0, and
        // setPickerButtonStates then sums a total in which hidden pickers add nothing.
        initPickers();
        setPickerButtonStates();
        setPickerButtonClickListeners();
    }

    /**
     * sets the listeners on the plus/minus buttons of each picker that update the button states.
     */
    private void setPickerButtonClickListeners() {
        // Every picker gets a listener that refreshes the states of all pickers, because a click
        // on one changes the total that limits the others.
        for (Map.Entry<AgeGroup, CustomNumberTicketsPicker> pickerEntry : pickersMap.entrySet()) {
            CustomNumberTicketsPicker picker = pickerEntry.getValue();
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setPickerButtonStates();
                }
            };
            picker.setClickListeners(clickListener);
        }
    }

    /**
     * Passes in the picker values to the picker button states.
     */
    private void setPickerButtonStates() {
        // The plus button is enabled only while the total is below the cap. With a cap of 10 and
        // counts 3+4+3, every plus button turns off. Minus depends only on that picker's own
        // count, so a picker at 0, including a hidden one, cannot go lower.
        int numOfTickets = adultNumberPicker.getValue() + childNumberPicker.getValue() + seniorNumberPicker.getValue();

        for (Map.Entry<AgeGroup, CustomNumberTicketsPicker> pickerEntry : pickersMap.entrySet()) {
            CustomNumberTicketsPicker picker = pickerEntry.getValue();
            picker.setPlusButtonState(numOfTickets < maxNumberOfTicketsSupported);
            picker.setMinusButtonState(picker.getValue() > 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // saveState also runs here and in onPause, so the counts are stored whichever of the two
        // comes first.
        outState.putString("key_web_store_id", webStoreId.name());
        saveState();
    }

    @Override
    public void onPause() {
        super.onPause();
        saveState();
    }

    private void saveState() {

        saveCustomNumberPickerValueIfPresent(KEY_NUMBER_OF_CHILD_TICKETS, childNumberPicker);
        saveCustomNumberPickerValueIfPresent(KEY_NUMBER_OF_ADULT_TICKETS, adultNumberPicker);
        saveCustomNumberPickerValueIfPresent(KEY_NUMBER_OF_SENIOR_TICKETS, seniorNumberPicker);

    }

    private void saveCustomNumberPickerValueIfPresent(final String key, final CustomNumberTicketsPicker customNumberTicketsPicker) {
        // Pickers are null until onCreateView has run; saving before then skips them and leaves
        // the stored counts untouched.
        if (customNumberTicketsPicker != null) {
            SharedPreferenceUtility.putInt(getContext(), key, customNumberTicketsPicker.getValue());
        }
    }

    /**
     * registers a change listener that gets notified every time any text action occurs within the picker. This is used
     * to clear errors.
     * 
     * @param textChangeListener
     *            text change listener.
     */
    @Override
    public void setTextChangeListener(final TextWatcher textChangeListener) {
        // Requires onCreateView to have run, since pickersMap is null before then. Each call adds
        // the watcher to every TextView inside each picker's contentTextView, on top of any
        // watcher added before.
        for (CustomNumberTicketsPicker picker : pickersMap.values()) {
            picker.textWatcher = textChangeListener;
            for (int i = 0; i < picker.contentTextView.getChildCount(); i++) {
                ((TextView) picker.contentTextView.getChildAt(i)).addTextChangedListener(textChangeListener);
            }
        }
    }

    private void initPickers() {

        for (AgeGroup age : ageGroups) {
            final CustomNumberTicketsPicker picker = pickersMap.get(age);
            // A supported group starts with its buttons scaled to 0 and fades in over 200 ms, and
            // animateOpen runs when the fade ends. An unsupported group is zeroed and hidden, so
            // it adds nothing to totals or parties.
            if (ticketSalesActions.isAgeGroupSupported(age)) {
                // hide the buttons and fade in the picker.
                picker.minusButton.setScaleX(0);
                picker.minusButton.setScaleY(0);
                picker.plusButton.setScaleX(0);
                picker.plusButton.setScaleY(0);
                final ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(picker, View.ALPHA, 0f, 1f);
                fadeAnim.setDuration(200);
                fadeAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        picker.animateOpen();
                    }
                });

                fadeAnim.start();
                picker.setVisibility(View.VISIBLE);
            } else {
                picker.initializeValue(0);
                picker.setVisibility(View.GONE);
            }
        }

        // The text for the number_picker
        adultNumberPicker.setRangeText(ticketSalesActions.getPartyMixTextByAgeGroup(AgeGroup.ADULT, configManager));
        childNumberPicker.setRangeText(ticketSalesActions.getPartyMixTextByAgeGroup(AgeGroup.CHILD, configManager));
        seniorNumberPicker.setRangeText(ticketSalesActions.getPartyMixTextByAgeGroup(AgeGroup.SENIOR, configManager));

        // Runs after the range texts are set.
        adultNumberPicker.updateContentDescription();
        childNumberPicker.updateContentDescription();
        seniorNumberPicker.updateContentDescription();
    }

    @Override
    public Parties getParties() {
        // Counts are copied when getParties is called, so later picker changes do not alter the
        // returned Parties. For example, 2 adults, 1 child and 0 seniors give a total of 3.
        final int numOfAdultTickets = adultNumberPicker.getValue();
        final int numOfChildTickets = childNumberPicker.getValue();
        final int numOfSeniorTickets = seniorNumberPicker.getValue();
        return new Parties() {

            @Override
            public int getNumberOfTickets(final AgeGroup group) {
                switch (group) {
                    case ADULT:
                        return numOfAdultTickets;
                    case CHILD:
                        return numOfChildTickets;
                    case SENIOR:
                        return numOfSeniorTickets;
                    // Any AgeGroup other than the three shown here throws instead of returning a
                    // count.
                    default:
                        throw new IllegalArgumentException("Group " + group.name() + " is not supported");
                }
            }

            @Override
            public int getTotalNumberOfTickets() {
                return numOfAdultTickets + numOfChildTickets + numOfSeniorTickets;
            }
        };
    }

}
