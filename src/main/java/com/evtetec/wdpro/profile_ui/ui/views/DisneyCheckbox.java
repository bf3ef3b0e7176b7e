/*
 * Row holding a checkbox and a text view, inflated from a layout. The checkbox's accessibility
 * description has the form "text, position of total". A click on the text toggles the box and
 * announces the new state. Spanned text gets its own description, with a link phrase inserted
 * after each linked part. Position and total are read only when the description is rebuilt, so
 * their setters take effect at the next check change or setContentDescription call.
 */
package com.evtetec.wdpro.profile_ui.ui.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.utils.ProfileUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class DisneyCheckbox extends RelativeLayout implements View.OnClickListener{

	public CheckBox checkBox;
	private TextView textView;
	private CompoundButton.OnCheckedChangeListener checkBoxListener;
	private int  position;
	private int  totalItems;

	public DisneyCheckbox(Context context){
		super(context, null, 0);
		// With both at 0, the description ends in "0 of 0" until the setters are called and it is
		// rebuilt.
		position = 0;
		totalItems = 0;
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.form_marketing_entry, this, true);

		checkBox = (CheckBox) this.findViewById(R.id.chk_box_marketing);
		// The inner listener rebuilds the description before forwarding to the caller's listener,
		// which may be null or replaced at any time.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setContentDescription();
				if(checkBoxListener!=null){
					checkBoxListener.onCheckedChanged(buttonView, isChecked);
				}
			}
		});
		textView = (TextView) this.findViewById(R.id.marketing_text_view);
		textView.setOnClickListener(this);
		// Lets URL spans set through setSpannedText respond to taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		this.checkBoxListener = listener;
	}

	public void setChecked(boolean isChecked) {
		// checkBox.setChecked fires the inner listener only if the state changes;
		// setCheckedWithOutTalk rebuilds the description in either case. The announcement is made
		// even when the state is unchanged.
		setCheckedWithOutTalk(isChecked);
		String message = getResources().getString(isChecked ? R.string.profile_accessibility_disney_communications_checkbox_check : R.string.profile_accessibility_disney_communications_checkbox_uncheck);
		this.announceForAccessibility(message);
	}

	/** Changes the checked state without an accessibility announcement. */
	public void setCheckedWithOutTalk(boolean isChecked) {
		checkBox.setChecked(isChecked);
		setContentDescription();
	}

	public void setText(String text) {
		textView.setText(text);
		textView.setContentDescription(text);
	}

	public void setSpannedText(Spanned text) {
		textView.setText(text);
		setContentDescriptionForSpannedText(textView);

		ProfileUtils.removeUnderlines(textView);
	}

	public CheckBox getCheckBox(){
		return checkBox;
	}

	public void setContentDescription(){
		ContentDescriptionBuilder descriptionBuilder = new ContentDescriptionBuilder(getContext());
		descriptionBuilder.append(textView.getText().toString());
		// Example: text "Email me", position 2 and total 5 give "Email me", a separator, "2", the
		// of-suffix resource, then "5".
		descriptionBuilder.appendWithSeparator(String.valueOf(position));
		descriptionBuilder.append(R.string.accessibility_of_suffix);
		descriptionBuilder.append(String.valueOf(totalItems));
		checkBox.setContentDescription(descriptionBuilder.builder.toString());
	}

	@Override
	public void onClick(View v) {
		// Goes through setChecked, so a tap on the text is announced as well as toggled.
		setChecked(!checkBox.isChecked());
	}


	public void setPosition(int position) {
		this.position = position;
	}

	public void setTotalItems(int totalItems) {
		this.totalItems = totalItems;
	}

	/**
	 * Sets a content description that announces a link after each linked part of the text.
	 *
	 * @param textView the text view holding the spanned text
	 */
	private static void setContentDescriptionForSpannedText(TextView textView){
		Context context = textView.getContext();
		Spannable text = new SpannableString(textView.getText());
		String textString = textView.getText().toString();
		URLSpan[] urls = text.getSpans(0, text.length(), URLSpan.class);
		String accLink = context.getString(R.string.profile_accessibility_disney_communications_link);
		for (int i=0; i<urls.length; i++) {
			// Each earlier insertion shifts later positions by the link phrase's length. For
			// example, with a phrase of length 6 and links ending at 10 and 25, the phrase goes in
			// at 10 and then at 25 + 6 = 31.
			int indexLink = text.getSpanEnd(urls[i])+accLink.length()*i;
			String textLeft = textString.substring(0, indexLink);
			String textRight = textString.substring(indexLink);
			ContentDescriptionBuilder descriptionBuilder = new ContentDescriptionBuilder(textView.getContext());
			descriptionBuilder.append(textLeft);
			descriptionBuilder.append(accLink);
			descriptionBuilder.append(textRight);
			textString = descriptionBuilder.builder.toString();

		}

		Spannable newSpannable = new SpannableString(textString);
		for (int i=0; i<urls.length; i++) {
			URLSpan span = urls[i];
			// Spans are re-applied to the lengthened text. Both ends move by i phrase lengths,
			// because i phrases were inserted before this span.
			newSpannable.setSpan(span, text.getSpanStart(span)+accLink.length()*i, text.getSpanEnd(span)+accLink.length()*i,
					text.getSpanFlags(span));
		}
		textView.setContentDescription(newSpannable);
	}
}
