package com.evtetec.wdpro.service.model;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Model class which storages Security Question info.
 */
public final class SecurityQuestion implements Serializable {

	private static final long serialVersionUID = 1L;

    private String questionCode;
    private String question;
    /**
     * Reads as 0 when the JSON has no value for it.
     */
    private int minAnswerLength;

    /**
     * Getter for question code.
     * @return String code of security question.
     */
    public final String getQuestionCode() {
        return questionCode;
    }

    /**
     * Getter for the question.
     * @return String with the question.
     */
    public final String getQuestion() {
        return question;
    }

    /**
     * Getter for the minimal length of an answer.
     * @return Int with the result.
     */
    public final int getMinAnswerLength() {
        return minAnswerLength;
    }

    @Override
    public final String toString() {
        // May be null when the question text is absent.
        return question;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SecurityQuestion that = (SecurityQuestion) o;
        return Objects.equal(questionCode, that.questionCode);
    }

    @Override
    public final int hashCode() {
        // A null code hashes to 31 (31 * 1 + 0), which keeps it consistent with Objects.equal
        // treating two nulls as equal.
        return Arrays.hashCode(new Object[]{questionCode});
    }
}
