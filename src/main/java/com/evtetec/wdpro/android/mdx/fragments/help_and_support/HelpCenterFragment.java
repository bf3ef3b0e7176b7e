/*
 * Renders one of several help screens in a single fragment class, choosing the screen from a
 * serialized HelpAboutFaqType read from saved state or from the arguments: a topics menu, a
 * category list, one category's questions, a single question and answer, a call screen or an about
 * screen. Every move to another help screen builds a new HelpCenterFragment through the static
 * factories and pushes it through baseActivity, so the bundles are the only data passed between
 * screens. The static faqManager is shared by all instances and set lazily in onCreateView. Links
 * inside answer and legal text post bus events that the @Subscribe handlers at the end turn into
 * navigation.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.FastPassMainActivity;
import com.evtetec.wdpro.android.mdx.activities.HelpCenterActivity;
import com.evtetec.wdpro.android.mdx.activities.MdxSettingsActivity;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.Faq;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.FaqManager;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.HelpAboutFaqType;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.FindMyReservationFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.MyReservationsTabFragment;
import com.evtetec.wdpro.android.mdx.fragments.profile.magicbands.MagicBandsFragment;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesListFragment;
import com.evtetec.wdpro.android.mdx.utils.FaqClickableSpan;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

@SuppressLint("ValidFragment")
public class HelpCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Key for the screen type, used in both the arguments and the saved state; when it is absent,
     * onCreateView shows the topics menu.
     */
    public static final String HELP_CENTER_MAPPER = "help_center_mapper";
    /**
     * Key for the single question and answer that the SHORTCUT detail screen displays.
     */
    public static final String HELP_CENTER_OBJECT = "help_center_object";
    /**
     * Default shared preference holding the boolean that, once true, makes every tap on the about
     * logo open the settings activity.
     */
    private static final String SECRET_SETTINGS_ACTIVATED_PREFS_KEY = "ssaprk";
    private static final int SECRET_SETTINGS_ENABLE_COUNT = 9;
    private Faq.FaqQuestionAnswer questionAnswer;
    private HelpAboutFaqType faqEnum;
    private HelpCenterActivity activityInstance;
    /**
     * Logo tap count for this instance only; it is not written in onSaveInstanceState, so it
     * starts again at zero when the fragment is recreated.
     */
    private short secretSettingsCount;
    /**
     * Static, so one manager serves every instance; the index-based createBundle reads it before
     * any new instance has run onCreateView.
     */
    private static FaqManager faqManager;

    /**
     * A null type leaves the mapper key unset, which makes the new fragment show the topics menu.
     */
    public static HelpCenterFragment getInstance(HelpAboutFaqType helpAboutFaqEnum) {
        HelpCenterFragment frag = new HelpCenterFragment();
        frag.setArguments(createBundle(helpAboutFaqEnum));
        return frag;
    }

    /**
     * Resolves the chosen question right away, so the new fragment receives the question object
     * rather than the index.
     */
    public static HelpCenterFragment getInstance(HelpAboutFaqType helpAboutFaqEnum, int faqSelection) {
        HelpCenterFragment frag = new HelpCenterFragment();
        frag.setArguments(createBundle(helpAboutFaqEnum, faqSelection));
        return frag;
    }

    public static HelpCenterFragment getInstance(Faq.FaqQuestionAnswer faqQuestionAnswer) {
        HelpCenterFragment frag = new HelpCenterFragment();
        frag.setArguments(createBundle(faqQuestionAnswer));
        return frag;
    }

    private static Bundle createBundle(HelpAboutFaqType helpAboutFaqEnum) {
        Bundle bundle = new Bundle();
        if (helpAboutFaqEnum != null) {
            bundle.putSerializable(HELP_CENTER_MAPPER, helpAboutFaqEnum);
        }
        return bundle;
    }

    /**
     * Always stores SHORTCUT as the screen type; the passed type only picks the category. For
     * example, (type X, 2) stores the third entry of X's question list, and the new fragment opens
     * straight to that entry's detail.
     */
    private static Bundle createBundle(HelpAboutFaqType helpAboutFaqEnum, int faqSelection) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(HELP_CENTER_MAPPER, HelpAboutFaqType.SHORTCUT);
        // Depends on faqManager having been set by an earlier instance's onCreateView; the
        // category list that calls this is built only after that has happened.
        Faq.FaqQuestionAnswer faqObject = faqManager.getFaq(helpAboutFaqEnum).getFaqQuestionAnswerList().get(faqSelection);
        if (faqObject != null) {
            bundle.putSerializable(HELP_CENTER_OBJECT, faqObject);
        }
        return bundle;
    }

    /**
     * Gives the same SHORTCUT layout as the index overload, except that the caller supplies the
     * question object directly.
     */
    private static Bundle createBundle(Faq.FaqQuestionAnswer faqQuestionAnswer) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(HELP_CENTER_MAPPER, HelpAboutFaqType.SHORTCUT);
        if (faqQuestionAnswer != null) {
            bundle.putSerializable(HELP_CENTER_OBJECT, faqQuestionAnswer);
        }
        return bundle;
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a HelpCenterActivity or this cast fails; the bands and tickets
        // navigation use this reference later, from click handlers.
        activityInstance = (HelpCenterActivity) getActivity();
    }

    /**
     * Called when the fragment is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Writes the same keys that onCreateView reads, so a recreated fragment rebuilds the same
     * screen from saved state instead of from the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (faqEnum != null) {
            outState.putSerializable(HELP_CENTER_MAPPER, faqEnum);
        }
        if (questionAnswer != null) {
            outState.putSerializable(HELP_CENTER_OBJECT, questionAnswer);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Fetched once from the API client registry; later instances reuse the static value.
        if (faqManager == null) {
            faqManager = application.getApiClientRegistry().getFaqManager();
        }
        Bundle bundle;
        // Saved state takes priority over the arguments because it reflects this instance's own
        // state when it was last saved.
        if (savedInstanceState == null) {
            bundle = getArguments();
        } else {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            faqEnum = (HelpAboutFaqType) bundle.getSerializable(HELP_CENTER_MAPPER);
            questionAnswer = (Faq.FaqQuestionAnswer) bundle.getSerializable(HELP_CENTER_OBJECT);
            if (faqEnum != null) {
                switch (faqEnum) {
                    case SHORTCUT:
                        view = getFaqDetailView(inflater, container, questionAnswer);
                        break;
                    case FAQ:
                        view = getFaqListView(inflater, container, faqEnum);
                        break;
                    case CALL_DISNEY:
                        view = getCallDisneyView(inflater, container);
                        break;
                    case WHATS_NEW:
                        view = getWhatsNew(inflater, container);
                        break;
                    case ABOUT:
                        view = getAbout(inflater, container);
                        break;
                    default:
                        // DROP DEFAULT TO FaqListView
                        view = getFaqListView(inflater, container, faqEnum);
                        break;
                }
            } else {
                // A bundle without a screen type, for example from getInstance(null), falls back
                // to the topics menu.
                view = getHelpCenterTopicsView(inflater, container);
            }
        } else {
            view = getHelpCenterTopicsView(inflater, container);
        }

        return view;
    }

    private View getWhatsNew(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Builds the about screen. The version label shows "Unknown" when the application reports no
     * version, and each logo tap goes through checkSecretSettings.
     */
    private View getAbout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_help_and_about_about, container, false);
        TextView legalCopyView = (TextView) view.findViewById(R.id.help_about_legal_copy_lines);
        // Links in the legal copy become spans that post bus events, which the @Subscribe methods
        // below handle.
        SpannableString ss = FaqClickableSpan.getSpannableString(bus,
                getString(R.string.email_app_feedback_legal_copy), crashHelper);
        legalCopyView.setText(ss);
        // The spans only receive taps once this movement method is set.
        legalCopyView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView messageView = (TextView) view.findViewById(R.id.message);
        StringBuilder versionDisplay = new StringBuilder(getString(R.string.help_and_support_about_version));
        ImageView logo = (ImageView) view.findViewById(R.id.about_logo);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSecretSettings();
            }
        });
        String version = application.getVersion();
        if (version != null) {
            versionDisplay.append(version);
        } else {
            versionDisplay.append("Unknown");
        }
        messageView.setText(versionDisplay);
        Button sendEmail = (Button) view.findViewById(R.id.help_about_send_email);
        sendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmailFeedback();
            }
        });
        return view;
    }

    /**
     * Each part of the mailto URI is encoded separately, so spaces or '&' in the subject cannot
     * break the query. When no app can handle the intent, the error is logged instead of being
     * thrown.
     */
    private void sendEmailFeedback() {
        Intent i = new Intent(Intent.ACTION_SENDTO);
        String uriText = "mailto:" + Uri.encode(getString(R.string.email_app_feedback_address)) + "?" +
                "subject=" + Uri.encode(getString(R.string.email_app_feedback_subject));
        Uri uri = Uri.parse(uriText);
        i.setData(uri);
        try {
            startActivity(Intent.createChooser(i, getString(R.string.email_app_feedback_chooser)));
        } catch (ActivityNotFoundException e) {
            DLog.e(e, "error launching email client to wdwr");
        }
    }

    private void checkSecretSettings() {
        boolean secretSettingsActivated = false;
        // The flag is read again on every tap, so once it has been set it applies to every later
        // tap, even after the fragment is recreated.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (prefs != null) {
            secretSettingsActivated = prefs.getBoolean(SECRET_SETTINGS_ACTIVATED_PREFS_KEY, false);
        }
        if (secretSettingsActivated) {
            startActivity(new Intent(getActivity(), MdxSettingsActivity.class));
        } else {
            ++secretSettingsCount;
            // The ninth tap sets the flag and resets the count. The tenth tap is the first to open
            // the settings screen.
            if (secretSettingsCount == SECRET_SETTINGS_ENABLE_COUNT) {
                secretSettingsCount = 0;
                prefs.edit().putBoolean(SECRET_SETTINGS_ACTIVATED_PREFS_KEY, true).commit();
            }
        }
    }

    /**
     * Builds the topics menu. Its three rows share this fragment as their click listener, and
     * onClick tells them apart by view id.
     */
    private View getHelpCenterTopicsView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.fragment_help_and_support_main, container, false);

        ActionBarActivity activity = (ActionBarActivity) getActivity();

        activity.getSupportActionBar().setTitle("Help Center");
        activity.getSupportActionBar().setSubtitle(null);

        LinearLayout faqRow = (LinearLayout) view.findViewById(R.id.help_and_support_faq_row);

        faqRow.setOnClickListener(this);

        LinearLayout callDisneyRow = (LinearLayout)
                view.findViewById(R.id.help_and_support_call_walt_disney_world_resort_row);

        callDisneyRow.setOnClickListener(this);

        LinearLayout aboutRow = (LinearLayout) view.findViewById(R.id.help_and_support_about_row);

        aboutRow.setOnClickListener(this);

        return view;

    }

    /**
     * Shows a fixed layout with no data binding.
     */
    private View getCallDisneyView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_help_and_support_call_disney_world, container, false);
    }

    /**
     * For FAQ, lists the categories from getArrayList, and a tap opens that category by its id.
     * For any other type, lists that category's questions, and a tap opens the detail for that
     * position through the SHORTCUT bundle.
     */
    private View getFaqListView(LayoutInflater inflater, ViewGroup container, final HelpAboutFaqType helpAboutFaqEnum) {
        // The layout comes from the type, so every layout a type names must contain the view ids
        // looked up below.
        View view = inflater.inflate(helpAboutFaqEnum.getLayoutId(), container, false);

        ActionBarActivity activity = (ActionBarActivity) getActivity();
        activity.getSupportActionBar().setTitle(getString(helpAboutFaqEnum.getFragmentTitleId()));
        activity.getSupportActionBar().setSubtitle(null);

        TextView title = (TextView) view.findViewById(R.id.help_support_list_title);
        TextView description = (TextView) view.findViewById(R.id.help_support_list_description);
        ListView faqList = (ListView) view.findViewById(R.id.help_and_support_list);
        Button actionButton1 = (Button) view.findViewById(R.id.help_and_support_action_button1);
        Button actionButton2 = (Button) view.findViewById(R.id.help_and_support_action_button2);

        if (helpAboutFaqEnum == HelpAboutFaqType.FAQ) {
            description.setVisibility(View.GONE);
            title.setText("Frequently Asked Questions");
            ListAdapter adapter = new ArrayAdapter<Faq>(getActivity(), R.layout.help_about_list_item,
                    faqManager.getArrayList());
            faqList.setAdapter(adapter);
            faqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads getArrayList again at the tapped position, so it relies on that list
                    // keeping the same order as the one given to the adapter.
                    loadFragment(faqManager.getArrayList().get(position).getFaqId());
                }
            });
            actionButton1.setVisibility(View.GONE);
            actionButton2.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            title.setText(faqManager.getFaq(helpAboutFaqEnum).getFaqHeader());
            description.setText(faqManager.getFaq(helpAboutFaqEnum).getFaqIntroduction());
            ListAdapter adapter = new ArrayAdapter<Faq.FaqQuestionAnswer>(getActivity(),
                    R.layout.help_about_list_item, faqManager.getFaq(helpAboutFaqEnum).getFaqQuestionAnswerList());
            faqList.setAdapter(adapter);
            faqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same question list the adapter displays, and the
                    // index createBundle reads from that list.
                    loadFragment(helpAboutFaqEnum, position);
                }
            });

            // Category screens use only the first button; the second keeps whatever visibility its
            // layout gives it.
            showActionButton(faqManager.getFaq(helpAboutFaqEnum).getFaqActionButton(), actionButton1);
        }
        return view;
    }

    /**
     * Does nothing unless the action exists and has a non-empty name, so a button with no action
     * keeps its layout's visibility and gets no listener.
     */
    private void showActionButton(final Faq.FaqActionButton actionButton, Button buttonView) {
        if (actionButton != null && !Strings.isNullOrEmpty(actionButton.getActionButtonName())) {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(actionButton.getActionButtonName());
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doAction(actionButton);
                }
            });
        }
    }

    /**
     * Because the action is typed as HelpAboutFaqType, the instanceof test is true exactly when
     * the action is non-null; a null action falls back to opening the button's URI.
     */
    private void doAction(Faq.FaqActionButton actionButton) {
        if (actionButton.getActionButtonAction() instanceof HelpAboutFaqType) {
            switch (actionButton.getActionButtonAction()) {
                case USE_FAST_PASS:
                    showFastPassFragment();
                    break;
                case USE_MAGIC_BANDS:
                    showMagicBandFragment();
                    break;
                default:
                    // Any other type opens a new help screen of that type.
                    loadFragment(actionButton.getActionButtonAction());
                    break;
            }
        } else {
            showUri(actionButton.getActionUri());
        }
    }

    /**
     * Signed-out users get a sign-in notice and are sent home. Signed-in users get an existing
     * bands fragment found by its class-name tag, or a new one, passed to the host activity.
     */
    private void showMagicBandFragment() {
        if (!session.isUserLoggedIn()) {
            Crouton.showText(getActivity(), R.string.signin_required_message, Style.INFO);
            baseActivity.navigateHome();
        } else {
            MagicBandsFragment fragment = (MagicBandsFragment) activityInstance
                    .getSupportFragmentManager().findFragmentByTag(MagicBandsFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = new MagicBandsFragment();
            }
            activityInstance.navigateToNonFaqFrag(fragment);
        }
    }

    /**
     * Unlike the other signed-in checks, a signed-out user is sent to the sign-in activity instead
     * of home.
     */
    private void showMyDiningReservations() {
        if (session.isUserLoggedIn()) {
            BaseFragment myReservationsTabFragment = MyReservationsTabFragment.newInstance(2);
            baseActivity.pushFragment(myReservationsTabFragment, MyReservationsTabFragment.class.getSimpleName());
        } else {
            Boolean stayOnFragment = true;
            baseActivity.launchSigninActivity();
        }
    }

    /**
     * Follows the same sign-in rule as the bands screen, but starts a separate activity instead of
     * swapping fragments.
     */
    private void showFastPassFragment() {
        if (!session.isUserLoggedIn()) {
            Crouton.showText(getActivity(), R.string.signin_required_message, Style.INFO);
            baseActivity.navigateHome();
        } else {
            activityInstance.startActivity(new Intent(getActivity(), FastPassMainActivity.class));
        }
    }

    /**
     * Uses the same sign-in check and tag-based reuse as showMagicBandFragment, applied to the
     * tickets list fragment.
     */
    private void showTickeratorLandingFragment() {
        if (!session.isUserLoggedIn()) {
            Crouton.showText(getActivity(), R.string.signin_required_message, Style.INFO);
            baseActivity.navigateHome();
        } else {
            TicketsAndPassesListFragment fragment = (TicketsAndPassesListFragment) activityInstance
                    .getSupportFragmentManager().findFragmentByTag(TicketsAndPassesListFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = new TicketsAndPassesListFragment();
            }
            activityInstance.navigateToNonFaqFrag(fragment);
        }
    }

    /**
     * A null URI is ignored; otherwise the URI opens with a plain view intent.
     */
    private void showUri(Uri uri) {
        if (uri != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(uri);
            startActivity(i);
        }
    }

    private void showSignInFragment() {
        checkSessionStarted();
    }

    /**
     * Opens the find-reservation screen preset to resort reservations.
     */
    private void showLinkResortReservationFragment() {
        baseActivity.pushFragment(FindMyReservationFragment.getInstance(Constants.ReservationType.RESORT));
    }

    
    
    /**
     * Inserts the question and answer into their format strings. The answer becomes clickable
     * spans, and the question's primary and secondary actions fill the two buttons.
     */
    private View getFaqDetailView(LayoutInflater inflater, ViewGroup container, Faq.FaqQuestionAnswer questionAnswer) {
        View view = inflater.inflate(R.layout.fragment_help_and_support_faq_detail, container, false);
        ActionBarActivity activity = (ActionBarActivity) getActivity();

        activity.getSupportActionBar().setTitle("Help Center");
        activity.getSupportActionBar().setSubtitle(null);

        TextView question = (TextView) view.findViewById(R.id.question);
        TextView answer = (TextView) view.findViewById(R.id.answer);
        question.setText(String.format(getString(R.string.base_question), questionAnswer.getQuestion()));
        SpannableString ss = FaqClickableSpan.getSpannableString(bus,
                String.format(getString(R.string.base_answer), questionAnswer.getAnswer()), crashHelper);
        answer.setText(ss);
        // Without this movement method the links in the answer would display but not respond to
        // taps.
        answer.setMovementMethod(LinkMovementMethod.getInstance());

        Button actionButton1 = (Button) view.findViewById(R.id.help_and_support_action_button1);
        Button actionButton2 = (Button) view.findViewById(R.id.help_and_support_action_button2);

        showActionButton(questionAnswer.getPrimaryActionButton(), actionButton1);
        showActionButton(questionAnswer.getSecondaryActionButton(), actionButton2);
        return view;
    }

    @Override
    public String getAnalyticsPageName() {
        return "help_and_support/HelpCenterFragment";
    }

    @Override
    public void onClick(View v) {
        // Ignores row taps while the fragment is not resumed, for example during a transition, so
        // no fragment is pushed at that point.
        if (isResumed()) {
        switch (v.getId()) {
        case R.id.help_and_support_faq_row:
            loadFragment(HelpAboutFaqType.FAQ);
            break;
        case R.id.help_and_support_call_walt_disney_world_resort_row:
            loadFragment(HelpAboutFaqType.CALL_DISNEY);
            break;
        case R.id.help_and_support_about_row:
            loadFragment(HelpAboutFaqType.ABOUT);
            break;
        default:
            break;
        }
        }
    }

    /**
     * Both overloads push a fresh instance of this class, so the help screens stack as separate
     * fragments.
     */
    private void loadFragment(HelpAboutFaqType helpAboutFaqEnum) {
        HelpCenterFragment fragment = HelpCenterFragment.getInstance(helpAboutFaqEnum);
        baseActivity.pushFragment(fragment);
    }

    private void loadFragment(HelpAboutFaqType helpAboutFaqEnum, int faqSelection) {
        HelpCenterFragment fragment = HelpCenterFragment.getInstance(helpAboutFaqEnum, faqSelection);
        baseActivity.pushFragment(fragment);
    }

    /**
     * Each handler below ignores null events and events that do not report success. This one casts
     * the payload to a Uri.
     */
    @Subscribe
    public void onShowUriEvent(FaqClickableSpan.ShowUriEvent event) {
        if (event != null && event.isSuccess()) {
            Uri uri = (Uri) event.getPayload();
            showUri(uri);
        }
    }

    @Subscribe
    public void onShowSignInFragmentEvent(FaqClickableSpan.ShowSignInFragmentEvent event) {
        if (event != null && event.isSuccess()) {
            showSignInFragment();
        }
    }

    @Subscribe
    public void onShowMyDiningReservationsEvent(FaqClickableSpan.ShowMyDiningReservationsEvent event) {
        if (event != null && event.isSuccess()) {
            showMyDiningReservations();
        }
    }

    @Subscribe
    public void onShowTickeratorLandingFragmentEvent(FaqClickableSpan.ShowTickeratorLandingFragmentEvent event) {
        if (event != null && event.isSuccess()) {
            showTickeratorLandingFragment();
        }
    }

    @Subscribe
    public void onShowMagicBandFragmentEvent(FaqClickableSpan.ShowMagicBandFragmentEvent event) {
        if (event != null && event.isSuccess()) {
            showMagicBandFragment();
        }
    }

    @Subscribe
    public void onLoadFragmentEvent(FaqClickableSpan.LoadFragmentEvent event) {
        if (event != null && event.isSuccess()) {
            // The payload must be a HelpAboutFaqType for this cast to succeed.
            HelpAboutFaqType faqType = (HelpAboutFaqType) event.getPayload();
            loadFragment(faqType);
        }
    }

    @Subscribe
    public void onLoadLinkResortReservationEvent(FaqClickableSpan.LoadLinkResortReservationEvent event) {
        if (event != null && event.isSuccess()) {
            showLinkResortReservationFragment();
        }
    }

}
