/*
 * Opens a local Couchbase Lite database described by a Builder and sets up pull replication from a
 * sync gateway. The constructor names the local database, can preload or wipe it, and limits the
 * revision tree depth. It also resets the expiration document when expiry is off, mirrors
 * externally replicated deletions, and starts a live query that settles document conflicts by
 * their "lastUpdate" property. buildReplicator then creates a pull replication with basic
 * authentication. Its listener puts an expiration date on the expiration document when replication
 * goes offline and clears it again when replication becomes idle. CBResultList reads rows only
 * while that document exists.
 */
package com.evtetec.wdpro.dash.couchbase;

import com.couchbase.lite.Context;
import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Document;
import com.couchbase.lite.DocumentChange;
import com.couchbase.lite.LiveQuery;
import com.couchbase.lite.Manager;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryRow;
import com.couchbase.lite.SavedRevision;
import com.couchbase.lite.TransactionalTask;
import com.couchbase.lite.UnsavedRevision;
import com.couchbase.lite.auth.Authenticator;
import com.couchbase.lite.auth.AuthenticatorFactory;
import com.couchbase.lite.replicator.Replication;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.dash.couchbase.utils.CopyUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.newrelic.agent.android.NewRelic;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class represents our Couchbase DB implementation. It should be created
 * using the {@link Builder}.
 */
public final class Database {

    /**
     * An expiration of zero or less turns off expiry of the expiration document.
     */
    public static final int DO_NOT_EXPIRE = 0;

    private Builder builder;
    public Replication pullReplicator;
    public com.couchbase.lite.Database database;
    public AtomicBoolean isRunning;

    private Database(Builder builder) {
        this.builder = builder;
        // Any failure during setup is logged rather than thrown. If it happens before the
        // assignment below, database stays null.
        try {
            // The local name is the base name plus the environment suffix; for example, "parks"
            // with suffix "_qa" gives "parks_qa". buildReplicator builds the same name for its
            // listener.
            String localDBName = this.builder.dbName + this.builder.environment.getSyncGatewayDBSuffix();
            if (this.builder.preloadDB) {
                // Runs before the Manager opens the database, so the copied files are in place
                // when the database is first opened.
                CopyUtils.copyCouchbaseDatabase(this.builder.context, localDBName, this.builder.dbName);
            }
            Manager manager = new Manager(this.builder.context, Manager.DEFAULT_OPTIONS);
            if (this.builder.deleteIfExisting) {
                // getDatabase opens or creates the database so it can be deleted, and the next
                // getDatabase then opens an empty one under the same name.
                manager.getDatabase(localDBName).delete();
            }
            this.database = manager.getDatabase(localDBName);
            this.database.setMaxRevTreeDepth(this.builder.maxRevisionTreeDepth);
            if (this.builder.expirationInMillis <= DO_NOT_EXPIRE) {
                // With expiry off, the expiration document is written without an expiration date,
                // so CBResultList keeps parsing rows.
                Database.clearExpirationDocument(this.database);
            }
            this.database.addChangeListener(new DeletionListener());
            LiveQuery allDocumentsQuery = this.database.createAllDocumentsQuery().toLiveQuery();
            // In this mode the query returns only documents that currently have conflicting
            // revisions.
            allDocumentsQuery.setAllDocsMode(Query.AllDocsMode.ONLY_CONFLICTS);
            allDocumentsQuery.addChangeListener(new LiveQuery.ChangeListener() {
                @Override
                public void changed(LiveQuery.ChangeEvent event) {
                    for (final QueryRow row : event.getRows()) {
                        // Each conflicted document is settled in its own transaction. Returning
                        // false after an exception rolls that document's changes back.
                        database.runInTransaction(new TransactionalTask() {
                            @Override
                            public boolean run() {
                                boolean shouldCommit;
                                try {
                                    DLog.v("Solving conflicts for %s", row.getDocumentId());
                                    SavedRevision winnerRev = row.getDocument().getCurrentRevision();
                                    // The current revision starts as the winner. A candidate
                                    // replaces it only when its "lastUpdate" string sorts after
                                    // the largest seen so far, so revisions without the property
                                    // never win over one that has it, and ties keep the earlier
                                    // winner.
                                    String maxLastUpdate = (String) winnerRev.getProperties().get("lastUpdate");
                                    for (SavedRevision candidateRev : row.getConflictingRevisions()) {
                                        String lastUpdate = (String) candidateRev.getProperties().get("lastUpdate");
                                        if (lastUpdate != null && (maxLastUpdate == null || lastUpdate.compareTo(maxLastUpdate) > 0)) {
                                            maxLastUpdate = lastUpdate;
                                            winnerRev = candidateRev;
                                        }
                                    }
                                    // Each conflicting revision except the winner gets a deletion
                                    // revision saved on top of it, which leaves the winner as the
                                    // only live branch.
                                    for (SavedRevision candidateRev : row.getConflictingRevisions()) {
                                        if (!candidateRev.getId().equalsIgnoreCase(winnerRev.getId())) {
                                            UnsavedRevision rev = candidateRev.createRevision();
                                            rev.setIsDeletion(true);
                                            rev.save(true);
                                        }
                                    }
                                    shouldCommit = true;
                                } catch (CouchbaseLiteException e) {
                                    shouldCommit = false;
                                }
                                return shouldCommit;
                            }
                        });
                    }
                }
            });
            allDocumentsQuery.start();

            DLog.v("DASH - Database %s is %s ", localDBName, (database == null ? "null" : "not null"));
        } catch (Exception e) {
            DLog.e(e, "DASH - Error trying to configure the DB");
        }
        // Set outside the try block, so the flag exists even when setup failed.
        this.isRunning = new AtomicBoolean(false);
    }

    /**
     * getDocument returns the document and creates it if needed. Clearing the expiration date
     * cancels any pending expiry before the document is rewritten with only its "id" property.
     */
    static void clearExpirationDocument(com.couchbase.lite.Database db) {
        Document expirationDoc = db.getDocument(Result.EXPIRATION_DOCUMENT);
        expirationDoc.setExpirationDate(null);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", Result.EXPIRATION_DOCUMENT);
        try {
            List<SavedRevision> expirationDocRevisions = expirationDoc.getConflictingRevisions();
            // The conflicting-revisions list includes the current revision, so a size above one
            // means a real conflict. That case is settled and written in one transaction.
            if (expirationDocRevisions.size() > 1) { //in case of conflict we delete everything except the current
                db.runInTransaction(
                    new ResolveExpirationConflicts(expirationDoc, expirationDocRevisions, map));
            } else {
                expirationDoc.putProperties(map);
            }
        } catch (CouchbaseLiteException e) {
            // Only logged; the expiration document keeps whatever state the failed write left.
            DLog.w("Conflicts in the local document");
        }
    }

    /**
     * Deletes every conflicting revision of the expiration document except the current one and
     * stores the given properties.
     */
    private static final class ResolveExpirationConflicts implements TransactionalTask {
        private final Document document;
        private final List<SavedRevision> revisions;
        private final Map<String, Object> properties;

        ResolveExpirationConflicts(Document document, List<SavedRevision> revisions, Map<String, Object> properties) {
            this.document = document;
            this.revisions = revisions;
            this.properties = properties;
        }

        @Override
        public boolean run() {
            try {
                SavedRevision currentRev = document.getCurrentRevision();
                for (SavedRevision revision : revisions) {
                    // With no current revision, every listed revision is deleted before the
                    // properties are written.
                    if (currentRev == null || !revision.getId().equals(currentRev.getId())) {
                        UnsavedRevision rev = revision.createRevision();
                        rev.setIsDeletion(true);
                        rev.save(true);
                    }
                }
                document.putProperties(properties);
                // True commits the deletions and the write together; the false below rolls all of
                // them back.
                return true;
            } catch (CouchbaseLiteException e) {
                return false;
            }
        }
    }

    /**
     * Handles only changes that come from outside this database instance, such as replication.
     * When the newly added revision is a deletion, the document is also deleted through the local
     * Document API. A failure is logged, and the rest of the changes are still handled.
     */
    private static final class DeletionListener implements com.couchbase.lite.Database.ChangeListener {
        @Override
        public void changed(com.couchbase.lite.Database.ChangeEvent changeEvent) {
            if (changeEvent.isExternal()) {
                for (DocumentChange change : changeEvent.getChanges()) {
                    if (change.getAddedRevision().isDeleted()) {
                        try {
                            changeEvent.getSource().getDocument(change.getDocumentId()).delete();
                        } catch (CouchbaseLiteException e) {
                            DLog.e(e, "DASH - Error trying to delete document on database ChangeEvent");
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates and configures a new pull replication on each call, using the builder's channels,
     * continuous flag and gateway credentials. It is started here only if
     * startReplicationImmediately is set; otherwise the caller must start it. It returns null when
     * the gateway URL cannot be parsed.
     */
    public Replication buildReplicator() {
        Replication pullReplicator = null;
        try {
            String localDBName = this.builder.dbName + this.builder.environment.getSyncGatewayDBSuffix();
            URL syncUrl = new URL(builder.environment.getSyncGatewayUrl());
            pullReplicator = this.database.createPullReplication(syncUrl);
            pullReplicator.setContinuous(this.builder.continuousReplication);
            pullReplicator.setChannels(this.builder.channels);
            Authenticator auth = AuthenticatorFactory.createBasicAuthenticator(this.builder.environment.getSyncGatewayUser(), this.builder.environment.getSyncGatewayPass());
            pullReplicator.setAuthenticator(auth);
            // The listener gets the local database name for its logs and metrics, plus the expiry
            // settings it applies to the expiration document.
            Replication.ChangeListener replicationListener = new ChangeListener(localDBName, this.builder.metrics, this.builder.expirationInMillis);
            pullReplicator.addChangeListener(replicationListener);
            if (this.builder.startReplicationImmediately) {
                pullReplicator.start();
            }
        } catch (MalformedURLException e) {
            DLog.e(e, "DASH - Error trying to configure the Replicator");
        }
        return pullReplicator;
    }

    private static final class ChangeListener implements Replication.ChangeListener {

        private boolean withMetrics;
        private String databaseName;
        private int expirationInMillis;

        private ChangeListener(String databaseName, boolean withMetrics, int expirationInMillis) {
            this.databaseName = databaseName;
            this.withMetrics = withMetrics;
            this.expirationInMillis = expirationInMillis;
        }

        @Override
        public void changed(Replication.ChangeEvent event) {
            Replication replicator = event.getSource();
            DLog.d("DASH - Replication status %s for db %s", replicator.getStatus().name(), this.databaseName);
            if (Replication.ReplicationStatus.REPLICATION_OFFLINE.equals(replicator.getStatus())) {
                Document document = replicator.getLocalDatabase().getDocument(Result.EXPIRATION_DOCUMENT);
                // The date is set only when none is pending, so repeated offline events do not
                // push it back. With 3,600,000 ms, the document expires one hour after the first
                // offline event.
                if (expirationInMillis > DO_NOT_EXPIRE && document.getExpirationDate() == null) {
                    document.setExpirationDate(new Date(System.currentTimeMillis() + this.expirationInMillis));
                }
            } else if (Replication.ReplicationStatus.REPLICATION_IDLE.equals(replicator.getStatus())) {
                // Idle means the pull has caught up, so any pending expiry is cancelled by
                // rewriting the expiration document.
                if (expirationInMillis > DO_NOT_EXPIRE) {
                    Database.clearExpirationDocument(replicator.getLocalDatabase());
                }
                if (withMetrics) {
                    // Records this replication's change count under the local database name.
                    NewRelic.recordMetric(this.databaseName, "Replication", replicator.getChangesCount());
                }
            }
        }
    }

    /**
     * The public fields are set directly by callers. channels, context and the preload, delete and
     * immediate-start flags are reachable only from this package. maxRevisionTreeDepth defaults to
     * 5.
     */
    public static final class Builder {

        public String dbName;
        public CouchBaseEnvironment environment;
        public int expirationInMillis;
        public boolean continuousReplication;
        public boolean metrics;
        public int maxRevisionTreeDepth = 5;
        List<String> channels;
        Context context;
        boolean deleteIfExisting;
        boolean startReplicationImmediately;
        boolean preloadDB;

        public Builder(Context context) {
            this.channels = new ArrayList<String>();
            this.context = context;
        }

        /**
         * Appends to the current channel list; repeated calls add to it, and duplicate names are
         * kept.
         */
        public Builder withChannels(List<? extends CouchBaseChannel> channels) {
            for (CouchBaseChannel channel : channels) {
                this.channels.add(channel.getCompleteName());
            }
            return this;
        }

        /**
         * Opens the database right away, so every setting must be in place before this call.
         */
        public Database build() {
            return new Database(this);
        }
    }
}
