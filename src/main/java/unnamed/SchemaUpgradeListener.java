/*
 * Callback through which DaoOpenHelper hands schema upgrades to migration code.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface SchemaUpgradeListener{
	
	/**
	 * 数据库升级
	 */
	public void onSchemaUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
