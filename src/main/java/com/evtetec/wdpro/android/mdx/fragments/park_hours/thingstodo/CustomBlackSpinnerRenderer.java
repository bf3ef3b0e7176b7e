/*
 * Renders a ThingsToDoItem into a spinner row with a black name label. When the item has no title,
 * the name comes from a string resource instead, and an optional second resource fills the hint
 * label. Label lookups are cached in SelectionRenderer's ViewHolder, which is stored as the view's
 * tag.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.ThingsToDoItem;

public class CustomBlackSpinnerRenderer extends SelectionRenderer {
	/**
	 * String resource ids passed to TextView.setText(int). Zero, the default from the no-argument
	 * constructor, turns off both the name fallback and the hint.
	 */
	private int name;
	private int hint;


	public CustomBlackSpinnerRenderer() {
		super();
	}
	
	public CustomBlackSpinnerRenderer(int name, int hint) {
		super();
		this.name=name;
		this.hint=hint;
	}
	
	@Override
	public void render(Context context, View view, ThingsToDoItem t) {
		if(view.getTag()==null){
			ViewHolder holder=new ViewHolder();
			holder.nameTv=(TextView)view.findViewById(R.id.lbl_name);
			holder.hintTv=(TextView)view.findViewById(R.id.lbl_hint);
			holder.nameTv.setTextColor(Color.BLACK);
			view.setTag(holder);
		}
		ViewHolder holder=(ViewHolder)view.getTag();
		if(!TextUtils.isEmpty(t.getTitle())){
			holder.nameTv.setText(t.getTitle());
		} else if(name>0&&holder.nameTv!=null){
			holder.nameTv.setText(name);
		}
		if(hint>0&&holder.hintTv!=null){
			holder.hintTv.setText(hint);
		}
	}

}
