/*
 * Drives an autocomplete dropdown of suggested friends and keeps two lists: the full list copied
 * at construction, and the filtered list that getCount, getItem, getView and isEnabled read. The
 * FriendFilterAutoComplete filter matches the typed text as a lowercase prefix of each friend's
 * first or last name and, when it finds matches, swaps in a new filtered list and refreshes. Each
 * row shows the name, a connection-status line, an optional "managed by" line and an avatar.
 * Friends already connected or with a pending invitation get the disabled text styles and report
 * as not enabled.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.friendsservices.model.FriendConnectionStatus;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete implementation of {@link ArrayAdapter} listing suggested friends and family
 */
public class FamilyAndFriendsAutoCompleteAdapter extends ArrayAdapter implements Filterable {

    /**
     * Cached in the row's tag so recycled rows skip findViewById.
     */
    static final class FamilyAndFriendsHolder {
        LinearLayout linearLayout;
        ImageView avatar;
        TextView name;
        TextView line1;
        TextView line2;
    }

    /**
     * Replaced by publishResults; every position given to the adapter's methods indexes this list.
     */
    private List<SuggestedFriend> mFilteredFriends;
    /**
     * Filled once in the constructor and searched on every filter pass.
     */
    private List<SuggestedFriend> mOriginalFriends;
    private Context mContext;
    private int mResource;
    private int mEnableNameStyle;
    private int mEnableManageStyle;
    private int mDisableNameStyle;
    private int mDisableManageStyle;

    /**
     * Copies the given list into both lists, so later changes to the caller's list do not reach
     * this adapter; it then sets the default styles.
     */
    private FamilyAndFriendsAutoCompleteAdapter(Context context, int resource, List<SuggestedFriend> arrayList) {
        super(context, resource, arrayList);

        this.mFilteredFriends = new ArrayList<>();
        this.mOriginalFriends = new ArrayList<>();

        this.mContext = context;
        this.mResource = resource;
        this.mOriginalFriends.addAll(arrayList);
        this.mFilteredFriends.addAll(arrayList);

        // default text styles
        this.mEnableNameStyle = R.style.Text_Large_Dark;
        this.mEnableManageStyle = R.style.Text_Small_Light;
        this.mDisableNameStyle = R.style.Text_Large_Light;
        this.mDisableManageStyle = R.style.Text_Small_Gray;
    }

    /**
     * Note the argument order: the name styles come before the manage styles, the opposite of the
     * field order.
     */
    public FamilyAndFriendsAutoCompleteAdapter(Context context, int resource, List<SuggestedFriend> arrayList,
                                               int enableNameStyle, int disableNameStyle, int enabledManageStyle, int disabledManageStyle) {
        this(context, resource, arrayList);
        this.mEnableNameStyle = enableNameStyle;
        this.mEnableManageStyle = enabledManageStyle;

        this.mDisableNameStyle = disableNameStyle;
        this.mDisableManageStyle = disabledManageStyle;
    }

    /**
     * A friend who is already connected or has a pending invitation can't be picked.
     * @param position pos
     */
    @Override
    public boolean isEnabled(int position) {
        boolean isEnabled = true;

        // Indexes the filtered list, so the position must be valid for the current filter result.
        SuggestedFriend suggestedFriend = mFilteredFriends.get(position);
        // A status that the app does not know arrives as null and leaves the friend enabled.
        if (suggestedFriend.status == FriendConnectionStatus.ALREADY_CONNECTED
                || suggestedFriend.status == FriendConnectionStatus.INVITATION_PENDING) {
            isEnabled = false;
        }

        return isEnabled;
    }

    @Override
    public int getCount() {
        return mFilteredFriends == null ? 0 : mFilteredFriends.size();
    }

    @Override
    public Object getItem(int position) {
        return  mFilteredFriends.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        FamilyAndFriendsHolder holder;

        if (convertView == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(mResource, parent, false);

            holder = new FamilyAndFriendsHolder();
            holder.linearLayout = (LinearLayout) row.findViewById(R.id.text_layout);
            holder.linearLayout.setOrientation(LinearLayout.VERTICAL);

            holder.avatar = (ImageView) row.findViewById(R.id.img_avatar);
            holder.name = (TextView) row.findViewById(R.id.txt_name);
            holder.line1 = (TextView) row.findViewById(R.id.txt_line1);
            holder.line2 = (TextView) row.findViewById(R.id.txt_line2);

            row.setTag(holder);
        } else {
            holder = (FamilyAndFriendsHolder) row.getTag();
        }

        // fields that need change at runtime
        SuggestedFriend suggestedFriend = mFilteredFriends.get(position);

        //name
        holder.name.setText(suggestedFriend.fullName.trim());

        //line1
        TextView line1 = holder.line1;
        // A null status leaves the "not valid" text from the next line in place.
        String status = suggestedFriend.status != null ? suggestedFriend.status.toString() : null;

        String line1Value = getContext().getResources().getString(R.string.friend_and_family_not_valid_status);
        if (!TextUtils.isEmpty(status)) {
            FriendConnectionStatus friendStatus = FriendConnectionStatus.valueOf(status);
            switch(friendStatus) {
                case ALREADY_CONNECTED:
                    line1Value = getContext().getResources().getString(R.string.friend_and_family_already_connected);
                    break;
                case INVITATION_PENDING:
                    line1Value = getContext().getResources().getString(R.string.friend_and_family_invitation_pending);
                    break;
                case NOT_CONNECTED:
                    line1Value = getContext().getResources().getString(R.string.friend_and_family_not_connected);
                    break;
                default:
                    // do nothing: friend connection state not correct
                    break;
            }
        }
        line1.setText(line1Value);

        //line2
        if (!(TextUtils.isEmpty(suggestedFriend.managedByName))) {
            holder.line2.setVisibility(View.VISIBLE);
            // The "managed by" label is joined straight to the trimmed name, with nothing added
            // between them.
            holder.line2.setText(mContext.getResources().getString(R.string.family_and_friends_managed_by)
                    + suggestedFriend.managedByName.trim());
        } else {
            holder.line2.setVisibility(View.GONE);
        }

        //avatar
        ImageView avatar = holder.avatar;

        String avatarUrl = suggestedFriend.avatarUrl;
        if (!TextUtils.isEmpty(avatarUrl)) {
            Picasso.with(mContext).load(avatarUrl).placeholder(R.drawable.default_avatar_square).into(avatar);
        } else {
            // Setting the resource directly also replaces any picture left on a recycled row.
            avatar.setImageResource(R.drawable.default_avatar_square);
        }

        // rows that can't be picked get the disabled styles
        if(isEnabled(position)) {
            holder.name.setTextAppearance(mContext, mEnableNameStyle);
            holder.line1.setTextAppearance(mContext, mEnableManageStyle);
            holder.line2.setTextAppearance(mContext, mEnableManageStyle);
        } else {
            holder.name.setTextAppearance(mContext, mDisableNameStyle);
            holder.line1.setTextAppearance(mContext, mDisableManageStyle);
            holder.line2.setTextAppearance(mContext, mDisableManageStyle);
        }

        return row;
    }

    public final class FriendFilterAutoComplete extends Filter {
        /**
         * True matches on first names, false on last names; the same filter never mixes the two.
         */
        public boolean flag;

        public FriendFilterAutoComplete(boolean flag) {
            this.flag = flag;
        }

        @Override
        protected final FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Empty input returns the whole original list, so clearing the text shows every friend
            // again.
            if(!TextUtils.isEmpty(constraint)) {
                List<SuggestedFriend> tempFriends = new ArrayList<>();

                //filter by prefix of the first name or the last name
                for(SuggestedFriend tempFriend : mOriginalFriends) {
                    // Both sides are lowercased, so the match ignores case; e.g. "Ma" matches a
                    // name "maria" but not "anamaria", because only prefixes count.
                    String filterFriendSeq = constraint.toString().toLowerCase();
                    String textFriend;
                    if (this.flag) {
                        textFriend = tempFriend.personName.getFirstName().toLowerCase();
                    } else {
                        textFriend = tempFriend.personName.getLastName().toLowerCase();
                    }

                    // Empty names never match.
                    if ((!TextUtils.isEmpty(textFriend)) && (textFriend.startsWith(filterFriendSeq))) {
                        tempFriends.add(tempFriend);
                    }
                }

                //following two lines is very important
                //as publish result can only take FilterResults objects
                filterResults.values = tempFriends;
                filterResults.count = tempFriends.size();
            } else {
                filterResults.values = mOriginalFriends;
                filterResults.count = mOriginalFriends.size();
            }
            return filterResults;
        }

        @Override
        protected final void publishResults(CharSequence contraint, FilterResults results) {
            // With no matches the filtered list keeps its previous content and the adapter only
            // reports invalidation.
            if(results != null && results.count > 0) {
                // On the empty-input path, values is mOriginalFriends itself, so the filtered list
                // then shares the original list object.
                mFilteredFriends = (ArrayList<SuggestedFriend>) results.values;
                notifyDataSetChanged();
            }else{
                notifyDataSetInvalidated();
            }
        }
    }
}
