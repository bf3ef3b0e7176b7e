package com.evtetec.wdpro.android.mdx.dao;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.evtetec.wdpro.android.mdx.utils.IOUtility;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import java.io.File;

public final class FacetDAO {

	/**
	 * This field is public and set once by the constructor.
	 */
	public DisneySqliteOpenHelper mainSqliteOpenHelper;

	public FacetDAO(DisneySqliteOpenHelper mainSqlite) {
		mainSqliteOpenHelper = mainSqlite;
	}

	public interface QS {
		/**
		 * %s must be filled with the IN list before use. GROUP BY on the facet id collapses a
		 * facet shared by several facilities into one row.
		 */
		String SELECT_FACETS_FOR_FACILITY = "SELECT "
				+ TableDefinition.FacilityFacetColumn.FACET_ID.columnName
				+ ","
				+ TableDefinition.FacilityFacetColumn.FACET_VALUE.columnName
				+ ","
				+ TableDefinition.FacilityFacetColumn.FACET_CATEGORY.columnName
				+ " FROM FacilityFacets"
				+ " WHERE facility_id"
				+ " IN (%s) GROUP BY " + TableDefinition.FacilityFacetColumn.FACET_ID.columnName;
	}

	/**
	 * The file the facet options are kept in, facets.json in the app's data directory; the facet
	 * sync replaces it and FacetItemManager reads it.
	 */
	public static File getFacetFile(Context context) {
		return new File(IOUtility.getDataDir(context), "facets.json");
	}
}
