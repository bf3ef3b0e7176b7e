/*
 * Expandable section whose header shows a title and an arrow. Its body is built at init from a
 * string array: each entry becomes either one text view or, when it contains bullet characters, an
 * optional lead line, a row per bullet and any trailing lines. The view registers itself with the
 * inner expandable container, which asks it for the arrow rotation when a toggle animation starts
 * and reports when expansion ends, so focus can move to the body. init reads the resource ids that
 * extractArgs stored.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.google.common.base.CharMatcher;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable paragraphs for texts including title, copy lines, and bullet points.
 */
public class ExpandableCopyParagraphView extends ExpandableContainerWithHeader implements
    ExpandableLayout.BeforeStartAnimationListener,
    ExpandableLayout.OnExpandableViewToggleListener {

  /**
   * Ids of the title string and the copy string array read from XML. Each is NO_RESOURCE_FOUND
   * when its attribute is absent.
   */
  protected int resourceTitleId;
  protected int resourceCopyId;

  protected TextView txtViewTitle;
  protected ImageView clickableArrowImg;
  protected ViewGroup paragraphContainer;

  /**
   * Constructor, see {@link android.widget.FrameLayout#FrameLayout(android.content.Context)}.
   *
   * @param context the context
   */
  public ExpandableCopyParagraphView(final Context context) {
    this(context, null);
  }

  /**
   * Constructor, see {@link android.widget.FrameLayout#FrameLayout(android.content.Context, android.util.AttributeSet)}.
   *
   * @param context the context
   * @param attrs the attributes
   */
  public ExpandableCopyParagraphView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Constructor, see {@link android.widget.FrameLayout#FrameLayout(android.content.Context, android.util.AttributeSet, int)}.
   *
   * @param context the context
   * @param attrs the attributes
   */
  public ExpandableCopyParagraphView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  @Override
  protected final void extractArgs(final Context context, final AttributeSet attrs) {
    super.extractArgs(context, attrs);

    final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ExpandableCopyParagraphView, 0, 0);
    try {
      resourceTitleId = attributes.getResourceId(R.styleable.ExpandableCopyParagraphView_titleString, NO_RESOURCE_FOUND);
      resourceCopyId = attributes.getResourceId(R.styleable.ExpandableCopyParagraphView_copyParagraphs, NO_RESOURCE_FOUND);
    } finally {
      attributes.recycle();
    }

    // With no body layout given, the default paragraph layout is used. Only that layout gets the
    // text generated in init.
    if (-1 == expandableContentResourceId) {
      expandableContentResourceId = R.layout.custom_expandable_content_paragraph;
    }
  }

  @Override
  protected final void inflateView(final Context context) {
    inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflaterService.inflate(R.layout.custom_expandable_copy_paragraph, this, true);
  }

  @Override
  protected final void init() {
    super.init();

    txtViewTitle = (TextView) findViewById(R.id.expandable_copy_title);
    clickableArrowImg = (ImageView) findViewById(R.id.expandable_copy_arrow);
    paragraphContainer = (ViewGroup) findViewById(R.id.expandable_copy_txt);

    // With no title id, the title keeps the layout's own text, because setTxtViewTitle ignores
    // NO_RESOURCE_FOUND.
    setTxtViewTitle(resourceTitleId);

    // have to do it manually in case there is more than 1 bulletpoints
    if (expandableContentResourceId == R.layout.custom_expandable_content_paragraph && resourceCopyId != NO_RESOURCE_FOUND) {
      // Generation only runs for the default paragraph layout and a supplied copy array. A custom
      // body layout gets no generated text.
      final Resources resources = getResources();
      final String[] paragraphs = resources.getStringArray(resourceCopyId);

      // parse the copy by paragraph and insert to paragraphsContainer
      for (final String paragraph : paragraphs) {
        // The test trims the entry first, while the counting and splitting below use the entry as
        // written.
        if (paragraph.trim().contains("•")) {
          boolean isContainerEmpty = true;
          final TextView leadTextView;
          int paragraphChild = 0;
          // The bullet count sets how many rows follow, which assumes one bullet per line.
          final int numberOfBulletpoints = CharMatcher.is("•".charAt(0)).countIn(paragraph);
          // Runs of newlines collapse to one before splitting, so blank lines add no empty
          // children. For example, "Intro\n\n• A\n• B\nOutro" splits into [Intro, • A, • B, Outro]
          // with two bullets.
          final String[] paragraphChildren = paragraph.replaceAll("\n+", "\n").split("\n");

          // Add the intro text as its own line above the bullet points
          if (paragraphChildren.length > 0 && !paragraphChildren[0].trim().startsWith("•")) {
            // A first line that does not start with a bullet becomes a lead line with a large top
            // margin, and paragraphChild moves past it to 1.
            final int topMargin = getResources().getDimensionPixelSize(R.dimen.margin_large);
            leadTextView = createTextViewWithMarginsAndStyle(topMargin, 0);
            leadTextView.setText(paragraphChildren[paragraphChild++].trim());
            isContainerEmpty = false;
            paragraphContainer.addView(leadTextView);
          }

          // have to do it manually in case there is more than 1 line of content
          for (int i = (isContainerEmpty ? 0 : paragraphChild); i < (paragraphChild + numberOfBulletpoints); i++) {
            // Rows cover indexes from paragraphChild up to paragraphChild plus the bullet count,
            // exclusive. In the example these are 1 and 2, and without a lead line the range
            // starts at 0.
            final LinearLayout linearLayout = new LinearLayout(getContext());
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Only the first row gets the large top margin, and only when no lead line took it.
            // Clearing the flag keeps later rows flush.
            if (isContainerEmpty) {
              isContainerEmpty = false; // only the first bullet point without intro text gets a top margin
              params.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_large);
            }

            final int leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_normal);
            params.leftMargin = leftMargin;
            linearLayout.setLayoutParams(params);

            final int bulletPointRightMargin = getResources().getDimensionPixelSize(R.dimen.margin_large);
            final TextView txtViewBulletPoint = createTextViewWithMarginsAndStyle(0, bulletPointRightMargin);
            txtViewBulletPoint.setText("•");

            final TextView txtViewChild = createTextViewWithMarginsAndStyle(0, 0);
            // Every bullet character in the line is removed, not only the leading one.
            final String paragraphChildText = paragraphChildren[i].trim().replace("•", ""); // remove bulletpoint
            txtViewChild.setText(paragraphChildText);

            // A new LinearLayout is horizontal by default, so the bullet sits to the left of its
            // text with the large right margin between them, and the whole row is indented by the
            // normal margin.
            linearLayout.addView(txtViewBulletPoint);
            linearLayout.addView(txtViewChild);
            paragraphContainer.addView(linearLayout);
          }

          // add residual paragraph information if any (ex. line of text below bulletpoints)
          for (int i = paragraphChild + numberOfBulletpoints; i < paragraphChildren.length; i++) {
            // Lines after the bullet rows, from index 3 in the example ("Outro"), are added as
            // plain lines without margins.
            final TextView txtViewChild = createTextViewWithMarginsAndStyle(0, 0);
            final String paragraphChildText = paragraphChildren[i].trim(); // remove newline
            txtViewChild.setText(paragraphChildText);
            paragraphContainer.addView(txtViewChild);
          }
        } else {
          // A plain entry becomes a single view with a large top margin, and its text is used
          // exactly as written.
          final int topMargin = getResources().getDimensionPixelSize(R.dimen.margin_large);
          final TextView textView = createTextViewWithMarginsAndStyle(topMargin, 0);
          textView.setText(paragraph);

          // Mark the paragraph as not important for accessibility so that the parent info is read instead
          textView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

          paragraphContainer.addView(textView);
        }
      }

      // Setting a content description on the entire paragraph container
      final String contentDescription = Joiner.on(" ").join(paragraphs);
      // The container's spoken text is all entries joined by single spaces, with bullet characters
      // and newlines left as they are in the array.
      paragraphContainer.setContentDescription(contentDescription);
    }
    ((ExpandableLayout) expandableContainer).setBeforeStartAnimationListener(this);
    ((ExpandableLayout) expandableContainer).setOnExpandableViewToggleListener(this);
  }

  /**
   * Forwards to the inner container, through the same setter init uses to register this view.
   */
  @Override
  public void setOnExpandableViewToggleListener(final OnExpandableViewToggleListener onExpandableViewToggleListener) {
    ((ExpandableLayout) expandableContainer).setOnExpandableViewToggleListener(onExpandableViewToggleListener);
  }

  /**
   * Sets the title and a description made of the title plus the button suffix. NO_RESOURCE_FOUND
   * leaves both unchanged.
   */
  public void setTxtViewTitle(@StringRes final int titleStringId) {
    final Context context = txtViewTitle.getContext();
    if (titleStringId != NO_RESOURCE_FOUND) {
      txtViewTitle.setText(titleStringId);
      final ContentDescriptionBuilder contentDescription = new ContentDescriptionBuilder(context);
      contentDescription.append(context.getString(titleStringId))
                        .append(R.string.accessibility_button_suffix);
      txtViewTitle.setContentDescription(contentDescription.toString());
    }
  }

  /**
   * Rebuilds the title description from the title's current text. While collapsed, a learn-more
   * phrase goes between the title and the suffix. A null argument throws when it is unboxed.
   */
  public void setExpandedContentDescription(final Boolean isExpanded) {
    final Context context = txtViewTitle.getContext();
    final ContentDescriptionBuilder contentDescription = new ContentDescriptionBuilder(context);
    contentDescription.append(txtViewTitle.getText().toString());

    if (!isExpanded) {
      contentDescription.append(R.string.fnf_accessibility_norgie_learn_more);
    }

    contentDescription.append(R.string.accessibility_button_suffix);

    txtViewTitle.setContentDescription(contentDescription.toString());
  }

  /**
   * Creates a TextView preconfigured with specified margins and style
   *
   * @param topMargin The top margin in pixels
   * @param rightMargin The right margin in pixels
   * @return The configured TextView
   */
  private TextView createTextViewWithMarginsAndStyle(final int topMargin, final int rightMargin) {

    // Each call makes a fresh view with LinearLayout params and only the top and right margins
    // set.
    final TextView textView = new TextView(getContext());
    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    params.setMargins(0, topMargin, rightMargin, 0);
    textView.setLayoutParams(params);

    final Context context = getContext();
    // The single-argument setTextAppearance exists only from API 23 (M), so older releases use the
    // Context overload.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      textView.setTextAppearance(context, R.style.Avenir_Roman_C2_D);
    } else {
      textView.setTextAppearance(R.style.Avenir_Roman_C2_D);
    }

    return textView;
  }

  @Override
  public final List<Animator> addPropertiesToAnimate(final boolean isExpanding) {
    // Returns one animator: the arrow turns from 0 to 180 degrees on expand, and from 180 back to
    // 0 on collapse.
    final ObjectAnimator animationToFade;
    if (isExpanding) {
      animationToFade = ObjectAnimator.ofFloat(clickableArrowImg, "rotation", 0, 180);
    } else {
      animationToFade = ObjectAnimator.ofFloat(clickableArrowImg, "rotation", 180, 0);
    }

    List<Animator> propertiesToAnimate = new ArrayList<>();
    propertiesToAnimate.add(animationToFade);
    return propertiesToAnimate;
  }

  @Override
  public final void onExpanded(final boolean firstExpansionOfMany) {
    // Focus moves to the body only when firstExpansionOfMany is false. Posting runs the request
    // after the view's current work, and then the focus is announced.
    if (!firstExpansionOfMany) {
      paragraphContainer.post(new Runnable() {
        @Override
        public void run() {
          paragraphContainer.requestFocus();
          paragraphContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
      });
    }
  }

  /**
   * Collapsing needs no focus change, so this callback does nothing.
   */
  @Override
  public final void onCollapsed(final boolean lastExpandedCollpase) {
  }
}
