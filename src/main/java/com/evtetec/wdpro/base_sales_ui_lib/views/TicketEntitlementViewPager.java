/*
 * A pager that shows one card for each ticket entitlement, with the guest name, the ticket name
 * and caption, a PDF417 barcode and a coloured header. setData must run before
 * notifyDataSetChanged, because it creates the adapter that the second call checks for. When its
 * height is unspecified, onMeasure sizes the pager to its tallest page. An accessibility delegate
 * reports the pager as scrollable only when there is more than one page, and announces the current
 * page position whenever the pager gains accessibility focus.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.wdpro.ticket_sales_lib.utils.StringUtils;
import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketEntitlementViewPager extends ViewPager {

    /**
     * Null until setData is called.
     */
    protected PagerAdapter adapter;


    public TicketEntitlementViewPager(final Context context) {
        super(context);
        init();
    }

    public TicketEntitlementViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Lets neighbouring pages draw into the pager's padding instead of being clipped there.
        setClipToPadding(false);
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {

            @Override
            public void onInitializeAccessibilityEvent(final View host, final AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(ViewPager.class.getName());
                final AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(event);
                recordCompat.setScrollable(getAdapter() != null && getAdapter().getCount() > 1);
                final PagerAdapter adapter = getAdapter();
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    // The announcement event passes back through this same delegate, where the
                    // branch below gives it its page text.
                    sendAccessibilityEvent(TicketEntitlementViewPager.this, AccessibilityEvent.TYPE_ANNOUNCEMENT);
                } else if (event.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT && adapter != null) {
                    // Page numbers are one-based: current item 0 of 3 pages is read as 1 and 3.
                    recordCompat.setContentDescription(TicketEntitlementViewPager.this.getContext().getString(
                            R.string.ticket_sales_cd_page_viewer_init_announcement, getCurrentItem() + 1, adapter.getCount()));
                }
            }
        });
    }

    public final void setData(final List<TicketEntitlement> ticketEntitlements,
                              final List<Integer> headerBackgroundColors) {
        // Each call builds a new adapter, so the barcode cache of the previous adapter is
        // discarded with it.
        adapter = new TicketEntitlementViewPagerAdapter(ticketEntitlements, headerBackgroundColors);
        setAdapter(adapter);
    }

    public final void notifyDataSetChanged() {
        Preconditions.checkNotNull(adapter, "adapter is null: call setData() before notifyDataSetChanged()");
        adapter.notifyDataSetChanged();
    }

    // The ViewPager in the compatibility library doesn't contain the logic to consider view's children when wrapping
    // content
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only an unspecified height is treated as wrap content. Exact and at-most heights keep
        // the measurement the superclass gave.
        boolean wrapContent = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;

        if (wrapContent) {
            final int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            final int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

            // Each child is measured at the pager's exact width with no height limit, and the
            // largest height is kept. If the pager measured 0 and its pages measure 300 and 420,
            // the result is 420.
            for (int i = 0; i < getChildCount(); i++) {
                final View view = getChildAt(i);
                view.measure(widthMeasureSpec2, MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));

                int newHeight = view.getMeasuredHeight();
                if (newHeight > height) {
                    height = newHeight;
                }
            }

            // A second measure pass fixes the pager at the tallest height found.
            super.onMeasure(widthMeasureSpec2, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    protected static final class TicketEntitlementViewPagerAdapter extends PagerAdapter {

        /**
         * The PDF417 matrix is requested at this size; the bitmap is allocated at the matrix's
         * actual size. At most 20 images are cached.
         */
        private static final int BARCODE_BITMAP_WIDTH = 240;
        /**
         * The barcode dimensions and image limit above are described by the comment before
         * BARCODE_BITMAP_WIDTH.
         */
        private static final int BARCODE_BITMAP_HEIGHT = 48;
        private static final int MAX_NUMBER_OF_BAR_CODE_IMAGES = 20;
        /**
         * A barcode "1234567890" is shown after the guest name as "7890".
         */
        private static final int NUMBER_OF_BARCODE_DIGITS_TO_DISPLAY = 4;

        private List<TicketEntitlement> ticketEntitlements;
        /**
         * Keyed by barcode id. Guava evicts entries once more than MAX_NUMBER_OF_BAR_CODE_IMAGES
         * are held, so recreated pages can reuse their images.
         */
        private final Cache<String, BitmapDrawable> cache;
        private final Writer pdf417Writer;
        /**
         * A margin of 2 is passed to the PDF417 writer on every encode.
         */
        private final Map<EncodeHintType, Integer> hints;
        private List<Integer> headerBackgroundColors;


        public TicketEntitlementViewPagerAdapter(final List<TicketEntitlement> ticketEntitlements,
                                                 final List<Integer> headerBackgroundColors) {
            // The colour list must be non-empty because instantiateItem divides by its size. The
            // entitlement list is not checked here.
            Preconditions.checkArgument(headerBackgroundColors != null && !headerBackgroundColors.isEmpty(),
                    "headerBackgroundColors == null or empty");
            this.ticketEntitlements = ticketEntitlements;
            this.headerBackgroundColors = headerBackgroundColors;
            this.cache = CacheBuilder.newBuilder().maximumSize(MAX_NUMBER_OF_BAR_CODE_IMAGES).build();
            this.pdf417Writer = new PDF417Writer();
            this.hints = new HashMap<>();
            hints.put(EncodeHintType.MARGIN, 2);
        }

        @Override
        public int getCount() {
            return ticketEntitlements.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final TicketEntitlement ticketEntitlement = ticketEntitlements.get(position);
            // Colours repeat in a cycle: with 3 colours, position 4 uses index 1.
            final Integer headerBackgroundColor = headerBackgroundColors.get(position % headerBackgroundColors.size());
            final ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.dlr_ticket_sales_view_pager_ticket_barcode_item,
                    container, false);

            final TextView guestName = (TextView) layout.findViewById(R.id.guest_name);
            final TextView ticketName = (TextView) layout.findViewById(R.id.ticket_name);
            final TextView ticketCaption = (TextView) layout.findViewById(R.id.ticket_caption);
            final ImageView barcodeImage = (ImageView) layout.findViewById(R.id.barcode_image);
            final TextView barcodeId = (TextView) layout.findViewById(R.id.barcode_id);
            final LinearLayout ticketHeader = (LinearLayout) layout.findViewById(R.id.ticket_header);

            String barcodeIdText = ticketEntitlement.getBarcodeId();
            // The guest name is joined to the last four barcode characters by a non-breaking
            // space, so that pair is not split across lines.
            guestName.setText(ticketEntitlement.getGuestName()
                    + layout.getContext().getString(R.string.ticket_sales_non_breaking_space)
                    + barcodeIdText.substring(barcodeIdText.length() - NUMBER_OF_BARCODE_DIGITS_TO_DISPLAY));

            // An absent ticket name or caption hides its view entirely rather than leaving an
            // empty line.
            if (ticketEntitlement.getTicketName().isPresent()) {
                ticketName.setText(ticketEntitlement.getTicketName().get().getPlainText());
            } else {
                ticketName.setVisibility(View.GONE);
            }

            if (ticketEntitlement.getTicketCaption().isPresent()) {
                ticketCaption.setText(ticketEntitlement.getTicketCaption().get().getPlainText());
            } else {
                ticketCaption.setVisibility(View.GONE);
            }

            barcodeId.setText(barcodeIdText);
            // The spoken description comes from StringUtils.separate applied to the barcode id
            // with a space.
            barcodeId.setContentDescription(StringUtils.separate(barcodeIdText, " "));

            String barcodeIdForImageGeneration = ticketEntitlement.getBarcodeId();
            if (barcodeIdForImageGeneration != null) {
                // A cache hit skips encoding. On a miss, the image is cached only when generation
                // succeeds, so a failed id is retried the next time its page is built.
                BitmapDrawable cachedBarcodeImage = cache.getIfPresent(barcodeIdForImageGeneration);
                if (cachedBarcodeImage != null) {
                    barcodeImage.setImageDrawable(cachedBarcodeImage);
                } else {
                    final Bitmap bitmap = generateBarcodeImage(barcodeIdForImageGeneration);
                    if (bitmap != null) {
                        BitmapDrawable barcodeDrawable = new BitmapDrawable(barcodeImage.getResources(), bitmap);
                        cache.put(barcodeIdForImageGeneration, barcodeDrawable);
                        barcodeImage.setImageDrawable(barcodeDrawable);
                    }
                }
            }

            // mutate gives this header its own drawable state, so setting its colour does not
            // recolour other headers loaded from the same resource. The cast requires that
            // resource to be a gradient drawable.
            ticketHeader.setBackgroundResource(R.drawable.ts_ticket_header_rounded_top);
            ((GradientDrawable) ticketHeader.getBackground().mutate()).setColor(headerBackgroundColor);

            // The page view added to the container is also the key object returned to the pager,
            // which is what isViewFromObject and destroyItem rely on.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // The key object is the page view itself, so identity comparison is enough.
            return view == (View) object;
        }

        @Override
        public int getItemPosition(final Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages from
            // current data. The barcode cache keeps that rebuild cheap.
            return POSITION_NONE;
        }

        private Bitmap generateBarcodeImage(final String id) {
            Bitmap barcodeImage = null;

            try {
                // The requested size is a hint to the writer; the resulting matrix sets the real
                // bitmap size.
                BitMatrix pdf417 = pdf417Writer.encode(id,
                        BarcodeFormat.PDF_417,
                        BARCODE_BITMAP_WIDTH,
                        BARCODE_BITMAP_HEIGHT,
                        hints);

                barcodeImage = Bitmap.createBitmap(pdf417.getWidth(), pdf417.getHeight(),
                        Bitmap.Config.ARGB_8888);
                // Copies the matrix one pixel at a time.
                for (int x = 0; x < pdf417.getWidth(); x++) {
                    for (int y = 0; y < pdf417.getHeight(); y++) {
                        // Set matrix bits become black pixels and clear bits become white.
                        barcodeImage.setPixel(x, y, pdf417.get(x, y) ? Color.BLACK : Color.WHITE);
                    }
                }
            } catch (WriterException e) {
                // On an encode failure the error is logged and null is returned, leaving the page
                // without a barcode image.
                DLog.e(e, "generateBarcodeImage() encountered an error");
            }

            return barcodeImage;
        }
    }
}
