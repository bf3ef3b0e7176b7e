/*
 * Base renderer for ThingsToDoItem rows, extended by the spinner renderers in this package. A
 * titled row shows its title, with a light-blue background for header items, plus an optional
 * icon. A row with no title hides both children. Header items are reported as not selectable.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.models.ThingsToDoItem;

public class SelectionRenderer extends Renderer<ThingsToDoItem>{

	@Override
	public void render(Context context, View view, ThingsToDoItem t) {
		if(view.getTag()==null){
			ViewHolder holder=new ViewHolder();
			holder.nameTv=(TextView)view.findViewById(R.id.lbl_name);
			holder.iv=(ImageView)view.findViewById(R.id.iv_image);
			view.setTag(holder);
		}
		ViewHolder holder=(ViewHolder)view.getTag();
		if(!TextUtils.isEmpty(t.getTitle())){
			if(t.isHeader()){
				holder.nameTv.setBackgroundResource(R.color.light_blue);
			} else {
				// Views are recycled, so a non-header row must clear a blue background left over
				// from a header that used the same view.
				holder.nameTv.setBackgroundColor(Color.TRANSPARENT);
			}
			holder.nameTv.setText(t.getTitle());
			holder.nameTv.setVisibility(View.VISIBLE);
			// An icon id of 0 means the item has no icon, and the image view is hidden.
			if(t.getIconId()==0){
				holder.iv.setVisibility(View.GONE);
			} else {
				holder.iv.setVisibility(View.VISIBLE);
				holder.iv.setImageResource(t.getIconId());
			}
		} else {
			holder.nameTv.setVisibility(View.GONE);
			holder.iv.setVisibility(View.GONE);
			// With both children gone, the row's size is reset to match the parent's width and
			// wrap its content.
			view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

	}
	
	/**
	 * Shared with the subclasses: this class fills nameTv and iv, while hintTv is filled only by
	 * subclasses whose layouts have a hint label.
	 */
	class ViewHolder{
		TextView nameTv;
		ImageView iv;
		TextView hintTv;
	}

	@Override
	public boolean isSelectable(ThingsToDoItem item, int position) {
		// Header rows act as section labels, so they are reported as not selectable.
		return !item.isHeader();
	}
	
}
