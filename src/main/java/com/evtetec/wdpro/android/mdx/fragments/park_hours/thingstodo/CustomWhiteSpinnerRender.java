/*
 * Renders a ThingsToDoItem into a spinner row with a white name label showing the item's title. It
 * also sets a hint label from a string resource when a positive resource id was given.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.ThingsToDoItem;

public class CustomWhiteSpinnerRender extends SelectionRenderer{
	/**
	 * The no-argument constructor leaves this at -1, and any value not above zero leaves the hint
	 * label as the layout defines it.
	 */
	private int mHint=-1;
	
	public CustomWhiteSpinnerRender() {
		super();
	}
	
	public CustomWhiteSpinnerRender(int hint) {
		super();
		mHint=hint;
	}
	
	@Override
	public void render(Context context, View view, ThingsToDoItem t) {
		if(view.getTag()==null){
			ViewHolder holder=new ViewHolder();
			holder.nameTv=(TextView)view.findViewById(R.id.lbl_name);
			holder.hintTv=(TextView)view.findViewById(R.id.lbl_hint);
			// The color is set only while the holder is first built, so a recycled view keeps the
			// white it got then.
			holder.nameTv.setTextColor(Color.WHITE);
			view.setTag(holder);
		}
		ViewHolder holder=(ViewHolder)view.getTag();
		holder.nameTv.setText(t.getTitle());
		if(mHint>0&&holder.hintTv!=null){
			holder.hintTv.setText(mHint);
		}
	}
}
