/*
 * Binds a list of Friend objects to rows of one layout, and fills each row differently according
 * to the Mode chosen at construction. The constructor sorts the given list in place with
 * FriendComparator and reads the signed-in user's swid once. getView reuses a
 * FamilyAndFriendsHolder stored in the row's tag and builds names with a null-skipping Joiner. For
 * several modes it hands the two text lines to renderPermissions and the picture to renderImage.
 * Whether a friend counts as a pending invitation is judged against inviteList, which
 * renderPermissions, INVITE_ALL rows and isEnabled all consult.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.models.user.FriendComparator;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.Invite;
import com.evtetec.wdpro.friendsservices.model.MyRelativeFriends;
import com.evtetec.wdpro.friendsservices.model.ProfileType;
import com.evtetec.wdpro.opp.dine.R;
import com.google.common.base.Joiner;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FamilyAndFriendsAdapter extends BaseArrayAdapter<Friend> {

    private static final int TYPE_ITEM = 0;
    /**
     * getItemViewType returns TYPE_ITEM for every position, so only the TYPE_ITEM branch of
     * getView is ever taken.
     */
    private static final int TYPES_COUNT = 2;
    private List<Friend> mFriends;
    private String mSwid;
    private Context mContext;
    private int mResource;
    /**
     * Starts empty; BROWSE_PEOPLE rows are filled only for friends that are keys in its
     * hisFriendsMap.
     */
    private MyRelativeFriends mMyRelativeFriends = new MyRelativeFriends();

    /**
     * Holds the invitations that decide whether a friend counts as pending in renderPermissions,
     * INVITE_ALL rows and isEnabled.
     */
    private List<Invite> inviteList = new ArrayList<>();

    public enum Mode {
        BROWSE_PEOPLE,
        MY_FRIENDS,
        MUTUAL_REGISTERED,
        MUTUAL_MANAGED,
        INVITE_ALL,
        DUPLICATE_CHECK_FRIENDS
    }

    private Mode mMode;

    /**
     * The list is kept by reference and sorted in place, so the caller's list is reordered too and
     * positions refer to the sorted order; a null list is allowed and gives a count of zero.
     */
    public FamilyAndFriendsAdapter(Context context, int resource, List<Friend> objects, Mode mode) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
        this.mFriends = objects;
        this.mMode = mode;
        // Read once here; renderPermissions compares it with a managed friend's parent swid to
        // decide whether line2 shows the "you" text.
        mSwid = application.getMdxManagerComponent().getAuthenticationManager().getUserSwid();
        if (mFriends != null) {
            Collections.sort(mFriends, new FriendComparator(mContext));
        }
    }

    @Override
    public final int getCount() {
        return mFriends == null ? 0 : mFriends.size();
    }

    /**
     * Requires mContext to be an Activity, because new rows are inflated with its layout inflater;
     * recycled rows reuse the holder from their tag instead of repeating the findViewById lookups.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_ITEM:
                FamilyAndFriendsHolder holder;
                if (view == null) {
                    LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                    holder = new FamilyAndFriendsHolder();
                    view = inflater.inflate(mResource, parent, false);
                    holder.avatar = (ImageView) view.findViewById(R.id.img_avatar);
                    holder.name = (TextView) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.txt_name);
                    holder.line1 = (TextView) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.txt_line1);
                    holder.line2 = (TextView) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.txt_line2);
                    holder.sharePhotoPassLine = (TextView) view.findViewById(R.id.txt_line4);
                    holder.checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                    holder.line3 = (TextView) view.findViewById(R.id.txt_line_3);
                    view.setTag(holder);
                } else {
                    holder = (FamilyAndFriendsHolder) view.getTag();
                }
                Friend friend = mFriends.get(position);
                // skipNulls drops null parts but keeps empty strings: first "Ann", middle null,
                // last "Lee", suffix null gives "Ann Lee", while a middle name of "" gives "Ann
                // Lee" with two spaces.
                Joiner joiner = Joiner.on(" ").skipNulls();
                String name;
                switch (mMode) {
                    case MY_FRIENDS:
                        name = joiner.join(friend.getFirstName(), friend.getMiddleName(), friend.getLastName(), friend.getSuffix());
                        holder.name.setText(name);

                        renderPermissions(holder, friend);

                        // Registered friends show the line; unregistered friends have it hidden.
                        if (friend.isRegistered()) {
                            holder.sharePhotoPassLine.setVisibility(View.VISIBLE);
                            if (friend.isPhotoPassPhotosShared()) {
                                holder.sharePhotoPassLine.setText(com.evtetec.wdpro.dine.ui.R.string.share_photo_pass_msg);
                            } else {
                                holder.sharePhotoPassLine.setText(com.evtetec.wdpro.dine.ui.R.string.cannot_share_photo_pass_msg);
                            }
                        } else {
                            holder.sharePhotoPassLine.setVisibility(View.GONE);
                        }
                        // A missing avatar becomes an empty URL, which renderImage turns into the
                        // default picture.
                        String imageURLReal = (friend.getAvatar() != null) ? friend.getAvatar().getImageAvatar() : "";
                        renderImage(holder.avatar, imageURLReal);
                        break;
                    case DUPLICATE_CHECK_FRIENDS:
                        name = joiner.join(friend.getFirstName(), friend.getMiddleName(), friend.getLastName(), friend.getSuffix());
                        holder.name.setText(name);

                        renderPermissions(holder, friend);

                        String imageURLDuplicate = (friend.getAvatar() != null) ? friend.getAvatar().getImageAvatar() : "";
                        renderImage(holder.avatar, imageURLDuplicate);
                        // The checkbox mirrors the friend's selected flag on every bind, so a
                        // recycled row shows this friend's state rather than the previous one's.
                        holder.checkbox.setChecked(friend.isSelected());
                        break;
                    case BROWSE_PEOPLE:
                        // Friends that are not in the map get no changes at all, so their row
                        // keeps whatever a recycled view last showed.
                        if (mMyRelativeFriends.hisFriendsMap.containsKey(friend)) {
                            String firstAndMiddleName = joiner.join(friend.getFirstName(), friend.getMiddleName());
                            String lastNameAndSuffix = joiner.join(friend.getLastName(), friend.getSuffix());
                            holder.name.setText(firstAndMiddleName);
                            holder.line1.setText(lastNameAndSuffix);
                            FriendEntries myFriendsToDisplay = mMyRelativeFriends.hisFriendsMap.get(friend);
                            // The number is the size of the friend's entry list, so three entries
                            // show "3 friends"; the wording is a fixed format string, not a
                            // resource.
                            holder.line3.setText(String.format("%d friends",
                                    myFriendsToDisplay.friends.size()));

                            String imageURLMutual = (friend.getAvatar() != null) ? friend.getAvatar().getImageAvatar() : "";
                            renderImage(holder.avatar, imageURLMutual);
                        }
                        break;
                    case MUTUAL_REGISTERED:
                        name = joiner.join(friend.getFirstName(), friend.getMiddleName(), friend.getLastName(), friend.getSuffix());
                        String imageURLIvite = (friend.getAvatar() != null) ? friend.getAvatar().getImageAvatar() : "";
                        renderImage(holder.avatar, imageURLIvite);
                        holder.name.setText(name);
                        // Clearing both lines keeps permission text from an earlier bind of a
                        // recycled row from showing.
                        holder.line1.setText(null);
                        holder.line2.setText(null);
                        break;
                    case MUTUAL_MANAGED:
                        name = joiner.join(friend.getFirstName(), friend.getMiddleName(), friend.getLastName(), friend.getSuffix());
                        String imageURLManaged = (friend.getAvatar() != null) ? friend.getAvatar().getImageAvatar() : "";
                        renderImage(holder.avatar, imageURLManaged);

                        // The same clearing as MUTUAL_REGISTERED, plus line3, before the name and
                        // checkbox are set.
                        holder.line1.setText(null);
                        holder.line2.setText(null);
                        holder.line3.setText(null);

                        holder.name.setText(name);
                        holder.checkbox.setChecked(friend.isSelected());
                        break;
                    case INVITE_ALL:
                        // The name is split over two views: first and middle name on the name
                        // line, last name and suffix on line1.
                        String firstAndMiddleName = joiner.join(friend.getFirstName(), friend.getMiddleName());
                        String lastNameAndSuffix = joiner.join(friend.getLastName(), friend.getSuffix());
                        holder.name.setText(firstAndMiddleName);
                        holder.line1.setText(lastNameAndSuffix);
                        // Only a row that is not pending has line2, line3 and the checkbox reset;
                        // a pending row leaves them as they were, and isEnabled disables it.
                        if (!Friend.isPendingInvite(friend, inviteList)) {
                            holder.line2.setText("");
                            holder.line3.setText("");
                            holder.checkbox.setChecked(friend.isSelected());
                        }

                        String imageURL = (friend.getAvatar() != null) ? friend.getAvatar().getImageAvatar() : "";
                        renderImage(holder.avatar, imageURL);
                        break;
                }

                break;
        }

        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return TYPES_COUNT;
    }

    @Override
    public final int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Caches the row's child views once per inflated row; the ids come from several R classes, and
     * a field is null if the layout lacks that id.
     */
    static final class FamilyAndFriendsHolder {
        ImageView avatar;
        TextView name;
        TextView line1;
        TextView line2;
        TextView sharePhotoPassLine;
        CheckBox checkbox;
        TextView line3;
    }

    /**
     * Fills line1 and line2 from the first case that applies: a pending invitation, then a managed
     * guest, then the view permissions. For a managed guest, line2 shows "you" when the parent
     * swid equals the user's swid (TextUtils.equals also treats two nulls as equal); otherwise it
     * shows the parent's first name.
     */
    private void renderPermissions(FamilyAndFriendsHolder holder, Friend friend) {
        if (Friend.isPendingInvite(friend, inviteList)) {
            holder.line1.setText(com.evtetec.wdpro.dine.ui.R.string.family_and_friends_invitation);
            holder.line2.setText(com.evtetec.wdpro.dine.ui.R.string.family_and_friends_pending);
        } else if (TextUtils.equals(ProfileType.MANAGED.type, friend.getGuestType())) {
            holder.line1.setText(com.evtetec.wdpro.dine.ui.R.string.family_and_friends_managed_by);
            if (TextUtils.equals(mSwid, friend.getParentSwid())) {
                holder.line2.setText(com.evtetec.wdpro.dine.ui.R.string.family_and_friends_you);
            } else {
                holder.line2.setText(friend.getParentFirstName());
            }
        } else {
            holder.line1.setText(com.evtetec.wdpro.dine.ui.R.string.family_and_friends_can_add_view);
            // View-all takes precedence over view-shared; with neither, the enum constant name of
            // the access classification is shown as is.
            if (friend.hasViewAll()) {
                holder.line2.setText(com.evtetec.wdpro.dine.ui.R.string.family_and_friends_all_my_plans);
            } else if (friend.hasViewShared()) {
                holder.line2.setText(com.evtetec.wdpro.dine.ui.R.string.family_and_friends_shared_plans);
            } else {
                holder.line2.setText(friend.getAccessClassification().name());
            }
        }
    }

    /**
     * Only INVITE_ALL mode can disable a row, and then only a non-null friend with a pending
     * invitation; every other mode, a null list or a null entry leaves the row enabled.
     */
    @Override
    public final boolean isEnabled(int position) {
        return mMode == Mode.INVITE_ALL && mFriends != null && mFriends.get(position) != null
                ? !Friend.isPendingInvite(mFriends.get(position), inviteList) : true;
    }

    /**
     * A null or empty URL shows the default avatar directly; otherwise Picasso loads the image
     * into the view asynchronously.
     */
    private void renderImage(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext)
                    .load(url)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.fp_img_default_avatar);
        }
    }
}
