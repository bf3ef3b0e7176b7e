/*
 * Base of the legal copy screens. A subclass supplies the HTML text through getLegalText. onCreate
 * reads the title, the order form and the save-and-share flag from the arguments; the view renders
 * the text and wires the save and share buttons. The host activity must implement
 * LegalCopyNavigationListener: it is told true once a view exists and false before that view is
 * torn down, so it can tell whether a legal screen is showing. Saving writes an HTML file named by
 * getDocumentName, and sharing sends a plain and an HTML version of the text through a chooser.
 */
package com.evtetec.wdpro.ap_commerce_checkout.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.wdpro.ap_commerce_checkout.R;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.SalesBaseFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.google.common.base.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * A screen of legal copy: a title and an HTML text, which the guest may also save on the device or
 * share. The host is told when the screen is entered and left, so leaving the app to share doesn't
 * reset the flow.
 */
public abstract class SalesLegalCopyBaseFragment extends SalesBaseFragment {

    /**
     * Implemented by the host of the legal copy screens.
     */
    public interface LegalCopyNavigationListener {
        /**
         * Called with true from onViewCreated and with false from onDestroyView, once each for
         * every view the fragment creates.
         */
        void inLegalScreen(boolean isInLegalScreen);
    }

    protected static final String KEY_TITLE = "key_legal_copy_title";
    protected static final String KEY_ORDER_FORM = "key_legal_copy_order_form";
    protected static final String KEY_SHOW_SAVE_AND_SHARE = "key_legal_copy_show_save_and_share";

    /**
     * Set in onAttach; the view lifecycle methods use it without a null check, so they rely on
     * onAttach having run first.
     */
    private LegalCopyNavigationListener legalCopyNavigationListener;
    protected String title;
    protected TicketOrderForm ticketOrderForm;
    private boolean showSaveAndShareButtons;

    /**
     * @return the legal text, as HTML
     */
    protected abstract String getLegalText();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails on attach with a message naming the activity, rather than later on
            // first use.
            legalCopyNavigationListener = (LegalCopyNavigationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement LegalCopyNavigationListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalArgumentException(getClass().getSimpleName()
                    + " launched without arguments. Please use newInstance() method.");
        }
        title = args.getString(KEY_TITLE);
        ticketOrderForm = (TicketOrderForm) args.getSerializable(KEY_ORDER_FORM);
        // A missing flag reads as false, which hides the save and share buttons.
        showSaveAndShareButtons = args.getBoolean(KEY_SHOW_SAVE_AND_SHARE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ap_commerce_legal_copy, container, false);
        ((TextView) view.findViewById(R.id.legal_copy_text)).setText(Html.fromHtml(Strings.nullToEmpty(getLegalText())));
        View buttons = view.findViewById(R.id.legal_copy_save_and_share);
        // The click listeners below are attached even when the buttons are hidden; GONE is what
        // keeps them out of reach.
        buttons.setVisibility(showSaveAndShareButtons ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.legal_copy_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLegalCopy();
            }
        });
        view.findViewById(R.id.legal_copy_share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLegalCopy();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        legalCopyNavigationListener.inLegalScreen(true);
    }

    @Override
    public void onDestroyView() {
        legalCopyNavigationListener.inLegalScreen(false);
        super.onDestroyView();
    }

    @Override
    protected CharSequence getTitle() {
        return title;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Writes the legal text, as an HTML document, to the app's documents folder on the device.
     */
    final void saveLegalCopy() {
        // getExternalFilesDir returns null when external storage is not available; the app's
        // internal files folder is used instead.
        File folder = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (folder == null) {
            folder = getActivity().getFilesDir();
        }
        File file = new File(folder, getDocumentName());
        // Try-with-resources closes the stream on both paths. UTF-8 is set explicitly to match the
        // meta charset written just below.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), Charset.forName("UTF-8"))) {
            writer.write("<html><head><meta charset=\"utf-8\"><title>");
            // Only the title is escaped; the legal text is already HTML and goes into the body as
            // is.
            writer.write(Html.escapeHtml(Strings.nullToEmpty(title)));
            writer.write("</title></head><body>");
            writer.write(Strings.nullToEmpty(getLegalText()));
            writer.write("</body></html>");
            Toast.makeText(getActivity(), getString(R.string.ap_commerce_legal_copy_saved, file.getAbsolutePath()),
                    Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // A failed write is logged and reported to the guest with a toast; nothing is
            // rethrown.
            DLog.e(e, "Could not save the legal copy");
            Toast.makeText(getActivity(), R.string.ap_commerce_legal_copy_not_saved, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hands the legal text to the app the guest chooses.
     */
    final void shareLegalCopy() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        // Apps that read only plain text get the HTML rendered to text, while EXTRA_HTML_TEXT
        // carries the markup for apps that accept it.
        share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Strings.nullToEmpty(getLegalText())).toString());
        share.putExtra(Intent.EXTRA_HTML_TEXT, Strings.nullToEmpty(getLegalText()));
        startActivity(Intent.createChooser(share, title));
    }

    /**
     * The file name of a saved copy: the title's letters and digits, and the order form's id when
     * there is a form.
     */
    final String getDocumentName() {
        // Each run of characters outside \p{Alnum}, which by default matches only ASCII letters
        // and digits, becomes one underscore. For example, "Terms & Conditions" gives
        // "Terms_Conditions".
        String name = Strings.nullToEmpty(title).replaceAll("[^\\p{Alnum}]+", "_");
        // Only a null or empty title gets here; a title of only symbols, such as "!!!", still
        // gives "_".
        if (name.isEmpty()) {
            name = "legal";
        }
        if (ticketOrderForm != null) {
            // With form id 42 the example becomes "Terms_Conditions_42.html", and without a form
            // it is "Terms_Conditions.html". Saving the same screen again overwrites that file.
            name = name + "_" + ticketOrderForm.getFormId();
        }
        return name + ".html";
    }
}
