/*
 * Shows one facility, dining location or character as two flippable views sharing one content
 * frame: a detail fragment and a map fragment. The createIntent overloads pack the entity, the
 * START_ON_BACK flag and optional mode extras. onCreate reads these into fields that
 * getFrontFragment and getBackFragment use later, so those fields must be set before either getter
 * runs. START_ON_BACK swaps which fragment is the front and which toggle icon goes with each side.
 * mShowingBack tracks whether the back fragment is on the back stack and survives recreation
 * through saved state. The UnifiedDetailActions callbacks turn detail-fragment actions into
 * navigation to menus, events, reservations, the FastPass screen, sign-in or a phone call.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.dining.DiningApiClient;
import com.evtetec.wdpro.android.mdx.contentprovider.model.CharacterFacilityWrapper;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.dao.exception.FacilityNotFoundException;
import com.evtetec.wdpro.android.mdx.fragments.UnifiedDetailFragment;
import com.evtetec.wdpro.android.mdx.fragments.maps.DetailFacilityMapFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.DiningMenuDetailsFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.EventFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.DiningDetailsWrapper;
import com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem;
import com.evtetec.wdpro.android.mdx.utils.PhoneUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class DetailActivity extends BaseActivity implements UnifiedDetailFragment.UnifiedDetailActions {

    /**
     * These analytics values are sent from onCreate only on first creation, and only when the
     * screen starts on its back side.
     */
    private static final String ANALYTICS_DETAIL_MAIN = "click";
    private static final String ANALYTICS_DETAIL_SUB = "map.pins";
    private static final String ANALYTICS_NAME = "content/home";
    private static final String ANALYTICS_DETAIL_ACTION = "Home_Pins";

    /**
     * Intent extra keys, except SHOWING_BACK, which is used only in the saved-state bundle.
     */
    private static final String SELECTED_FACILITY = "selectedFacility";
    private static final String START_ON_BACK = "displayBack";
    private static final String SHOWING_BACK = "showingBack";
    private static final String CHARACTER_MODE = "characterMode";
    private static final String IS_RESTROOM = "isRestroom";
    private static final String CHARACTER_LOCATION_ID = "characterlocationId";
    private static final String SELECTED_CHARACTER = "selectedCharacter";
    public static final String DINING_AVAIL_MODE = "DiningAvailMode";
    public static final String DINING_DETAILS_WRAPPER_EXTRA = "DiningDetailsWrapperExtra";
    public static final String FEATURE_TOGGLES = "feature_toggles";

    /**
     * Set in onCreate, either from the SELECTED_FACILITY extra or, in character mode, as a wrapper
     * built from the character and location id, so the fragment getters can treat both alike.
     */
    private Facility mSelectedEntity;
    private String mCharacterLocationId;
    private com.evtetec.wdpro.android.mdx.contentprovider.model.Character mSelectedCharacter;

    private ImageView mToggleImage;

    /**
     * True while flipCard has pushed the back fragment onto the back stack.
     */
    private boolean mShowingBack;
    /**
     * When true, the map is the front fragment and the detail view is the back.
     */
    private boolean mStartOnBack;
    private boolean isCharacterMode;
    private boolean isDiningAvailMode;
    private DiningDetailsWrapper mDiningDetailsWrapper;
    private DetailFeatureToggles mFeatureToggles;

    private View bottomBar;

    public static Intent createIntent(Context context, Facility facility) {
        return createIntent(context, facility, false, null);
    }

    public static Intent createIntent(Context context, Facility facility, DetailFeatureToggles featureToggles) {
        return createIntent(context, facility, false, featureToggles);
    }

    public static Intent createIntent(Context context, Facility facility, boolean startOnBack) {
        return createIntent(context, facility, startOnBack, null);
    }

    /**
     * Every facility-based overload ends here; a null context or facility throws
     * NullPointerException. FEATURE_TOGGLES is put only when given, so onCreate reads null
     * otherwise.
     */
    public static Intent createIntent(Context context, Facility facility, boolean startOnBack, DetailFeatureToggles featureToggles) {
        Preconditions.checkNotNull(context, "context is required");
        Preconditions.checkNotNull(facility, "Facility is required");
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(SELECTED_FACILITY, facility);
        intent.putExtra(START_ON_BACK, startOnBack);
        if(featureToggles != null){
            intent.putExtra(FEATURE_TOGGLES, featureToggles);
        }
        return intent;
    }

    /**
     * Adds IS_RESTROOM on top of the plain facility intent; the same null checks apply through the
     * delegated call.
     */
    public static Intent createIntent(Context context, Facility facility, boolean startOnBack,
                                      boolean isRestrooms) {
        Intent intent = createIntent(context, facility, startOnBack, null);
        intent.putExtra(IS_RESTROOM, isRestrooms);

        return intent;
    }

    public static Intent createIntent(Context context, DiningDetailsWrapper diningDetailsWrapper) {
        return createIntent(context, diningDetailsWrapper, false);
    }

    public static Intent createIntent(Context context, DiningDetailsWrapper diningDetailsWrapper, boolean startOnBack) {
        Preconditions.checkNotNull(context, "context is required");
        Preconditions.checkNotNull(diningDetailsWrapper, "DiningDetailsWrapper is required");

        // The facility is looked up through getSingleFacilitySync before the intent is built; a
        // null result fails the checkNotNull in the delegated createIntent.
        Facility facility = MdxApplication.getGlobalContext().getApiClientRegistry().getFacilityManager()
                .getSingleFacilitySync(diningDetailsWrapper.getFacilityId());

        Intent intent = createIntent(context, facility, startOnBack);
        intent.putExtra(DINING_DETAILS_WRAPPER_EXTRA, diningDetailsWrapper);
        // DINING_AVAIL_MODE makes the fragment getters pass the wrapper on to
        // UnifiedDetailFragment.
        intent.putExtra(DINING_AVAIL_MODE, true);
        return intent;
    }

    public static Intent createIntent(Context context, com.evtetec.wdpro.android.mdx.contentprovider.model.Character character, String locationId){

        return createIntent(context, character, locationId, false);
    }

    public static Intent createIntent(Context context, com.evtetec.wdpro.android.mdx.contentprovider.model.Character character, String locationId, boolean displayBack){

        Preconditions.checkNotNull(context, "context is required");
        Preconditions.checkNotNull(character, "character is required");
        Preconditions.checkNotNull(locationId, "locationId required");

        // No SELECTED_FACILITY is put here; CHARACTER_MODE tells onCreate to build the entity from
        // the character and location id instead.
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(SELECTED_CHARACTER, character);
        intent.putExtra(CHARACTER_LOCATION_ID, locationId);
        intent.putExtra(START_ON_BACK, displayBack);
        intent.putExtra(CHARACTER_MODE, true);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent startIntent = getIntent();

        // The mode flags and optional extras are read first because the fragment getters below
        // depend on them; absent extras give false or null.
        isCharacterMode = startIntent.getBooleanExtra(CHARACTER_MODE, false);
        isDiningAvailMode = startIntent.getBooleanExtra(DINING_AVAIL_MODE, false);
        mDiningDetailsWrapper = (DiningDetailsWrapper) startIntent.getSerializableExtra(DINING_DETAILS_WRAPPER_EXTRA);
        mFeatureToggles = (DetailFeatureToggles)startIntent.getSerializableExtra(FEATURE_TOGGLES);

        bindFields();

        if(isCharacterMode){
            mSelectedCharacter = (com.evtetec.wdpro.android.mdx.contentprovider.model.Character)
                    startIntent.getSerializableExtra(SELECTED_CHARACTER);
            mCharacterLocationId = startIntent.getStringExtra(CHARACTER_LOCATION_ID);
            // In character mode the wrapper stands in as the Facility, so both fragment getters
            // can hand mSelectedEntity to the map fragment.
            mSelectedEntity = CharacterFacilityWrapper.newInstance(this, mSelectedCharacter, mCharacterLocationId);
            setTitle(mSelectedCharacter.getName());
        } else {
            mSelectedEntity = (Facility) startIntent.getSerializableExtra(SELECTED_FACILITY);
            setTitle(mSelectedEntity.getName());
            startIntent.getBooleanExtra(IS_RESTROOM, false);
        }

        mStartOnBack = startIntent.getBooleanExtra(START_ON_BACK, false);

        mToggleImage = (ImageView) findViewById(R.id.button_map);
        mToggleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipCard();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation, the saved flag restores which side is showing, so the toggle icon
        // matches the fragment that the fragment manager brings back.
        if (savedInstanceState != null) {
            mShowingBack = savedInstanceState.getBoolean(SHOWING_BACK, false);
        }
        mToggleImage.setImageResource(mShowingBack ? getBackToggleImage() : getFrontToggleImage());

        // Added only on first creation, because on recreation the fragment manager restores its
        // own fragments and back stack, and adding again would create a duplicate front fragment.
        if (savedInstanceState == null) {
            // Add first fragment to stack
            Fragment frag = getFrontFragment();

            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, frag).commit();

            // Analytics state is tracked only for a fresh screen that starts on its back side.
            if(mStartOnBack){
                Map<String, Object> gaContext = analyticsHelper.getDefaultContext();
                gaContext.put("detail.main", ANALYTICS_DETAIL_MAIN);
                gaContext.put("detail.sub", ANALYTICS_DETAIL_SUB);
                gaContext.put("detail.action", ANALYTICS_DETAIL_ACTION);

                analyticsHelper.trackStateWithSTEM(ANALYTICS_NAME, DetailActivity.class.getSimpleName(), gaContext);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag keeps flipCard in step with the restored back stack, so the next flip
        // pops instead of pushing.
        outState.putBoolean(SHOWING_BACK, mShowingBack);
    }

    /*
     * Bind views to field
     */
    private void bindFields() {
        bottomBar = findViewById(R.id.view_bottom_bar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // The action bar's home button finishes the activity and reports the item as handled;
        // other items go to the superclass.
        if(item.getItemId() == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Shows the back by replacing the front and pushing that transaction onto the back stack, and
     * returns by popping it, so the flag and the back stack must change together. With
     * START_ON_BACK false, the first flip shows the map with the icon_details toggle; with it
     * true, the first flip shows the detail view with the icon_map_inactive toggle.
     */
    public void flipCard() {
        if (mShowingBack) {
            mShowingBack = false;
            mToggleImage.setImageResource(getFrontToggleImage());
            getSupportFragmentManager().popBackStack();
        } else {
            mShowingBack = true;

            mToggleImage.setImageResource(getBackToggleImage());
            Fragment frag = getBackFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, frag).addToBackStack(null).commit();
        }
    }

    /**
     * The toggle icon pictures the other side: with START_ON_BACK false the front is the detail
     * view, so the map icon is shown; getBackToggleImage mirrors this.
     */
    protected int getFrontToggleImage() {
        return mStartOnBack ? R.drawable.icon_details : R.drawable.icon_map_inactive;
    }

    protected int getBackToggleImage() {
        return mStartOnBack ? R.drawable.icon_map_inactive : R.drawable.icon_details;
    }

    /**
     * Character mode takes precedence over dining mode. The back is the detail fragment only when
     * starting on back, and otherwise the map. Unlike the front fragment, it does not get the
     * intent extras copied into its arguments.
     */
    protected Fragment getBackFragment() {
        Fragment ret;
        if (mStartOnBack) {
            if (isCharacterMode) {
                ret = UnifiedDetailFragment.newInstance(this, mSelectedCharacter, mCharacterLocationId, mFeatureToggles);
            } else if (isDiningAvailMode) {
                ret = UnifiedDetailFragment.newInstance(mSelectedEntity, mDiningDetailsWrapper, mFeatureToggles);
            } else {
                ret = UnifiedDetailFragment.newInstance(mSelectedEntity, mFeatureToggles);
            }
        } else {

            ret = DetailFacilityMapFragment.newInstance(mSelectedEntity);
        }

        return ret;
    }

    protected Fragment getFrontFragment() {
        Fragment ret;
        if (mStartOnBack) {
            ret = DetailFacilityMapFragment.newInstance(mSelectedEntity);

        } else {
            if (isCharacterMode) {
                ret = UnifiedDetailFragment.newInstance(this, mSelectedCharacter,
                        mCharacterLocationId, mFeatureToggles);
            } else if (isDiningAvailMode) {
                ret = UnifiedDetailFragment.newInstance(mSelectedEntity,
                        mDiningDetailsWrapper, mFeatureToggles);
            } else {
                ret = UnifiedDetailFragment.newInstance(mSelectedEntity, mFeatureToggles);
            }
        }

        // Copies the launch intent's extras into the fragment's arguments. This relies on each
        // newInstance having set an arguments bundle; if getArguments returns null, this line
        // throws NullPointerException.
        ret.getArguments().putAll(intentToFragmentArguments(getIntent()));

        return ret;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_card_flip;
    }

    /**
     * false uses GONE, so the bar also gives up its layout space rather than only being hidden.
     */
    private void showBottomBar(boolean visibility) {

        if (visibility) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * A fragment gets the first chance at Back; if it declines and the back side is showing, Back
     * flips to the front instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {

        if(! isFragmentBackKeyHandled()) {
            if (mShowingBack) {
                flipCard();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void showDiningMenuScreen(String facilityId) {
        Intent intent = SinglePaneFragmentActivity.getIntent(this,
                DiningMenuDetailsFragment.class, DiningMenuDetailsFragment.getInstanceBundle(facilityId));
        navigator.to(intent).navigate();
    }

    /**
     * Logged-out users are sent to sign-in instead. The event's name is copied only when the id
     * matches the entity shown here, and start and end are both set to the given instant, so the
     * event has no duration.
     */
    @Override
    public void addEventToMyPlans(String facilityId, long date) {
        Preconditions.checkNotNull(facilityId);
        if(session.isUserLoggedIn()) {
            if (null == facilityId) {
                DLog.e("Facility from ItineraryService is not found in local db: " + facilityId);
                crashHelper.logHandledException(new FacilityNotFoundException("Following facilities do not exist in local DB: " + facilityId));
            } else {

                NonBookableItem eventModel = new NonBookableItem();
                eventModel.setFacilityId(facilityId);

                if (mSelectedEntity!=null && TextUtils.equals(facilityId,mSelectedEntity.getId())) {
                    eventModel.setName(mSelectedEntity.getName());
                }

                eventModel.setOwnerId(session.getXid());
                Calendar eventDate = TimeUtility.getOrlandoCalendar();
                eventDate.setTimeInMillis(date);
                eventModel.setStartDateTime(eventDate.getTime());
                eventModel.setEndDateTime(eventDate.getTime());

                Intent intent = SinglePaneFragmentActivity.getIntent(DetailActivity.this, EventFragment.class, EventFragment.getInstanceBundle(eventModel, false));
                navigator.to(intent).navigate();
            }
        }else{
            launchSigninActivity(null, null, true);
        }
    }

    @Override
    public void showDiningReservationScreen(DiningApiClient.CreateDiningOrderEvent event,
                                            DiningDetailsWrapper mDiningDetailWrapper) {
        Intent intent=DiningFilterActivity.createIntent(this,event.getTime(),event.getOffer(),mDiningDetailWrapper,event.getPayload());
        navigator.to(intent).navigate();
    }

    /**
     * For a logged-in user this screen is finished before navigating, so it is no longer in the
     * task behind the FastPass screen; otherwise sign-in is launched and this screen stays.
     */
    @Override
    public void showFPLanding() {
        if(session.isUserLoggedIn()) {
            finish();
            Intent fastPassintent = new Intent(this, FastPassMainActivity.class);

            navigator.to(fastPassintent).navigate();
        }else{
            launchSigninActivity(null, null, true);
        }
    }

    @Override
    public void callToBook() {

        PhoneUtils.call(this, getString(R.string.support_dining_telephone_number_from_detail_view));
    }


    /**
     * Serialized into the FEATURE_TOGGLES extra and handed on to UnifiedDetailFragment; the
     * defaults enable every button and leave selectedDate null.
     */
    public static class DetailFeatureToggles implements Serializable {
        private static final long serialVersionUID = 1L;

        public boolean dateButtonEnabled = true;
        public boolean fastPassButtonEnabled = true;
        public boolean addToPlanButtonEnabled = true;
        public Date selectedDate = null; 
    }

    /**
     * Carries a favorite toggle state, fixed at construction.
     */
    public static class OnFavoriteClickedEvent {

        private boolean isToggled = false;

        public OnFavoriteClickedEvent(boolean isToggled) {
            this.isToggled = isToggled;
        }

        public boolean getToggleState() {
            return isToggled;
        }
    }
}
