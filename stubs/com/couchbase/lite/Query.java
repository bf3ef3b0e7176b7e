/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.Query. The served library stores through
 * its own native SQLite build (whose JSON collation orders the keys), which has no Java build for
 * every machine the tests run on (none for Linux Arm), so a plain in-memory document store stands
 * in for it (see Database).
 */
package com.couchbase.lite;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A query over a view's index, or over all documents (keyed by document id) when it has no view.
 * Keys sort as JSON values: null, false, true, numbers, strings (Unicode collation), arrays,
 * objects.
 */
public class Query {

    /**
     * Which documents an all-documents query lists.
     */
    public enum AllDocsMode {
        ALL_DOCS,
        ONLY_CONFLICTS
    }

    /**
     * When a view query brings the index up to date: before it answers, or after it has answered
     * from the index as it stood.
     */
    public enum IndexUpdateMode {
        BEFORE,
        AFTER
    }

    private static final Collator COLLATOR = Collator.getInstance(Locale.ROOT);

    private final Database database;
    private final View view;
    private List<Object> keys;
    private Object startKey;
    private Object endKey;
    private int prefixMatchLevel;
    private IndexUpdateMode indexUpdateMode = IndexUpdateMode.BEFORE;
    private AllDocsMode allDocsMode = AllDocsMode.ALL_DOCS;
    private boolean prefetch;

    Query(Database database, View view) {
        this.database = database;
        this.view = view;
    }

    Query(Query query) {
        this(query.database, query.view);
        keys = query.keys;
        startKey = query.startKey;
        endKey = query.endKey;
        prefixMatchLevel = query.prefixMatchLevel;
        indexUpdateMode = query.indexUpdateMode;
        allDocsMode = query.allDocsMode;
        prefetch = query.prefetch;
    }

    public Database getDatabase() {
        return database;
    }

    /**
     * @return the view queried, or null for an all-documents query
     */
    public View getView() {
        return view;
    }

    public List<Object> getKeys() {
        return keys;
    }

    /**
     * Limits the rows to those with these keys, in this order; start and end keys are then ignored.
     */
    public void setKeys(List<Object> keys) {
        this.keys = keys;
    }

    public Object getStartKey() {
        return startKey;
    }

    public void setStartKey(Object startKey) {
        this.startKey = startKey;
    }

    public Object getEndKey() {
        return endKey;
    }

    public void setEndKey(Object endKey) {
        this.endKey = endKey;
    }

    /**
     * At 1, a string end key also matches every key it is a prefix of, and an array end key every
     * array that starts with its elements; each further level applies the same to the array's last
     * element.
     */
    public void setPrefixMatchLevel(int prefixMatchLevel) {
        this.prefixMatchLevel = prefixMatchLevel;
    }

    public void setIndexUpdateMode(IndexUpdateMode indexUpdateMode) {
        this.indexUpdateMode = indexUpdateMode;
    }

    public void setAllDocsMode(AllDocsMode allDocsMode) {
        this.allDocsMode = allDocsMode;
    }

    /**
     * Rows reach their documents through {@link QueryRow#getDocument()} either way, so this only
     * records the wish.
     */
    public void setPrefetch(boolean prefetch) {
        this.prefetch = prefetch;
    }

    public LiveQuery toLiveQuery() {
        return new LiveQuery(this);
    }

    public QueryEnumerator run() throws CouchbaseLiteException {
        return new QueryEnumerator(rows());
    }

    List<QueryRow> rows() throws CouchbaseLiteException {
        List<QueryRow> sorted;
        if (view == null) {
            sorted = database.allDocumentRows(allDocsMode);
        } else {
            if (indexUpdateMode == IndexUpdateMode.BEFORE) {
                view.updateIndex();
            }
            sorted = view.rows();
            if (indexUpdateMode == IndexUpdateMode.AFTER) {
                view.updateIndex();
            }
        }
        return select(sorted);
    }

    private List<QueryRow> select(List<QueryRow> sorted) {
        List<QueryRow> selected = new ArrayList<>();
        if (keys != null) {
            for (Object key : keys) {
                for (QueryRow row : sorted) {
                    if (compareKeys(row.getKey(), key) == 0) {
                        selected.add(row);
                    }
                }
            }
            return selected;
        }
        for (QueryRow row : sorted) {
            Object key = row.getKey();
            if (startKey != null && compareKeys(key, startKey) < 0) {
                continue;
            }
            if (endKey != null && compareKeys(key, endKey) > 0 && !prefixMatches(key, endKey, prefixMatchLevel)) {
                continue;
            }
            selected.add(row);
        }
        return selected;
    }

    private static boolean prefixMatches(Object key, Object end, int level) {
        if (level <= 0) {
            return compareKeys(key, end) == 0;
        }
        if (end instanceof String) {
            return key instanceof String && ((String) key).startsWith((String) end);
        }
        if (end instanceof List && key instanceof List) {
            List<?> endList = (List<?>) end;
            List<?> keyList = (List<?>) key;
            if (endList.isEmpty()) {
                return true;
            }
            if (keyList.size() < endList.size()) {
                return false;
            }
            int last = endList.size() - 1;
            for (int i = 0; i < last; i++) {
                if (compareKeys(keyList.get(i), endList.get(i)) != 0) {
                    return false;
                }
            }
            return prefixMatches(keyList.get(last), endList.get(last), level - 1);
        }
        return false;
    }

    /**
     * Orders two keys as JSON values.
     */
    static int compareKeys(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return rankA < rankB ? -1 : 1;
        }
        switch (rankA) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return compareStrings(a.toString(), b.toString());
            case 4:
                return compareLists(asList(a), asList(b));
            default:
                return compareMaps((Map<?, ?>) a, (Map<?, ?>) b);
        }
    }

    private static int rank(Object key) {
        if (key == null) {
            return 0;
        } else if (key instanceof Boolean) {
            return 1;
        } else if (key instanceof Number) {
            return 2;
        } else if (key instanceof List || key instanceof Object[]) {
            return 4;
        } else if (key instanceof Map) {
            return 5;
        }
        return 3;
    }

    private static int compareStrings(String a, String b) {
        int order;
        synchronized (COLLATOR) {
            order = COLLATOR.compare(a, b);
        }
        return order != 0 ? order : a.compareTo(b);
    }

    private static List<?> asList(Object key) {
        return key instanceof Object[] ? Arrays.asList((Object[]) key) : (List<?>) key;
    }

    private static int compareLists(List<?> a, List<?> b) {
        int common = Math.min(a.size(), b.size());
        for (int i = 0; i < common; i++) {
            int order = compareKeys(a.get(i), b.get(i));
            if (order != 0) {
                return order;
            }
        }
        return Integer.compare(a.size(), b.size());
    }

    private static int compareMaps(Map<?, ?> a, Map<?, ?> b) {
        Iterator<? extends Map.Entry<?, ?>> entriesA = a.entrySet().iterator();
        Iterator<? extends Map.Entry<?, ?>> entriesB = b.entrySet().iterator();
        while (entriesA.hasNext() && entriesB.hasNext()) {
            Map.Entry<?, ?> entryA = entriesA.next();
            Map.Entry<?, ?> entryB = entriesB.next();
            int order = compareKeys(String.valueOf(entryA.getKey()), String.valueOf(entryB.getKey()));
            if (order == 0) {
                order = compareKeys(entryA.getValue(), entryB.getValue());
            }
            if (order != 0) {
                return order;
            }
        }
        return Integer.compare(a.size(), b.size());
    }
}
