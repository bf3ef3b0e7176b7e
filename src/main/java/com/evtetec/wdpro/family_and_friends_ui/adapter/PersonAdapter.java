/*
 * Binds person rows in a recycled list: a view holder is inflated from the adapter's layout and
 * looks up its avatar, name, age and description views, then each bind fills it from a UIPerson.
 * Binding loads the avatar through Picasso as a circle, adds a label to the logged user's name,
 * sets whether the row can be clicked, hides the age and description lines and applies the
 * person's fade state. Subclasses can change the layout through the constructors and can override
 * the avatar loading.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeViewHolder;
import com.evtetec.wdpro.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.squareup.picasso.Picasso;

/**
 * Adapter for any {@link UIPerson} types.
 */
public class PersonAdapter<VH extends PersonAdapter.PersonViewHolder, T extends UIPerson> implements DelegateAdapter<VH, T> {
    /**
     * Layout inflated for every holder. The no-layout constructors default it to
     * R.layout.item_friend, and the inner holder reads it when it is created.
     */
    protected int layoutResId;
    protected Context context;
    protected AccessibilityUtils.AccessibilityPositionAwareProvider provider;

    public PersonAdapter() {
        layoutResId = R.layout.item_friend;
    }

    public PersonAdapter(AccessibilityUtils.AccessibilityPositionAwareProvider provider) {
        this.provider = provider;
        layoutResId = R.layout.item_friend;
    }

    public PersonAdapter(int layoutResId, AccessibilityUtils.AccessibilityPositionAwareProvider provider) {
        this.provider = provider;
        this.layoutResId = layoutResId;
    }

    public PersonAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent) {
        // Unchecked cast: the holder is always a plain PersonViewHolder, so a subclass whose VH is
        // a narrower holder type must override this method, or the caller's cast fails.
        return (VH) new PersonViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final VH holder, T person) {
        // Refreshed on every bind from the holder's own view, so it holds the context of the row
        // bound most recently.
        context = holder.fullNameTextView.getContext();
        loadAvatar(holder.avatarImageView, person);

        String fullName = person.fullName;
        // Both branches set both flags because holders are recycled. A row last bound to the
        // logged user must become clickable again when it is reused for someone else. The logged
        // user's row is not clickable but stays focusable in touch mode, and the name is wrapped
        // by the formatted "me" label string.
        if (person.loggedUser) {
            fullName = holder.itemView.getContext().getString(R.string.fnf_fullname_with_me_label, fullName);
            holder.itemView.setClickable(false);
            holder.itemView.setFocusableInTouchMode(true);
        } else {
            holder.itemView.setClickable(true);
            holder.itemView.setFocusableInTouchMode(false);
        }

        holder.fullNameTextView.setText(fullName);

        // This adapter always hides age and description; the views still exist so that layouts and
        // subclasses sharing the holder can show them.
        holder.ageTextView.setVisibility(View.GONE);

        holder.descriptionTextView.setVisibility(View.GONE);

        holder.changeFade(person.shouldFade());
    }

    /**
     * Override point that lets subclasses pick another URL or placeholder; the default uses the
     * person's avatar URL and the default avatar drawable.
     */
    protected void loadAvatar(ImageView imageView, T person) {
        loadAvatar(imageView, person.avatarURL, R.drawable.default_avatar);
    }

    protected static void loadAvatar(ImageView imageView, String avatarUrl, int defaultResId) {
        final Context context = imageView.getContext();

        // The same drawable is shown while loading and on error, so a null or failing URL still
        // shows the default avatar. fit() scales the image to the ImageView's measured size, and
        // the crop-circle transformation makes it round.
        Picasso.with(context)
                .load(avatarUrl)
                .placeholder(defaultResId)
                .error(defaultResId)
                .fit()
                .transform(new CropCircleTransformation())
                .into(imageView);
    }

    /**
     * Inner (non-static) class so the constructor can read the enclosing adapter's layoutResId.
     */
    public class PersonViewHolder extends FadeViewHolder {

        public PersonViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        }

        protected final ImageView avatarImageView;
        protected final TextView fullNameTextView;
        protected final TextView ageTextView;
        protected final TextView descriptionTextView;

    {
        // The instance initializer runs after the super constructor returns, so itemView is
        // already the inflated layout when these lookups run.
        avatarImageView = (ImageView) itemView.findViewById(R.id.image_avatar);
        fullNameTextView = (TextView) itemView.findViewById(R.id.textview_fullname);
        ageTextView = (TextView) itemView.findViewById(R.id.textview_age);
        descriptionTextView = (TextView) itemView.findViewById(R.id.textview_description);
    }

    }
}
