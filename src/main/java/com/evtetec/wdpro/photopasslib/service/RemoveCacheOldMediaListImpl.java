/*
 * Implements the cleanup call by writing a debug log line; the method body itself clears nothing.
 */
package com.evtetec.wdpro.photopasslib.service;

import com.evtetec.wdpro.dlog.DLog;

import javax.inject.Inject;

public final class RemoveCacheOldMediaListImpl implements RemoveCacheOldMediaList {

    @Override
    public RemoveCacheOldMediaList noCache() {
        return null;
    }

    @Override
    public RemoveCacheOldMediaList preload() {
        return null;
    }

    @Inject
    public RemoveCacheOldMediaListImpl(){}

    @Override
    public void cleanCacheBackup() {
        // The only action in this method is the log line.
        DLog.d("**** cleaning dashboard from gallery.*****");
    }
}
