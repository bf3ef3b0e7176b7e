/*
 * Renders each Affiliation as a list row with a display name and an expiry notice. getView reuses
 * or inflates a row and caches its two text views in a holder. It then calls setItem, which picks
 * a localized name from the affiliation type and shows the expiry view only when the current time
 * falls inside a window around the validity end date. addAll adds items in bulk on newer platforms
 * and one at a time on older ones.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.profile.model.Affiliations.Affiliation;
import com.evtetec.wdpro.android.mdx.fragments.profile.model.Affiliations.Affiliation.AffiliationType;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public class AffiliationsAdapter extends BaseArrayAdapter<Affiliation> {

	/**
	 * Days after the end date during which the expiry view stays visible. Together with
	 * BEFORE_SIXTY_DAYS it forms a window that opens 60 days before expiry.
	 */
	public static final int AFTER_THIRTY_DAYS = 30;
	private static final int BEFORE_SIXTY_DAYS = -60;
	private Context context;
	private int layoutResourceId;

	private static class AffiliationViewHolder {
		TextView affiliationName;
		TextView affiliationExpirity;
	}
	
	public AffiliationsAdapter(Context context, int layoutResourceId) {
		super(context, layoutResourceId);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		Affiliation item = getItem(position);
		AffiliationViewHolder viewHolder;

		// A recycled row without a tag carries no holder, so it is treated like a missing row and
		// inflated afresh.
		if (row == null || row.getTag() == null) {

			row = ListView.inflate(getContext(), layoutResourceId, null);

			viewHolder = new AffiliationViewHolder();
			viewHolder.affiliationName = (TextView) row
					.findViewById(R.id.affiliation_name);
			viewHolder.affiliationExpirity = (TextView) row
					.findViewById(R.id.affiliation_expirity);

			row.setTag(viewHolder);
		} else {
			viewHolder = (AffiliationViewHolder) row.getTag();
		}

		setItem(viewHolder, item);
		return row;
	}

	private void setItem(AffiliationViewHolder viewHolder, Affiliation item) {
		// The pass name is the fallback: a type that matches none of the branches below keeps it
		// unchanged.
		String affiliationName = item.getPassName();
		if (AffiliationType.PASSHOLDER.getValue().equalsIgnoreCase(
				item.getAffiliationType())) {
			// For passholders the first matching flag wins, in the order premium, DVC, Florida
			// resident annual, then plain annual.
			if (item.isPremium()) {
				affiliationName = context
						.getString(R.string.affiliation_type_premium);
			} else if (item.isDvc()) {
				affiliationName = context
						.getString(R.string.affiliation_type_dvc);
			} else if (item.isFloridaResidentAnnual()) {
				affiliationName = context
						.getString(R.string.affiliation_type_anual_florida_resident);
			} else {
				affiliationName = context
						.getString(R.string.affiliation_type_anual);
			}
		} else if (AffiliationType.FL_RESIDENT.getValue().equalsIgnoreCase(
				item.getAffiliationType())) {
			affiliationName = context
					.getString(R.string.affiliation_type_florida_resident);
			viewHolder.affiliationExpirity.setVisibility(View.GONE);
		} else if (AffiliationType.MAIN_ENTRANCE_PASS.getValue()
				.equalsIgnoreCase(item.getAffiliationType())) {
			affiliationName = context
					.getString(R.string.affiliation_type_main_entrance);
		} else if (AffiliationType.DVC.getValue().equalsIgnoreCase(
				item.getAffiliationType())) {
			affiliationName = context
					.getString(R.string.affiliation_type_dvc);
		}

		viewHolder.affiliationName.setText(affiliationName);

		// Hidden by default so a recycled row never keeps the visibility of a previous item; only
		// a parsed date inside the window turns it back on.
		viewHolder.affiliationExpirity.setVisibility(View.GONE);
		if (item.getValidityEndDate() != null) {
			try {
				Date expiryDate = TimeUtility.getServiceDateFormatter().parse(
						item.getValidityEndDate());

				Calendar beforeSixtyDays = Calendar.getInstance();
				beforeSixtyDays.setTime(expiryDate);
				beforeSixtyDays.add(Calendar.DATE, BEFORE_SIXTY_DAYS);

				Calendar afterThirtyDays = Calendar.getInstance();
				afterThirtyDays.setTime(expiryDate);
				afterThirtyDays.add(Calendar.DATE, AFTER_THIRTY_DAYS);

				Date now = new Date();

				// Both bounds are exclusive. For example, an end date 10 days ago gives a window
				// from 70 days ago to 20 days ahead, so the view shows. An end date 100 days ahead
				// opens the window only 40 days from now, so the view stays hidden.
				if (now.after(beforeSixtyDays.getTime()) && now.before(afterThirtyDays.getTime())) {

					viewHolder.affiliationExpirity.setVisibility(View.VISIBLE);
				}

			} catch (ParseException e) {
				// An unparsable end date is logged and the expiry view stays hidden.
				DLog.e(e, "Parse error");
			}
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void addAll(Collection<? extends Affiliation> collection) {
		// ArrayAdapter.addAll exists only from Honeycomb on, so earlier releases get the same
		// items through repeated add calls.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			super.addAll(collection);
		} else {
			for (Affiliation tmp : collection) {
				add(tmp);
			}
		}
	}

}
