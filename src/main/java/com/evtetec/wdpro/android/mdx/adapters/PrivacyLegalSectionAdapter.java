/*
 * Shows privacy and legal entries, each with an image loaded by Picasso and a bold title that can
 * wrap. Title styling is applied once, when a row is first inflated, and carries over when the row
 * is reused. A recycled view whose tag is not this adapter's ViewHolder is returned without being
 * rebound.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.PrivacyAndLegalSelection;
import com.squareup.picasso.Picasso;

import java.util.List;

@SuppressLint("ViewConstructor")
public class PrivacyLegalSectionAdapter extends BaseArrayAdapter<PrivacyAndLegalSelection> {
    private Context context;
    private List<PrivacyAndLegalSelection> homeValues;
    private int mResource;

    public PrivacyLegalSectionAdapter(Context context, int textViewResourceId, List<PrivacyAndLegalSelection> objects) {
        super(context, textViewResourceId, objects);

        this.context = context;
        this.homeValues = objects;
        this.mResource = textViewResourceId;

    }

    @Override
    public final int getCount() {
        // A null list is treated as empty, giving zero rows.
        return homeValues != null ? homeValues.size() : 0;
    }

    @Override
    public final PrivacyAndLegalSelection getItem(int position) {
        return homeValues.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(mResource, parent, false);

            vh = new ViewHolder();
            vh.locationImage = (ImageView) convertView.findViewById(R.id.iv_image);
            vh.locationText = (TextView) convertView.findViewById(R.id.lbl_name);
            // Applied only at inflation; recycled rows keep these settings because they are the
            // same TextView objects.
            vh.locationText.setSingleLine(false);
            vh.locationText.setTypeface(null, Typeface.BOLD);
            vh.locationText.setLineSpacing(0, 1.1f);
            vh.locationText.setPadding(5, 10, 5, 10);
            convertView.setTag(vh);
        } else if (convertView.getTag() instanceof ViewHolder) {
            vh = (ViewHolder) convertView.getTag();
        }

        if (vh != null) {

            // Both the image and the title are read from the entry at this position on every bind.
            Picasso.with(context).load(homeValues.get(position).getPrivacyImage()).into(vh.locationImage);
            vh.locationText.setText(homeValues.get(position).getPrivacyTitle());

        }
        return convertView;
    }

    /**
     * Caches the image and title views of one row, and is stored as that row's tag.
     */
    private class ViewHolder {
        ImageView locationImage;
        TextView locationText;
    }
}
