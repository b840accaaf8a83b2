/*
 * Stores speed test results in a local SQLite database and reads them back newest first. The open
 * helper creates both tables on first use. On a version change it drops and recreates them, which
 * discards all stored rows. Each result is one row of text columns keyed by an auto-incremented
 * id, and the reader maps each row back into a SummaryRecord.
 */
package soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.model.SummaryRecord;

import java.util.ArrayList;

public final class SummaryDbHelper extends SQLiteOpenHelper {


    public SummaryDbHelper(Context context )
    {
        // Database name and schema version 1; raising the version makes onUpgrade wipe both
        // tables.
        super(context, "summary_report", null, 1);

    }


    // save one speed test result
    public final void addSummaryReport(SummaryRecord record){
        // The id column is left out so SQLite assigns the next one.
        ContentValues values=new ContentValues();
        values.put("networkdate", record.networkDate);
        values.put("networkname", record.networkName);
        values.put("downloadspeed", record.downloadSpeed);
        values.put("uploadspeed", record.uploadSpeed);
        values.put("pingspeed", record.pingSpeed);
        this.getWritableDatabase().insert("SummaryTable", null, values);
    }


    // get Summary report of speed test
    public final ArrayList<SummaryRecord> getSummaryReports(){
        ArrayList<SummaryRecord> summaryReports=new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Descending id puts the latest insert first, because AUTOINCREMENT ids only grow.
        Cursor cursor=db.rawQuery("SELECT  * FROM SummaryTable ORDER BY id DESC",null);
        // moveToFirst is false on an empty table, so the caller gets an empty list, never null.
        if(cursor.moveToFirst()){
            do {


                SummaryRecord record=new SummaryRecord();
                record.id = cursor.getInt(cursor.getColumnIndex("id"));
                record.networkDate = cursor.getString(cursor.getColumnIndex("networkdate"));
                record.networkName = cursor.getString(cursor.getColumnIndex("networkname"));
                record.downloadSpeed = cursor.getString(cursor.getColumnIndex("downloadspeed"));
                record.uploadSpeed = cursor.getString(cursor.getColumnIndex("uploadspeed"));
                record.pingSpeed = cursor.getString(cursor.getColumnIndex("pingspeed"));

                summaryReports.add(record);
            }while (cursor.moveToNext());
        }
        cursor.close();

        return summaryReports;
    }



    @Override
    public final void onCreate(SQLiteDatabase db) {


        // Every measurement is stored as TEXT, so values keep whatever units and formatting the
        // caller put into the strings.
        String st = "CREATE TABLE IF NOT EXISTS SummaryTable(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "networkdate TEXT,networkname TEXT,downloadspeed TEXT,uploadspeed TEXT,pingspeed TEXT )";

        db.execSQL(st);

        String st1 = "CREATE TABLE IF NOT EXISTS InternetTable(internet_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "packname TEXT )";

        db.execSQL(st1);

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop then recreate, so every upgrade loses all saved history.
        db.execSQL("DROP TABLE IF EXISTS SummaryTable" );
        db.execSQL("DROP TABLE IF EXISTS InternetTable" );
        onCreate(db);

    }
}
