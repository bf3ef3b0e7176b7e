/*
 * Rearranges the header of the base expandable view: the icon is hidden, the arrow sits at the
 * left edge and the title sits to its right. It then reads this view's XML attributes and passes
 * the title, drawables, color and an inflated content view to the base setValues.
 */
package com.evtetec.wdpro.photopasslib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.support.widget.ExpandableView;

public class PhotoPassExpandableView extends ExpandableView {

    public View mViewContainer;

    public PhotoPassExpandableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // findViewById returns null when the layout lacks this id, and the calls below would then
        // throw NullPointerException.
        View iconView = findViewById(R.id.expandable_view_icon);
        iconView.setVisibility(View.GONE);
        mViewContainer = findViewById(R.id.expandable_view);

        // The cast requires the icon's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout iconContainer = (RelativeLayout) iconView.getParent();
        iconContainer.setGravity(Gravity.START);

        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // A subject of 0 removes right alignment, while any nonzero value, such as 1, turns left
        // alignment on.
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,1);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);

        View arrowAlignRight = findViewById(R.id.expandable_view_arrow);
        arrowAlignRight.setLayoutParams(arrowParams);

        View titleView = findViewById(R.id.expandable_view_title);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // RIGHT_OF only resolves when the arrow and the title share the same RelativeLayout
        // parent.
        titleParams.addRule(RelativeLayout.RIGHT_OF, R.id.expandable_view_arrow);

        titleView.setLayoutParams(titleParams);

        // These defaults stay when an attribute is absent: 0 for resource ids and color, empty
        // title and description, and no padding.
        int collapseDrawable = 0;
        int expandDrawable = 0;
        String title = "";
        String titleContentDescription = "";
        int titleColor = 0;
        int paddingTitle = 0;
        int viewResId = 0;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhotoPassExpandableView);
        // getIndex visits only attributes set in XML, so unset ones keep the defaults above.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.PhotoPassExpandableView_collapseDrawable) {
                collapseDrawable = typedArray.getResourceId(attr, 0);
            } else if (attr == R.styleable.PhotoPassExpandableView_expandDrawable) {
                expandDrawable = typedArray.getResourceId(attr, 0);
            } else if (attr == R.styleable.PhotoPassExpandableView_viewTitle) {
                title = typedArray.getString(attr);
            } else if (attr == R.styleable.PhotoPassExpandableView_viewTitleContentDescription) {
                titleContentDescription = typedArray.getString(attr);
            } else if (attr == R.styleable.PhotoPassExpandableView_paddingTitle) {
                // getDimension returns pixels as a float and the cast truncates, so 12.75 becomes
                // 12.
                paddingTitle = (int) typedArray.getDimension(attr,0);
            } else if (attr == R.styleable.PhotoPassExpandableView_titleColor) {
                titleColor = typedArray.getColor(attr, 0);
            } else if (attr == R.styleable.PhotoPassExpandableView_expandableView) {
                viewResId = typedArray.getResourceId(attr, 0);
            } else {
                DLog.w("Unexpected attribute in XML");
            }
        }
        // Recycling returns the TypedArray to a shared pool, so it must not be read after this
        // line.
        typedArray.recycle();

        titleView.setPadding(paddingTitle,0,0,0);
        titleView.setContentDescription(titleContentDescription);
        // If expandableView was not set, viewResId stays 0 and inflate throws
        // Resources.NotFoundException, so that attribute is required.
        View view = inflate(context, viewResId, null);
        setValues(0, title, collapseDrawable, expandDrawable, titleColor, view);
    }
}
