package com.evtetec.messaging.mobile.android.lib.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.evtetec.messaging.mobile.android.lib.R;
import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.manager.UmGuestManager;
import com.evtetec.messaging.mobile.android.lib.manager.UmListManager;
import com.evtetec.messaging.mobile.android.lib.manager.UmManagerProvider;
import com.evtetec.messaging.mobile.android.lib.model.Paginable;
import com.evtetec.messaging.mobile.android.lib.model.list.BuList;
import com.evtetec.messaging.mobile.android.lib.model.list.BuListPage;
import com.evtetec.messaging.mobile.android.lib.ui.util.InflaterUtils;
import com.evtetec.messaging.mobile.android.lib.util.Callbacks;

/**
 * Shows one row per list, with a switch that subscribes or unsubscribes. Pages are loaded through
 * InfiniteScrollAdapter.
 */
public class BuListAdapter extends InfiniteScrollAdapter<BuList>{
	
	private UmListManager listManager = UmManagerProvider.getUmListManager();
	/**
	 * Field initializers run after the super constructor, so getContext() already returns the
	 * adapter's context here.
	 */
	String errorTitle = getContext().getResources().getString(R.string.error_dialog_title);
	UmGuestManager guestManager = UmManagerProvider.getUmGuestManager();
	
	String profileId;	//profile to (un)subscribe lists for; if empty, the selected guest is used
	private String tag;	//if empty, then needs all lists, otherwise only lists with this tag
	private Context context;

    public BuListAdapter(Context context, String profileId, String tag) {
	    super(context, R.layout.row_bu_list);
	    this.context = context;
	    this.profileId = profileId;
	    this.tag = tag;
    }

    // Disables the switch and toggles the subscription to the list
    void toggleSubscription(BuList buList, ViewHolder holder) {
        // The switch stays disabled until the callback re-enables it, so a second toggle cannot be
        // sent while a request is pending.
        holder.subscriptionSwitch.setEnabled(false);
        String externalId = buList.externalId;
        BuListSubscriptionCallback callback = new BuListSubscriptionCallback(this, holder, buList);
        // enabled still holds the state from before the toggle. The callback flips it only on
        // success.
        if (buList.enabled) {
            // A null or empty profileId means the selected guest's subscription is changed.
            if (TextUtils.isEmpty(profileId)) {
                guestManager.unsubscribeFromList(externalId, callback);
            } else {
                guestManager.unsubscribeFromList(externalId, profileId, callback);
            }
        } else if (TextUtils.isEmpty(profileId)) {
            guestManager.subscribeToList(externalId, callback);
        } else {
            guestManager.subscribeToList(externalId, profileId, callback);
        }
    }

    @Override
    public final View getCustomView(int position, View convertView, ViewGroup parent) {
	    final ViewHolder holder;
        if (convertView == null) {
	        convertView = InflaterUtils.inflateBuListRow(context, parent);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
             holder = (ViewHolder) convertView.getTag();
        }

        // The listener captures this position's list and holder, so it is rebuilt on every bind of
        // a recycled row.
        final BuList buList = getItem(position);
	    final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    toggleSubscription(buList, holder);
		    }
	    };

	    // Set the data after removing the old listener
        holder.subscriptionSwitch.setOnCheckedChangeListener(null);
        holder.subscriptionTextView.setText(buList.name);
        // If the previous listener were still attached, this setChecked would fire it and toggle
        // the list of the row's earlier position.
        holder.subscriptionSwitch.setChecked(buList.enabled);

        // Set the listener after setting the data
	    holder.subscriptionSwitch.setOnCheckedChangeListener(listener);

        return convertView;
    }

    @Override
	protected final void fetchPage(int page, Callback<Paginable<BuList>> callback) {
        // Delegate method allows treating the callback as if it were a Callback<BuListPage>
        final Callback<BuListPage> buListPageCallback = Callbacks.cast(callback);
	    // A non-empty tag fetches only the lists with that tag. A null or empty tag fetches all
	    // lists.
	    final boolean showEnabledLists = !TextUtils.isEmpty(tag);
	    if (showEnabledLists) {
		    if (hasSelectedProfile()) {
				listManager.fetchListsByTag(page, tag, profileId, buListPageCallback);
			} else {
				listManager.fetchListsByTag(page, tag, buListPageCallback);
			}
		} else {
		    if (hasSelectedProfile()) {
				listManager.fetchListData(page, profileId, buListPageCallback);
			} else {
			    listManager.fetchListData(page, buListPageCallback);
			}
		}
	}

    /**
     * A null or empty profileId counts as no profile here, so the selected guest is used by the
     * fetch methods.
     */
    private boolean hasSelectedProfile() {
	    return !TextUtils.isEmpty(this.profileId);
    }

	static class ViewHolder {
        TextView subscriptionTextView;
        Switch subscriptionSwitch;

        public ViewHolder(View view) {
            subscriptionTextView = (TextView) view.findViewById(R.id.textViewBuList);
            subscriptionSwitch = (Switch) view.findViewById(R.id.switchBuList);
        }

		// Used by the callback to enable the switch when the request returns
		public final void enableSwitch() {
			this.subscriptionSwitch.setEnabled(true);
		}
    }
}
