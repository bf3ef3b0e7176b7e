/*
 * Wraps a compiled SQLiteStatement and forwards binding and execution to it, adding Column
 * overloads that bind at the column's index. A statement is normally reused as clearBindings, bind
 * values, execute or executeUpdateDelete, repeated as needed, then closed once.
 */
package com.evtetec.wdpro.database;

import android.database.sqlite.SQLiteStatement;

import com.evtetec.wdpro.database.schema.Column;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;

/**
 * A {@link DisneySqlStatement} backed by a {@link SQLiteStatement}.
 */
public final class DisneyAndroidSqlStatement implements DisneySqlStatement {

    private android.database.sqlite.SQLiteStatement statement;

    public DisneyAndroidSqlStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = Preconditions.checkNotNull(statement);
    }

    @Override
    public final void clearBindings() {
        statement.clearBindings();
    }

    @Override
    public final void bindString(int index, String string) {
        statement.bindString(index, string);
    }

    @Override
    public final void bindString(Column column, String value) {
        // SQLiteStatement bind positions start at 1, so column.index must follow that numbering.
        bindString(column.index, value);
    }

    @Override
    public final void bindStringOrNull(Column column, String value) {
        // Empty strings are stored as SQL NULL just like null, so "" never reaches the table.
        if (Strings.isNullOrEmpty(value)) {
            statement.bindNull(column.index);
        } else {
            bindString(column, value);
        }
    }

    @Override
    public final void bindLong(Column column, long value) {
        statement.bindLong(column.index, value);
    }

    @Override
    public final void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public final void bindDouble(Column column, double value) {
        statement.bindDouble(column.index, value);
    }

    @Override
    public final void execute() {
        statement.execute();
    }

    @Override
    public final int executeUpdateDelete() {
        // Returns the number of rows changed by an UPDATE or DELETE.
        return statement.executeUpdateDelete();
    }

    @Override
    public final void close() {
        statement.close();
    }
}
