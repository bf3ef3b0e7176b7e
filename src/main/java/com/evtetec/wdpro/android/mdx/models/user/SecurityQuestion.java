/*
 * Models a security question with a code, display text and minimum answer length, built either
 * from JSON or from a Parcel. parse hands a JSONObject to a JsonProcessor and returns whatever
 * that processor builds; the nested JsonParser is one such processor. writeToParcel and the
 * private Parcel constructor must use the same field order so that CREATOR can rebuild an
 * instance.
 */
package com.evtetec.wdpro.android.mdx.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.contentprovider.model.parser.JsonProcessor;
import com.google.common.base.Preconditions;

import org.json.JSONObject;

/**
 * Security question data model.
 * 
 */
public class SecurityQuestion implements Parcelable {

    private String mQuestionCode;

    private String mQuestion;

    private int mMinAnswerLength;

    public String getQuestionCode() {
        return mQuestionCode;
    }

    public void setQuestionCode(String questionCode) {
        this.mQuestionCode = questionCode;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public void setQuestion(String question) {
        this.mQuestion = question;
    }

    public int getMinAnswerLength() {
        return mMinAnswerLength;
    }

    public void setMinAnswerLength(int minAnswerLength) {
        this.mMinAnswerLength = minAnswerLength;
    }

    public static SecurityQuestion parse(JSONObject json, JsonProcessor<SecurityQuestion> jsonProcessor) {
        // A null processor fails at once with a NullPointerException carrying this message; the
        // json argument is not checked and is passed on as is.
        Preconditions.checkNotNull(jsonProcessor, "JsonProcessor cannot be null");
        // setJson is called before process so the result is built from this call's JSON rather
        // than from any earlier input.
        jsonProcessor.setJson(json);
        return jsonProcessor.process();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads code, question, then length, matching writeToParcel exactly; reordering either side
     * would put values in the wrong fields.
     */
    private SecurityQuestion(Parcel in) {
    	mQuestionCode = in.readString();
    	mQuestion = in.readString();
    	mMinAnswerLength = in.readInt();
    }

    /**
     * Used by JsonParser; until the setters run, both strings are null and the length is 0.
     */
    public SecurityQuestion() {
        
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(mQuestionCode);
    	dest.writeString(mQuestion);
    	dest.writeInt(mMinAnswerLength);
    }

    @Override
    public String toString() {
        // Returns null if the question text was never set.
        return mQuestion;
    }

    /**
     * Android uses this to recreate instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<SecurityQuestion> CREATOR = new Parcelable.Creator<SecurityQuestion>() {
        @Override
        public SecurityQuestion createFromParcel(Parcel in) {
            return new SecurityQuestion(in);
        }

        @Override
        public SecurityQuestion[] newArray(int size) {
            return new SecurityQuestion[size];
        }
    };

    public static class JsonParser extends JsonProcessor<SecurityQuestion> {

        private static final String QUESTION_CODE = "questionCode";
        private static final String QUESTION = "question";
        private static final String MIN_ANSWER_LENGTH = "minAnswerLength";

        @Override
        public SecurityQuestion process() {
        	SecurityQuestion securityQuestion = new SecurityQuestion();
        	securityQuestion.setQuestionCode(json.optString(QUESTION_CODE));
        	securityQuestion.setQuestion(json.optString(QUESTION));
        	securityQuestion.setMinAnswerLength(json.optInt(MIN_ANSWER_LENGTH));
            return securityQuestion;
        }
    }

}
