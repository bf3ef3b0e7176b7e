/*
 * A non-cancelable dialog that lists the options of one facet type as checkable rows, with a
 * "clear selections" header above them. The options come from a FacetItemManager chosen by an
 * optional tag. Ticking a row writes the new state straight into its FacetItem and re-checks
 * whether clearing is available. Pressing Set notifies an OnDismissListener, taken from the host
 * activity on attach or set directly. Callers must build it through getInstance, because onCreate
 * reads the type, title, activity group and tag from the arguments bundle.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.BaseRendererArrayAdapter;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager.FacetItem;

public class FacetSelectionDialog extends DialogFragment {

    private static final String TYPE = "type";
    private static final String TITLE = "title";
    private static final String ACTIVITY = "activity";
    private static final String FILTER_TAG = "filterTag";

    private BaseRendererArrayAdapter<FacetItem> mAdapter;
    private OnDismissListener mOnDismissListener;
    private FacetItemManager mFacetManager;
    private TextView mClearAllTextView;
    private String mFacetType;
    private String mTitle;
    private String mActivityGroup;
    private String mFilterManagerTag;

    /**
     * Omits the filter tag, so mFilterManagerTag stays null and null is what reaches
     * FacetItemManager.getInstance.
     */
    public static FacetSelectionDialog getInstance(String title, String activityGroup, String type) {
        FacetSelectionDialog d = new FacetSelectionDialog();
        Bundle b = new Bundle();
        b.putString(TYPE, type);
        b.putString(TITLE, title);
        b.putString(ACTIVITY, activityGroup);
        d.setArguments(b);
        return d;
    }

    public static FacetSelectionDialog getInstance(String title, String activityGroup, String type, String filterManagerTag) {
        FacetSelectionDialog fragment = new FacetSelectionDialog();
		final Bundle args = new Bundle();
		args.putString(TYPE, type);
		args.putString(TITLE, title);
		args.putString(ACTIVITY, activityGroup);
		args.putString(FILTER_TAG, filterManagerTag);
		fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments none of the fields below could be filled, so creation fails fast
        // instead.
        if (getArguments() == null) {
            throw new IllegalArgumentException("No arguments found.  Use getInstance method.");
        }

		final Bundle args = getArguments();
        mFacetType = args.getString(TYPE);
        mTitle = args.getString(TITLE);
        mActivityGroup = args.getString(ACTIVITY);

		// Read only when present, leaving the field null for dialogs built with the three-argument
		// factory.
		if (args.containsKey(FILTER_TAG)) {
			mFilterManagerTag = args.getString(FILTER_TAG);
		}
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onCreate already rejects a missing bundle, so this mainly catches a bundle that lacks
        // the facet type.
        if (getArguments() == null || !getArguments().containsKey(TYPE)) {
            throw new RuntimeException("No facet type found.  Did you forget to pass in type a bundle");
        }

        // Back presses and outside touches do not close the dialog, so leaving it normally goes
        // through the Set button and its listener call.
        setCancelable(false);
		mFacetManager = FacetItemManager.getInstance(mFilterManagerTag);
        View view = getActivity().getLayoutInflater().inflate(R.layout.wrap_content_listview, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        ListView listview = (ListView) view.findViewById(android.R.id.list);
        builder.setTitle(mTitle).setPositiveButton(getText(R.string.common_set), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                notifyOnDismiss();
            }
        });
        // The option list for this activity group and facet type becomes the adapter's backing
        // data. Each row is drawn by the inner FacetSelectionRenderer.
        mAdapter = new BaseRendererArrayAdapter<FacetItem>(getActivity(), R.layout.facet_selection_list_item,
                new FacetSelectionRenderer(), mFacetManager.getOptions(mActivityGroup, mFacetType));

        mClearAllTextView = new TextView(getActivity());
        mClearAllTextView.setHeight((int) getResources().getDimension(R.dimen.home_filter_clear_selections_height));
        mClearAllTextView.setText(R.string.common_clear_selections);
        // This is the default disabled look; enableClearSelection below may replace it at once.
        mClearAllTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_minus), null);
        mClearAllTextView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.home_filter_padding));
        mClearAllTextView.setPadding(0, 0, (int) getResources().getDimension(R.dimen.home_filter_clear_selections_padding_right), 0);
        mClearAllTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // The result of peep() decides whether the header starts enabled. The same check runs
        // again after every row click.
        enableClearSelection(mFacetManager.peep());
        // The header is added before setAdapter on purpose, because older ListView versions throw
        // if a header is added after an adapter is set.
        listview.addHeaderView(mClearAllTextView);

        mClearAllTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelections();
            }
        });
        listview.setAdapter(mAdapter);

        return builder.create();
    }

    public interface OnDismissListener {
        public void onDialogDismissedListener();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * Disables the header first, clears the type's selections in the manager, then redraws every
     * row so the checkboxes show the cleared state.
     */
    private void resetSelections() {
        enableClearSelection(false);
        mFacetManager.clearSelections(mFacetType);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Besides toggling clickability, this swaps the trailing icon between the blue and the plain
     * minus drawable so the state is visible.
     */
    private void enableClearSelection(boolean available) {
        mClearAllTextView.setEnabled(available);
        if (available) {
            mClearAllTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_minus_blue), null);
        } else {
            mClearAllTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_minus), null);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnDismissListener) {
            mOnDismissListener = (OnDismissListener) activity;
        }
    }

    private void notifyOnDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDialogDismissedListener();
        }
    }

    /**
     * An inner class, not static, so its click handler can reach mFacetManager and
     * enableClearSelection of the enclosing dialog.
     */
    public class FacetSelectionRenderer extends Renderer<FacetItem> {
        @Override
        public void render(Context context, View view, FacetItem t) {
            CheckedTextView ctv = (CheckedTextView) view.findViewById(R.id.checked_textview);
            ctv.setText(t.getDisplayableTitle());
            // One listener instance is shared by all rows. It finds the row's FacetItem through
            // the tag set on the next lines, so the tag must be refreshed on every render of a
            // recycled row.
            ctv.setOnClickListener(clickListener);
            ctv.setChecked(t.isSelected());
            ctv.setTag(t);
        }

        private OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView ctv;
                try {
                    ctv = (CheckedTextView) v;
                } catch (ClassCastException e) {
                    throw new RuntimeException("Failed to cast to CheckedTextView. ", e);
                }
                // The box is toggled first and its new checked state is then copied into the item.
                // The adapter's data therefore matches the screen without calling
                // notifyDataSetChanged.
                ctv.toggle();
                FacetItem item = (FacetItem) ctv.getTag();
                item.setIsSelected(ctv.isChecked());
                enableClearSelection(mFacetManager.peep());
            }
        };
    }
}
