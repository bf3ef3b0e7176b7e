package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

import com.evtetec.wdpro.android.mdx.models.user.SecurityQuestion;

/**
 * A representation of the security questions and answers that the register guest has enter.
 */
public class SecurityAnswers {

    private SecurityAnswer[] securityQuestionAnswers;

    /**
     * Always exactly two answers, kept in the order given. Null arguments are stored as they are.
     */
    public SecurityAnswers(SecurityAnswer securityAnswer1, SecurityAnswer securityAnswer2) {
        securityQuestionAnswers = new SecurityAnswer[2];
        securityQuestionAnswers[0] = securityAnswer1;
        securityQuestionAnswers[1] = securityAnswer2;
    }

    /**
     * A security question and answer entered by the user.
     */
    public static class SecurityAnswer {

        private String questionCode;
        private String answer;

        /**
         * Instantiates a new SecurityAnswer to be used for registration for the chosen questionCode and the
         * answer.
         *
         * @param securityQuestion
         *     an object that encapsulate the questionCode.
         * @param answer
         *     The answer to the question.
         */
        public SecurityAnswer(SecurityQuestion securityQuestion, String answer) {
            // Only the question code is kept from the question, so securityQuestion must not be
            // null.
            questionCode = securityQuestion.getQuestionCode();
            this.answer = answer;
        }
    }
}
