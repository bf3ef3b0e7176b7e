package com.evtetec.wdpro.android.mdx.fragments.help_and_support.model;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * One help category of the Help Center: its header, an introduction, an optional action button
 * and its questions with their answers. Categories are read from the help_about_faq raw
 * resource, shaped as
 * <pre>
 * {"faqs": [{"id": "DINING", "header": "...", "introduction": "...",
 *            "actionButton": {"name": "...", "action": "USE_FAST_PASS", "uri": "..."},
 *            "questions": [{"question": "...", "answer": "...",
 *                           "primaryActionButton": {...}, "secondaryActionButton": {...}}]}]}
 * </pre>
 * where "id" and "action" name {@link HelpAboutFaqType} constants.
 */
public class Faq {

	private final HelpAboutFaqType faqId;
	private final String faqHeader;
	private final String faqIntroduction;
	private final FaqActionButton faqActionButton;
	private final ArrayList<FaqQuestionAnswer> faqQuestionAnswerList;

	public Faq(HelpAboutFaqType faqId, String faqHeader, String faqIntroduction, FaqActionButton faqActionButton,
			ArrayList<FaqQuestionAnswer> faqQuestionAnswerList) {
		this.faqId = faqId;
		this.faqHeader = faqHeader;
		this.faqIntroduction = faqIntroduction;
		this.faqActionButton = faqActionButton;
		this.faqQuestionAnswerList = faqQuestionAnswerList;
	}

	/**
	 * Builds one Faq per entry of the "faqs" array, keyed by its type. An entry whose id names no
	 * type fails the whole parse with a JSONException.
	 */
	public static Map<HelpAboutFaqType, Faq> buildFaqList(JSONObject json) throws JSONException {
		Map<HelpAboutFaqType, Faq> faqs = new EnumMap<HelpAboutFaqType, Faq>(HelpAboutFaqType.class);
		JSONArray entries = json.getJSONArray("faqs");
		for (int i = 0; i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			HelpAboutFaqType type = toType(entry.getString("id"));
			ArrayList<FaqQuestionAnswer> questions = new ArrayList<FaqQuestionAnswer>();
			JSONArray questionArray = entry.optJSONArray("questions");
			if (questionArray != null) {
				for (int j = 0; j < questionArray.length(); j++) {
					JSONObject question = questionArray.getJSONObject(j);
					questions.add(new FaqQuestionAnswer(question.getString("question"), question.getString("answer"),
							FaqActionButton.fromJson(question.optJSONObject("primaryActionButton")),
							FaqActionButton.fromJson(question.optJSONObject("secondaryActionButton"))));
				}
			}
			faqs.put(type, new Faq(type, entry.getString("header"), entry.optString("introduction"),
					FaqActionButton.fromJson(entry.optJSONObject("actionButton")), questions));
		}
		return faqs;
	}

	private static HelpAboutFaqType toType(String name) throws JSONException {
		try {
			return HelpAboutFaqType.valueOf(name);
		} catch (IllegalArgumentException e) {
			throw new JSONException("Unknown help category: " + name);
		}
	}

	public HelpAboutFaqType getFaqId() {
		return faqId;
	}

	public String getFaqHeader() {
		return faqHeader;
	}

	public String getFaqIntroduction() {
		return faqIntroduction;
	}

	public FaqActionButton getFaqActionButton() {
		return faqActionButton;
	}

	public ArrayList<FaqQuestionAnswer> getFaqQuestionAnswerList() {
		return faqQuestionAnswerList;
	}

	/**
	 * The list of categories shows the header.
	 */
	@Override
	public String toString() {
		return faqHeader;
	}

	/**
	 * A question of a category with its answer; it travels in the Help Center's arguments.
	 */
	public static class FaqQuestionAnswer implements Serializable {
		private static final long serialVersionUID = 1L;

		private final String question;
		private final String answer;
		private final FaqActionButton primaryActionButton;
		private final FaqActionButton secondaryActionButton;

		public FaqQuestionAnswer(String question, String answer, FaqActionButton primaryActionButton,
				FaqActionButton secondaryActionButton) {
			this.question = question;
			this.answer = answer;
			this.primaryActionButton = primaryActionButton;
			this.secondaryActionButton = secondaryActionButton;
		}

		public String getQuestion() {
			return question;
		}

		public String getAnswer() {
			return answer;
		}

		public FaqActionButton getPrimaryActionButton() {
			return primaryActionButton;
		}

		public FaqActionButton getSecondaryActionButton() {
			return secondaryActionButton;
		}

		/**
		 * The list of questions shows the question.
		 */
		@Override
		public String toString() {
			return question;
		}
	}

	/**
	 * A button under a category or an answer: it opens another help screen (action) or a link
	 * (uri).
	 */
	public static class FaqActionButton implements Serializable {
		private static final long serialVersionUID = 1L;

		private final String actionButtonName;
		private final HelpAboutFaqType actionButtonAction;
		private final String actionUri;

		public FaqActionButton(String actionButtonName, HelpAboutFaqType actionButtonAction, String actionUri) {
			this.actionButtonName = actionButtonName;
			this.actionButtonAction = actionButtonAction;
			this.actionUri = actionUri;
		}

		static FaqActionButton fromJson(JSONObject json) throws JSONException {
			if (json == null) {
				return null;
			}
			String action = json.optString("action", null);
			return new FaqActionButton(json.optString("name", null), action == null ? null : toType(action),
					json.optString("uri", null));
		}

		public String getActionButtonName() {
			return actionButtonName;
		}

		public HelpAboutFaqType getActionButtonAction() {
			return actionButtonAction;
		}

		/**
		 * The link to open, or null when the button has none.
		 */
		public Uri getActionUri() {
			return actionUri == null ? null : Uri.parse(actionUri);
		}
	}
}
