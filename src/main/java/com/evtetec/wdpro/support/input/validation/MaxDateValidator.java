/*
 * Accepts an empty string, or text the supplied format parses into a date strictly before the
 * configured maximum; unparseable text is logged and rejected.
 */
package com.evtetec.wdpro.support.input.validation;

import com.evtetec.wdpro.dlog.DLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MaxDateValidator extends AbstractValidator {

	private Date maxDate;
	private SimpleDateFormat simpleDateFormat;

	public MaxDateValidator(Date maxDate, SimpleDateFormat dateFormat) {
		this.maxDate = maxDate;
		simpleDateFormat = dateFormat;
	}

	@Override
	public final boolean validate(String text) {
		if (text.isEmpty()) {
			return true;
		}
		Date textAsDate = null;
		try {
			textAsDate = simpleDateFormat.parse(text);
		} catch (ParseException e) {
			DLog.e(e, "Check Date Input");
			return false;
		}
		// before() is strict, so a date equal to maxDate fails validation.
		return textAsDate.before(this.maxDate);
	}

}
