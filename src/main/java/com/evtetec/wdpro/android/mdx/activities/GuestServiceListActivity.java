/*
 * Lists guest-service facilities of one facility type under a destination and ancestor, with a
 * toolbar button that toggles between the list and a map. onCreate reads the three launch values
 * from the intent and passes them to both the list and map fragment factories. The map replaces
 * the list and is pushed on the back stack, so the back stack holds an entry exactly while the map
 * shows. mShowingBack tracks that state, and flipCard pops or pushes to toggle it.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.maps.GuestServiceListMapFragment;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.ThingsToDoListingDetailsFragment;
import com.google.common.base.Preconditions;

//onCreate receive attribute facilityType, destinationId and ancestorId
public class GuestServiceListActivity extends BaseActivity {

	private FacilityType mFacilityType;
	private ImageView mToggleImage;
	private String mDestinationId;
	private String mAncestorId;

	/**
	 * True while the map is on top; onCreate derives it from the back stack count so it is correct
	 * after recreation.
	 */
	private boolean mShowingBack;

	public static Intent createIntent(Context context, String destinationId, FacilityType facilityType,
			String ancestorId) {

		// Each of the four arguments is checked, and a null one throws NullPointerException with
		// the given message before the intent is built.
		Preconditions.checkNotNull(context, "context is required");
		Preconditions.checkNotNull(destinationId, "destinationId is required");
		Preconditions.checkNotNull(facilityType, "facilityType is required");
		Preconditions.checkNotNull(ancestorId, "ancestorId is required");

		Intent intent = new Intent(context, GuestServiceListActivity.class);
		intent.putExtra("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.destinationId", destinationId);
		intent.putExtra("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.facilitytype", facilityType);
		intent.putExtra("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.ancestorId", ancestorId);

		return intent;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mFacilityType = (FacilityType) getIntent()
				.getSerializableExtra("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.facilitytype");
		mDestinationId = getIntent()
				.getStringExtra("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.destinationId");
		mAncestorId = getIntent().getStringExtra("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.ancestorId");
		
		mToggleImage = (ImageView) findViewById(R.id.button_map);
		mToggleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flipCard();
			}
		});
		
		// After recreation the restored back stack may still hold the map; a count above zero
		// means the map shows, so the icon switches to the list image.
		mShowingBack = getSupportFragmentManager().getBackStackEntryCount() > 0;
		if (mShowingBack) {
			mToggleImage.setImageResource(R.drawable.icon_list_inactive);
		}
		// The list is added only on first creation and never to the back stack, so the back stack
		// can only ever hold the map.
		if (savedInstanceState == null) {
			Fragment listFragment = ThingsToDoListingDetailsFragment.getInstance(mDestinationId, mFacilityType,
					mAncestorId);
			getSupportFragmentManager().beginTransaction().add(R.id.container, listFragment).commit();
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public void flipCard() {
		// Popping removes the map and shows the list again beneath it.
		if (mShowingBack) {
			mShowingBack = false;

			mToggleImage.setImageResource(R.drawable.icon_map_inactive);

			getSupportFragmentManager().popBackStack();
			return;
		} else {
			// replace plus addToBackStack lets the later popBackStack bring the list back.
			mShowingBack = true;

			mToggleImage.setImageResource(R.drawable.icon_list_inactive);

			Fragment mapFragment = GuestServiceListMapFragment.newInstance(mDestinationId, mFacilityType, mAncestorId);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, mapFragment).addToBackStack(null)
					.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean isHandled = false;

		switch (item.getItemId()) {
		// Up closes the activity outright instead of popping the map.
		case android.R.id.home: {
			isHandled = true;
			finish();
			break;
		}

		default:
			isHandled = super.onOptionsItemSelected(item);
			break;
		}

		return isHandled;
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_guest_service_listing;
	}
}
