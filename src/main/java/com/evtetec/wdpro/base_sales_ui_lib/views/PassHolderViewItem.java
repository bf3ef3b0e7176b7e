/*
 * Shows a pass holder row: an avatar, a name, an annual pass name and an embedded NorgieView for
 * details. It is built in code through the one-argument constructor, which reads initial values
 * from the theme's PassHolderViewItem attributes; callers then fill it with the setters. Each
 * avatar setter also decides visibility, and a missing image hides the avatar. The avatar and
 * details views are also exposed as public fields.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.support.util.AvatarUtil;

final public class PassHolderViewItem extends RelativeLayout {

   public ImageView avatar;
   private TextView passholderName;
   private TextView annualPassName;
   public NorgieView passholderDetails;

   public PassHolderViewItem(final Context context) {
      // Passes a null AttributeSet, so the private constructor has no layout attributes to read.
      this(context, null);
   }

   @TargetApi(Build.VERSION_CODES.KITKAT)
   private PassHolderViewItem(final Context context, final AttributeSet attrs) {
      super(context, attrs);

      View contentView = LayoutInflater.from(context).inflate(R.layout.ticket_sales_pass_holder_view, this, true);
      avatar = (ImageView) contentView.findViewById(R.id.ticket_sales_avatar_image);
      passholderName = (TextView) contentView.findViewById(R.id.ticket_sales_passholder_name);
      annualPassName = (TextView) contentView.findViewById(R.id.ticket_sales_annual_pass_name);
      passholderDetails = (NorgieView) contentView.findViewById(R.id.ticket_sales_pass_holder_details);

      // With a null AttributeSet, any values come from the theme; missing ones fall back to the
      // defaults given below.
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(
              null, R.styleable.PassHolderViewItem, 0, 0);
      try {
         setAvatar(typedArray.getResourceId(R.styleable.PassHolderViewItem_avatar, -1));
         setPassholderName(typedArray.getText(R.styleable.PassHolderViewItem_passholder_name));
         setAnnualPassName(typedArray.getText(R.styleable.PassHolderViewItem_annual_pass_name));
         setPassholderNameAppearance(typedArray.getResourceId(R.styleable.PassHolderViewItem_passholder_name_appearance, -1));
         setAnnualPassNameAppearance(typedArray.getResourceId(R.styleable.PassHolderViewItem_annual_pass_name_appearance, -1));
      } finally {
         typedArray.recycle();
      }
   }

   public final void setAvatar(final Bitmap bitmap) {
      // A null bitmap hides the avatar with GONE instead of showing an empty image.
      if(bitmap == null) {
         avatar.setVisibility(GONE);
      } else {
         avatar.setVisibility(VISIBLE);
         avatar.setImageBitmap(bitmap);
      }
   }

   public final void setAvatar(final int resourceId) {
      // -1 means no resource and hides the avatar, matching the default read in the constructor.
      if(resourceId != -1) {
         avatar.setImageResource(resourceId);
         avatar.setVisibility(VISIBLE);
      } else {
         avatar.setVisibility(GONE);
      }
   }

   public final void setAvatar(final String imageUrl, final int placeholders) {
      // Made visible before loading; imageUrl and placeholders are passed to AvatarUtil unchanged.
      avatar.setVisibility(VISIBLE);
      AvatarUtil.loadAvatar(avatar, imageUrl, placeholders);
   }

   public final void setPassholderName(final CharSequence passholderName) {
      this.passholderName.setText(passholderName);
   }

   public final void setPassholderName(final int resId) {
      this.passholderName.setText(resId);
   }

   public final void setAnnualPassName(final CharSequence annualPassName) {
      this.annualPassName.setText(annualPassName);
   }

   public final void setAnnualPassName(final int resId) {
      this.annualPassName.setText(resId);
   }

   public final NorgieView getPassholderDetails() {
      // Returns the same instance as the public passholderDetails field.
      return passholderDetails;
   }

   public final void setPassholderNameAppearance(final int passholderNameStyle)  {
      // Uses the context-taking overload on every API level.
      this.passholderName.setTextAppearance(this.getContext(), passholderNameStyle);
   }

   public final void setAnnualPassNameAppearance(final int annualPassNameStyle)  {
      this.annualPassName.setTextAppearance(this.getContext(), annualPassNameStyle);
   }

   public final void setPassholderDetailsVisibility(final int passholderDetailsVisibility) {
      // Expects a View visibility constant such as VISIBLE or GONE.
      this.passholderDetails.setVisibility(passholderDetailsVisibility);
   }
}
