/*
 * Shows the detail screen for one menu product and lets the user add it to the cart or edit an
 * existing cart entry. The arguments bundle carries the product and, when editing, the cart entry;
 * createPresenter uses the product to pick a presenter, and onViewCreated passes the product or
 * entry to it. User actions on the modifier list, the plus button and the cart header are
 * forwarded to the presenter. The presenter calls back through ProductView to fill the views,
 * refresh list rows, run the add animation or rewrite the session cart. onOffsetChanged shrinks
 * and fades the header as the app bar collapses.
 */
package com.evtetec.wdpro.opp.dine.product;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerViewAccessibilityDelegate;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.activity.AddButtonAnimatorListener;
import com.evtetec.wdpro.opp.dine.common.MvpPresenter;
import com.evtetec.wdpro.opp.dine.common.OppSession;
import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowBaseFragment;
import com.evtetec.wdpro.opp.dine.product.adapter.OptionalModifiersDA;
import com.evtetec.wdpro.opp.dine.product.adapter.ProductCustomizationsHeaderDA;
import com.evtetec.wdpro.opp.dine.product.adapter.ProductDetailsAdapter;
import com.evtetec.wdpro.opp.dine.product.adapter.ProductLineDividerItemDecoration;
import com.evtetec.wdpro.opp.dine.product.adapter.ProductModifierViewHolder;
import com.evtetec.wdpro.opp.dine.product.adapter.SingleRequiredModifiersDA;
import com.evtetec.wdpro.opp.dine.product.di.ProductSubComponent;
import com.evtetec.wdpro.opp.dine.product.model.ProductPriceModel;
import com.evtetec.wdpro.opp.dine.services.order.model.Cart;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.wrapper.VNErrorWrapper;
import com.evtetec.wdpro.opp.dine.ui.model.OptionalModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierItemRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductUpsellRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.RequiredModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.util.AnimUtils;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;
import com.evtetec.wdpro.opp.dine.util.OppDineViewUtils;
import com.evtetec.wdpro.opp.dine.util.OppErrorBannerData;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.dialog.Banner;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.util.List;

/**
 * The Activity that hosts this fragment must implement Listener; onAttach enforces this, and the
 * presenter is obtained through that listener.
 */
public final class ProductFragment extends BuyFlowBaseFragment implements
        AppBarLayout.OnOffsetChangedListener,
        ProductView {

    /**
     * Alpha that the description text is reset to whenever the product image is fully in view.
     */
    private static final float ALPHA_OPAQUE = 1f;
    /**
     * Bundle key for the CartEntry being edited; it is present only for entries built by
     * createNavigationEntryForEditProduct.
     */
    private static final String ARG_CART_ENTRY = "product.cart.id.arg";
    /**
     * Bundle key for the MenuProduct; createPresenter throws when it is missing.
     */
    private static final String ARG_PRODUCT = "product.arg";
    /**
     * Tag passed with every error banner this screen shows.
     */
    private static final String BANNER_TAG = "ProductFragmentErrorBannerTag";
    private FrameLayout buttonPlusFrame;
    private TextView buttonPlus;

    ProductDetailsAdapter productDetailsAdapter;

    private View buttonLoader;
    private TextView productDollarsTextView;
    private TextView productCentsTextView;
    private TextView productNameTextView;
    private TextView productDescriptionTextView;
    private TextView productNameSubtitleTextView;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView productImageView;
    private ImageView mickeyCheckImageView;
    private View separatorAfterImageView;
    private View mainViewLoaderContainer;
    private View productPriceFrame;
    /**
     * Header sizes are read once in onViewCreated and then used on every app bar offset change;
     * the three text sizes are in density-independent units, not pixels.
     */
    private float fullProductNameTextSize;
    private float minProductNameTextSize;
    private float minProductNameFontPercentage;
    private int mickeyCheckMaxSize;
    private int mickeyCheckMinSize;
    /**
     * X position of the price frame before the header collapses; 0 means it has not been captured
     * yet, and onOffsetChanged fills it on the first collapsing offset.
     */
    private float originalProductPriceX;
    private float maxProductNameContainerElevation;
    private View containerNamePaddingView;
    private View containerNameView;
    private View containerDescriptionView;

    RecyclerView recyclerView;
    private Listener listener;

    /**
     * The product's categoryType decides the presenter: 2 gives the beverage presenter and any
     * other value gives the default one. Both come from the listener's subcomponent, so the
     * listener must already be set by onAttach. Missing arguments or a null product throw
     * IllegalArgumentException.
     */
    @Override
    protected MvpPresenter createPresenter() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(ARG_PRODUCT)) {
            MenuProduct product = (MenuProduct) arguments.getSerializable(ARG_PRODUCT);
            if (product != null) {
                ProductPresenter presenter;
                switch (product.categoryType) {
                    case 2: // beverage
                        presenter = listener
                                .getProductSubComponent()
                                .getBeverageProductPresenter();
                        break;
                    default:
                        presenter = listener
                                .getProductSubComponent()
                                .getProductPresenter();
                }

                return presenter;
            }
            throw new IllegalArgumentException("Fragment created without valid product param.");
        }

        throw new IllegalArgumentException("Fragment created without product param.");
    }

    /**
     * Builds a navigation entry for adding a new product; with no cart entry in the bundle,
     * onViewCreated calls setProduct on the presenter.
     */
    public static FragmentNavigationEntry createNavigationEntry(MenuProduct product) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PRODUCT, product);
        ProductFragment fragment = new ProductFragment();
        fragment.setArguments(args);
        return new FragmentNavigationEntry.Builder(fragment)
                .withAnimations(new SnowballNextFlowAnimation())
                .build();
    }

    /**
     * Builds a navigation entry for editing a cart entry. The entry's product is stored under
     * ARG_PRODUCT as well, so createPresenter can choose the presenter the same way as for a new
     * product.
     */
    public static FragmentNavigationEntry createNavigationEntryForEditProduct(CartEntry cartEntry) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CART_ENTRY, cartEntry);
        args.putSerializable(ARG_PRODUCT, cartEntry.product);
        ProductFragment fragment = new ProductFragment();
        fragment.setArguments(args);
        return new FragmentNavigationEntry.Builder(fragment)
                .withAnimations(new SnowballNextFlowAnimation())
                .build();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.opp_dine_product_fragment;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Caches the host as the Listener and throws IllegalStateException if the host does not
     * implement it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            throw new IllegalStateException("Activity must implement ProductFragment.Listener");
        }
    }

    /**
     * Binds the views, reads the header sizes used by onOffsetChanged, and sets up the modifier
     * list. It seeds the presenter only when there is no saved state, and finally asks the
     * presenter to add the cart header button.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Resources res = getResources();
        productImageView = view.findViewById(R.id.image_product);
        separatorAfterImageView = view.findViewById(R.id.gray_separator_after_image);
        mickeyCheckImageView = view.findViewById(R.id.mickey_check_icon);
        productNameTextView = view.findViewById(R.id.text_product_name);
        productPriceFrame = view.findViewById(R.id.frame_product_price);
        productDollarsTextView = view.findViewById(R.id.text_product_dollars);
        productCentsTextView = view.findViewById(R.id.text_product_cents);
        productDescriptionTextView = view.findViewById(R.id.text_product_description);
        productNameSubtitleTextView = view.findViewById(R.id.text_product_subtitle);
        containerNamePaddingView = view.findViewById(R.id.container_product_name_padding);
        containerNameView = view.findViewById(R.id.container_product_name);
        containerDescriptionView = view.findViewById(R.id.container_description);
        collapsingToolbarLayout = view.findViewById(R.id.opp_dine_collapsing_toolbar);
        mainViewLoaderContainer = view.findViewById(R.id.opp_loading_view);
        // The loading overlay returns true for every touch, so while disableScreen shows it,
        // nothing underneath can be tapped.
        mainViewLoaderContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //consume the event
                return true;
            }
        });
        adjustContainerNamePaddingViewHeight();

        AppBarLayout appBarLayout = view.findViewById(R.id.opp_dine_details_appbar);
        appBarLayout.addOnOffsetChangedListener(this);

        // Sizes are divided by the display density so they can be passed back to
        // setTextSize(float), which does not take pixels. minProductNameFontPercentage is the
        // scale below which the name stops shrinking; for example a 16 over 28 size gives about
        // 0.57.
        float densityMultiplier = productNameTextView.getPaint().density;
        fullProductNameTextSize = (productNameTextView.getTextSize() / densityMultiplier);
        minProductNameTextSize = (getResources().getDimension(R.dimen.font_size_16) / densityMultiplier);
        minProductNameFontPercentage = minProductNameTextSize / fullProductNameTextSize;
        maxProductNameContainerElevation = res.getDimensionPixelSize(R.dimen.opp_dine_product_name_container_elevation);
        mickeyCheckMaxSize = res.getDimensionPixelSize(R.dimen.opp_dine_product_mickey_check_size);
        mickeyCheckMinSize = res.getDimensionPixelSize(R.dimen.opp_dine_product_mickey_check_small_size);

        buttonLoader = view.findViewById(R.id.opp_dine_product_loader);
        buttonPlus = view.findViewById(R.id.opp_dine_product_button_plus);
        buttonPlusFrame = view.findViewById(R.id.button_add_to_cart);

        recyclerView = view.findViewById(R.id.recycler_modifiers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The normal padding dimension is divided by density and cast to int before it is passed
        // to the divider decoration.
        float lineRightVerticalMargin = res.getDimension(R.dimen.padding_normal) / res.getDisplayMetrics().density;
        recyclerView.addItemDecoration(new ProductLineDividerItemDecoration(getContext(), (int) lineRightVerticalMargin));

        Bundle args = getArguments();
        // On restore the presenter is not re-seeded here. Without a cart entry this is a new
        // product; with one, the presenter starts in editing mode.
        if (savedInstanceState == null && args != null) {
            final MenuProduct product = (MenuProduct) args.getSerializable(ARG_PRODUCT);
            CartEntry cartEntry = (CartEntry) args.getSerializable(ARG_CART_ENTRY);

            if (cartEntry == null) {
                ((ProductPresenter) presenter).setProduct(product);
            } else {
                ((ProductPresenter) presenter).setEditingProduct(cartEntry);
            }
        }
        // Each section adapter's callbacks are forwarded to a matching presenter method. The
        // upsell callback drops the position, and the optional-modifier row click passes the
        // adapter's current start position of the customizations section.
        productDetailsAdapter = new ProductDetailsAdapter(
            new ProductCustomizationsHeaderDA.ActionsListener() {
                @Override
                public void onCustomizationsClick(boolean isExpanded) {
                    ((ProductPresenter) presenter).onCustomizationsHeaderClicked(isExpanded);
                }
            },
            new ProductModifierViewHolder.ActionsListener() {
                @Override
                public void onButtonClick(int position,
                                          ProductModifierRecyclerModel modifier,
                                          ProductModifierItemRecyclerModel selectedModifierItem) {
                    ((ProductPresenter) presenter).onRequiredModifierSelected(position, modifier, selectedModifierItem);
                }
            },
            new SingleRequiredModifiersDA.ActionsListener() {
                @Override
                public void onButtonClick(int position,
                                          ProductModifierRecyclerModel modifier,
                                          ProductModifierItemRecyclerModel selectedModifierItem) {
                    ((ProductPresenter) presenter).onSingleRequiredModifierSelected(position, modifier, selectedModifierItem);
                }
            },
            new OptionalModifiersDA.ActionsListener() {
                @Override
                public void onItemClick(OptionalModifierRecyclerModel item) {
                    ((ProductPresenter) presenter).onOptionalModifierContainerSelected(
                        productDetailsAdapter.customizationSectionPositionStart,
                        item);
                }

                @Override
                public void onButtonClick(int position,
                                          ProductModifierRecyclerModel modifier,
                                          ProductModifierItemRecyclerModel selectedModifierItem) {
                    ((ProductPresenter) presenter).onOptionalModifierSelected(position, modifier, selectedModifierItem);
                }
            },
            new ProductModifierViewHolder.ActionsListener() {
                @Override
                public void onButtonClick(int position,
                                          ProductModifierRecyclerModel modifier,
                                          ProductModifierItemRecyclerModel selectedModifierItem) {
                    ((ProductPresenter) presenter).onUpsellModifierSelected(modifier, selectedModifierItem);
                }
            });

        recyclerView.setAdapter(productDetailsAdapter);
        // Always exposes the scroll backward and forward actions and marks the list scrollable for
        // accessibility services.
        recyclerView.setAccessibilityDelegateCompat(new RecyclerViewAccessibilityDelegate(recyclerView) {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
                info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
                info.setScrollable(true);
            }
        });
        // When an accessibility service is on, this restores spoken focus after row animations.
        // After a change, a header or optional row is focused, and for a modifier row the first
        // selected button inside its container is focused.
        recyclerView.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public void onChangeFinished(RecyclerView.ViewHolder item, boolean oldItem) {
                super.onChangeFinished(item, oldItem);
                if (AccessibilityUtil.isAccessibilityManagerEnabled(getContext())) {
                    if (item instanceof ProductCustomizationsHeaderDA.ViewHolder) {
                        item.itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    } else if (item instanceof OptionalModifiersDA.ViewHolder) {
                        item.itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    } else if (item instanceof ProductModifierViewHolder) {
                        ViewGroup container = ((ProductModifierViewHolder) item).containerModifiers;
                        for (int i = 0; i < container.getChildCount(); i++) {
                            View child = container.getChildAt(i);
                            if (child.isSelected()) {
                                child.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                break;
                            }
                        }
                    }
                }
            }

            // When the customizations header finishes a remove animation, the list scrolls back to
            // its last layout position on the next frame. If the row view is still attached, a
            // scrollable-accessibility runnable is also posted one second later.
            @Override
            public void onRemoveFinished(RecyclerView.ViewHolder item) {
                super.onRemoveFinished(item);
                if (AccessibilityUtil.isAccessibilityManagerEnabled(getContext()) &&
                    item instanceof ProductCustomizationsHeaderDA.ViewHolder) {
                    final int adapterPosition = item.getLayoutPosition();
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.scrollToPosition(adapterPosition);
                        }
                    });
                    View itemView = item.itemView;
                    if (itemView.isAttachedToWindow()) {
                        itemView.postDelayed(new AccessibilityUtil.AccessibilityScrollableRunnable(itemView), 1000);
                    }
                }
            }
        });

        ((ProductPresenter) presenter).addCartHeaderButton();
    }

    /**
     * Posted so that it runs after layout, when the name container has a measured height. The
     * padding view is then set to that height so the app bar reserves the same space. It is called
     * again whenever the subtitle changes that height.
     */
    private void adjustContainerNamePaddingViewHeight() {
        containerNameView.post(new Runnable() {
            @Override
            public void run() {
                containerNamePaddingView.setLayoutParams(new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, containerNameView.getHeight()));
            }
        });
    }

    /**
     * Sets the header title and wires the plus button. Until this runs, taps on the plus button do
     * nothing.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((ProductPresenter) presenter).addCartHeaderButton();
        activityActions.setHeaderTitle(getString(R.string.item_details_header_title));

        buttonPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ProductPresenter) presenter).onPlusSelected();
            }
        });
    }

    /**
     * isUpsell is captured by the click listener, so the value in use when the button was added is
     * the one the presenter later receives.
     */
    @Override
    public void addCartHeaderButton(final boolean isUpsell) {
        buyFlowActions.addCartHeaderButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ProductPresenter) presenter).onCartButtonClicked(isUpsell);
            }
        });
    }

    @Override
    public void navigateOneStepBack() {
        listener.navigateOneStepBack();
    }

    @Override
    public void navigateToCart() {
        buyFlowActions.goToCartScreen();
    }

    /**
     * Turns the plus button into an enabled Update button and gives it a matching spoken label.
     */
    @Override
    public void setUpdateButton() {
        enablePlusButton();
        buttonPlus.setText(R.string.opp_dine_product_button_update);
        ContentDescriptionBuilder contentDescriptionBuilder =
                new ContentDescriptionBuilder(getContext())
                        .append(R.string.opp_dine_product_button_update)
                        .appendWithSeparator(R.string.accessibility_button_suffix);
        buttonPlus.setContentDescription(contentDescriptionBuilder.builder);
    }

    @Override
    public void showProductSubtitleCustomized() {
        productNameSubtitleTextView.setVisibility(View.VISIBLE);
        productNameSubtitleTextView.setText(R.string.customized_label);
        updateSubtitleAccessibility();
        adjustContainerNamePaddingViewHeight();
    }

    /**
     * Rebuilds the subtitle's spoken text from whatever text the subtitle view currently holds,
     * followed by the sub-header suffix.
     */
    private void updateSubtitleAccessibility() {
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext())
                .append(productNameSubtitleTextView.getText().toString())
                .appendWithSeparator(R.string.opp_dine_accessibility_sub_header_suffix);
        productNameSubtitleTextView.setContentDescription(contentDescriptionBuilder.builder);
    }

    @Override
    public void showCustomProductSubtitle(String title) {
        productNameSubtitleTextView.setVisibility(View.VISIBLE);
        productNameSubtitleTextView.setText(title);
        updateSubtitleAccessibility();
        adjustContainerNamePaddingViewHeight();
    }

    /**
     * INVISIBLE keeps the subtitle's space in the layout, but the padding height is still
     * recomputed.
     */
    @Override
    public void hideProductSubtitle() {
        productNameSubtitleTextView.setVisibility(View.INVISIBLE);
        adjustContainerNamePaddingViewHeight();
    }

    /**
     * On open, the list scrolls to its last item so the newly inserted customizations come into
     * view; closing does not scroll.
     */
    @Override
    public void updateCustomizationsSection(boolean opened, List<OptionalModifierRecyclerModel> optionalModifiers) {
        if (opened) {
            productDetailsAdapter.openCustomizationsSection(optionalModifiers);
            recyclerView.scrollToPosition(productDetailsAdapter.getItemCount() - 1);
        } else {
            productDetailsAdapter.closeCustomizationsSection();
        }
    }

    /**
     * Fills the header and list for a product. An empty or null detail image URL hides both the
     * image and its separator. The add button's spoken label combines the product name with two
     * hint strings. An analytics state event is sent with the session facility's meal period, its
     * id, and whether an upsell model was given, so the session facility must be set.
     */
    @Override
    public void displayProduct(MenuProduct product,
                               List<RequiredModifierRecyclerModel> requiredModifierRecyclerModels,
                               ProductUpsellRecyclerModel upsellRecyclerModel) {
        productNameTextView.setText(product.name);
        productDescriptionTextView.setText(product.longDescription);
        productDetailsAdapter.setInlineUpsell(upsellRecyclerModel);
        productDetailsAdapter.setRequiredModifiers(requiredModifierRecyclerModels);

        String imageUrl = product.detailImageUrl;
        if (Strings.isNullOrEmpty(imageUrl)) {
            productImageView.setVisibility(View.GONE);
            separatorAfterImageView.setVisibility(View.GONE);
        } else {
            OppDineViewUtils.loadImage(getContext(), productImageView, imageUrl, separatorAfterImageView);
        }
        displayPrice(product, product.price);

        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext())
                .append(R.string.opp_dine_accessibility_button_add)
                .appendWithSeparator(R.string.opp_dine_accessibility_button_add_hint_1)
                .append(product.name)
                .append(R.string.opp_dine_accessibility_button_add_hint_2);
        buttonPlus.setContentDescription(contentDescriptionBuilder.builder);

        updateNameAndPriceAccessibility(product, product.price);

        Facility facility = buyFlowActions.getSession().facility;
        ((ProductPresenter) presenter).analyticsTrackStateItemDetail(
            OppDineUtils.getMealPeriodName(facility),
            facility.id,
            upsellRecyclerModel != null);
    }

    /**
     * The name container is read as one header made of the product name, the spoken price, then
     * the header suffix; displayPrice calls this again so the spoken price follows price changes.
     */
    private void updateNameAndPriceAccessibility(MenuProduct product, int displayPrice) {
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext())
                .append(product.name);
        contentDescriptionBuilder = AccessibilityUtil.appendPriceDescription(getContext(), contentDescriptionBuilder, displayPrice, false);
        contentDescriptionBuilder.appendWithSeparator(R.string.opp_dine_accessibility_header_suffix);
        containerNameView.setContentDescription(contentDescriptionBuilder.builder);
    }

    /**
     * Replaces the long description with the fixed beverage text; the subtitle's spoken text is
     * rebuilt from the subtitle's current text.
     */
    @Override
    public void setBeverageProductDescription() {
        productDescriptionTextView.setText(R.string.opp_dine_product_beverage_description);
        updateSubtitleAccessibility();
    }

    /**
     * Splits the integer price into a dollars part and a cents part through the utility and
     * formats each into its own text view before refreshing the spoken header.
     */
    @Override
    public void displayPrice(MenuProduct product, int displayPrice) {
        ProductPriceModel priceModel = OppDineUtils.getPriceInDollarsAndCentsFormat(displayPrice);
        productDollarsTextView.setText(getString(R.string.opp_dine_product_price_dollars_format, priceModel.dollars));
        productCentsTextView.setText(getString(R.string.opp_dine_product_price_cents_format, priceModel.cents));
        updateNameAndPriceAccessibility(product, displayPrice);
    }

    @Override
    public void displayCustomizationsHeader() {
        productDetailsAdapter.addCustomizationsHeader();
    }

    @Override
    public void displayMickeyCheck() {
        mickeyCheckImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyChangesToPosition(int position) {
        productDetailsAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyChangesToRangeOfPositions(int positionStart, int itemCount) {
        productDetailsAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    /**
     * While the image is fully visible, everything is reset to its expanded state. Past that
     * point, percentage equals (verticalOffset + totalScrollRange) / (totalScrollRange -
     * imageHeight). For example, with a range of 600, an image of 400 and an offset of -450,
     * percentage is 150 / 200 = 0.75: it is 1 when the image has just scrolled away and 0 when
     * fully collapsed. That value scales the check icon, the name size, the price position and the
     * name container elevation.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int productImageHeight = productImageView.getHeight();

        //product full image is visible
        if (-verticalOffset < productImageHeight) {
            // Restores the price frame only if a position was captured earlier; 0 means none was.
            if (originalProductPriceX != 0) {
                productPriceFrame.setX(originalProductPriceX);
            }
            productDescriptionTextView.setAlpha(ALPHA_OPAQUE);
            productNameTextView.setTextSize(fullProductNameTextSize);
            setMickeyCheckSize(1);
            containerNameView.setElevation(0);

        } else {
            float percentage =
                ((float) (verticalOffset + productImageHeight + (appBarLayout.getTotalScrollRange() - productImageHeight))
                    / (float) (appBarLayout.getTotalScrollRange() - productImageHeight));

            setMickeyCheckSize(percentage);

            // Shrinks the name in proportion to percentage but never below the minimum size; for
            // example 0.75 times 28 gives 21, while 0.5 falls under the about 0.57 ratio and uses
            // 16.
            if (percentage > minProductNameFontPercentage) {
                productNameTextView.setTextSize(percentage * fullProductNameTextSize);
            } else {
                productNameTextView.setTextSize(minProductNameTextSize);
            }

            // The price frame's resting X is captured lazily on the first collapsing offset, when
            // it has not yet been moved.
            if (originalProductPriceX == 0) {
                originalProductPriceX = productPriceFrame.getX();
            }
            // maxX is the X at which the price frame's right edge meets the add button's start
            // margin. For example, with an original X of 300 and percentage 0.75, x is 225. With
            // the button's left at 500, a margin of 16 and a width of 100, maxX is 384, so the
            // frame is placed at 384.
            float x = originalProductPriceX * percentage;
            ViewGroup.LayoutParams layoutParams = buttonPlusFrame.getLayoutParams();
            int marginStart = 0;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginStart = marginParams.getMarginStart();
            }
            float maxX = buttonPlusFrame.getLeft() - marginStart - productPriceFrame.getWidth();
            if (x > maxX && originalProductPriceX != 0) {
                productPriceFrame.setX(x);
            } else { //stop the price next to the add button
                productPriceFrame.setX(maxX);
            }

            // The description fades as it scrolls under the bar. With a height of 100, an offset
            // of -450 and an image of 400, alpha is (100 - 50) / 100 = 0.5, and it reaches 0 once
            // the image and description have both scrolled away.
            int descriptionHeight = containerDescriptionView.getHeight();
            productDescriptionTextView.setAlpha((float) (descriptionHeight + verticalOffset + productImageHeight) / (float) descriptionHeight);

            // Elevation rises from 0 at percentage 1 to the full dimension at percentage 0.
            containerNameView.setElevation(maxProductNameContainerElevation * (1 - percentage));
        }
    }

    /**
     * Resizes the check icon only while it is visible, scaling its maximum size by percentage with
     * a floor at the minimum size. For example, a maximum of 48 and a minimum of 24 give 36 at
     * 0.75, and 24 at 0.4 because 19 is below the floor. Only the layout params fields are
     * changed.
     */
    private void setMickeyCheckSize(float percentage) {

        if (mickeyCheckImageView.getVisibility() == View.VISIBLE) {

            int currentSize = (int) (mickeyCheckMaxSize * percentage);
            ViewGroup.LayoutParams layoutParams = mickeyCheckImageView.getLayoutParams();

            if (currentSize <= mickeyCheckMinSize) {

                layoutParams.width = mickeyCheckMinSize;
                layoutParams.height = mickeyCheckMinSize;

            } else {
                layoutParams.width = currentSize;
                layoutParams.height = currentSize;
            }
        }
    }

    @Override
    public OppSession getOppSession() {
        return buyFlowActions.getSession();
    }

    /**
     * Host callbacks: backward navigation, and the dependency subcomponent that supplies the
     * presenters.
     */
    public interface Listener {
        void navigateOneStepBack();

        ProductSubComponent getProductSubComponent();
    }

    /**
     * Undoes every step of disableScreen in the same order, then navigates back.
     */
    @Override
    public void performAddItemAnimationEndTask() {
        mainViewLoaderContainer.setVisibility(View.GONE);
        activityActions.enableSwipeToDismiss();
        activityActions.blockBackPress(false);
        buyFlowActions.enableCartHeaderButton();
        navigateOneStepBack();
    }

    /**
     * Swaps the plus button for its loader and makes the button non-clickable. The header cart
     * counter is updated on the next frame. A fade-in animator for the button starts after the
     * configured wait; its listener is given the loader and endRunnable. The confirm panel is
     * enabled, and with accessibility on the product name is announced.
     */
    @Override
    public void performAddToCartAnimation(String productName, Runnable endRunnable) {
        buttonPlus.setClickable(false);
        buttonPlus.setVisibility(View.INVISIBLE);
        buttonLoader.setVisibility(View.VISIBLE);

        buttonPlus.post(new Runnable() {
            @Override
            public void run() {
                buyFlowActions.updateHeaderCartCounter();
            }
        });

        ValueAnimator valueAnimator = AnimUtils.fadeInAnimator(buttonPlus);
        valueAnimator.addListener(new AddButtonAnimatorListener(buttonPlus, buttonLoader, endRunnable));
        valueAnimator.setStartDelay(buttonPlus.getResources().getInteger(R.integer.opp_dine_duration_wait_anim));
        valueAnimator.start();

        activityActions.enableConfirmPanel();

        if (AccessibilityUtil.isAccessibilityManagerEnabled(getContext())) {
            buttonPlus.announceForAccessibility(getString(R.string.opp_dine_accessibility_button_add_after_tap_hint,
                    productName, productName));
        }
    }

    /**
     * Shows the touch-consuming overlay and blocks swipe-to-dismiss, back press and the cart
     * header button; performAddItemAnimationEndTask reverses each of these.
     */
    @Override
    public void disableScreen() {
        mainViewLoaderContainer.setVisibility(View.VISIBLE);
        activityActions.disableSwipeToDismiss();
        activityActions.blockBackPress(true);
        buyFlowActions.disableCartHeaderButton();
    }

    /**
     * Applies an edited entry to the session cart in one of three ways. In every branch an error
     * shows the banner and leaves the screen open; success navigates back. A missing old entry or
     * a null update produces a local error.
     */
    @Override
    public void updateCartEntry(String currentCartEntryId, CartEntry updatedCartEntry) {
        Optional<VNErrorWrapper> error;
        OppSession session = buyFlowActions.getSession();
        Cart cart = session.cart;
        CartEntry oldCartEntry = cart.cartEntryHashMap.get(currentCartEntryId);
        if (oldCartEntry != null && updatedCartEntry != null) {
            Optional<CartEntry> duplicatedCartEntry =
                cart.findDuplicatedCartEntry(updatedCartEntry);
            // Identity comparison, so the edited entry matching itself does not count as a
            // duplicate. For example, if the old entry has quantity 2 and the matching entry has
            // 3, the matching entry ends with 5. The old entry is deleted through the wrapper and
            // removed from the map only if that delete succeeds.
            if (duplicatedCartEntry.isPresent() && duplicatedCartEntry.get() != oldCartEntry) {
                CartEntry existingEntry = duplicatedCartEntry.get();
                error = cart.vnCart2Wrapper.addEntry(updatedCartEntry);
                //the update matches another entry: merge the quantities and drop the edited entry
                if (!error.isPresent()) {
                    int newQuantity =
                        oldCartEntry.quantity + existingEntry.quantity;
                    existingEntry.quantity = newQuantity;
                    error = cart.vnCart2Wrapper.deleteCartEntry(oldCartEntry);
                    if (!error.isPresent()) {
                        cart.cartEntryHashMap.remove(currentCartEntryId);
                    }
                }
            } else if (!oldCartEntry.equals(updatedCartEntry)) {
                error = cart.vnCart2Wrapper.deleteCartEntry(oldCartEntry);
                if (!error.isPresent()) {
                    updatedCartEntry.quantity = oldCartEntry.quantity;
                    error = cart.vnCart2Wrapper.addEntry(updatedCartEntry);
                    if (error.isPresent()) { //undo action
                        cart.vnCart2Wrapper.addEntry(oldCartEntry);
                    } else {
                        oldCartEntry.modifierHashMap = updatedCartEntry.modifierHashMap;
                        error = Optional.absent();
                    }
                }
            } else {
                //same exact same item -> no product changed
                error = Optional.absent();
            }
        } else {
            error = Optional.of(new VNErrorWrapper("Unable to update item. Invalid input."));
        }
        if (error.isPresent()) {
            displayErrorBanner(error.get());
        } else {
            listener.navigateOneStepBack();
            if (AccessibilityUtil.isAccessibilityManagerEnabled(getContext())) {
                buttonPlus.announceForAccessibility(getString(R.string.opp_dine_accessibility_button_update_after_tap_hint));
            }
        }
    }

    @Override
    public void notifyUpsellSelected() {
        productDetailsAdapter.notifyItemRangeChanged(0, productDetailsAdapter.getItemCount());
    }

    @Override
    public void updateUpsellSelection(ProductUpsellRecyclerModel item) {
        productDetailsAdapter.updateUpsellSelectedModifier(item);
    }

    @Override
    public void disablePlusButton() {
        buttonPlus.setEnabled(false);
    }

    @Override
    public void enablePlusButton() {
        buttonPlus.setEnabled(true);
    }

    /**
     * The error is mapped to a title and message using the facility menu. The banner is shown only
     * when at least one of them is non-empty, so an error that maps to neither shows nothing.
     */
    @Override
    public void displayErrorBanner(VNErrorWrapper errorWrapper) {
        Resources resources = getResources();
        OppSession session = buyFlowActions.getSession();

        OppErrorBannerData errorBannerData =
            OppDineUtils.getErrorTitleAndMessageForCartOperation(
                errorWrapper,
                resources,
                session.facility.facilityMenu);

        if (!Strings.isNullOrEmpty(errorBannerData.title)
                || !Strings.isNullOrEmpty(errorBannerData.message)) {
            activityActions.showErrorBanner(
                    errorBannerData.message,
                    errorBannerData.title,
                    BANNER_TAG,
                    Banner.Hierarchy.VALIDATION_ALERT,
                    false,
                    null);
        }
    }

    @Override
    public boolean isAccessibilityEnabled() {
        return AccessibilityUtil.isAccessibilityManagerEnabled(getContext());
    }

    /**
     * Clearing all scroll flags pins the collapsing toolbar so the header no longer scrolls away.
     */
    @Override
    public void disableHeaderScroll() {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        layoutParams.setScrollFlags(0);
    }

    /**
     * Restores only the plain scroll flag, making the collapsing toolbar scroll with the content
     * again.
     */
    @Override
    public void enableHeaderScroll() {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
    }
}
