/*
 * Shows finder results in one RecyclerView, swapping between a flat adapter for guest services and
 * other content and an expandable, grouped adapter for characters. The hosting activity must
 * implement FinderListener. onResume asks it for facilities, and the data comes back through the
 * setter overrides; taps, scrolling and transition animations are reported to the same listener. A
 * BackgroundMessageMediator over the no-results view picks the message shown when a list is empty,
 * parks are closed, or characters are still being fetched. Expanded groups, scroll position and
 * the last content type survive recreation through the saved bundle and are reapplied in reload.
 * Several paths post delayed accessibility focus events so a screen reader lands on the first row
 * or on newly expanded details.
 */
package com.evtetec.wdpro.facilityui.fragments.finders;

import android.app.Activity;
import android.databinding.Observable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.facility.model.Character;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.adapters.FinderListAdapter;
import com.evtetec.wdpro.facilityui.adapters.FinderListViewHolder;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.event.CharactersEvent;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.fragments.FinderChildFragment;
import com.evtetec.wdpro.facilityui.fragments.FinderListener;
import com.evtetec.wdpro.facilityui.fragments.finders.adapters.CharacterExpandableListAdapterHandler;
import com.evtetec.wdpro.facilityui.fragments.finders.adapters.FinderExpandableListAdapter;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.model.ChildFinderListContents;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.facilityui.util.PropertyUtil;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.views.RecyclerItemClickListener;
import com.evtetec.wdpro.support.widget.LineDividerItemDecoration;
import com.google.common.collect.ArrayListMultimap;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.List;

import javax.inject.Inject;

public class FinderListFragment extends BaseFragment implements FinderChildFragment, OnExpandListener {

    /**
     * Bundle key for the expandable item manager's state, read in onCreateView so previously
     * expanded groups reopen.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";
    private static final int MARGIN_LINE_DIVIDER = 16;
    /**
     * Milliseconds focusFirstItem waits before sending the focus event to the top row.
     */
    private static final int FOCUS_DELAY = 300;
    /**
     * Milliseconds waited after an accessibility-driven expand or collapse before focus moves;
     * twice FOCUS_DELAY.
     */
    private static final int ON_EXPAND_FOCUS_DELAY = 600;
    /**
     * Bundle key for the layout manager's scroll state, cached by onViewStateRestored and applied
     * once by reload.
     */
    private static final String LIST_VIEW_STATE = "ListViewState";
    /**
     * Bundle key for the last content type, so a reload after recreation can tell whether the type
     * really changed before collapsing groups.
     */
    private static final String LAST_CHILD_FINDER_CONTENT = "LastChildContent";

    /**
     * Passed to PropertyUtil.checkIfParksAreOpen when characters are shown.
     */
    @Inject
    protected List<ParkHourEntry> parkHours;
    @Inject
    protected List<Property> properties;
    /**
     * Handed to the character adapter handler when the views are built.
     */
    @Inject
    protected List<ParkHourEntry> themeParks;

    /**
     * Written directly by setFacilities and showNoNetworkError, alongside the mediator's own title
     * fields.
     */
    public TextView noResultsTitleTextView;
    public TextView noResultsSubtitleTextView;

    /**
     * The adapter the RecyclerView actually gets for characters; reload compares it by identity to
     * avoid resetting an adapter that is already attached.
     */
    private RecyclerView.Adapter wrappedExpandableListAdapter;

    private FinderListener finderListener;

    /**
     * Kept so onGroupExpanded can tell whether the expanded group is the last guest service.
     */
    private List<FinderItem> guestServiceKeysList;
    /**
     * Kept so onGroupExpanded can tell whether the expanded group is the last character.
     */
    private List<com.evtetec.wdpro.facility.model.Character> characterKeysList;
    /**
     * Items grouped by character id; the size of one id's list is the number of child rows its
     * group adds when expanded.
     */
    private ArrayListMultimap<String, FinderItem> characterFinderItem;

    private View bottomGradientView;
    private ViewGroup noResultsView;

    @Inject
    protected FinderListAdapter finderListAdapter;
    @Inject
    protected FacilityTypeContainer facilityTypeContainer;
    @Inject
    protected FacilityLocationRule facilityLocationRule;
    @Inject
    protected SchedulesRepository schedulesRepository;
    @Inject
    protected Time time;

    private FinderExpandableListAdapter expandableListAdapter;
    private RecyclerViewExpandableItemManager expandableItemManager;
    private ExpandableListAdapterHandler characterAdapterHandler;

    private LinearLayoutManager layoutManager;

    private BackgroundMessageMediator backgroundMessageMediator;
    /**
     * When false, one setFacilities call with a null or empty list is ignored and the flag is set
     * back to true.
     */
    public boolean showErrorMessages = true;

    private RecyclerView finderListView;

    /**
     * Running total of child rows added by accessibility-driven expansions, used to find the row
     * just below a group.
     */
    private int expandedItemsCount;
    /**
     * Pending scroll state, set on restore or save and consumed once by reload.
     */
    private Parcelable listViewState;

    /**
     * The observable event charactersListener is registered on, if any.
     */
    private CharactersEvent charactersEvent;

    /**
     * When set, the next focusFirstItem call skips focusing and clears the flag.
     */
    public boolean backFromSearchScreen;
    private ChildFinderListContents currentFinderListContentType;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement FinderListener; otherwise attaching fails at once rather than
        // later on a null listener.
        if (activity instanceof FinderListener) {
            this.finderListener = (FinderListener) activity;
        } else {
            throw new IllegalStateException("activity must implement " + FinderListener.class.getName());
        }
    }

    @Override
    @SuppressWarnings("checkstyle:linelength")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateView needs facilityTypeContainer, themeParks and
        // facilityLocationRule.
        FacilityUIComponentProvider componentProvider = (FacilityUIComponentProvider) getActivity().getApplication();
        componentProvider.getFacilityUiComponent().inject(this);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Only cached here; reload applies it once an adapter is in place.
            listViewState = savedInstanceState.getParcelable(LIST_VIEW_STATE);
        }
    }

    @Override
    @SuppressWarnings("checkstyle:linelength")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Parcelable expandableItemManagerSavedState = null;

        if (savedInstanceState != null) {
            expandableItemManagerSavedState = savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER);
            // Restored so the first reload after recreation does not treat the same content type
            // as a switch.
            currentFinderListContentType = (ChildFinderListContents)savedInstanceState.getSerializable(LAST_CHILD_FINDER_CONTENT);
        }

        View rootView = inflater.inflate(R.layout.fragment_finder_list, container, false);

        noResultsView = (ViewGroup) rootView.findViewById(R.id.view_no_results);
        noResultsTitleTextView = (TextView) rootView.findViewById(R.id.view_no_results_title);
        noResultsSubtitleTextView = (TextView) rootView.findViewById(R.id.view_no_results_subtitle);

        bottomGradientView = rootView.findViewById(R.id.view_bottom_gradient);

        finderListView = (RecyclerView) rootView.findViewById(R.id.finder_list);

        finderListView.addItemDecoration(new LineDividerItemDecoration(getActivity()));

        backgroundMessageMediator = new BackgroundMessageMediator(noResultsView);

        // Maps a tapped row to its view holder; rows without a finderItem are ignored, and the
        // position is passed one-based, so the top row (0) is reported as 1.
        RecyclerItemClickListener onItemTouchListener = new RecyclerItemClickListener(inflater.getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                FinderListViewHolder viewHolder = (FinderListViewHolder) finderListView.getChildViewHolder(view);

                if (viewHolder.finderItem != null) {
                    finderListener.onNavigateToDetails(viewHolder.finderItem, position + 1);
                }
            }
        });

        GeneralItemAnimator itemAnimator = new RefactoredDefaultItemAnimator();

        // Built from the saved state (null on a fresh start) so the same groups reappear expanded.
        expandableItemManager = new RecyclerViewExpandableItemManager(expandableItemManagerSavedState);
        // The character handler receives the manager too, along with the characters facility type
        // and theme parks.
        characterAdapterHandler =
            new CharacterExpandableListAdapterHandler(this, facilityTypeContainer.getFacilityTypeByType(FacilityType.FacilityTypes.CHARACTERS), themeParks, facilityLocationRule, expandableItemManager);
        expandableListAdapter = new FinderExpandableListAdapter(characterAdapterHandler);

        // The RecyclerView is given this wrapper, while data changes are signalled on
        // expandableListAdapter itself.
        wrappedExpandableListAdapter = expandableItemManager.createWrappedAdapter(expandableListAdapter);

        expandableItemManager.attachRecyclerView(finderListView);

        layoutManager = new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false);
        finderListView.setLayoutManager(layoutManager);
        finderListView.setItemAnimator(itemAnimator);
        finderListView.setHasFixedSize(true);
        finderListView.addOnItemTouchListener(onItemTouchListener);

        finderListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down hides the bottom gradient and the host controls; any other
                // movement, including a dy of 0, shows them again.
                if (dy > 0) {
                    bottomGradientView.setVisibility(View.GONE);
                    finderListener.onHideControls();
                } else {
                    bottomGradientView.setVisibility(View.VISIBLE);
                    finderListener.onShowControls();
                }
            }
        });

        // Top padding is applied only when the screen reader is off, and must run after
        // finderListView is assigned.
        enablePadding(!AccessibilityUtil.getInstance(getContext()).isVoiceOverEnabled());

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.finderListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets to the empty state until data arrives: with showErrorMessages true the
        // filter-empty message shows; with it false, nothing changes except the flag being reset.
        setFacilities(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the host for data each time the fragment resumes, passing itself as the target of
        // the setters.
        finderListener.onFacilitiesRequested(this);
    }


    @Override
    public String getAnalyticsPageName() {
        // Ignore track state methods
        return "ignore";
    }

    @Override
    public void setFacilities(List<FinderItem> facilityItems) {
        setFacilities(facilityItems, false);

    }

    public void setFacilities(List<FinderItem> facilityItems, boolean isSearchMode) {
        // Proceeds for a non-empty list, or for an empty one only while showErrorMessages is true;
        // an empty list with the flag false just resets it.
        if ((facilityItems != null && !facilityItems.isEmpty()) || showErrorMessages) {
            // The mediator's title fields are reset to the search texts before the direct text
            // views are updated below.
            backgroundMessageMediator.noResultsViewTitle.setText(R.string.finder_list_no_results_found);
            backgroundMessageMediator.noResultsViewSubTitle.setText(R.string.finder_list_please_search_again);

            if (facilityItems == null || facilityItems.isEmpty()) {
                // Search mode shows "no results found / please search again"; otherwise the
                // filter-empty texts are used.
                int titleId = isSearchMode ? R.string.finder_list_no_results_found : R.string.finder_list_filter_results_empty_tile;
                int subTitleId = isSearchMode ? R.string.finder_list_please_search_again : R.string.finder_list_filter_results_empty_body;
                noResultsTitleTextView.setText(titleId);
                noResultsSubtitleTextView.setText(subTitleId);
                toggleNoResults(true);
                focusFirstItem();
            } else {
                toggleNoResults(false);
            }

            // The adapter is injected, so this guards against it being absent; it gets the list
            // even when it is empty or null.
            if (finderListAdapter != null) {
                finderListAdapter.setFacilities(facilityItems);
            }
        } else {
            showErrorMessages = true;
        }
    }

    /**
     * Tells that the search needs a connection, in place of the results.
     */
    public void showNoNetworkError() {
        // Replaces only the message and visibility; the adapter keeps whatever items it had.
        noResultsTitleTextView.setText(R.string.finder_list_internet_required);
        noResultsSubtitleTextView.setText(R.string.finder_list_please_check_connection);
        toggleNoResults(true);
    }

    /**
     * Hides the no-results view without any message and empties the flat adapter.
     */
    public void clearFacilitiesWithNoPrompt() {
        toggleNoResults(false);
        if (finderListAdapter != null) {
            finderListAdapter.setFacilities(null);
        }
    }

    @Override
    public void setWaitTimes(WaitTimesEvent waitTimes) {
        if (finderListAdapter != null) {
            finderListAdapter.setWaitTimes(waitTimes);
        }
    }

    @Override
    public void setSchedules(SchedulesEvent schedulesEvent) {
        if (finderListAdapter != null) {
            finderListAdapter.setSchedules(schedulesEvent);
        }
    }

    @Override
    public void setFacilityFacets(ArrayListMultimap<String, FacilityFacet> facilityFacets) {
        if (finderListAdapter != null) {
            finderListAdapter.setFacilityFacets(facilityFacets);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is removed from the current event before the field is nulled, so the event
        // keeps no reference to this fragment.
        clearCharactersListener();
        finderListAdapter.clearListeners();
        charactersListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores which groups are expanded so onCreateView can rebuild the manager with them.
        if (expandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, expandableItemManager.getSavedState());
        }

        if (finderListView != null) {
            // Reads the scroll state fresh from the layout manager and also keeps it in
            // listViewState.
            listViewState = finderListView.getLayoutManager().onSaveInstanceState();
            outState.putParcelable(LIST_VIEW_STATE, listViewState);
        }

        if (currentFinderListContentType != null) {
            outState.putSerializable(LAST_CHILD_FINDER_CONTENT, currentFinderListContentType);
        }
    }

    @Override
    public void setGuestServiceFacilities(List<FinderItem> guestServiceList, ArrayListMultimap<String, FinderItem> pointsOfInterestMap) {
        // The list is shown and then kept for the last-item check in onGroupExpanded.
        setFacilities(guestServiceList);
        guestServiceKeysList = guestServiceList;
    }

    @Override
    public void setCharacters(CharactersEvent charactersEvent, boolean isFilterApplied) {
        // Order matters: detach from the old event, swap, render now, then register so later
        // changes re-render; charactersEvent must be non-null since the callback is added to it.
        clearCharactersListener();
        this.charactersEvent = charactersEvent;
        updateCharacters();
        charactersEvent.addOnPropertyChangedCallback(charactersListener);
    }

    @Override
    public void setCharacters(List<Character> characters, ArrayListMultimap<String, FinderItem> groupedCharacters) {
        // The characters are shown once and no event is observed any more.
        clearCharactersListener();
        this.charactersEvent = null;
        // Null characters fall to updateCharacters, which with no event shows either the fetching
        // or the error message depending on sync.
        if (characters != null) {
            showCharacters(characters, groupedCharacters);
        } else {
            updateCharacters();
        }
    }

    private void clearCharactersListener() {
        if (charactersEvent != null) {
            charactersEvent.removeOnPropertyChangedCallback(charactersListener);
        }
    }

    private void updateCharacters() {
        // Three cases: an event renders its lists, no event before sync shows fetching, and no
        // event after sync shows the character error.
        if (charactersEvent != null) {
            showCharacters(charactersEvent.characterList, charactersEvent.groupedCharactersFinderItem);
        } else if (!isSyncDone()) {
            backgroundMessageMediator.setFetchingCharacters();
        } else {
            backgroundMessageMediator.setCharacterError();
        }
    }

    private void showCharacters(List<Character> characterKeySet, ArrayListMultimap<String, FinderItem> groupedCharacters) {
            // Stored before the park check so the accessibility expand handler can size groups
            // even when parks are closed.
            characterFinderItem = groupedCharacters;

            backgroundMessageMediator.noResultsViewTitle.setText("");
            backgroundMessageMediator.noResultsViewSubTitle.setText("");

            // With parks open the list content is replaced; otherwise only the closed-park message
            // shows and characterKeysList keeps its old value.
            if (PropertyUtil.checkIfParksAreOpen(schedulesRepository, parkHours, time)) {
                // An empty or null key set picks fetching or error text, and the toggle below then
                // shows that message instead of the list.
                if (characterKeySet == null || characterKeySet.isEmpty()) {
                    if(!isSyncDone()) {
                        backgroundMessageMediator.setFetchingCharacters();
                    } else {
                        backgroundMessageMediator.setCharacterError();
                    }
                }

                toggleNoResults(characterKeySet == null || characterKeySet.isEmpty());

                // The handler is created in onCreateView, so this skips content updates before the
                // view exists.
                if (characterAdapterHandler != null) {
                    characterAdapterHandler.setContents(characterKeySet, characterFinderItem);
                    expandableListAdapter.setExpandableListAdapterHandler(characterAdapterHandler);
                    expandableListAdapter.notifyDataSetChanged();
                }
                characterKeysList = characterKeySet;
            } else {
                backgroundMessageMediator.noResultsViewTitle.setText(R.string.finder_characters_closed_park);
                backgroundMessageMediator.noResultsViewSubTitle.setText(R.string.finder_characters_closed_park_description);
                toggleNoResults(true);
            }

            focusFirstItem();
    }

    /**
     * Created once with the fragment so the same instance is added to and removed from each event.
     */
    private Observable.OnPropertyChangedCallback charactersListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            updateCharacters();
        }
    };

    @Override
    public void onGroupExpanded(int groupPosition, final FinderItem finderItem) {
        // Example: with five guest services, expanding group 4 counts as last, since 5 - 1 == 4.
        final boolean isGuestServiceLastItem = finderItem.getFacilityType().getType() == FacilityType.FacilityTypes.GUEST_SERVICES && guestServiceKeysList != null && guestServiceKeysList.size() - 1 == groupPosition;
        final boolean isCharactersLastItem = finderItem.getFacilityType().getType() == FacilityType.FacilityTypes.CHARACTERS && characterKeysList != null && characterKeysList.size() - 1 == groupPosition;
        if (isGuestServiceLastItem || isCharactersLastItem) {
            // Scrolls to the last adapter row so the children of the last group come into view.
            finderListView.smoothScrollToPosition(layoutManager.getItemCount() - 1);
        }
    }

    @Override
    public void onGroupExpandedWithAccessibility(final View view, final boolean previouslyExpanded, final int position, final String characterId) {
        // Focus is moved after a delay, once the expanded items have been added to the list
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean viewFocused = false;
                // Only a fresh expansion looks for the child row; a collapse refocuses the group
                // header itself.
                if (!previouslyExpanded) {
                    // The row right below the expanded group
                    View detailsChildView = finderListView.getLayoutManager().findViewByPosition(position + expandedItemsCount + 1);

                    if (detailsChildView != null) {
                        detailsChildView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        viewFocused = true;
                    }
                }

                // Falls back to the header when the child row is not laid out yet.
                if (!viewFocused) {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }

                // Collapsing subtracts the character's child count and expanding adds it; an
                // unknown id gives an empty Guava list, so the total stays unchanged.
                expandedItemsCount += previouslyExpanded ? -1 * characterFinderItem.get(characterId).size() : characterFinderItem.get(characterId).size();
            }
        }, ON_EXPAND_FOCUS_DELAY);

    }

    @Override
    public void reload(ChildFinderListContents contentType) {
        // Does nothing for a null type or before the view exists.
        if (contentType != null && finderListView != null) {
            switch (contentType) {
                case CHARACTERS:
                    // The adapter is set only when different, so repeated reloads keep the current
                    // scroll position.
                    if (finderListView.getAdapter() != wrappedExpandableListAdapter) {
                        finderListView.setAdapter(wrappedExpandableListAdapter);
                    }
                    expandableListAdapter.notifyDataSetChanged();
                    //If we are switching between finder list fragments reset the expanded groups.
                    if (contentType != currentFinderListContentType) {
                        // Collapses every group when arriving from a different content type, so
                        // old expansions are not carried over.
                        int groupCount = characterAdapterHandler.getGroupCount();
                        for (int i = 0; i < groupCount; i++) {
                            expandableItemManager.collapseGroup(i);
                        }
                    }


                    break;
                case GUEST_SERVICES:
                case OTHERS:
                    //fall through
                    if (finderListView.getAdapter() != finderListAdapter) {
                        finderListView.setAdapter(finderListAdapter);
                    }
                    break;
                // Unknown types change no adapter but still record the type and restore scroll
                // below.
                default:
            }
            currentFinderListContentType = contentType;
            // Saved scroll applies once, then is dropped so later reloads do not jump back.
            if (listViewState != null) {
                finderListView.getLayoutManager().onRestoreInstanceState(listViewState);
                listViewState = null;
            }

            focusFirstItem();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        // Without an animation resource no animation is returned.
        if (nextAnim <= 0) {
            return null;
        }

        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The map is made visible when the list starts leaving and hidden only after the
                // list has fully entered, so it stays visible while the list animates.
                if (!enter) {
                    finderListener.setMapVisibility(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (enter) {
                    finderListener.setMapVisibility(false);
                }
            }

        });

        return animation;
    }

    private boolean isSyncDone() {
        // Sync counts as done once any string is stored under "syncKey"; the value itself is not
        // checked.
        return SharedPreferenceUtility.getString(getActivity(), "syncKey", null) != null;
    }

    /**
     * Switches between list and message, announcing the message to accessibility when shown; the
     * views must already exist.
     */
    public void toggleNoResults(boolean showNoResults) {
        if (showNoResults) {
            finderListView.setVisibility(View.GONE);
            noResultsView.setVisibility(View.VISIBLE);
            noResultsView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        } else {
            finderListView.setVisibility(View.VISIBLE);
            noResultsView.setVisibility(View.GONE);
        }
    }

    public void scrollTop() {
        if (finderListView != null && finderListView.getVisibility() == View.VISIBLE) {
            // Posted so the scroll runs after pending layout, and skipped while the list is
            // hidden.
            finderListView.post(new Runnable() {
                @Override
                public void run() {
                    finderListView.scrollToPosition(0);
                }
            });
        }
    }

    public void focusFirstItem() {
        // Returning from search suppresses one focus move so the screen reader stays where it was,
        // then the flag is cleared.
        if (!backFromSearchScreen) {
            if (finderListView != null && finderListView.getVisibility() == View.VISIBLE) {
                finderListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Child 0 is the top attached row, which is not necessarily adapter
                        // position 0 after scrolling.
                        View firstItem = finderListView.getChildAt(0);
                        if (firstItem != null) {
                            firstItem.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }

                }, FOCUS_DELAY);
            }
        } else {
            backFromSearchScreen = false;
        }
    }

    public void enablePadding(boolean enable) {
        // The dimension is truncated to whole pixels, and only the top padding changes; left,
        // right and bottom are kept.
        int padding = (int) (enable ? getResources().getDimension(R.dimen.finder_list_top_padding) : getResources().getDimension(R.dimen.padding_none));
        finderListView.setPadding(finderListView.getPaddingLeft(), padding, finderListView.getPaddingRight(), finderListView.getPaddingBottom());
        finderListView.requestLayout();
    }
}
