package com.evtetec.wdpro.support.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.util.AnimUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of choices (such as the kinds of places of the finder), with a search button.
 * The host activity implements {@link CarouselListener} and hears which choice is picked.
 */
public class CarouselFragment extends Fragment {

    /**
     * A choice of the carousel. Choices travel in the arguments of the fragment.
     */
    public interface CarouselItem extends Serializable {
        /**
         * @return string resource of the name of the choice
         */
        int getTitle();

        /**
         * @return drawable resource of the icon of the choice
         */
        int getIcon();
    }

    /**
     * Implemented by the host activity.
     */
    public interface CarouselListener {
        void onCarouselItemSelected(CarouselItem carouselItem);

        /**
         * The search button was tapped.
         */
        void onSearchClicked();
    }

    private static final String ARG_ITEMS = "CarouselFragment.items";
    private static final String STATE_SELECTED = "CarouselFragment.selected";

    private List<CarouselItem> items = new ArrayList<>();
    private CarouselListener listener;
    private RecyclerView carouselList;
    private CarouselAdapter adapter;
    private int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * @param items the choices, in order
     */
    public static CarouselFragment newInstance(ArrayList<? extends CarouselItem> items) {
        CarouselFragment fragment = new CarouselFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_ITEMS, new ArrayList<CarouselItem>(items));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof CarouselListener)) {
            throw new ClassCastException("Activity must implement CarouselFragment.CarouselListener");
        }
        listener = (CarouselListener) context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable(ARG_ITEMS) != null) {
            items = (List<CarouselItem>) getArguments().getSerializable(ARG_ITEMS);
        }
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED, RecyclerView.NO_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carousel, container, false);
        carouselList = (RecyclerView) view.findViewById(R.id.carousel_list);
        carouselList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new CarouselAdapter();
        carouselList.setAdapter(adapter);
        view.findViewById(R.id.carousel_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchClicked();
                }
            }
        });
        if (selectedPosition == RecyclerView.NO_POSITION) {
            // A new carousel starts on its first choice, so its host has a choice before any tap.
            selectItem(0);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED, selectedPosition);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Picks a choice as if tapped, and scrolls it into view.
     *
     * @param position the index of the choice
     */
    public void selectItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedPosition = position;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            carouselList.smoothScrollToPosition(position);
        }
        if (listener != null) {
            listener.onCarouselItemSelected(items.get(position));
        }
    }

    /**
     * Shows or hides the carousel.
     *
     * @param show    true to show it
     * @param animate true to fade it
     */
    public void showOrHideCarousel(boolean show, boolean animate) {
        final View view = getView();
        if (view == null) {
            return;
        }
        if (!animate) {
            view.animate().cancel();
            view.setVisibility(show ? View.VISIBLE : View.GONE);
            view.setAlpha(1f);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.animate().cancel();
        view.setAlpha(show ? 0f : 1f);
        view.animate().alpha(show ? 1f : 0f).setDuration(AnimUtils.DURATION_NORMAL).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (view.getAlpha() == 0f) {
                    view.setVisibility(View.GONE);
                }
            }
        }).start();
    }

    /**
     * Shows or hides the carousel with a fade.
     *
     * @param visible true to show it
     */
    public void toggleCarousel(boolean visible) {
        showOrHideCarousel(visible, true);
    }

    private final class CarouselAdapter extends RecyclerView.Adapter<CarouselViewHolder> {
        @Override
        public CarouselViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CarouselViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.carousel_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final CarouselViewHolder holder, int position) {
            CarouselItem item = items.get(position);
            Context context = holder.itemView.getContext();
            holder.icon.setImageResource(item.getIcon());
            holder.title.setText(item.getTitle());
            boolean selected = position == selectedPosition;
            holder.itemView.setSelected(selected);
            holder.title.setTextColor(ContextCompat.getColor(context,
                    selected ? R.color.carousel_item_selected : R.color.carousel_item));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        selectItem(adapterPosition);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static final class CarouselViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        CarouselViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.carousel_item_icon);
            title = (TextView) itemView.findViewById(R.id.carousel_item_title);
        }
    }
}
