/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.Database. The served library stores
 * through its own native SQLite build (with its own JSON and revision collations), which has no
 * Java build for every machine the tests run on (none for Linux Arm), so a plain in-memory document
 * store written from the app's calls stands in for it: documents with properties and revision ids,
 * change listeners, views, queries, live queries, transactions, expiration, deletion and the
 * revisions that a pull replication brings (as external changes). Each database is written as
 * JSON to <name>.cblite2/db.json in its manager's directory after every committed change and read
 * back when it is opened again. Only the current revision of each
 * document is kept, so conflicts are never produced.
 */
package com.couchbase.lite;

import com.couchbase.lite.internal.RevisionInternal;
import com.couchbase.lite.replicator.Replication;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A named document store.
 */
public final class Database {

    /**
     * Told of the revisions each committed change added.
     */
    public interface ChangeListener {
        void changed(ChangeEvent event);
    }

    /**
     * The revisions one committed change added.
     */
    public static final class ChangeEvent {
        private final Database source;
        private final boolean external;
        private final List<DocumentChange> changes;

        ChangeEvent(Database source, boolean external, List<DocumentChange> changes) {
            this.source = source;
            this.external = external;
            this.changes = changes;
        }

        public Database getSource() {
            return source;
        }

        /**
         * @return true for the revisions a pull replication brought from the sync gateway
         */
        public boolean isExternal() {
            return external;
        }

        public List<DocumentChange> getChanges() {
            return changes;
        }
    }

    static final Logger LOG = Logger.getLogger("CouchbaseLite");

    private static final String STORE_FILE = "db.json";
    private static final ObjectMapper JSON = new ObjectMapper();

    private final Manager manager;
    private final String name;
    private final File directory;
    private final TreeMap<String, Record> records = new TreeMap<>();
    private final Map<String, Document> documents = new HashMap<>();
    private final Map<String, View> views = new HashMap<>();
    private final List<ChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private final Deque<Snapshot> transactions = new ArrayDeque<>();
    private final List<DocumentChange> pendingChanges = new ArrayList<>();
    private long lastSequence;
    private int maxRevTreeDepth = 20;
    private boolean deleted;

    private Database(Manager manager, String name, File directory) {
        this.manager = manager;
        this.name = name;
        this.directory = directory;
    }

    static Database open(Manager manager, String name, File directory) throws CouchbaseLiteException {
        Database database = new Database(manager, name, directory);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new CouchbaseLiteException("Unable to create " + directory, CouchbaseLiteException.INTERNAL_SERVER_ERROR);
        }
        File store = new File(directory, STORE_FILE);
        if (store.isFile()) {
            try {
                database.load(JSON.readValue(store, Map.class));
            } catch (IOException | RuntimeException e) {
                throw new CouchbaseLiteException("Unreadable database " + name, CouchbaseLiteException.INTERNAL_SERVER_ERROR, e);
            }
        }
        return database;
    }

    public String getName() {
        return name;
    }

    public Manager getManager() {
        return manager;
    }

    /**
     * Only the current revision of each document is kept, so no revision history outgrows this.
     */
    public synchronized void setMaxRevTreeDepth(int maxRevTreeDepth) {
        this.maxRevTreeDepth = maxRevTreeDepth;
    }

    /**
     * @return the document with this id, existing or not yet saved; null for a null or empty id
     */
    public synchronized Document getDocument(String documentId) {
        if (documentId == null || documentId.isEmpty()) {
            return null;
        }
        Document document = documents.get(documentId);
        if (document == null) {
            document = new Document(this, documentId);
            documents.put(documentId, document);
        }
        return document;
    }

    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(listener);
    }

    void removeChangeListener(ChangeListener listener) {
        changeListeners.remove(listener);
    }

    /**
     * @return a query over every document, keyed by document id
     */
    public Query createAllDocumentsQuery() {
        return new Query(this, null);
    }

    public synchronized View getView(String viewName) {
        View view = views.get(viewName);
        if (view == null) {
            view = new View(this, viewName);
            views.put(viewName, view);
        }
        return view;
    }

    public Replication createPullReplication(URL remote) {
        return new Replication(this, remote);
    }

    /**
     * Runs the task; what it wrote is kept only when it returns true (and rolled back when it
     * returns false or throws). Listeners hear of the changes once the outermost transaction ends.
     */
    public boolean runInTransaction(TransactionalTask task) {
        List<DocumentChange> changes = Collections.emptyList();
        boolean committed = false;
        synchronized (this) {
            transactions.push(new Snapshot(new TreeMap<>(records), pendingChanges.size()));
            try {
                committed = task.run();
            } finally {
                Snapshot snapshot = transactions.pop();
                if (committed && transactions.isEmpty()) {
                    try {
                        save();
                    } catch (IOException e) {
                        LOG.log(Level.WARNING, "Unable to write database " + name, e);
                        committed = false;
                    }
                }
                if (!committed) {
                    restore(snapshot);
                }
                if (transactions.isEmpty()) {
                    changes = takePendingChanges();
                }
            }
        }
        deliver(changes, false);
        return committed;
    }

    /**
     * Deletes the database and its files. The manager opens a new, empty one under the same name.
     */
    public void delete() throws CouchbaseLiteException {
        synchronized (this) {
            deleted = true;
            records.clear();
            documents.clear();
            views.clear();
            pendingChanges.clear();
            lastSequence++;
        }
        manager.forget(this);
        if (!deleteRecursively(directory)) {
            throw new CouchbaseLiteException("Unable to delete " + directory, CouchbaseLiteException.INTERNAL_SERVER_ERROR);
        }
    }

    // ---- used by Document, revisions, views and queries ----

    synchronized SavedRevision currentRevision(Document document) {
        purgeExpired();
        Record record = records.get(document.getId());
        return record == null || record.deleted ? null : new SavedRevision(document, record.revId, record.properties());
    }

    /**
     * Only one branch is kept, so the current revision is the only one (none once deleted).
     */
    List<SavedRevision> conflictingRevisions(Document document) {
        SavedRevision current = currentRevision(document);
        return current == null ? Collections.<SavedRevision>emptyList() : Collections.singletonList(current);
    }

    /**
     * Adds a revision on top of parentRevId, which has to be the current revision (or null for a
     * document that does not exist or is deleted).
     */
    SavedRevision putRevision(Document document, String parentRevId, Map<String, Object> properties,
            boolean deletion) throws CouchbaseLiteException {
        String documentId = document.getId();
        Record record;
        List<DocumentChange> changes = Collections.emptyList();
        synchronized (this) {
            checkOpen();
            purgeExpired();
            Record current = records.get(documentId);
            String currentRevId = current == null ? null : current.revId;
            boolean parentIsCurrent = parentRevId == null
                    ? current == null || current.deleted : parentRevId.equals(currentRevId);
            if (!parentIsCurrent) {
                throw new CouchbaseLiteException("Document update conflict: " + documentId, CouchbaseLiteException.CONFLICT);
            }
            if (deletion && (current == null || current.deleted)) {
                throw new CouchbaseLiteException("No document to delete: " + documentId, CouchbaseLiteException.NOT_FOUND);
            }
            Map<String, Object> body = deletion ? Collections.<String, Object>emptyMap() : normalize(properties);
            int generation = current == null ? 1 : generation(current.revId) + 1;
            String revId = generation + "-" + UUID.randomUUID().toString().replace("-", "");
            record = new Record(documentId, revId, body, deletion, ++lastSequence, current == null ? null : current.expiration);
            changes = store(current, record);
        }
        deliver(changes, false);
        return new SavedRevision(document, record.revId, record.properties());
    }

    /**
     * Stores a revision that a pull replication brought from the sync gateway, under its own
     * revision id (properties with "_id", "_rev" and, for a deletion, "_deleted": true). It
     * becomes the current revision unless the current one is the same or wins over it (a higher
     * generation, then the greater id, as the library picks the winner of two branches), and
     * listeners hear of it as an external change.
     *
     * @return whether the revision was stored
     */
    public boolean forceInsert(Map<String, Object> properties) throws CouchbaseLiteException {
        Object documentId = properties.get("_id");
        Object revId = properties.get("_rev");
        if (!(documentId instanceof String) || !(revId instanceof String)) {
            throw new CouchbaseLiteException("A pulled revision needs _id and _rev: " + properties, CouchbaseLiteException.BAD_REQUEST);
        }
        boolean deletion = Boolean.TRUE.equals(properties.get("_deleted"));
        List<DocumentChange> changes;
        synchronized (this) {
            checkOpen();
            purgeExpired();
            Record current = records.get(documentId);
            if (current != null && compareRevIds(current.revId, (String) revId) >= 0) {
                return false;
            }
            Map<String, Object> body = deletion ? Collections.<String, Object>emptyMap() : normalize(properties);
            changes = store(current, new Record((String) documentId, (String) revId, body, deletion, ++lastSequence,
                    current == null ? null : current.expiration));
        }
        deliver(changes, true);
        return true;
    }

    /**
     * Makes the record the current revision of its document and writes the database, unless a
     * transaction is open (its end writes it).
     *
     * @return the changes to deliver now: none inside a transaction
     */
    private List<DocumentChange> store(Record current, Record record) throws CouchbaseLiteException {
        String documentId = record.docId;
        records.put(documentId, record);
        pendingChanges.add(new DocumentChange(documentId, new RevisionInternal(documentId, record.revId, record.deleted)));
        if (!transactions.isEmpty()) {
            return Collections.emptyList();
        }
        try {
            save();
        } catch (IOException e) {
            if (current == null) {
                records.remove(documentId);
            } else {
                records.put(documentId, current);
            }
            pendingChanges.remove(pendingChanges.size() - 1);
            throw new CouchbaseLiteException("Unable to write database " + name, CouchbaseLiteException.INTERNAL_SERVER_ERROR, e);
        }
        return takePendingChanges();
    }

    synchronized Date expirationDate(Document document) {
        purgeExpired();
        Record record = records.get(document.getId());
        return record == null || record.expiration == null ? null : new Date(record.expiration);
    }

    /**
     * Sets when a saved document is purged; a document that was never saved has nothing to expire.
     */
    synchronized void setExpirationDate(Document document, Date date) {
        Record record = records.get(document.getId());
        if (record != null) {
            records.put(record.docId, record.withExpiration(date == null ? null : date.getTime()));
            saveOutsideTransaction();
        }
    }

    synchronized List<QueryRow> allDocumentRows(Query.AllDocsMode mode) throws CouchbaseLiteException {
        checkOpen();
        purgeExpired();
        List<QueryRow> rows = new ArrayList<>();
        // Conflicts are never produced, so ONLY_CONFLICTS finds no document.
        if (mode != Query.AllDocsMode.ONLY_CONFLICTS) {
            for (Record record : records.values()) {
                if (!record.deleted) {
                    Map<String, Object> value = new LinkedHashMap<>();
                    value.put("rev", record.revId);
                    rows.add(new QueryRow(this, record.docId, value, record.docId, record.sequence));
                }
            }
        }
        return rows;
    }

    /**
     * Runs the map function over every live document and returns the rows sorted by key, then by
     * document id. A document whose map function throws is left out of the index.
     */
    synchronized List<QueryRow> mapDocuments(View view, Mapper mapper) throws CouchbaseLiteException {
        checkOpen();
        purgeExpired();
        final List<QueryRow> rows = new ArrayList<>();
        for (final Record record : records.values()) {
            if (record.deleted) {
                continue;
            }
            final List<QueryRow> emitted = new ArrayList<>();
            try {
                mapper.map(record.properties(), new Emitter() {
                    @Override
                    public void emit(Object key, Object value) {
                        emitted.add(new QueryRow(Database.this, key, value, record.docId, record.sequence));
                    }
                });
                rows.addAll(emitted);
            } catch (RuntimeException e) {
                LOG.log(Level.WARNING, "Map function of view " + view.getName() + " failed on " + record.docId, e);
            }
        }
        Collections.sort(rows, new Comparator<QueryRow>() {
            @Override
            public int compare(QueryRow a, QueryRow b) {
                int byKey = Query.compareKeys(a.getKey(), b.getKey());
                return byKey != 0 ? byKey : a.getDocumentId().compareTo(b.getDocumentId());
            }
        });
        return rows;
    }

    /**
     * @return the sequence of the latest change, after purging expired documents
     */
    synchronized long lastSequence() {
        purgeExpired();
        return lastSequence;
    }

    synchronized void checkOpen() throws CouchbaseLiteException {
        if (deleted) {
            throw new CouchbaseLiteException("Database " + name + " was deleted", CouchbaseLiteException.NOT_FOUND);
        }
    }

    // ---- storage ----

    /**
     * Purges every document whose expiration date has passed (no tombstone is left).
     */
    private void purgeExpired() {
        long now = System.currentTimeMillis();
        boolean purged = false;
        for (Iterator<Record> iterator = records.values().iterator(); iterator.hasNext(); ) {
            Record record = iterator.next();
            if (record.expiration != null && record.expiration <= now) {
                iterator.remove();
                purged = true;
            }
        }
        if (purged) {
            lastSequence++;
            saveOutsideTransaction();
        }
    }

    private void saveOutsideTransaction() {
        if (transactions.isEmpty() && !deleted) {
            try {
                save();
            } catch (IOException e) {
                LOG.log(Level.WARNING, "Unable to write database " + name, e);
            }
        }
    }

    private void save() throws IOException {
        List<Map<String, Object>> stored = new ArrayList<>();
        for (Record record : records.values()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", record.docId);
            entry.put("rev", record.revId);
            entry.put("deleted", record.deleted);
            entry.put("sequence", record.sequence);
            entry.put("expiration", record.expiration);
            entry.put("body", record.body);
            stored.add(entry);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("lastSequence", lastSequence);
        root.put("maxRevTreeDepth", maxRevTreeDepth);
        root.put("documents", stored);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Unable to create " + directory);
        }
        File temporary = new File(directory, STORE_FILE + ".tmp");
        JSON.writeValue(temporary, root);
        Files.move(temporary.toPath(), new File(directory, STORE_FILE).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @SuppressWarnings("unchecked")
    private void load(Map<String, Object> root) {
        lastSequence = ((Number) root.get("lastSequence")).longValue();
        maxRevTreeDepth = ((Number) root.get("maxRevTreeDepth")).intValue();
        for (Map<String, Object> entry : (List<Map<String, Object>>) root.get("documents")) {
            Number expiration = (Number) entry.get("expiration");
            Record record = new Record((String) entry.get("id"), (String) entry.get("rev"),
                    (Map<String, Object>) entry.get("body"), Boolean.TRUE.equals(entry.get("deleted")),
                    ((Number) entry.get("sequence")).longValue(), expiration == null ? null : expiration.longValue());
            records.put(record.docId, record);
        }
    }

    private void restore(Snapshot snapshot) {
        records.clear();
        records.putAll(snapshot.records);
        // Sequences only grow, so views indexed inside the transaction see that they are stale.
        lastSequence++;
        while (pendingChanges.size() > snapshot.pendingChanges) {
            pendingChanges.remove(pendingChanges.size() - 1);
        }
    }

    private List<DocumentChange> takePendingChanges() {
        List<DocumentChange> changes = new ArrayList<>(pendingChanges);
        pendingChanges.clear();
        return changes;
    }

    private void deliver(List<DocumentChange> changes, boolean external) {
        if (changes.isEmpty()) {
            return;
        }
        ChangeEvent event = new ChangeEvent(this, external, Collections.unmodifiableList(changes));
        for (ChangeListener listener : changeListeners) {
            listener.changed(event);
        }
    }

    /**
     * Keeps what the caller gave but the _id, _rev and _deleted entries, as plain JSON values.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> normalize(Map<String, Object> properties) throws CouchbaseLiteException {
        Map<String, Object> body = properties == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<>(properties);
        body.remove("_id");
        body.remove("_rev");
        body.remove("_deleted");
        try {
            return JSON.readValue(JSON.writeValueAsBytes(body), LinkedHashMap.class);
        } catch (IOException e) {
            throw new CouchbaseLiteException("Properties are not JSON", CouchbaseLiteException.BAD_REQUEST, e);
        }
    }

    /**
     * Orders two revision ids by generation, then by their text.
     */
    private static int compareRevIds(String a, String b) {
        int byGeneration = Integer.compare(generation(a), generation(b));
        return byGeneration != 0 ? byGeneration : a.compareTo(b);
    }

    private static int generation(String revId) {
        try {
            return Integer.parseInt(revId.substring(0, revId.indexOf('-')));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /**
     * The current revision of one document.
     */
    private static final class Record {
        final String docId;
        final String revId;
        final Map<String, Object> body;
        final boolean deleted;
        final long sequence;
        final Long expiration;

        Record(String docId, String revId, Map<String, Object> body, boolean deleted, long sequence, Long expiration) {
            this.docId = docId;
            this.revId = revId;
            this.body = body;
            this.deleted = deleted;
            this.sequence = sequence;
            this.expiration = expiration;
        }

        Record withExpiration(Long newExpiration) {
            return new Record(docId, revId, body, deleted, sequence, newExpiration);
        }

        Map<String, Object> properties() {
            Map<String, Object> properties = new LinkedHashMap<>();
            properties.put("_id", docId);
            properties.put("_rev", revId);
            if (deleted) {
                properties.put("_deleted", true);
            }
            properties.putAll(body);
            return Collections.unmodifiableMap(properties);
        }
    }

    private static final class Snapshot {
        final Map<String, Record> records;
        final int pendingChanges;

        Snapshot(Map<String, Record> records, int pendingChanges) {
            this.records = records;
            this.pendingChanges = pendingChanges;
        }
    }
}
