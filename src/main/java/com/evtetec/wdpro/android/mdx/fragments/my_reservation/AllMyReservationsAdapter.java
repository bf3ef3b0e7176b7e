/*
 * Shows a mixed list of reservation rows of five kinds (resort, dining, ticket, FastPass and
 * header) from one row layout, and picks a renderer for each row by the item's runtime class.
 * getItemViewType does the sorting, and both getView and isEnabled switch on its result. As a
 * result, the type constants, the two switches and getViewTypeCount must change together. Each
 * renderer is built once and reused for every row of its kind. It only fills in the view it is
 * handed, so the renderer decides both how a row looks and whether it can be tapped.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.adapters.BaseRendererArrayAdapter;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyDiningReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyFastPassExperience;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.CategoryHeaderRenderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.DiningReservationRenderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.MyFastPassPlusExperienceRenderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.ResortReservationRenderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.TicketsAndPassesRenderer;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;

/**
 * 
 * This Adapter is responsible for displaying the my reservation items by using multiple renderers and the adapter holds
 * data for different objects. For example headers, dining items, fast pass items, resort items, ticket items.
 * 
 */
public class AllMyReservationsAdapter extends BaseRendererArrayAdapter<IMyReservation> {

    /**
     * View type ids run from 0 to 4 with no gaps, because ListView uses them as indexes into its
     * recycler and needs each to be below getViewTypeCount.
     */
    private static final int RESORT_ITEM = 0;

    private static final int DINING_ITEM = 1;

    private static final int TICKETS_ITEM = 2;

    private static final int FASTPASS_ITEM = 3;

    private static final int HEADER_ITEM = 4;

    /**
     * Must stay one more than the largest type id; a sixth type added without raising this would
     * give ListView an out-of-range view type.
     */
    private static final int NUMBER_OF_TYPES = 5;

    /**
     * The single row layout inflated for every type; renderers fill it in differently per item.
     */
    private int mLayout;

    private ResortReservationRenderer mResortRenderer;

    private DiningReservationRenderer mDiningRenderer;

    private MyFastPassPlusExperienceRenderer mFastpassRenderer;

    private CategoryHeaderRenderer mHeaderRenderer;

    private TicketsAndPassesRenderer mTicketsAndPassesRenderer;

    public AllMyReservationsAdapter(Context context, int layout) {
        super(context, layout, null);
        mLayout = layout;
        // Renderers hold no per-row view, so one instance of each is shared across every row of
        // its type.
        mResortRenderer = new ResortReservationRenderer();
        mDiningRenderer = new DiningReservationRenderer();
        mFastpassRenderer = new MyFastPassPlusExperienceRenderer();
        mHeaderRenderer = new CategoryHeaderRenderer();
        mTicketsAndPassesRenderer = new TicketsAndPassesRenderer();
    }

    @Override
    public int getItemViewType(int position) {
        // sort out the type of item this view
        IMyReservation item = getItem(position);
        int type;

        // The first matching class wins, so the order of these checks matters for any item that is
        // an instance of more than one.
        if (item instanceof MyResortReservation) {
            type = RESORT_ITEM;
        } else if (item instanceof MyDiningReservation) {
            type = DINING_ITEM;
        } else if (item instanceof Ticket) {
            type = TICKETS_ITEM;
        } else if (item instanceof MyFastPassExperience) {
            type = FASTPASS_ITEM;
        } else {
            // Any item matching none of the four classes, including a null item (instanceof is
            // false for null), is treated as a header.
            type = HEADER_ITEM;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return NUMBER_OF_TYPES;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Renderer<IMyReservation> renderer;
        int type = getItemViewType(position);

        switch (type) {
        case RESORT_ITEM:
            renderer = mResortRenderer;
            break;
        case DINING_ITEM:
            renderer = mDiningRenderer;
            break;
        case TICKETS_ITEM:
            renderer = mTicketsAndPassesRenderer;
            break;
        case FASTPASS_ITEM:
            renderer = mFastpassRenderer;
            break;
        case HEADER_ITEM:
            renderer = mHeaderRenderer;
            break;
        default:
            // Reached only if getItemViewType returns an id with no case here, for example a new
            // constant added without a renderer.
            throw new IllegalStateException("Unknown MyReservation type: " + type);
        }

        // Reuses the recycled row when ListView supplies one; since all types share mLayout, only
        // the renderer differs between kinds.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // attachToRoot is false because ListView adds the returned row to the parent itself.
            convertView = inflater.inflate(mLayout, parent, false);
        }

        // The renderer binds the item's data onto the row; getItem is called again here rather
        // than reusing a value from getItemViewType.
        renderer.render(getContext(), convertView, getItem(position));
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        boolean isEnabled;
        int type = getItemViewType(position);

        switch (type) {
        case RESORT_ITEM:
            // Each renderer's isSelectable decides tappability for its own type and is given the
            // position as well as the item.
            isEnabled = mResortRenderer.isSelectable(getItem(position), position);
            break;
        case DINING_ITEM:
            isEnabled = mDiningRenderer.isSelectable(getItem(position), position);
            break;
        case TICKETS_ITEM:
            isEnabled = mTicketsAndPassesRenderer.isSelectable(getItem(position), position);
            break;
        case FASTPASS_ITEM:
            isEnabled = mFastpassRenderer.isSelectable(getItem(position), position);
            break;
        case HEADER_ITEM:
            isEnabled = mHeaderRenderer.isSelectable(getItem(position), position);
            break;
        default:
            throw new IllegalStateException("Unknown MyReservation type: " + type);
        }

        return isEnabled;
    }
}
