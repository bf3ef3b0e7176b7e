/*
 * Checks the text field with a floating label: the label against the hint, how validators and
 * their messages reach the error view, fields allowed to stay empty, one-time errors and input
 * filters. Each test puts a new field labelled "First name" into an activity. validate() only
 * computes the result, while displayValidationStatus() shows it. Once an error is shown, each
 * change of text checks again and updates both the error view and the valid field.
 */
package com.evtetec.wdpro.support.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evtetec.wdpro.support.input.filter.AlphanumericInputFilter;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.input.validation.RegExpValidator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The text field with a floating label that the forms of the app are made of.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatLabelTextFieldTest {

    /**
     * The activity's theme reads the resources of the support libraries, whose R classes are
     * compiled only when something names them.
     */
    static final Class<?>[] LIBRARY_RESOURCES = {android.support.v7.appcompat.R.class,
            android.support.v7.recyclerview.R.class};

    private FloatLabelTextField field;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        field = new FloatLabelTextField(activity, null);
        activity.setContentView(field);
        field.setLabel("First name");
    }

    @Test
    public void theLabelIsTheHintOfTheEmptyFieldAndFloatsAboveItOnceTyped() {
        // While the field is empty the label view is hidden and the label serves as the hint;
        // typing swaps them, showing the label and removing the hint.
        assertEquals(View.INVISIBLE, field.labelView.getVisibility());
        assertEquals("First name", field.getEditText().getHint().toString());

        field.setText("Ann");

        assertEquals(View.VISIBLE, field.labelView.getVisibility());
        assertEquals("First name", field.labelView.getText().toString());
        assertNull(field.getEditText().getHint());
    }

    @Test
    public void validateOnlyChecksAndDisplayValidationStatusShowsTheMessageOfTheFailingValidator() {
        RegExpValidator lettersOnly = new RegExpValidator("[a-zA-Z]+");
        lettersOnly.setErrorMessage("Letters only");
        field.addValidator(lettersOnly);
        field.setText("Ann3");

        // validate() reports the failure but leaves the error view hidden.
        assertFalse(field.validate());
        assertEquals(View.GONE, field.errorView.getVisibility());

        field.displayValidationStatus();
        assertEquals(View.VISIBLE, field.errorView.getVisibility());
        assertEquals("Letters only", field.errorView.getText().toString());
        // getErrorMessage gives the message of the validator that failed.
        assertEquals("Letters only", field.getErrorMessage());

        // A valid text takes the shown error away as it is typed.
        field.setText("Ann");
        assertTrue(field.valid);
        assertEquals(View.GONE, field.errorView.getVisibility());
    }

    @Test
    public void aShownErrorFollowsTheValidatorThatFailsAsTheTextIsTyped() {
        // The star lets an empty text pass this pattern. "Ann3" fails only the letters check,
        // while "Annabelle" has letters only but 9 characters, so the shown message switches to
        // the length validator's.
        RegExpValidator lettersOnly = new RegExpValidator("[a-zA-Z]*");
        lettersOnly.setErrorMessage("Letters only");
        RegExpValidator atMostFive = new RegExpValidator(".{0,5}");
        atMostFive.setErrorMessage("At most 5 characters");
        field.addValidator(lettersOnly);
        field.addValidator(atMostFive);
        field.setText("Ann3");
        field.displayValidationStatus();

        field.setText("Annabelle");

        assertFalse(field.valid);
        assertEquals("At most 5 characters", field.errorView.getText().toString());
    }

    @Test
    public void aValidatorWithoutMessageShowsTheMessageOfTheField() {
        // This EmptyValidator has no message of its own, so the field's message, set after adding
        // it, is shown.
        field.addValidator(new EmptyValidator());
        field.setErrorMessage("Please enter a first name");

        field.displayValidationStatus();

        assertFalse(field.valid);
        assertEquals("Please enter a first name", field.errorView.getText().toString());
    }

    @Test
    public void anEmptyFieldThatMayStayEmptyIsValidWhateverItsValidators() {
        field.addValidator(new EmptyValidator());
        assertFalse(field.validate());

        // Allowing empty text lets the empty field pass. Text made only of spaces still fails, so
        // it does not count as empty for this rule.
        field.setEmptyAllowed(true);

        assertTrue(field.validate());
        field.setText("  ");
        assertFalse(field.validate());
    }

    @Test
    public void aOneTimeErrorGoesAwayAsSoonAsTheTextChanges() {
        field.setText("taken@example.com");

        // A one-time error comes from no validator, and it marks the field invalid only until the
        // text next changes.
        field.showOneTimeError("This e-mail is already used");

        assertFalse(field.valid);
        assertEquals("This e-mail is already used", field.errorView.getText().toString());
        field.setText("free@example.com");
        assertTrue(field.valid);
        assertEquals(View.GONE, field.errorView.getVisibility());
    }

    @Test
    public void filtersDropTheCharactersTheyRefuseAndClearingThemLetsEverythingIn() {
        field.addFilter(new AlphanumericInputFilter());

        // The filter drops the hyphen and the space, so "AB-12 3" is kept as "AB123".
        field.setText("AB-12 3");
        assertEquals("AB123", field.getText());

        // With the filters cleared, text is kept exactly as given.
        field.clearFilters();
        field.setText("AB-12");
        assertEquals("AB-12", field.getText());
    }
}
