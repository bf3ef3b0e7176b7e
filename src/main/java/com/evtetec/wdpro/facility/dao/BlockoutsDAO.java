/*
 * Reads the dates stored in the Schedules table for one block-out type and parses them into
 * Blockout objects, using a yyyy-MM-dd formatter created once per DAO.
 */
package com.evtetec.wdpro.facility.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.dash.ResultList;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Blockout;
import com.evtetec.wdpro.facility.repository.BlockoutsRepository;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.inject.Inject;

public final class BlockoutsDAO implements BlockoutsRepository {
    private final SimpleDateFormat formatter;
    /**
     * "group by date" returns each date once, even when several rows of the type share it.
     */
    private static final String GET_BY_TYPE = "select date from Schedules where type = ? group by date";

    private final DisneySqliteOpenHelper databaseHelper;

    @Inject
    public BlockoutsDAO(DisneySqliteOpenHelper databaseHelper, Time timeHelper){
        this.databaseHelper = databaseHelper;
        this.formatter = timeHelper.createFormatter("yyyy-MM-dd");
    }

    /**
     * Returns all block out dates for a given block out type.
     *
     * @param blockoutType the type to look at
     * @return result with Blockout dates set on it.
     */
    @Override
    public final Result<Blockout> getBlockoutByType(Blockout.BlockoutType blockoutType) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        String type = blockoutType.getType();
        Cursor cursor = db.rawQuery(GET_BY_TYPE, new String[]{type});

        Result<Blockout> result = new ResultList<>();
        // A date that fails to parse is logged and left out. When no rows match, the result is
        // empty.
        while (cursor.moveToNext()) {
            try {
                result.add(new Blockout(formatter.parse(TableDefinition.Tables.SCHEDULES.COLUMN_DATE.getString(cursor)), type));
            } catch (ParseException e) {
                DLog.e(e, "Blockout date can't be parsed correctly");
            }
        }

        cursor.close();
        return result;
    }
}
