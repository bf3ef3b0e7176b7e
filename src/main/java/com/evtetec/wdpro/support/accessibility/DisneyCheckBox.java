/*
 * Wraps a CheckBox in an inflated layout and composes the checkbox's spoken description itself.
 * The constructor applies styled attributes. Afterwards, clicks on the layout toggle the box
 * through setChecked, which also announces the new state, while setCheckedWithOutTalk changes it
 * silently. getContentDescription joins the state, the label without asterisks, the checkbox role,
 * an optional position and a required hint. Check changes from the inner box reach at most one
 * external listener.
 */
package com.evtetec.wdpro.support.accessibility;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.font.DisneyFonts;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.util.ViewUtil;
import com.evtetec.wdpro.support.views.DisneyCheckBoxLinkMovementMethod;

public class DisneyCheckBox extends RelativeLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	public CheckBox checkBox;

	private DisneyCheckBoxLinkMovementMethod disneyCheckBoxLinkMovementMethod;

	/**
	 * Label used by getContentDescription; when null, the inner checkbox text is used instead.
	 */
	private CharSequence contentDescription;

	private static final String EMPTY_STRING = "";
	private static final String ASTERISK = "*";
	private static final String ASTERISK_REGEX = "\\*";
	/**
	 * A position is announced only for groups of at least this many items, so a single box never
	 * gets a position phrase.
	 */
	private static final int MIN_NUMBER_TO_ANNOUNCE_POSITION = 2;
	/**
	 * Marks a box with no place in a group. It stays the value until setPosition or the position
	 * attribute changes it.
	 */
	public static final int NO_POSITION = -1;

	private int componentPosition = NO_POSITION;
	private int numberOfItems = 0;

	/**
	 * Only one external listener is kept. The inner CheckBox reports to this view, which forwards
	 * in onCheckedChanged.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;

	private void announceForAccessibilityCurrentState() {
		announceForAccessibility(getCheckboxStatus(checkBox.isChecked()));
	}

	public void setCheckBoxWidth(int width) {
		ViewGroup.LayoutParams layoutParams = checkBox.getLayoutParams();
		layoutParams.width = width;
		checkBox.setLayoutParams(layoutParams);
	}

	public CharSequence getText() {
		return checkBox.getText();
	}

	private String getCheckboxStatus(boolean isChecked) {
		return getResources().getString(
				isChecked ? R.string.accessibility_checkbox_checked : R.string.accessibility_checkbox_not_checked);
	}

	public DisneyCheckBox(Context context) {
		this(context, null);
	}

	public DisneyCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    public DisneyCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(getContext(), R.layout.view_disney_checkbox, this);
        // Makes the layout itself an accessibility node, so its composed getContentDescription is
        // exposed.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        checkBox = (CheckBox) findViewById(R.id.cb_accessibility);
        // Registered before setCheckedWithOutTalk runs below, so an initial checked attribute
        // still passes through onCheckedChanged. No external listener can be set yet at that
        // point, so nothing is forwarded.
        checkBox.setOnCheckedChangeListener(this);

		checkBox.setAccessibilityDelegate(new AccessibilityDelegate(){

			@Override
			public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
				// Announces the box's current state whenever the inner CheckBox emits a click
				// event.
				if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
					announceForAccessibilityCurrentState();
				}
				super.onPopulateAccessibilityEvent(host, event);
			}
		});

		final boolean isVoiceOverEnabled = AccessibilityUtil.getInstance(getContext()).isVoiceOverEnabled();
		// The shared instance from getInstance is installed only when isVoiceOverEnabled returns
		// false. Otherwise the field stays null, and setMovementMethodListener ignores its
		// argument.
		if (!isVoiceOverEnabled) {
			disneyCheckBoxLinkMovementMethod = (DisneyCheckBoxLinkMovementMethod) DisneyCheckBoxLinkMovementMethod
					.getInstance();

			checkBox.setMovementMethod(disneyCheckBoxLinkMovementMethod);
		}

		TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.DisneyCheckBox);

		// Defaults are no position, zero items and unchecked, so a box declared without these
		// attributes announces no position.
		int componentPosition = attributes.getInt(R.styleable.DisneyCheckBox_position, NO_POSITION);
		setPosition(componentPosition);
		int numberOfItems = attributes.getInt(R.styleable.DisneyCheckBox_totalItems, 0);
		setTotalItems(numberOfItems);
		// Set silently so that inflating the view makes no announcement.
		setCheckedWithOutTalk(attributes.getBoolean(R.styleable.DisneyCheckBox_checked, false));

		String text = attributes.getString(R.styleable.DisneyCheckBox_text);
		if (!TextUtils.isEmpty(text)) {
			setText(text);
		}

		CharSequence spannedText = attributes.getString(R.styleable.DisneyCheckBox_spannedText);
		if (!TextUtils.isEmpty(spannedText)) {
			setSpannedText(ViewUtil.getHtmlText(spannedText.toString()));
		}

		String contentDescription = attributes.getString(R.styleable.DisneyCheckBox_contentDescription);
		if (!TextUtils.isEmpty(contentDescription)) {
			this.contentDescription = contentDescription;
		}

		CharSequence spannedContentDescription =
                attributes.getString(R.styleable.DisneyCheckBox_spannedContentDescription);
		// Read after the plain contentDescription attribute and parsed as HTML, so it wins when
		// both are given.
		if (!TextUtils.isEmpty(spannedContentDescription)) {
			this.contentDescription = ViewUtil.getHtmlText(spannedContentDescription.toString());
		}

		// Falls back to selector_chkbox when no drawableLeft is given. The drawable becomes the
		// inner checkbox's left compound drawable.
		int buttonDrawable = attributes.getResourceId(R.styleable.DisneyCheckBox_drawableLeft,
		        R.drawable.selector_chkbox);
        checkBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(buttonDrawable), null, null,
		        null);

		boolean isOnClickEnabled = attributes.getBoolean(R.styleable.DisneyCheckBox_onClickEnabled, true);

		// With onClickEnabled set to false, this view is never registered as the layout's click
		// listener, so onClick cannot toggle the box.
		if (isOnClickEnabled) {
			setOnClickListener(this);
		}

		attributes.recycle();
	}

	@Override
	public CharSequence getContentDescription() {

		ContentDescriptionBuilder builder = new ContentDescriptionBuilder(getContext());
		CharSequence contentDescription = this.contentDescription == null ? getText() : this.contentDescription;
		String announcement = ViewUtil.getHyperlinkAnnouncementAccessibility(checkBox.getContext(), contentDescription);

		// Asterisks mark a required box. They are stripped from the spoken label and replaced by
		// the required phrase at the end.
		boolean hasAsterisk = announcement.contains(ASTERISK);
		String altText = announcement.replaceAll(ASTERISK_REGEX, EMPTY_STRING);

		// The label goes through append(CharSequence, int), so an empty label is skipped without a
		// stray separator.
		builder.append(getCheckboxStatus(checkBox.isChecked()))
				.append((Spannable) ViewUtil.getHtmlText(altText), R.string.accessibility_label_separator)
				.appendWithSeparator(R.string.accessibility_checkbox);

		// componentPosition is zero-based. Position 0 with 3 items appends "1", the of-suffix and
		// "3", joined by the plus separator. A total of 1, or position -1, appends nothing.
		if (componentPosition != NO_POSITION && numberOfItems >= MIN_NUMBER_TO_ANNOUNCE_POSITION) {
			builder.appendPosition(componentPosition + 1, numberOfItems);
		}

		if (hasAsterisk) {
			builder.appendWithSeparator(R.string.accessibility_required_for_asterisk);
		}

		return builder.toString();
	}

	public void setPosition(int position) {
		componentPosition = position;
	}

	public int getPosition() {
		return componentPosition;
	}

	public void setTotalItems(int totalItems) {
		numberOfItems = totalItems;
	}

	public int getNumberOfItems() {
		return numberOfItems;
	}

	/**
	 * Use this for changes that should be spoken; setCheckedWithOutTalk is for changes that should
	 * stay silent.
	 */
	public void setChecked(boolean isChecked) {

		setCheckedWithOutTalk(isChecked);

		announceForAccessibilityCurrentState();
	}

	public void setCheckedWithOutTalk(boolean isChecked) {
		checkBox.setChecked(isChecked);
	}

	/**
	 * Both text setters run removeUnderlines on the inner checkbox after replacing its text.
	 */
	public void setText(CharSequence text) {
		checkBox.setText(text);
		DisneyFonts.removeUnderlines(checkBox);
	}

	public void setSpannedText(Spanned spannedText) {
		checkBox.setText(spannedText);
		DisneyFonts.removeUnderlines(checkBox);
	}

	/**
	 * Only stores the value for getContentDescription to compose from; the superclass description
	 * is left untouched.
	 */
	@Override
	public void setContentDescription(CharSequence contentDescription) {
		this.contentDescription = contentDescription;
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkBoxListener) {
		this.checkedChangeListener = checkBoxListener;
	}

	@Override
	public void onClick(View v) {
		// Toggles through setChecked, so each layout click both fires the check listener and
		// speaks the new state.
		setChecked(!checkBox.isChecked());
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

		// compoundButton is the inner CheckBox, not this layout.
		if (checkedChangeListener != null) {
			checkedChangeListener.onCheckedChanged(compoundButton, isChecked);
		}
	}

	public void setMovementMethodListener(
			DisneyCheckBoxLinkMovementMethod.OnLinkMovementMethodListener movementMethodListener) {
		if (disneyCheckBoxLinkMovementMethod != null) {
			disneyCheckBoxLinkMovementMethod.movementMethodListener = movementMethodListener;
		}
	}
}
