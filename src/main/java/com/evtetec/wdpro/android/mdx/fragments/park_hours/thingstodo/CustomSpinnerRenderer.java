/*
 * Renders a ThingsToDoItem as a plain spinner row by writing its title into the name label. The
 * label lookup is cached in a ViewHolder kept as the view's tag, so recycled views skip
 * findViewById.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.ThingsToDoItem;

public class CustomSpinnerRenderer extends SelectionRenderer{
	@Override
	public void render(Context context, View view, ThingsToDoItem t) {
		if(view.getTag()==null){
			ViewHolder holder=new ViewHolder();
			holder.nameTv=(TextView)view.findViewById(R.id.lbl_name);
			view.setTag(holder);
		}
		ViewHolder holder=(ViewHolder)view.getTag();
		holder.nameTv.setText(t.getTitle());
	}
	
}
