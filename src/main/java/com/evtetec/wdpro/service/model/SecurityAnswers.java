package com.evtetec.wdpro.service.model;

import java.io.Serializable;

public final class SecurityAnswers {

	/**
	 * Always holds exactly two answers, in constructor order.
	 */
	private SecurityAnswer[] securityQuestionAnswers = new SecurityAnswer[2];

	/**
	 * Neither answer is checked, so a null answer is stored as is.
	 */
	public SecurityAnswers(SecurityAnswer answer1, SecurityAnswer answer2) {
		securityQuestionAnswers[0] = answer1;
		securityQuestionAnswers[1] = answer2;
	}

	/**
	 * Returns the internal array itself, so writes by the caller change this object.
	 */
	public final SecurityAnswer[] getSecurityQuestionAnswers() {
		return securityQuestionAnswers;
	}

	public static final class SecurityAnswer implements Serializable {

		private static final long serialVersionUID = 1L;

		private String questionCode;
		private String answer;

		/**
		 * Constructor.
		 * @param securityQuestion
		 *             mandatory
		 * @param answer
		 *             mandatory
		 */
		public SecurityAnswer(SecurityQuestion securityQuestion, String answer) {
			// securityQuestion must be non-null. Only its code is kept, not the question text.
			this.questionCode = securityQuestion.getQuestionCode();
			this.answer = answer;
		}

		/**
		 * Getter for the answer.
		 * @return String with the answer.
		 */
		public final String getAnswer() {
			return answer;
		}

		/**
		 * Getter for question code.
		 * @return String with question code.
		 */
		public final String getQuestionCode() {
			return questionCode;
		}

	}
}
