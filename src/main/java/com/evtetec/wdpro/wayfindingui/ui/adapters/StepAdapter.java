/*
 * Turns a list of route steps into a vertical itinerary for a RecyclerView, with one row per step
 * plus a final destination row. addStepList wraps each Step in a StepInfo, marks the first one as
 * the trip start and appends the destination row. Each row's view type then picks a transit or
 * walking layout. currentStep is shared state: rows before it are drawn as completed and the row
 * equal to it as current, and updateCurrentPosition moves it and rebinds every row. The walking
 * holder is an inner class because it reads the adapter's context and destination fields, while
 * the transit holder needs only its StepInfo.
 */
package com.evtetec.wdpro.wayfindingui.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.wayfinding.model.Step;
import com.evtetec.wdpro.wayfinding.model.TravelMode;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.dataModels.StepInfo;
import com.evtetec.wdpro.wayfindingui.dataModels.TravelPhase;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Steps
 *
 * @see android.support.v7.widget.RecyclerView.Adapter
 */
@SuppressWarnings("PMD")
public final class StepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds every row, with the destination row last. addStepList replaces its contents in place,
     * so this list object itself is kept for the adapter's lifetime.
     */
    public List<StepInfo> stepInfoList = new ArrayList<>();
    Context context;

    /**
     * Index of the step the user is on; onBindViewHolder compares each row position against it.
     */
    private int currentStep = 0;
    FacilityType destinationFacilityType;
    String destinationFacilityText;
    /**
     * Shared by all adapter instances and built only by the first constructor call that finds them
     * null. Both fade over 500 ms and keep their end alpha through setFillAfter.
     */
    protected static Animation fadeInAnimation;
    protected static Animation fadeOutAnimation;

    public StepAdapter(Context context, List<Step> stepList,
                       int currentStep, String destinationFacilityText,
                       FacilityType destinationFacilityType) {
        // context and destinationFacilityText must be set before addStepList, which passes context
        // to each StepInfo and builds the destination row from the text.
        this.context = context;
        this.destinationFacilityText = destinationFacilityText;
        addStepList(stepList);
        this.currentStep = currentStep;
        this.destinationFacilityType = destinationFacilityType;

        if (fadeInAnimation == null) {
            fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnimation.setFillAfter(true);
            fadeInAnimation.setDuration(500);
            fadeInAnimation.setInterpolator(new AccelerateInterpolator());
        }

        if (fadeOutAnimation == null) {
            fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeOutAnimation.setFillAfter(true);
            fadeOutAnimation.setDuration(500);
            fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        }
    }

    //get view type is walking or transit route step?
    @Override
    public int getItemViewType(int position) {
        // The TravelMode ordinal doubles as the view type, so onCreateViewHolder and
        // onBindViewHolder must compare against the same ordinals.
        return (stepInfoList.get(position).isWalking) ? TravelMode.WALKING.ordinal() : TravelMode.TRANSIT
                .ordinal();
    }

    //create and bring back view holder for adapter as show or hide it.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Only the TRANSIT ordinal gets the transit layout; any other view type falls back to the
        // walking layout.
        if (TravelMode.TRANSIT.ordinal() == viewType) { //transit layout
            view = inflater.inflate(R.layout.transit_step_item, parent, false);
            viewHolder = new TransitStepViewHolder(view);
        } else { //walking layout
            view = inflater.inflate(R.layout.walking_step_item, parent, false);
            viewHolder = new WalkingStepViewHolder(view);
        }

        return viewHolder;
    }

    //set up transit and walking viewholders
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example with currentStep 2: rows 0 and 1 are completed, row 2 is current, and rows 3
        // onward are neither.
        boolean isCurrent = (position == currentStep);
        boolean isCompleted = (position < currentStep);
        int viewType = getItemViewType(position);

        // Transit rows take no current or completed flags, so they look the same at every stage of
        // the trip.
        if (TravelMode.TRANSIT.ordinal() == viewType) { //transit
            TransitStepViewHolder transitHolder = (TransitStepViewHolder) holder;
            transitHolder.setUpViewHolder(stepInfoList.get(position));
        } else { //walking
            WalkingStepViewHolder walkingHolder = (WalkingStepViewHolder) holder;
            walkingHolder.setUpViewHolder(stepInfoList.get(position), isCurrent, isCompleted);
        }
    }

    @Override
    public int getItemCount() {
        return stepInfoList == null ? 0 : stepInfoList.size();
    }

    /**
     * Moves the highlight and rebinds every row so each row's current or completed styling is
     * recomputed. The result is true only when the new step is 1.
     */
    public boolean updateCurrentPosition(int newStep) {
        currentStep = newStep;
        notifyDataSetChanged();
        return newStep == 1;
    }

    public void addStepList(List<Step> stepList) {
        List<StepInfo> newList = new ArrayList<>();
        // Example: three steps give four rows. Index 0 is TRIP_START, 1 and 2 are MIDWAY, and
        // index 3 is the destination row appended after the loop.
        for (int index = 0; index < stepList.size(); index++) {
            Step currentStep = stepList.get(index);
            StepInfo newInfo = new StepInfo(currentStep, context);

            if (index == 0) {
                newInfo.phase = TravelPhase.TRIP_START;
            } else {
                newInfo.phase = TravelPhase.MIDWAY;
            }

            // check whether the step info has any maneuver field or not.
            boolean hasManeuver = !(
                    newInfo.instructionsDirection.isEmpty() &&
                            newInfo.instructionsLocation.isEmpty() &&
                            newInfo.instructionsAdditionalInfo.isEmpty());

            // The step's maneuver is attached only when at least one of the three instruction
            // fields has text; with all three empty the StepInfo gets no maneuver.
            if (hasManeuver) {
                newInfo.setManeuver(currentStep.mManeuver);
            }

            newList.add(newInfo);
        }

        // The destination row is built from the facility text alone, not from a Step.
        StepInfo destinationStep = new StepInfo(destinationFacilityText, context);
        newList.add(newList.size(), destinationStep);

        // Clearing and refilling keeps the same list object that the adapter reads from.
        stepInfoList.clear();
        stepInfoList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Static nested class: it reads nothing from the adapter, only the StepInfo passed to
     * setUpViewHolder.
     */
    public static final class TransitStepViewHolder extends RecyclerView.ViewHolder {
        protected ImageView transportationIcon;
        protected TextView transportationScheduleText;
        protected TextView departureText;
        protected TextView destinationText;
        protected TextView departureHeader;
        protected TextView destinationHeader;

        public TransitStepViewHolder(View view) {
            super(view);
            this.transportationIcon = (ImageView) view.findViewById(R.id.transportation_icon);
            this.transportationScheduleText = (TextView) view.findViewById(R.id.transportation_schedule);
            this.departureText = (TextView) view.findViewById(R.id.step_departure);
            this.destinationText = (TextView) view.findViewById(R.id.step_destination);
            this.departureHeader = (TextView) view.findViewById(R.id.step_departure_header);
            this.destinationHeader = (TextView) view.findViewById(R.id.step_destination_header);
        }

        public void setUpViewHolder(StepInfo currentStepInfo) {
            boolean hasManeuver = currentStepInfo.hasManeuver();

            // With no travelType the icon view is left unchanged.
            if (currentStepInfo.travelType != null) {
                transportationIcon.setImageResource(currentStepInfo.travelType.iconResourceSelected);
            }

            if (hasManeuver) {
                String finalMessage = "";
                // With a maneuver the row shows one sentence in departureText: direction, then
                // location if present, then additional info, each joined by a space. For example,
                // "Turn left", "Main St" and "" give "Turn left Main St " with a trailing space.
                if (!currentStepInfo.getInstructionsLocation().isEmpty()) {
                    finalMessage = currentStepInfo.getInstructionsDirection().concat(" ").concat(
                            currentStepInfo.instructionsLocation
                    );

                } else finalMessage = currentStepInfo.getInstructionsDirection();

                finalMessage = finalMessage.concat(" ").concat(currentStepInfo.getInstructionsAdditionalInfo());
                departureText.setText(finalMessage);

            } else {
                // Without a maneuver the row shows the transit departure, arrival, schedule and
                // departure header.
                departureText.setText(currentStepInfo.transitDeparture);
                destinationText.setText(currentStepInfo.transitArrival);
                transportationScheduleText.setText(currentStepInfo.transitSchedule);
                departureHeader.setText(currentStepInfo.transitDepartureHeader);
            }

            // All four transit-only views are hidden for maneuver rows and shown otherwise, so a
            // recycled holder is reset either way.
            destinationHeader.setVisibility(hasManeuver ? View.GONE : View.VISIBLE);
            departureHeader.setVisibility(hasManeuver ? View.GONE : View.VISIBLE);
            destinationText.setVisibility(hasManeuver ? View.GONE : View.VISIBLE);
            transportationScheduleText.setVisibility(hasManeuver ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Inner class so it can read the adapter's context, destinationFacilityText and
     * destinationFacilityType.
     */
    public final class WalkingStepViewHolder extends RecyclerView.ViewHolder {

        protected LinearLayout listItem;
        protected View pathLineTop;
        protected View pathLineBottom;
        protected View pathDotDestination;
        protected ImageView detailIcon;
        protected TextView detailIconSubtext;
        protected TextView detailTextDestination;
        protected TextView detailTextDirection;
        protected TextView detailTextAdditional;
        protected View detailStroke;

        private View legalDisclaimer;

        public WalkingStepViewHolder(View view) {
            super(view);
            this.listItem = (LinearLayout) view.findViewById(R.id.route_list_item);
            this.pathLineTop = view.findViewById(R.id.route_path_line_top);
            this.pathLineBottom = view.findViewById(R.id.route_path_line_bottom);
            this.pathDotDestination = view.findViewById(R.id.route_path_dot_destination);
            this.detailIcon = (ImageView) view.findViewById(R.id.route_detail_icon);
            this.detailIconSubtext = (TextView) view.findViewById(R.id.route_detail_icon_subtext);
            this.detailTextDirection = (TextView) view.findViewById(R.id.route_detail_text_direction);
            this.detailTextAdditional = (TextView) view.findViewById(R.id.route_detail_text_additional);
            this.detailTextDestination = (TextView) view.findViewById(R.id.route_detail_text_destination);
            this.detailStroke = view.findViewById(R.id.route_detail_stroke);
            this.legalDisclaimer = view.findViewById(R.id.legal_disclaimer);
        }

        public void setUpViewHolder(StepInfo currentStepInfo, boolean isCurrent, boolean isCompleted) {
            // Maneuver text
            String additDirection = currentStepInfo.getInstructionsAdditionalInfo();
            // Null or empty additional info hides its view instead of showing a blank line.
            if (additDirection == null || additDirection.isEmpty()) {
                detailTextAdditional.setVisibility(View.GONE);
            } else {
                detailTextAdditional.setVisibility(View.VISIBLE);
                detailTextAdditional.setText(additDirection);
            }

            String instructionDirectionText = currentStepInfo.getInstructionsDirection();

            // The main text block below can override this visibility.
            if (instructionDirectionText.isEmpty()) {
                detailTextDirection.setVisibility(View.GONE);
            } else {
                detailTextDirection.setText(instructionDirectionText);
                detailTextDirection.setVisibility(View.VISIBLE);
            }

            // Main text (Location)
            if (instructionDirectionText.isEmpty() && !currentStepInfo.isTripEnd()) {
                // The direction view stays hidden only when there is no direction and this is not
                // the trip end. In both branches an empty location falls back to the destination
                // facility text.
                String instructionLocationText = (currentStepInfo.getInstructionsLocation().isEmpty()) ?
                        destinationFacilityText :
                        currentStepInfo.getInstructionsLocation();
                detailTextDestination.setText(instructionLocationText);
                detailTextDirection.setVisibility(View.GONE);

            } else {
                String instructionLocationText = (currentStepInfo.getInstructionsLocation().isEmpty()) ?
                        destinationFacilityText : currentStepInfo.getInstructionsLocation();
                detailTextDestination.setText(instructionLocationText);
                // The trip-end row reaches this branch even with an empty direction, so its
                // direction view is shown.
                detailTextDirection.setVisibility(View.VISIBLE);
            }

            // Text styling
            if (isCurrent) {
                // Styles are applied before colors, because setTextAppearance can also set a text
                // color that would otherwise replace the one chosen below.
                detailTextDirection.setTextAppearance(context, R.style.Step_Direction_Selected);
                detailTextDestination.setTextAppearance(context, R.style.Step_Destination_Selected);
                detailTextAdditional.setTextAppearance(context, R.style.Step_Direction_Selected);
            } else {
                detailTextDirection.setTextAppearance(context, R.style.Step_Direction);
                detailTextDestination.setTextAppearance(context, R.style.Step_Destination);
                detailTextAdditional.setTextAppearance(context, R.style.Step_Direction);
            }

            // Text colors
            int textColor = ContextCompat.getColor(context, isCompleted ? R.color.text_gray : R.color.text_dark_blue);
            // Completed rows use gray and all others dark blue. The same color also tints the icon
            // further down.
            detailTextDirection.setTextColor(textColor);
            detailTextDestination.setTextColor(textColor);
            detailTextAdditional.setTextColor(textColor);

            // List item
            boolean isFirst = (currentStepInfo.phase == TravelPhase.TRIP_START);
            // The start row hides the top path line and the end row hides the bottom one, so the
            // drawn path begins and ends at the dot. Only the start row gets 40 px of top padding;
            // every other row resets padding to 0 because holders are recycled.
            if (isFirst) {
                pathLineBottom.setVisibility(View.VISIBLE);
                pathLineTop.setVisibility(View.INVISIBLE);
                pathDotDestination.setVisibility(View.VISIBLE);
                listItem.setPadding(0, 40, 0, 0);
            } else if (currentStepInfo.isTripEnd()) {
                pathLineBottom.setVisibility(View.INVISIBLE);
                pathLineTop.setVisibility(View.VISIBLE);
                pathDotDestination.setVisibility(View.VISIBLE);
                listItem.setPadding(0, 0, 0, 0);
            } else {
                pathLineBottom.setVisibility(View.VISIBLE);
                pathLineTop.setVisibility(View.VISIBLE);
                pathDotDestination.setVisibility(View.GONE);
                listItem.setPadding(0, 0, 0, 0);
            }
            // The bottom line is recolored to the walking path color whatever the row type.
            pathLineBottom.setBackgroundColor(ContextCompat.getColor(context, R.color.color_route_path_walking));

            // Icon
            String maneauverToCheck = context.getResources().getString(R.string.maneauver_continue_check);
            // A step counts as a plain continue step when it has no maneuver and neither its
            // location nor its additional text contains the configured check string.
            boolean isContinueStep = (!currentStepInfo.hasManeuver() &&
                    !currentStepInfo.getInstructionsLocation().contains(maneauverToCheck) &&
                    !currentStepInfo.getInstructionsAdditionalInfo().contains(maneauverToCheck));

            if (isContinueStep) {

                int iconId;

                // The destination row shows the facility type's finder icon, or a default drawable
                // when the type is null. Other continue rows use the travel type icon, in its
                // selected form on the current row.
                if (currentStepInfo.isTripEnd()) {
                    iconId = (destinationFacilityType != null) ?
                            destinationFacilityType.getFinderIcon() : R.drawable.default_destination;

                } else {
                    iconId = isCurrent ?
                            currentStepInfo.travelType.iconResourceSelected :
                            currentStepInfo.travelType.iconResource;
                }

                detailIcon.setImageResource(iconId);
                detailIcon.setVisibility(View.VISIBLE);
                detailIcon.setColorFilter(textColor);
                // Only this branch hides the icon subtext.
                detailIconSubtext.setVisibility(View.GONE);

            } else if (currentStepInfo.walkingManeuver != null
                    && currentStepInfo.walkingManeuver.iconResource != 0) {
                // Maneuver icons are used only when the maneuver has a nonzero icon resource;
                // otherwise the icon is hidden.
                int iconRes;
                if (currentStepInfo.isTripEnd()) {
                    iconRes = destinationFacilityType.getFinderIcon();
                } else {
                    iconRes = isCurrent ?
                            currentStepInfo.walkingManeuver.iconResourceSelected :
                            currentStepInfo.walkingManeuver.iconResource;
                }

                detailIcon.setImageResource(iconRes);
                detailIcon.setVisibility(View.VISIBLE);
                detailIcon.setColorFilter(textColor);

            } else {
                detailIcon.setVisibility(View.GONE);
            }

            // The stroke is shown here and then settled by the trip-end check at the end of the
            // method.
            detailStroke.setVisibility(View.VISIBLE);

            if (isCurrent) {
                // For the current row, the three texts are joined into one announcement:
                // direction, a space, destination, then additional text with no separator between
                // the last two.
                StringBuilder contentDescriptionBuilder = new StringBuilder(detailTextDirection.getText())
                        .append(' ')
                        .append(detailTextDestination.getText())
                        .append(detailTextAdditional.getText());
                CharSequence contentDescriptionText =
                        contentDescriptionBuilder.subSequence(0, contentDescriptionBuilder.length());
                if (listItem != null) {
                    Context context = listItem.getContext();
                    AccessibilityManager accessibilityManager =
                            (AccessibilityManager) context
                                    .getSystemService(Context.ACCESSIBILITY_SERVICE);
                    // The announcement is sent only when accessibility is enabled.
                    if (accessibilityManager.isEnabled()) {
                        // An announcement event carries its spoken text in getText(), which is
                        // filled before sending.
                        AccessibilityEvent event = AccessibilityEvent.obtain();
                        event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                        event.setClassName(listItem.getClass().getName());
                        event.setPackageName(context.getPackageName());
                        List<CharSequence> text = event.getText();
                        text.add(contentDescriptionText);

                        accessibilityManager.sendAccessibilityEvent(event);
                    }
                }
            }

            // The trip end shows the legal disclaimer in place of the divider stroke. Every other
            // row shows the stroke and hides the disclaimer.
            if (currentStepInfo.isTripEnd()) {
                legalDisclaimer.setVisibility(View.VISIBLE);
                detailStroke.setVisibility(View.GONE);
            } else {
                detailStroke.setVisibility(View.VISIBLE);
                legalDisclaimer.setVisibility(View.GONE);

            }
        }
    }
}
