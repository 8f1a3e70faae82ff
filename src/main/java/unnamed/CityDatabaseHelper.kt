/*
 * Builds a local SQLite table of province, city and area names from a bundled plist asset and
 * answers step-by-step lookups over it. The first use of readableDatabase on a fresh install runs
 * onCreate, which creates the table and flattens the three-level plist into one row per area
 * inside a transaction. listProvinces, listCities and listAreas then narrow level by level, each
 * taking the names chosen at the level above. They use DISTINCT because province and city names
 * repeat on every area row.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.dd.plist.NSArray
import com.dd.plist.NSDictionary
import java.io.IOException
import java.io.InputStream

class CityDatabaseHelper(private var appContext : Context) : SQLiteOpenHelper(appContext, "city.db", null, 1) {
    private val TAG = "SQLiteOpenHelper"
    private val DB_NAME = "city.db"
    private val AREA_TABLE = "area"
    private val COLUMN_ID = "_id"
    private val COLUMN_PROVINCE = "province_name"
    private val COLUMN_CITY = "city_name"
    private val COLUMN_AREA = "area_name"
    private val VERSION = 1

    override fun onCreate(db: SQLiteDatabase) {
        // _id is an integer primary key, so it aliases the rowid and SQLite assigns it, since the
        // inserts below never set it.
        db.execSQL("CREATE TABLE IF NOT EXISTS $AREA_TABLE($COLUMN_ID integer PRIMARY KEY NOT NULL,$COLUMN_PROVINCE text NOT NULL,$COLUMN_CITY text NOT NULL,$COLUMN_AREA text NOT NULL)")
        importCityData(db)
    }

    // pcd.plist holds an array of provinces, each with "children" cities, each with "children" areas
    private fun importCityData(db: SQLiteDatabase) {
        // Kept nullable outside the try so the outer finally can close it, and so a failing open
        // leaves nothing to close.
        var inputStream : InputStream? = null
        try {
            inputStream = appContext.assets.open("pcd.plist")
            try {
                // One ContentValues is reused for every row; all three keys are overwritten before
                // each insert, so nothing carries over from the previous area.
                val values = ContentValues()
                // Any exception, including a ClassCastException from a plist nested differently
                // than expected, skips setTransactionSuccessful, so endTransaction ends the
                // transaction as failed and the partial import is not committed.
                db.beginTransaction()
                val rootArray = PropertyListParser.parse(inputStream) as NSArray
                for (i in 0 until rootArray.count()) {
                    val provinceNode = rootArray.objectAtIndex(i) as NSDictionary
                    val province = provinceNode.get("fullname").toString()
                    val cityArray = provinceNode.get("children") as NSArray
                    for (j in 0 until cityArray.count()) {
                        val cityNode = cityArray.objectAtIndex(j) as NSDictionary
                        val city = cityNode.get("fullname").toString()
                        val areaArray = cityNode.get("children") as NSArray
                        for (k in 0 until areaArray.count()) {
                            val areaNode = areaArray.objectAtIndex(k) as NSDictionary
                            val area = areaNode.get("fullname").toString()
                            // Each area becomes one flat row: a province with 2 cities of 3 areas
                            // each yields 6 rows, all repeating that province name.
                            values.put(COLUMN_PROVINCE, province)
                            values.put(COLUMN_CITY, city)
                            values.put(COLUMN_AREA, area)
                            db.insert(AREA_TABLE, null, values)
                            Logger.logInfo(TAG, "$province : $city : $area")
                        }
                    }
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } catch (e : Exception) {
            // The failure is logged and swallowed, so onCreate still returns normally.
            Logger.logError(TAG, "init", e)
        } finally {
            try {
                inputStream?.close()
            } catch (e : IOException) { }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    fun listProvinces() : List<String> {
        val provinces = ArrayList<String>()
        // With no ORDER BY, provinces come back in whatever order SQLite returns them.
        val cursor = readableDatabase.rawQuery("SELECT DISTINCT $COLUMN_PROVINCE FROM $AREA_TABLE", null)
        while (cursor.moveToNext()) {
            val province : String = cursor.getString(cursor.getColumnIndex(COLUMN_PROVINCE))
            provinces.add(province)
            Logger.logInfo(TAG, province)
        }
        cursor.close()
        return provinces
    }

    fun listCities(province : String) : List<String> {
        val cities = ArrayList<String>()
        val cursor = readableDatabase.rawQuery("SELECT DISTINCT $COLUMN_CITY FROM $AREA_TABLE WHERE $COLUMN_PROVINCE = ?", arrayOf(province))
        while (cursor.moveToNext()) {
            val city : String = cursor.getString(cursor.getColumnIndex(COLUMN_CITY))
            cities.add(city)
        }
        cursor.close()
        return cities
    }

    fun listAreas(province : String, city : String) : List<String> {
        val areas = ArrayList<String>()
        // Filtering on both names keeps apart the areas of a city name that occurs under two
        // provinces; a pair that matches nothing yields an empty list.
        val cursor = readableDatabase.rawQuery("SELECT DISTINCT $COLUMN_AREA FROM $AREA_TABLE WHERE $COLUMN_PROVINCE = ? AND $COLUMN_CITY = ?", arrayOf(province, city))
        while (cursor.moveToNext()) {
            val area : String = cursor.getString(cursor.getColumnIndex(COLUMN_AREA))
            areas.add(area)
        }
        cursor.close()
        return areas
    }
}
