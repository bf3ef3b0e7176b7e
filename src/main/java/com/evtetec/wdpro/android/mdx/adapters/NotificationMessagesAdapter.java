/*
 * Displays a list of strings, one per row, in the item layout given to the constructor. Rows are
 * recycled through a ViewHolder that caches the single TextView, and the text is rebound on every
 * call.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;

import java.util.List;

public class NotificationMessagesAdapter extends BaseArrayAdapter<String> {
	private Context context;
	private List<String> messages;
	/**
	 * This layout is inflated for each new row and must contain text_notification_messages, or the
	 * holder's TextView will be null.
	 */
	private int mResource;

	public NotificationMessagesAdapter(Context paramContext, int paramListItemLayoutResource, List<String> paramMessagesList) {
		super(paramContext, paramListItemLayoutResource, paramMessagesList);
		context = paramContext;
		messages = paramMessagesList;
		mResource = paramListItemLayoutResource;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public String getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View mView = convertView;
		
		if (mView == null) {
			
			LayoutInflater inflater = LayoutInflater.from(context);
			mView = inflater.inflate(mResource, parent, false);

			holder = new ViewHolder();

			holder.textPrintedName = (TextView) mView.findViewById(R.id.text_notification_messages);

			// The holder is kept as the tag, so later recycled views skip findViewById.
			mView.setTag(holder);
		} else {
			holder = (ViewHolder) mView.getTag();
		}
		
		// Always rebound, so a recycled row never shows an earlier message.
		holder.textPrintedName.setText(this.messages.get(position));
		
		return mView;
	}
	
	static class ViewHolder {
		TextView textPrintedName;
	}
}
