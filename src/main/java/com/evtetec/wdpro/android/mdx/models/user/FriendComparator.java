/*
 * Orders friends alphabetically by last, first and middle name ignoring case, then by suffix rank
 * and finally by xid, with null friends placed first. Suffix ranks come from a string array
 * resource loaded once in the constructor, so each instance depends on the Context's resources.
 * The nested subclass pins one chosen xid to the front and defers every other pair to the base
 * ordering.
 */
package com.evtetec.wdpro.android.mdx.models.user;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.wayfindingui.R;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.util.Comparator;

public class FriendComparator implements Comparator<Friend> {

    /**
     * Known suffixes in rank order; a suffix's array index is its sort key.
     */
    private String[] suffixItems;

    public FriendComparator(Context context) {
        suffixItems = context.getResources().getStringArray(R.array.suffix);
    }

    @Override
    public int compare(Friend left, Friend right) {
        // nulls always come first
        if (left == null && right == null) {
            return 0;
        } else if (left != null && right == null) {
            return 1;
        } else if (right != null && left == null) {
            return -1;
        } else {
            // Names are lowercased and null names become empty strings, so a missing name sorts
            // before any non-empty one; each later key is consulted only when every earlier one
            // ties.
            return ComparisonChain.start().compare(checkLowerCase(left.getLastName()), checkLowerCase(right.getLastName()), Ordering.natural().nullsFirst()).compare(checkLowerCase(left.getFirstName()), checkLowerCase(right.getFirstName()), Ordering.natural().nullsFirst()).compare(checkLowerCase(left.getMiddleName()), checkLowerCase(right.getMiddleName()), Ordering.natural().nullsFirst()).compare(getSuffixValue(left.getSuffix()), getSuffixValue(right.getSuffix()), Ordering.natural().nullsFirst()).compare(left.getXid(), right.getXid(), Ordering.natural().nullsFirst()).result();
        }
    }

    /**
     * Returns 0 for a null suffix, the array index for an exact match, and the array length
     * otherwise; with three entries, an unknown suffix gets 3.
     */
    public int getSuffixValue(String suffix) {
        int value = 0;
        if (suffix != null) {
            // unknown suffixes sort after all known ones
            value = suffixItems.length;
            for (int i = 0; i < suffixItems.length; i++) {
                if (suffix.equals(suffixItems[i])) {
                    value = i;
                    break;
                }
            }
        }
        return value;
    }

    public String checkLowerCase(String data) {
        String nameToLower;
        if (data != null) {
            nameToLower = data.toLowerCase();
        } else {
            nameToLower = "";
        }
        return nameToLower;
    }

    public static class FriendComparatorWithFixedFirst extends FriendComparator {

        private String xid;

        public FriendComparatorWithFixedFirst(Context context, String xid) {
            super(context);
            this.xid = xid;
        }

        @Override
        public int compare(Friend left, Friend right) {
            // TextUtils.equals treats two nulls as equal, so a null xid pins friends that have no
            // xid.
            if (TextUtils.equals(xid, left.getXid()) && !TextUtils.equals(xid, right.getXid())) {
                return -1;
            } else if (TextUtils.equals(xid, right.getXid()) && !TextUtils.equals(xid, left.getXid())) {
                return 1;
            } else {
                return super.compare(left, right);
            }
        }

    }


}
