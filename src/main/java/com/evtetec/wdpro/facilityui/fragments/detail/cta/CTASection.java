/*
 * Shows a horizontal row of call-to-action buttons inside a frame and forwards taps to the hosting
 * context. The constructor inflates the layout and wires a RecyclerView to an adapter; setUpCTAs
 * later replaces the adapter's list and refreshes it. Each bound button gets text, a top icon, a
 * debounced click handler that calls the listener, and a touch listener built around that icon. An
 * item decoration pads the items so the row is spread evenly when it fits, and uses a fixed margin
 * when it does not.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.views.DrawableColorFilter;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.views.DebouncedOnClickListener;
import com.evtetec.wdpro.support.widget.LineDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CTASection extends FrameLayout {

  @SuppressWarnings("unused")
  public CTASection(Context context) {
    this(context, null, 0);
  }

  @SuppressWarnings("unused")
  public CTASection(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Receives the clicks and is taken from the constructor's context, so that context must
   * implement CTAListener or the cast throws ClassCastException.
   */
  CTAListener ctaListener;
  private CTAAdapter ctaAdapter;

  @SuppressWarnings("unused")
  public CTASection(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // The cast, the inflation and the list setup run only outside the layout editor, so in edit
    // mode ctaListener and ctaAdapter stay null.
    if (!isInEditMode()) {
      ctaListener = (CTAListener) context;

      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // With attachToRoot true the inflated layout goes straight into this frame, which is why
      // findViewById below can reach cta_recycler.
      inflater.inflate(R.layout.cta_section, this, true);

      ctaAdapter = new CTAAdapter();
      RecyclerView recyclerView = (RecyclerView) findViewById(R.id.cta_recycler);
      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
      recyclerView.setAdapter(ctaAdapter);
      recyclerView.addItemDecoration(new SpacingItemDecoration(context));
    }
  }

  /**
   * Keeps the divider decoration base but overrides the item offsets to spread the items across
   * the row.
   */
  private final class SpacingItemDecoration extends LineDividerItemDecoration {

    public SpacingItemDecoration(Context context) {
      super(context, LineDividerOrientation.VERTICAL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Ensure all items are evenly spaced and centered
      int recyclerWidth = parent.getMeasuredWidth();
      // A measure spec of 0 means UNSPECIFIED with size 0, so the view reports its natural width
      // even before it has been laid out.
      view.measure(0, 0);
      // Treats every item as being as wide as the one just measured, times the adapter's item
      // count.
      int ctaWidth = view.getMeasuredWidth() * state.getItemCount();
      int marginNormal = getResources().getDimensionPixelOffset(R.dimen.margin_normal);
      // Splits the leftover width into two equal side margins per item. For a 1080 px row, three
      // 200 px items and a margin_normal of 16 px: ctaWidth is 600, margin is 480 / 6 = 80, and
      // each item gets 80 px on each side, so the row is filled exactly.
      int margin = (recyclerWidth - ctaWidth) / (state.getItemCount() * 2);
      // When the items fill or overflow the row, margin drops to margin_normal or below, even
      // below zero, so the fixed margin is used and the horizontal list scrolls instead.
      if (margin <= marginNormal) {
        outRect.set(marginNormal, 0, marginNormal, 0);
      } else {
        outRect.set(margin, 0, margin, 0);
      }
    }
  }

  /**
   * Replaces whatever actions were shown with the given ones and rebinds all rows; it relies on
   * the adapter created in the non-edit-mode constructor path.
   */
  public void setUpCTAs(List<? extends CallToAction> callToActions) {
    ctaAdapter.setCallToActions(callToActions);
    ctaAdapter.notifyDataSetChanged();
  }

  final class CTAAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own copy: setCallToActions clears and refills it, so later changes to the
     * caller's list do not reach the adapter.
     */
    List<CallToAction> callToActions = new ArrayList<>();

    public void setCallToActions(List<? extends CallToAction> callToActions) {
      this.callToActions.clear();
      this.callToActions.addAll(callToActions);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      final CTAViewHolder ctaHolder = (CTAViewHolder) holder;
      final CallToAction action = callToActions.get(position);
      ctaHolder.button.setText(action.textResource());
      AccessibilityUtil.addButtonSuffix(ctaHolder.button, null, action.textResource());
      // Only the top slot gets an icon, which is why index 1 of the left, top, right, bottom array
      // is read back below.
      ctaHolder.button.setCompoundDrawablesWithIntrinsicBounds(0, action.iconResource(), 0, 0);
      // A new listener is made on every bind, so a recycled holder drops the one from its previous
      // position; the interval comes from the minimum_interval_between_clicks integer resource.
      ctaHolder.button.setOnClickListener(new DebouncedOnClickListener(
          getResources().getInteger(R.integer.minimum_interval_between_clicks)) {
        @Override
        public void onDebouncedClick(View view) {
          // action is the final local captured at bind time, so the click reports the item this
          // holder was last bound to.
          ctaListener.onCallToActionClicked(action);
        }
      });
      Drawable[] compoundDrawables = ctaHolder.button.getCompoundDrawables();
      // This is the top drawable set just above; it is null if iconResource returned 0.
      Drawable drawableTop = compoundDrawables[1];
      // The filter gets the icon together with icon_default_color and dark_blue_icon_tapped, and
      // it is installed as the touch listener next to the click listener.
      DrawableColorFilter filter = new DrawableColorFilter(drawableTop,
          getResources().getColor(R.color.icon_default_color),
          getResources().getColor(R.color.dark_blue_icon_tapped));
      ctaHolder.button.setOnTouchListener(filter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new CTAViewHolder(parent);
    }

    @Override
    public int getItemCount() {
      return callToActions.size();
    }

    private final class CTAViewHolder extends RecyclerView.ViewHolder {
      TextView button;

      public CTAViewHolder(ViewGroup parent) {
        // With attachToRoot false the RecyclerView attaches the item view itself, while parent
        // still lets the layout params in cta_button resolve.
        super(LayoutInflater.from(getContext()).inflate(R.layout.cta_button, parent, false));
        button = (TextView) itemView.findViewById(R.id.finder_detail_map);
      }
    }
  }

  /**
   * Implemented by the context that hosts the section, and given the CallToAction whose button was
   * tapped.
   */
  public interface CTAListener {
    void onCallToActionClicked(CallToAction action);
  }
}
