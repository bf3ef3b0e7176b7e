/*
 * Shows ticket entitlements as swipeable pages. Each page has the guest name, ticket name,
 * caption, dates and a PDF417 barcode drawn from the barcode id. setData must run before
 * notifyDataSetChanged, because it builds the adapter that notifyDataSetChanged relies on. The
 * private adapter fills each page from an entitlement and cycles through the header colors. It
 * keeps barcode drawables in a size-bounded cache, so a page that is rebuilt does not encode its
 * barcode again. onMeasure sizes the pager to its tallest measured child when the height is
 * unconstrained. A custom accessibility delegate announces which page is showing.
 */
package com.evtetec.wdpro.ticket_sales_ui.views;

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
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.wdpro.ticket_sales_lib.utils.StringUtils;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.google.common.base.Optional;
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

  private PagerAdapter adapter;

  public TicketEntitlementViewPager(Context context) {
    super(context);
    init();
  }

  public TicketEntitlementViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // Lets page content draw into the pager's padding area, so neighbouring pages can show at the
    // edges.
    setClipToPadding(false);

    ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
      @Override
      public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Reports the class as ViewPager so accessibility services treat this view as a standard
        // pager. Paging counts as scrollable only when there are at least two pages.
        event.setClassName(ViewPager.class.getName());
        AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(event);
        recordCompat.setScrollable(getAdapter() != null && getAdapter().getCount() > 1);

        PagerAdapter adapter = getAdapter();
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
          // Gaining accessibility focus triggers a follow-up announcement event, which the next
          // branch fills in.
          sendAccessibilityEvent(TicketEntitlementViewPager.this, AccessibilityEvent.TYPE_ANNOUNCEMENT);
        } else if (event.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT && adapter != null) {
          // The page number is one-based. For example, on the second of three pages the string
          // gets the values 2 and 3.
          recordCompat.setContentDescription(getContext().getString(R.string.ticket_sales_cd_page_viewer_init_announcement,
              getCurrentItem() + 1, adapter.getCount()));
        }
      }
    });
  }


  public final void setData(final List<TicketEntitlement> ticketEntitlements, final List<Integer> headerBackgroundColors) {
    // Every call replaces the adapter with a new one, so the previous barcode cache is dropped.
    adapter = new TicketEntitlementViewPagerAdapter(ticketEntitlements, headerBackgroundColors);
    setAdapter(adapter);
  }

  public final void notifyDataSetChanged() {
    // Throws NullPointerException if setData has not yet created an adapter.
    Preconditions.checkNotNull(adapter, "adapter is null: call setData() before notifyDataSetChanged()");
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    long startTime = System.currentTimeMillis();
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The flag is true only when the height is unconstrained, for example inside a vertical scroll
    // container.
    boolean wrapContentWidth = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;

    if (wrapContentWidth) {
      // check all children to find the tallest one
      int width = getMeasuredWidth();
      // The search starts from the height the first measure pass produced, so the result is never
      // smaller than that height.
      int maxHeight = getMeasuredHeight();
      int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        // Children are measured at the pager's exact width with no height limit. This yields each
        // child's natural height.
        child.measure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.UNSPECIFIED));

        int h = child.getMeasuredHeight();
        if (h > maxHeight) {
          maxHeight = h;
        }
      }

      int heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
      // Measures again with the tallest child height fixed, so every page gets the same height.
      super.onMeasure(widthSpec, heightSpec);
    }
    long endTime = System.currentTimeMillis();
    long totalTime = endTime - startTime;
    DLog.d("View Pager onMeasure Time: %d ms", totalTime);
  }

  private static final class TicketEntitlementViewPagerAdapter extends PagerAdapter {

    /**
     * Bounds the cache to 20 barcode drawables, so memory stays limited on long ticket lists.
     */
    private static final int MAX_NUMBER_OF_BAR_CODE_IMAGES = 20;
    /**
     * The PDF417 matrix is requested at this size; the bitmap is allocated at the matrix's actual size.
     */
    private static final int BARCODE_BITMAP_WIDTH = 240;
    private static final int BARCODE_BITMAP_HEIGHT = 48;

    private List<TicketEntitlement> ticketEntitlements;
    private List<Integer> headerBackgroundColors;

    /**
     * Maps a barcode id to the drawable made for it. Pages with the same id share one drawable
     * instance.
     */
    private final Cache<String, BitmapDrawable> cache;
    private final Writer pdf417Writer;
    private final Map<EncodeHintType, Integer> hints;

    public TicketEntitlementViewPagerAdapter(List<TicketEntitlement> ticketEntitlements,
                                             List<Integer> headerBackgroundColors) {
      // A non-empty list is required because instantiateItem takes the position modulo the list
      // size. An empty list would cause division by zero.
      Preconditions.checkArgument(headerBackgroundColors != null && !headerBackgroundColors.isEmpty(),
          "headerBackgroundColors == null or empty");

      this.ticketEntitlements = ticketEntitlements;
      this.headerBackgroundColors = headerBackgroundColors;
      cache = CacheBuilder.newBuilder().maximumSize(MAX_NUMBER_OF_BAR_CODE_IMAGES).build();
      pdf417Writer = new PDF417Writer();
      hints = new HashMap<EncodeHintType, Integer>();
      // Sets the quiet-zone margin passed to the PDF417 encoder for every barcode.
      hints.put(EncodeHintType.MARGIN, 2);
    }

    @Override
    public final int getCount() {
      return ticketEntitlements.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      LayoutInflater inflater =
          (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      TicketEntitlement entitlement = ticketEntitlements.get(position);
      // Colors repeat in a cycle. With three colors, position 4 uses the color at index 1.
      Integer headerBackgroundColor = headerBackgroundColors.get(position % headerBackgroundColors.size());

      ViewGroup layout = (ViewGroup) inflater.inflate(
          R.layout.dlr_ticket_sales_view_pager_ticket_barcode_item, container, false);

      TextView guestName = (TextView) layout.findViewById(R.id.guest_name);
      TextView ticketName = (TextView) layout.findViewById(R.id.ticket_name);
      TextView ticketOneDate = (TextView) layout.findViewById(R.id.ticket_one_date);
      TextView ticketTwoDate = (TextView) layout.findViewById(R.id.ticket_two_date);
      TextView ticketCaption = (TextView) layout.findViewById(R.id.ticket_caption);
      ImageView barcodeImage = (ImageView) layout.findViewById(R.id.barcode_image);
      TextView barcodeId = (TextView) layout.findViewById(R.id.barcode_id);
      LinearLayout ticketHeader = (LinearLayout) layout.findViewById(R.id.ticket_header);

      guestName.setText(entitlement.guestName);

      // The plain-text ticket name comes first. Otherwise the HTML ticket title from the display
      // names is used. If neither exists, the view is hidden.
      if (entitlement.getTicketName().isPresent()) {
        ticketName.setText(entitlement.getTicketName().get().getPlainText());
      } else if (entitlement.ticketDisplayNames.isPresent()) {
        final Optional<DisplayNames.TicketTitle> titleOpt =
            Optional.fromNullable(entitlement.ticketDisplayNames.get().ticketTitle);
        if (titleOpt.isPresent()) {
          ticketName.setText(Html.fromHtml(titleOpt.get().getTitle(DisplayNameMap.Type.HTML)));
        } else {
          ticketName.setVisibility(View.GONE);
        }
      } else {
        ticketName.setVisibility(View.GONE);
      }

      if (entitlement.getTicketCaption().isPresent()) {
        ticketCaption.setText(entitlement.getTicketCaption().get().getPlainText());
      } else {
        ticketCaption.setVisibility(View.GONE);
      }

      // Each date view is made visible or hidden on its own, so a ticket can show one date, both
      // dates or none.
      if (entitlement.ticketOneDayDisplayDate.isPresent()) {
        ticketOneDate.setText(entitlement.ticketOneDayDisplayDate.get());
        ticketOneDate.setVisibility(View.VISIBLE);
      } else {
        ticketOneDate.setVisibility(View.GONE);
      }

      if (entitlement.ticketTwoDayDisplayDate.isPresent()) {
        ticketTwoDate.setText(entitlement.ticketTwoDayDisplayDate.get());
        ticketTwoDate.setVisibility(View.VISIBLE);
      } else {
        ticketTwoDate.setVisibility(View.GONE);
      }

      // Adding spaces between the characters of the barcode number in the content description
      String finalBarcodeId = entitlement.barcodeId;
      barcodeId.setText(finalBarcodeId);
      // Speaking the barcode number with separators makes screen readers read it character by
      // character.
      barcodeId.setContentDescription(StringUtils.separate(finalBarcodeId, " "));

      String barcodeIdString = entitlement.barcodeId;
      if (barcodeIdString != null) {
        // A cached drawable is reused, which skips the pixel-by-pixel encoding. No image is set
        // when the id is null or encoding failed.
        final BitmapDrawable cachedImage = cache.getIfPresent(barcodeIdString);

        if (cachedImage != null) {
          barcodeImage.setImageDrawable(cachedImage);
        } else {
          final Bitmap bitmap = generateBarcodeImage(barcodeIdString);
          if (bitmap != null) {
            final BitmapDrawable newImage = new BitmapDrawable(barcodeImage.getResources(), bitmap);
            // Only a successful encoding is cached. A failed id is tried again the next time its
            // page is built.
            cache.put(barcodeIdString, newImage);
            barcodeImage.setImageDrawable(newImage);
          }
        }
      }
      ticketHeader.setBackgroundResource(R.drawable.ts_ticket_header_rounded_top);
      // mutate gives this header its own drawable state, so setting the color does not change
      // other headers that load the same resource. The cast requires the resource to be a gradient
      // (shape) drawable.
      GradientDrawable drawable = (GradientDrawable) ticketHeader.getBackground().mutate();
      drawable.setColor(headerBackgroundColor);

      container.addView(layout);
      return layout;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
      return view == ((View) object);
    }

    @Override
    public final int getItemPosition(Object object) {
      // POSITION_NONE makes the pager destroy and rebuild every page after notifyDataSetChanged,
      // so changed entitlements show up. The barcode cache keeps this rebuild cheap.
      return POSITION_NONE;
    }

    private Bitmap generateBarcodeImage(String barCodeText) {
      Bitmap barcodeBitmap = null;
      try {
        // The requested size is only a hint. The bitmap is created from the dimensions of the
        // matrix the encoder returns.
        BitMatrix bitMatrix = pdf417Writer.encode(barCodeText, BarcodeFormat.PDF_417, BARCODE_BITMAP_WIDTH,
            BARCODE_BITMAP_HEIGHT, hints);
        barcodeBitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);

        for (int x = 0; x < bitMatrix.getWidth(); ++x) {
          for (int y = 0; y < bitMatrix.getHeight(); ++y) {
            // Set bits become black pixels and all other bits white.
            barcodeBitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
          }
        }
      } catch (WriterException e) {
        // On an encoding error, the error is logged and null is returned, so the caller leaves the
        // barcode image empty.
        DLog.e(e, "generateBarcodeImage() encountered an error");
      }
      return barcodeBitmap;
    }
  }
}
