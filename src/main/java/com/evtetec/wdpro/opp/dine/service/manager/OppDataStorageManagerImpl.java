/*
 * Persists the latest order as a single Java-serialized file in a private app directory, and keeps
 * one boolean preference that decides whether the payment methods message is shown. A
 * ReentrantReadWriteLock is shared by reads, writes and deletion, so several reads can run
 * together while a write or delete excludes everything else. deleteData also clears tokens through
 * VnManager and removes the preference, so afterwards the message flag reads as true again and
 * reads return an empty order.
 */
package com.evtetec.wdpro.opp.dine.service.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.opp.dine.service.model.OppOrderWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Inject;

/**
 * Manager implementation for storing data using {@link OppDataStorageManager} interface.
 *
 */
public final class OppDataStorageManagerImpl implements OppDataStorageManager {

    private Context context;
    private VnManager vnManager;
    /**
     * There is one lock per instance, so it coordinates only the threads that use this same
     * manager object.
     */
    private ReadWriteLock readWriteLock;

    private final String OPP_DATA_DIR = "opp_data";
    private final String OPP_DATA_FILE = "opp_order_data.dat";
    private final String OPP_SHARED_PREF_FILE = "opp_shared_pref";
    private final String OPP_SHARED_PREF_KEY_DISPLAY_PAY_METHODS_MSG = "display_pay_methods_msg";

    @Inject
    public OppDataStorageManagerImpl(Context context, VnManager vnManager) {
        this.context = context;
        this.vnManager = vnManager;
        this.readWriteLock = new ReentrantReadWriteLock();
    }

    /**
     * Never returns null: a missing file, an IO error or an unknown class all end in an order
     * built from an empty Builder, and read failures are only logged.
     */
    @Override
    public OppOrderWrapper readLatestOrderSynchronously() {
        OppOrderWrapper oppOrderWrapper = null;
        try {
            oppOrderWrapper = readData();
        } catch (IOException | ClassNotFoundException e){
            DLog.e("Unable to read order data from persistence storage.");
        }

        if (oppOrderWrapper == null) {
            oppOrderWrapper = new OppOrderWrapper.Builder().build();
        }

        return oppOrderWrapper;
    }

    @Override
    public WriteOrderEvent writeLatestOrder(OppOrderWrapper orderWrapper) {
        WriteOrderEvent writeOrderEvent = new WriteOrderEvent();
        try {
            // The write lock is held from opening the stream until the write and close finish, so
            // no reader sees a half-written file; FileOutputStream truncates any existing file,
            // replacing the previous order.
            readWriteLock.writeLock().lock();
            try {
                File dataFile = getFileHandle();
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(dataFile));
                try {
                    oos.writeObject(orderWrapper);
                } finally {
                    oos.close();
                }
            } finally {
                readWriteLock.writeLock().unlock();
            }
            // Reached only after the write and the close succeed; an IOException skips this line
            // and is stored on the event instead.
            writeOrderEvent.success = true;
        } catch (IOException e){
            writeOrderEvent.setException(e);
        }

        return writeOrderEvent;
    }

    @Override
    public DeleteDataEvent deleteData() {
        DeleteDataEvent deleteDataEvent = new DeleteDataEvent();

        // Clear CyneTor tokens from memory.
        vnManager.onUserLogout();

        // Delete all of the data for the currently logged in user.
        getSharedPref().edit().remove(OPP_SHARED_PREF_KEY_DISPLAY_PAY_METHODS_MSG).apply();
        // Deletion takes the write lock so it cannot remove the file while a read or a write is in
        // progress.
        readWriteLock.writeLock().lock();
        try{
            File dataFile = getFileHandle();
            if (dataFile.exists()) {
              deleteDataEvent.success = dataFile.delete();
            } else {
              // A file that was never written counts as a successful delete.
              deleteDataEvent.success = true;
            }
        } catch (SecurityException e){
            deleteDataEvent.setException(e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
        return  deleteDataEvent;
    }

    @Override
    public void setDisplayPaymentMethodsMessageFlag() {
        // Storing false hides the message from then on; isDisplayPaymentMethodsMessage returns
        // true while the key is absent, for example on first run or after deleteData removes it.
        getSharedPref().edit().putBoolean(OPP_SHARED_PREF_KEY_DISPLAY_PAY_METHODS_MSG, false).apply();
    }

    @Override
    public boolean isDisplayPaymentMethodsMessage() {
        return getSharedPref().getBoolean(OPP_SHARED_PREF_KEY_DISPLAY_PAY_METHODS_MSG, true);
    }

    private File getFileHandle(){
        // getDir creates the directory when it does not exist yet.
        File dir = context.getDir(OPP_DATA_DIR, Context.MODE_PRIVATE);
        return new File(dir, OPP_DATA_FILE);
    }

    private OppOrderWrapper readData() throws IOException, ClassNotFoundException {
        OppOrderWrapper orderWrapper = null;
        readWriteLock.readLock().lock();
        try{
            File dataFile = getFileHandle();
            if(dataFile.exists()){
                // Closing the file stream is all the object stream's close would do.
                FileInputStream fis = new FileInputStream(dataFile);
                try {
                    orderWrapper = (OppOrderWrapper) new ObjectInputStream(fis).readObject();
                } finally {
                    fis.close();
                }
            }
        } finally {
            readWriteLock.readLock().unlock();
        }
        return  orderWrapper;
    }

    private SharedPreferences getSharedPref() {
        return context.getSharedPreferences(OPP_SHARED_PREF_FILE, Context.MODE_PRIVATE);
    }
}
