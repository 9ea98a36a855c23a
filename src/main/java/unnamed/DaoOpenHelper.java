/*
 * SQLiteOpenHelper that builds the greenDAO schema through DaoMaster.createAllTables when the
 * database file is first made or its version rises, and then lets an optional
 * SchemaUpgradeListener migrate data.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DaoOpenHelper extends SQLiteOpenHelper {

	private SchemaUpgradeListener upgradeListener;
	
    /**
     * Passing null as the factory keeps the platform's default cursors; version is compared with
     * the stored one to decide between onCreate and onUpgrade.
     */
    public DaoOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }
    
    public void setUpgradeListener(SchemaUpgradeListener upgradeListener){
    	this.upgradeListener = upgradeListener;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + db.getVersion());
        DaoMaster.createAllTables(db, true);
    }
    
     @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO",
                "Upgrading schema from version " + oldVersion + " to "
                        + newVersion + " by dropping all tables");
        // Only creates missing tables; migrating existing data is left to the listener.
        DaoMaster.createAllTables(db, true);
        
        // Runs only after createAllTables, so the listener can rely on every table existing; with
        // no listener set, nothing beyond table creation happens.
        if(newVersion>oldVersion&&upgradeListener!=null){
        	upgradeListener.onSchemaUpgrade(db, oldVersion, newVersion);
        }
    } 
}
