package com.evtetec.wdpro.support.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.adapter.CTAAdapter;
import com.evtetec.wdpro.support.decorators.CTAItemDecorator;

import java.util.List;

/**
 * A view that exposes a list of call-to-actions.
 */
public class CTASection extends FrameLayout {

    /**
     * Interface for handling call-to-action buttons interactions
     */
    public interface CTAListener {
        /**
         * Called when a user clicks on a call-to-action button
         *
         * @param callToAction which call-to-action was clicked
         */
        void onCallToActionClicked(CallToAction callToAction);
    }

    public RecyclerView ctaRecyclerView;
    private CTAAdapter ctaAdapter;
    private boolean redrawItems;

    public CTASection(final Context context) {
        this(context, null, 0);
    }

    public CTASection(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTASection(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In edit mode the adapter stays null, so the setters and layout callbacks that use it
        // must not run there.
        if (isInEditMode()) {
            return;
        }

        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflaterAndroid.inflate(R.layout.cta_section_layout, this, true);

        ctaAdapter = new CTAAdapter();

        ctaRecyclerView = findViewById(R.id.cta_section_recyclerview);

        // Tells the RecyclerView that adapter changes never change its own size, so item updates
        // skip a full relayout.
        ctaRecyclerView.setHasFixedSize(true);
        ctaRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ctaRecyclerView.setAdapter(ctaAdapter);
        ctaRecyclerView.addItemDecoration(new CTAItemDecorator(context));
    }

    /**
     * Sets the list of call-to-actions
     *
     * @param callToActionList list of CTAs
     */
    public void setUpCTAs(final List<? extends CallToAction> callToActionList) {
        ctaAdapter.addItems(callToActionList);
    }

    /**
     * Sets the list of call-to-actions by fetching them from a provider.
     *
     * @param ctaProvider provides the list of CTAs
     */
    public void setUpCTAs(final CTAProvider ctaProvider) {
        ctaAdapter.addItems(ctaProvider.getCTAs());
    }

    /**
     * Sets the listener for call-to-action clicks
     *
     * @param ctaListener a listener that will be notified when a call-to-action is clicked.
     */
    public void setCtaListener(final CTAListener ctaListener) {
        // Stored on the adapter, so it can be set before or after the items.
        ctaAdapter.ctaListener = ctaListener;
    }

    /**
     * Scrolls to the first item
     */
    public final void scrollToPosition() {
        ctaRecyclerView.scrollToPosition(0);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // if we have a width and it's changed we'll need to redraw items
        if (w > 0 && w != oldw) {
            redrawItems = true;
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // redraw items if requested
        if (redrawItems && !isInEditMode()) {
            // Cleared first so one size change causes only one rebind. The rebind is deferred to
            // onLayout, after the new width is applied, so items are bound against it.
            redrawItems = false;
            ctaAdapter.notifyDataSetChanged();
        }
    }
}
