/*
 * Shows the FastPass+ itinerary items cached for one date as a list, with a footer button for
 * managing FastPass+ on days that are not past. The date and past flag travel in the arguments
 * Bundle built by getInstanceBundle. onCreate reads them, onCreateView prints the date above the
 * list, and onActivityCreated looks up that exact date in the cached itinerary map. Each resume
 * shows a progress dialog and requests the profile; the Otto subscriber hides the dialog and sets
 * isCagUser. That flag decides whether the footer button opens the CAG gate screen or
 * FastPassMainActivity, while row taps open ItineraryItemActivity in the
 * modify-from-my-reservations flow.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.FastPassMainActivity;
import com.evtetec.wdpro.android.mdx.activities.ItineraryItemActivity;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseListFragment;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateAnalyticPageName;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateEntryPoint;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.MyFastPassPlusRenderer;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/**
 * Fragment for showing all of the FASTPASS+ items for a single day. The date should be provided through
 * {@link android.os.Bundle}.
 */
public class MyFastPassPlusDayFragment extends BaseListFragment<ItineraryItem> {

	/**
	 * getInstanceBundle writes these argument keys and onCreate reads them, so both sides must use
	 * the same constants.
	 */
	private static final String DATE = "com.evtetec.wdpro.android.mdx.fragments.my_reservation.date";
	private static final String IS_PAST = "com.evtetec.wdpro.android.mdx.fragments.my_reservation.ispast";

	private List<ItineraryItem> mContents;
	private TextView mDateTextView;
	private Date mDate;
	private View mButtonConotainer;
	private Button mManageButton;
	private boolean mIsPast = false;

	/**
	 * Set only by a successful profile response and false until then, so a tap on the manage
	 * button before that response always starts FastPassMainActivity.
	 */
	private boolean isCagUser;

	private ProfileManager profileManager;
	/**
	 * Holds the host activity, cast in onActivityCreated; a host that does not implement
	 * CagGateActions throws ClassCastException there.
	 */
	private CagGateFragment.CagGateActions cagGateActionListener;

	/**
	 * Shared click handler for the footer button; it reads isCagUser at tap time, so it follows
	 * the latest profile response.
	 */
	private View.OnClickListener mOnManageClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Show FastPass Gallery
			if(isCagUser) {
				cagGateActionListener.showCagGateScreen(CagGateEntryPoint.MODIFY_FASTPASS, CagGateAnalyticPageName.MODIFY_FASTPASS_FROM_MY_RESERVATIONS, null);
			} else {
				Intent intent = new Intent(baseActivity, FastPassMainActivity.class);
				baseActivity.startActivity(intent);
			}
		}

	};

	/**
	 * Entry point for hosts that create the fragment directly; SinglePaneFragmentActivity callers
	 * use getInstanceBundle instead.
	 */
	public static MyFastPassPlusDayFragment getInstance(Date date, boolean isPast) {
		MyFastPassPlusDayFragment frag = new MyFastPassPlusDayFragment();
		frag.setArguments(getInstanceBundle(date, isPast));
		return frag;
	}

	/**
	 * Returns a {@link android.os.Bundle} object with all of the properties.
	 *
	 * @param date
	 * @param isPast
	 * @return
	 */
	public static Bundle getInstanceBundle(Date date, boolean isPast) {
		// Fails with NullPointerException before any Bundle is built, so a null date never reaches
		// onCreate.
		Preconditions.checkNotNull(date, "Date cannot be null.");
		Bundle bundle = new Bundle();
		bundle.putBoolean(IS_PAST, isPast);
		// Date is Serializable, which lets onCreate cast it back from the Bundle.
		bundle.putSerializable(DATE, date);
		return bundle;
	}

	/**
	 * Must be called from {@link #getInstanceBundle(java.util.Date, boolean)} with the correct parameters
	 * defined.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Thrown when the fragment was created without the factory Bundle.
		if (getArguments() == null) {
			throw new IllegalArgumentException("Missing arguments.");
		}

		mIsPast = getArguments().getBoolean(IS_PAST);
		// A Bundle missing this key leaves mDate null, and the check in onCreateView then throws.
		mDate = (Date) getArguments().getSerializable(DATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Preconditions.checkNotNull(mDate);

		View view = super.onCreateView(inflater, container, savedInstanceState);

		mDateTextView = (TextView) view.findViewById(R.id.lbl_date);
		mDateTextView.setText(TimeUtility.getFullLongTimeFormatter().format(mDate));

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Once a footer is added, the list wraps the adapter and the footer row returns no
				// item, so the null check below ignores taps on the manage button row.
				ItineraryItem mItineraryItem = (ItineraryItem) getListView().getAdapter().getItem(position);
				if (mItineraryItem == null) {
					return;
				}

				Intent intent = ItineraryItemActivity.createIntent(baseActivity,
						mItineraryItem,
						CagGateAnalyticPageName.MODIFY_FASTPASS_FROM_MY_RESERVATIONS,
						FastPassSession.FlowType.MODIFY_FROM_MY_RESERVATIONS);
				baseActivity.startActivity(intent);
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		profileManager = apiClientregistry.getProfileManager();

		// TreeMap.get compares keys with Date.compareTo, so mDate must equal a cached key to the
		// millisecond; otherwise mContents is null and the list stays empty.
		TreeMap<Date, List<ItineraryItem>> itineraryMap = apiClientregistry.getMyPlansApiClient().retrieveCachedFastpassItineraryItems(true);
		if (itineraryMap != null) {
			mContents = itineraryMap.get(mDate);
			// Runs only when cached data exists; when the map is null, mContents keeps its
			// previous value.
			forceSetupListView(null);
		}

		cagGateActionListener = (CagGateFragment.CagGateActions) baseActivity;

		setTitle(this.getString(R.string.my_reservation_fastpass_plus));
	}

	@Override
	public void onResume() {
		super.onResume();

		// The dialog stays up until onResponseProfileAndGuestAffiliations runs.
		showProgressDialog();

		profileManager.fetchProfileAndGuestAffiliations();
	}

	@Subscribe
	public void onResponseProfileAndGuestAffiliations(ProfileManager.ProfileAndGuestAffiliationsEvent event) {

		// Hidden on failure too, so a failed profile call does not leave the dialog open.
		hideProgressDialog();

		if (event.isSuccess()) {
			isCagUser = event.getProfile().isMep() || event.getProfile().isMepPartner();
		}
	}

	@Override
	protected void beforeSettingAdapter(View rootView, Bundle savedInstanceState) {
		// Past days get no manage footer.
		if (!mIsPast) {
			// The button view is inflated once and reused, but addFooterView runs every time this
			// hook is called.
			if (mManageButton == null) {
				mButtonConotainer = LayoutInflater.from(getActivity()).inflate(R.layout.my_reservation_manage_fastpass_button,
						null);
				mManageButton = (Button) mButtonConotainer.findViewById(R.id.button_manage);
				mManageButton.setOnClickListener(mOnManageClick);
			}

			// Adding the footer here, before the adapter is set, matters on older Android
			// versions, which reject addFooterView after setAdapter.
			getListView().addFooterView(mButtonConotainer);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_reservation_fastpass_plus_day_listview;
	}

	@Override
	public List<ItineraryItem> getList() {
		return mContents;
	}

	@Override
	public Renderer<ItineraryItem> getItemRenderer() {
		return new MyFastPassPlusRenderer();
	}

	@Override
	public int getListItemResId() {
		return R.layout.generic_list_item4;
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/mvp/fastpassplus/detaildayview";
	}
}
