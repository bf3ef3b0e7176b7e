/*
 * Defines two Couchbase Lite map views on the wrapped database and answers character lookups by
 * querying the character view. Each query is wrapped in a CBResultList that maps rows to
 * Character. The constructor registers both map functions, so any query made afterwards finds its
 * view defined. One view indexes every document by characterId; the other emits one row per
 * appearance, keyed by character and facility. Both maps share one version string, and Couchbase
 * Lite keeps a view's existing index until that string changes.
 */
package com.evtetec.wdpro.facility.dao;

import com.couchbase.lite.Database;
import com.couchbase.lite.Emitter;
import com.couchbase.lite.Mapper;
import com.couchbase.lite.Query;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.dash.couchbase.CBResultList;
import com.evtetec.wdpro.facility.model.Character;
import com.evtetec.wdpro.facility.repository.CharacterRepository;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class CBCharacterDAO implements CharacterRepository {

    private static final String MAPPER_VERSION = "1.0";

    private static final String VIEW_APPEARANCES_BY_CHARACTER = "appearancesByCharacter";

    private static final String VIEW_CHARACTER_BY_ID = "character";

    private static final String APPEARANCES_JSON_ELEMENT = "appearances";

    private static final String SEPARATOR = ".";

    private final Database database;

    @Inject
    public CBCharacterDAO(final com.evtetec.wdpro.dash.couchbase.Database database) {
        // The injected wrapper exposes the library database through a field, and only that inner
        // database is kept.
        this.database = database.database;
        this.database.getView(VIEW_APPEARANCES_BY_CHARACTER).setMap(new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                // Documents with no appearances entry add nothing to this view.
                if (document.containsKey(APPEARANCES_JSON_ELEMENT)){
                    List<Map<String, Object>> appearances = (List<Map<String, Object>>) document.get(APPEARANCES_JSON_ELEMENT);
                    for (Map<String, Object> appearance : appearances) {
                        StringBuilder key = new StringBuilder();
                        // The key is characterId, a dot, then facilityId: c1 and f9 give c1.f9. A
                        // missing id is appended as the text null.
                        key.append(document.get("characterId")).append(SEPARATOR).append(appearance.get("facilityId"));
                        emitter.emit(key.toString(), appearance);
                    }
                }
            }
        }, MAPPER_VERSION);

        this.database.getView(VIEW_CHARACTER_BY_ID).setMap(new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                // Every document gets a row here, keyed by its characterId (null when absent),
                // with no value.
                emitter.emit(document.get("characterId"), null);
            }
        }, MAPPER_VERSION);
    }

    @Override
    public Result<Character> getCharacterAppearancesByThemeParkId() {
        // No keys or range are set, so the query covers all rows of the character view.
        Query query = database.getView(VIEW_CHARACTER_BY_ID).createQuery();

        return new CBResultList<>(query, Character.class);
    }

    @Override
    public Result<Character> getCharacterById(String characterId) {
        CBQueryBuilder queryBuilder = new CBQueryBuilder(database.getView(VIEW_CHARACTER_BY_ID));
        // The start and end keys are the same id, so only rows whose key equals characterId fall
        // in the range.
        queryBuilder.startKeyQuery = characterId;
        queryBuilder.endKeyQuery = characterId;
        queryBuilder.prefixMatchLevel = 0;
        // keys, prefetch and prefixMatchLevel keep default or zero values here, so only the
        // start/end branch and the update mode take effect.
        if (queryBuilder.keys != null) {
            queryBuilder.query.setKeys(Lists.newArrayList(queryBuilder.keys));
        } else {
            queryBuilder.query.setStartKey(queryBuilder.startKeyQuery);
            queryBuilder.query.setEndKey(queryBuilder.endKeyQuery);
        }
        if (queryBuilder.prefixMatchLevel > 0) {
            queryBuilder.query.setPrefixMatchLevel(queryBuilder.prefixMatchLevel);
        }
        // AFTER lets the query answer from the current index and refresh it afterward, so very
        // recent changes may not appear.
        queryBuilder.query.setIndexUpdateMode(Query.IndexUpdateMode.AFTER);
        if (queryBuilder.prefetch) {
            queryBuilder.query.setPrefetch(queryBuilder.prefetch);
        }

        Query query = queryBuilder.query;
        return new CBResultList<>(query, Character.class);
    }
}
