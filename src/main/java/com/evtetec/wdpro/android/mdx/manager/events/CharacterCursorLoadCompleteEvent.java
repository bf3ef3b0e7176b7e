/*
 * Carries a database Cursor from a finished load, tagged with the request type given to
 * BaseDaoEvent, and returns it from getQueryResult.
 */
package com.evtetec.wdpro.android.mdx.manager.events;

import android.database.Cursor;

public class CharacterCursorLoadCompleteEvent extends BaseDaoEvent<Cursor> {

    protected Cursor mCharacterCursor;

    public CharacterCursorLoadCompleteEvent(DaoRequestType requestType, Cursor facilityCursor) {
        super(requestType);
        mCharacterCursor = facilityCursor;
    }

    @Override
    public Cursor getQueryResult() {
        return mCharacterCursor;
    }
}
