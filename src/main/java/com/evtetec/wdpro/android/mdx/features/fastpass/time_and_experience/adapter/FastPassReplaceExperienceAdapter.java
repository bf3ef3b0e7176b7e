/*
 * Builds the list used to pick a replacement experience: loading rows, a title, the current
 * experience pinned first when it is found, and groups of offers below. addExperiences replaces
 * the groups and appends rows, removeExperiences takes those rows back out, and
 * selectDifferentExperience expands a single group in place. All three edit the inherited items
 * list and notify the RecyclerView of the affected range. The current experience is matched by
 * facilityId and then by locationId, and extractExperience leaves it out of each group's offers so
 * it appears only once. The fields groups, experience and the two title rows carry state between
 * these calls, so removeExperiences relies on what the last addExperiences set.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.LoadingAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.NavigationFlow;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferByGroup;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.time_adapters.SelectAnExperienceTitleAdapter;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/***
 * Adapter for the select a new experience page
 */
public final class FastPassReplaceExperienceAdapter extends FastPassBaseTimeAndExperienceAdapter {

  private final Context context;
  /**
   * Loading row for experience availability. It keeps the default loading view type.
   */
  private final LoadingAdapter.LoadingViewType loadingExperiencesItem;
  /**
   * General loading row. Its view type is overridden to 10076, so the loading delegate registered
   * in the constructor draws it with the fast-pass loading layout.
   */
  private final LoadingAdapter.LoadingViewType loadingItem;
  /**
   * Created only when there is a single group. It is kept so removeExperiences can remove the same
   * instance.
   */
  private SelectAnExperienceTitleAdapter.SelectAnExperienceTitleViewType selectExperienceSubTitle;
  /**
   * The offer pinned at the top, or null when no offer matches facilityId.
   */
  private FastPassOffer experience;
  private final int currentFlow;
  /**
   * Ordinal of the modify-party flow, for comparison with a flow number such as currentFlow.
   */
  public static final int MODIFY_PARTY_FLOW = NavigationFlow.MODIFY_PARTY.ordinal();
  final String facilityId;
  final String locationId;

  public FastPassReplaceExperienceAdapter(Context context,
      FastPassBaseTimeAndExperienceAdapterActions baseActions, String facilityId, String locationId, FastPassPark park,
      Integer numExpectedGuestsNamedInPartyAndGuestPassHolder,
      String changePartyTime,
      int currentFlow) {
    super(context, baseActions, park);
    this.context = context;
    // Key 10076 must stay equal to the value returned by loadingItem.getViewType(); otherwise that
    // row has no delegate.
    delegateAdapters.put(10076, new LoadingAdapter<LoadingAdapter.LoadingViewType>(
        false, R.layout.item_fast_pass_loading));
    // Both loading rows start with the same message, built from the guest count and the change
    // time. showExperienceLoading later replaces the text of the experience row.
    final String dateLoadingMessage = this.context.getResources().getString(
        R.string.fp_tv_checking_availabilities_experiences_for_party_loading,
        numExpectedGuestsNamedInPartyAndGuestPassHolder, changePartyTime);
    loadingExperiencesItem = new LoadingAdapter.LoadingViewType();
    loadingExperiencesItem.setLoadingText(dateLoadingMessage);
    loadingItem = new LoadingAdapter.LoadingViewType() {
      @Override
      public int getViewType() {
        return 10076;
      }
    };
    loadingItem.setLoadingText(dateLoadingMessage);
    this.currentFlow = currentFlow;
    this.facilityId = facilityId;
    this.locationId = locationId;
  }

  public void showLoading() {
    // Appended after the current rows. hideLoading removes the same instance.
    addItemToLastPosition(loadingItem);
  }

  public void hideLoading() {
    removeItem(loadingItem);
  }

  public void showExperienceLoading(int numberOfExpectedGuests, String dateTime) {
    final String dateLoadingMessage = context.getResources().getString(
        R.string.fp_tv_checking_availabilities_experiences_for_party_loading, numberOfExpectedGuests, dateTime);
    // The text is updated before the row is added, so it shows the latest guest count and
    // date-time.
    loadingExperiencesItem.setLoadingText(dateLoadingMessage);
    addItemToLastPosition(loadingExperiencesItem);
  }

  public void hideExperienceLoading() {
    // Times are enabled again before the loading row goes away.
    enableTimes(true);
    removeItem(loadingExperiencesItem);
  }

  @Override
  public void addExperiences(List<FastPassOfferByGroup> groups) {
    // The new groups replace the old ones. Rows are appended after the existing items, starting at
    // positionInserted.
    this.groups.clear();
    final int positionInserted = items.size();
    int numberInserted = 0;
    this.groups.addAll(groups);
    // With one group there is no group header: a subtitle row is used instead and its offers are
    // always listed. With several groups, each non-empty group gets a header, and its offers are
    // listed only when it has no conflicts.
    final boolean onlyOneGroup = this.groups.size() == 1;
    // Offers of all groups in group order, so the first match below prefers earlier groups.
    List<FastPassOffer> offers = ImmutableList.copyOf(FluentIterable.from(groups)
        .transformAndConcat(FastPassOfferByGroup.getFunctionToExtractOffers()));
    // Prefer the offer matching both facility and location, then one matching the facility only
    final Optional<FastPassOffer> currentExperienceOptional = FluentIterable.from(offers)
        .firstMatch(new Predicate<FastPassOffer>() {
          @Override
          public boolean apply(FastPassOffer input) {
            return Objects.equal(input.facilityDbId, facilityId) && Objects.equal(input.locationDbId, locationId);
          }
        });
    // When neither predicate matches, experience stays null.
    experience = null;
    if (currentExperienceOptional.isPresent()) {
      experience = currentExperienceOptional.get();
    } else {
      final Optional<FastPassOffer> currentExperienceOptient = FluentIterable.from(offers)
          .firstMatch(new Predicate<FastPassOffer>() {
            @Override
            public boolean apply(FastPassOffer input) {
              return Objects.equal(input.facilityDbId, facilityId);
            }
          });
      if (currentExperienceOptient.isPresent()) {
        experience = currentExperienceOptient.get();
      }
    }
    // Recreated on each call. Its flag is true only when there are several groups and no current
    // experience was found.
    selectExperienceTitle = new SelectAnExperienceTitleAdapter.SelectAnExperienceTitleViewType(!onlyOneGroup && experience == null) {
      @Override
      public int getTitleResourceId() {
        return R.string.fp_select_different_experience_title;
      }
    };
    // For example, with two rows already present, a pinned experience, group A holding it and two
    // other offers without conflicts, and group B with conflicts, this adds title, experience, A
    // header, two A offers and B header: 6 rows from position 2.
    if (experience != null) {
      items.add(selectExperienceTitle);
      numberInserted++;
      items.add(experience);
      numberInserted++;
    }
    for (FastPassOfferByGroup group : this.groups) {
      // An empty group adds nothing, not even a header.
      if (!group.offers.isEmpty()) {
        if (!onlyOneGroup) {
          if (items.add(group)) {
            numberInserted++;
          }
        } else {
          selectExperienceSubTitle = new SelectAnExperienceTitleAdapter.SelectAnExperienceTitleViewType(!onlyOneGroup);
          items.add(selectExperienceSubTitle);
          numberInserted++;
        }
        if (onlyOneGroup || !group.conflicts) {
          // The copy leaves out the pinned experience, so it is not listed twice.
          List<FastPassOffer> offerList = extractExperience(group);
          if (items.addAll(offerList)) {
            numberInserted += offerList.size();
          }
        }
      }
    }
    // One notification covers every row this call appended.
    notifyItemRangeInserted(positionInserted, numberInserted);
  }

  @Override
  public void removeExperiences() {
    final int positionInserted = items.size();
    int numberInserted = 0;
    // A row is counted only when it was actually present and removed.
    if (selectExperienceTitle != null) {
      if (items.remove(selectExperienceTitle)) {
        numberInserted += 1;
      }
    }
    if (selectExperienceSubTitle != null) {
      if (items.remove(selectExperienceSubTitle)) {
        numberInserted ++;
      }
    }
    if (experience != null) {
      if (items.remove(experience)) {
        numberInserted ++;
      }
    }
    for (FastPassOfferByGroup group : groups) {
      if (items.remove(group)) {
        numberInserted += 1;
      }
      // Offers are removed with the same exclusion of the pinned experience used when adding them,
      // since that row is counted once above.
      List<FastPassOffer> offerList = extractExperience(group);
      if (items.removeAll(offerList)) {
        numberInserted += offerList.size();
      }
    }
    // Cleared so the next addExperiences starts from no groups.
    groups.clear();
    notifyItemRangeRemoved(positionInserted, numberInserted);
  }

  @Override
  public void selectDifferentExperience(FastPassOfferByGroup fastPassOfferByGroup) {
    // Position of the group header. The group's offers are inserted directly after it.
    final int indexSelectedExperience = items.indexOf(fastPassOfferByGroup);
    // Clearing conflicts makes the rebound header treat the group as non-conflicting. The group's
    // offers go directly below the header, except the current experience already listed at the
    // top.
    fastPassOfferByGroup.conflicts = false;
    int insertedPosition = 0;
    List<FastPassOffer> offerList = extractExperience(fastPassOfferByGroup);
    items.addAll(indexSelectedExperience + 1, offerList);
    insertedPosition = insertedPosition + offerList.size();
    // The header is rebound so it reflects conflicts being false.
    notifyItemRangeInserted(indexSelectedExperience + 1, insertedPosition);
    notifyItemChanged(indexSelectedExperience);
  }

  @Override
  public FastPassExperienceGroupAdapter getFastPassExperienceGroupAdapter(Context context) {
    // The group header delegate, using this screen's choose-a-new-experience title.
    return new FastPassExperienceGroupAdapter(context, this) {
      @Override
      public int getGroupATitle() {
        return R.string.fp_choose_a_new_experience_title;
      }
    };
  }

  public boolean isShowingGeneralLoading() {
    // True between showLoading and hideLoading.
    return items.contains(loadingItem);
  }

  private List<FastPassOffer> extractExperience(FastPassOfferByGroup group) {
    // A new list, so removing the pinned experience does not change group.offers. remove drops
    // only the first element equal to it.
    final List<FastPassOffer> list = new ArrayList<>();
    list.addAll(group.offers);
    if (experience != null) {
      list.remove(experience);
    }
    return list;
  }
}
