/*
 * Keeps username and password pairs in one SQLite table, tblUserData, in the schoolLogin.DB file
 * at schema version 1. saveCredentials inserts a new username or overwrites the password of an
 * existing one, getCredentials reads every row into AutoCorrectItem objects, and clearCredentials
 * deletes all rows. Each of these opens a writable handle into the shared database field and
 * closes it before returning, so two calls must not overlap on one instance.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welratec.btrackmanager.model.AutoCorrectItem;

import java.util.ArrayList;

public class LoginDbHelper extends SQLiteOpenHelper {


    /**
     * Set by openDatabase and closed by closeDatabase; it is valid only between those two calls
     * inside one public method.
     */
    private SQLiteDatabase database;


    public LoginDbHelper(Context context) {
        super(context, "schoolLogin.DB", null, 1);
    }

    private void openDatabase() {
        database = this.getWritableDatabase();
    }

    private void closeDatabase() {
        database.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int i, int i1) {
        database.execSQL(DROP_TABLE);
    }

    /**
     * The id column autoincrements, and getCredentials passes it to AutoCorrectItem as text.
     */
    private static final String CREATE_TABLE = "CREATE TABLE tblUserData " + // Table name
            "(id integer primary key autoincrement" +
            ", tcsgps_username TEXT " +
            ", tcsgps_password TEXT)";
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS tblUserData";

    public void saveCredentials(String username, String password) {
        openDatabase();
        // Looks up the row by exact username match; String.valueOf turns a null username into the
        // text null for the match.
        Cursor cursor = database.rawQuery("SELECT id FROM tblUserData where tcsgps_username = ?", new String[]{String.valueOf(username)});
        if (cursor != null) {
            ContentValues values = new ContentValues();
            values.put("tcsgps_password", password);
            // With no match, both columns are inserted; otherwise only the password of the first
            // matching id is updated.
            if (cursor.getCount() == 0) {
                values.put("tcsgps_username", username);
                database.insert("tblUserData", null, values);
            }else {
                cursor.moveToFirst();
                int userId = cursor.getInt(0);
                database.update("tblUserData", values, "id =?", new String[]{"" + userId});
            }
            cursor.close();
        }
        closeDatabase();
    }

    public void clearCredentials() {
        try {

            Log.e("DatabaseHelper", "deleteNotification");
            openDatabase();
            database.execSQL("delete from tblUserData");
            closeDatabase();
        } catch (Exception e) {
            Log.e("Error in deleteRecord", "" + e.getMessage());
            e.printStackTrace();
        }
    }


    public ArrayList<AutoCorrectItem> getCredentials() {
        openDatabase();
        ArrayList<AutoCorrectItem> notificationList = new ArrayList<>();
        try {
            Cursor cursorApp = database.rawQuery("SELECT * FROM tblUserData", null);
            // On an empty table, moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            cursorApp.moveToFirst();
            while (!cursorApp.isAfterLast()) {
                int id = cursorApp.getInt(cursorApp.getColumnIndex("id"));
                String userName = cursorApp.getString(cursorApp.getColumnIndex("tcsgps_username"));
                String password = cursorApp.getString(cursorApp.getColumnIndex("tcsgps_password"));

                notificationList.add(new AutoCorrectItem(String.valueOf(id),userName,password));
                cursorApp.moveToNext();
            }
            cursorApp.close();
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return notificationList;

    }
}
