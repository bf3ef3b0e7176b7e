package com.evtetec.wdpro.android.mdx.manager;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.evtetec.wdpro.android.mdx.manager.events.BaseDaoEvent;
import com.evtetec.wdpro.android.mdx.manager.events.CharacterCursorLoadCompleteEvent;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Looks up the character appearances for an ancestor id in the database asynchronously
 * and posts the resulting cursor on the bus.
 */
public class CharacterManager extends BaseManager {

    @Inject
    Bus bus;
    
    /**
     * The query runs off the main thread. The cursor is handed to whoever subscribes to
     * CharacterCursorLoadCompleteEvent, and that subscriber is left to close it.
     */
    public void getCharacterAppearancesCursorByAncestorIdAsync(final String ancestorId) {
        runInBackground(new Runnable() {

            @Override
            public void run() {
                final Cursor characterCursor = dataRegistry.getCharacterDAO().getCharacterAppearancesByThemeparkId(ancestorId);
                // needs to share the fact with bus on ui- thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    
                    @Override
                    public void run() {
                        bus.post(new CharacterCursorLoadCompleteEvent(BaseDaoEvent.DaoRequestType.CHARACTERS_PER_ANCESTOR, characterCursor));
                        
                    }
                });
            }
        });
    }
}
