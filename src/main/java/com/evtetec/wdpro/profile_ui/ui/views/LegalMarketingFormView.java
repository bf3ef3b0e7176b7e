package com.evtetec.wdpro.profile_ui.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.evtetec.wdpro.profile_ui.R;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Checkboxes of the marketing lists a user can subscribe to and, unless only marketing is shown,
 * the checkbox accepting the legal terms. renderForm builds the boxes; before it runs the form is
 * empty.
 */
public class LegalMarketingFormView extends LinearLayout {

    /**
     * Read by renderForm: true leaves out the legal terms checkbox.
     */
    public boolean showOnlyMarketing;

    private final Map<String, DisneyCheckbox> marketingCheckboxes = new LinkedHashMap<>();
    private DisneyCheckbox legalCheckbox;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private String countryCode;

    public LegalMarketingFormView(Context context) {
        this(context, null);
    }

    public LegalMarketingFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Builds one checkbox per marketing code, checked as the map says, in the map's order, each
     * labelled with the text named "marketing_" and its code in lower case (the general opt-in
     * text for a code without one). Any earlier boxes are removed first.
     */
    public void renderForm(String countryCode, Map<String, Boolean> marketingOptions) {
        this.countryCode = countryCode;
        removeAllViews();
        marketingCheckboxes.clear();
        legalCheckbox = null;

        int total = marketingOptions.size() + (showOnlyMarketing ? 0 : 1);
        int position = 1;
        for (Map.Entry<String, Boolean> option : marketingOptions.entrySet()) {
            int label = getResources().getIdentifier("marketing_" + option.getKey().toLowerCase(Locale.US), "string",
                    getContext().getPackageName());
            DisneyCheckbox checkbox = createCheckbox(
                    getContext().getString(label != 0 ? label : R.string.profile_marketing_opt_in), position++, total);
            checkbox.setCheckedWithOutTalk(Boolean.TRUE.equals(option.getValue()));
            marketingCheckboxes.put(option.getKey(), checkbox);
        }
        if (!showOnlyMarketing) {
            legalCheckbox = createCheckbox(getContext().getString(R.string.profile_legal_terms_acceptance),
                    position, total);
        }
        setEnabled(isEnabled());
    }

    private DisneyCheckbox createCheckbox(String text, int position, int total) {
        DisneyCheckbox checkbox = new DisneyCheckbox(getContext());
        checkbox.setText(text);
        checkbox.setPosition(position);
        checkbox.setTotalItems(total);
        checkbox.setContentDescription();
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        addView(checkbox);
        return checkbox;
    }

    /**
     * Told about every change of any checkbox of the form.
     */
    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * The current state of each marketing checkbox, by marketing code, in display order.
     */
    public Map<String, Boolean> getMarketingCheckings() {
        Map<String, Boolean> checkings = new LinkedHashMap<>();
        for (Map.Entry<String, DisneyCheckbox> entry : marketingCheckboxes.entrySet()) {
            checkings.put(entry.getKey(), entry.getValue().checkBox.isChecked());
        }
        return checkings;
    }

    /**
     * Whether the first marketing checkbox is checked; false when there is none.
     */
    public boolean getFirstMarketingChecking() {
        return !marketingCheckboxes.isEmpty() && marketingCheckboxes.values().iterator().next().checkBox.isChecked();
    }

    /**
     * Whether the legal terms are accepted. Always true when the form shows only marketing.
     */
    public boolean isLegalAccepted() {
        return legalCheckbox == null || legalCheckbox.checkBox.isChecked();
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (DisneyCheckbox checkbox : marketingCheckboxes.values()) {
            checkbox.checkBox.setEnabled(enabled);
        }
        if (legalCheckbox != null) {
            legalCheckbox.checkBox.setEnabled(enabled);
        }
    }
}
