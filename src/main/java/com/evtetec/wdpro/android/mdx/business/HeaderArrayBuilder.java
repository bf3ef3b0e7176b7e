package com.evtetec.wdpro.android.mdx.business;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds one flat list in which each header object is followed by its items, ready for a sectioned
 * list. E is the type of both headers and items; S is the optional ordering key.
 */
public class HeaderArrayBuilder<E, S> {

    private Context mContext;
    private TreeMap<String, ArrayList<E>> mContainers;
    private Cursor mCursor;

    /**
     * Natural String order puts headers in alphabetical order. TreeMap calls compare on every put,
     * so a null header value throws here.
     */
    private Comparator<String> mDefaultComparator = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    };


    private List<S> mSortedList;
    private Validator<E, S> mValidator;

    public interface Validator<E, S> {
        /**
         * determine which header keeps the value
         * @param sorted the sortedObject to search against
         * @param cursor
         */
        public String getHeaderValue(S sorted, Cursor cursor);

        /**
         * The logic knows how to get an <E> for the header value
         * @param sorted The sortedObject to search against
         * @param cursor
         * @param headerValue
         */
        public E getHeaderObject(S sorted, Cursor cursor, String headerValue);

        /**
         * Check if <S> and cursor belongs to the same list
         * @param sorted
         * @param cursor
         */

        public boolean equal(S sorted, Cursor cursor);

        /**
         * Convert the current row in cursor to an <E>
         * @param cursor
         */
        public E convert(Cursor cursor);
    }

    /**
     * Constructor
     *
     * @param context
     * @param validator
     * @param cursor
     */
    public HeaderArrayBuilder(Context context, Cursor cursor,
                              Validator<E, S> validator) {
        mValidator = validator;
        mContext = context;
        mCursor = cursor;
    }

    /**
     * optional setting of the sorting List
     *
     * @param sortedList
     */
    public HeaderArrayBuilder<E, S> sortAgainst(List<S> sortedList) {
        mSortedList = sortedList;
        return this;
    }

    /**
     * Generate a List of object <E>
     */
    public List<E> build() {
        // The map is recreated on each build, so repeated calls do not pile up entries.
        mContainers = Maps.newTreeMap(mDefaultComparator);
        Preconditions.checkNotNull(mCursor);
        Preconditions.checkNotNull(mContext);
        Preconditions.checkNotNull(mValidator);

        final ArrayList<E> dataList = new ArrayList<E>();
        // An empty cursor returns an empty list without moving the cursor.
        if (mCursor.getCount() <= 0) {
            return dataList;
        }
        //single list hash them
        String mLastHeaderValue = null;
        // Without a sorted list, rows are grouped by header. Items within a header keep the
        // cursor's row order.
        if (mSortedList == null) {
            mCursor.moveToFirst();
            do {

                // sorted is always null in this mode, so the validator must accept null.
                String headerValue = mValidator.getHeaderValue(null, mCursor);
                if (mContainers.containsKey(headerValue)) {
                    final ArrayList<E> bucket = mContainers.get(headerValue);

                    // add the entry into its corresponding bucket.
                    bucket.add(mValidator.convert(mCursor));
                } else {
                    final ArrayList<E> newBucket = Lists.newArrayList();
                    newBucket.add(mValidator.convert(mCursor));

                    mContainers.put(headerValue, newBucket);
                }
            } while (mCursor.moveToNext());

            // The cursor is past its last row by now, so getHeaderObject must not read columns
            // from it here.
            for (Map.Entry<String, ArrayList<E>> entry : mContainers.entrySet()) {
                //header first
                dataList.add(mValidator.getHeaderObject(null, mCursor, entry.getKey()));
                //all the items attached
                dataList.addAll(entry.getValue());
            }
            return dataList;
        } else {
            //sort against a sorted list
            for (S sorted : mSortedList) {
                // For each S the cursor is rescanned from the start. Only the first matching row
                // is emitted, and an S with no match adds nothing.
                mCursor.moveToFirst();

                do {
                    if (mValidator.equal(sorted, mCursor)) {
                        String headerValue = mValidator.getHeaderValue(sorted, mCursor);
                        // A header is added only when its value differs from the previous one.
                        // Header sequence A, A, B gives header A, two items, then header B;
                        // sequence A, B, A gives three headers.
                        if (mLastHeaderValue == null || !TextUtils.equals(headerValue, mLastHeaderValue)) {
                            //not the same header
                            mLastHeaderValue = headerValue;
                            dataList.add(mValidator.getHeaderObject(sorted, mCursor, headerValue));
                        }
                        dataList.add(mValidator.convert(mCursor));
                        break;
                    }

                } while (mCursor.moveToNext());


            }

            return dataList;
        }

    }
}
