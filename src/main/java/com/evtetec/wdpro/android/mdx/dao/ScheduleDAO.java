package com.evtetec.wdpro.android.mdx.dao;

import android.content.Context;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

/**
 * Holds the context and database helper it is constructed with.
 */
public final class ScheduleDAO {

  private final Context context;
  private final DisneySqliteOpenHelper mainSqliteOpenHelper;

  public ScheduleDAO(Context context, final DisneySqliteOpenHelper mainSqliteOpenHelper) {
    this.context = context;
    this.mainSqliteOpenHelper = mainSqliteOpenHelper;
  }

}
