/*
 * Keeps SdkConfiguration objects in a single shared SQLite database, with placement tables tied to
 * them by integrationType. Configurations are stored as Java-serialized blobs. insertSession
 * serializes on write, and getConfiguration deserializes on read, returning null when no row
 * matches or the bytes cannot be read back. isPrefetchEnabled and hasSession are lookups that read
 * only the first matching row. The constructor deletes the database file before SQLiteOpenHelper
 * opens it lazily, so each new process starts from freshly created tables.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

/**
 * The database which holds the SdkConfiguration objects.
 */
public class ConfigDatabase extends SQLiteOpenHelper {

  private static final String TAG =
      ConfigDatabase.class.getSimpleName();

  /**
   * This is created once per process by getInstance, so the constructor's delete runs only on the
   * first call.
   */
  private static ConfigDatabase instance = null;

  /**
   * Guards only the cursor reads in getConfiguration; the other queries take no lock.
   */
  private final Object lock = new Object();

  private ConfigDatabase(Context context) {
    super(context, "IMInitialization.db", null, 1);
    /* Removes any database file left from an earlier run. */
    context.deleteDatabase("IMInitialization.db");
  }

  public static synchronized ConfigDatabase getInstance(Context context) {
    if (instance == null) {
      // The application context is used, so the singleton keeps no reference to an Activity passed
      // in.
      instance = new ConfigDatabase(context.getApplicationContext());
    }

    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    /* SDK Configurations */
    String sicAll = "Unified";
    String sicSN = "sessionKey";
    String sicPK = "integrationType";
    String sicBC = "sdkConfiguration";

    // integrationType is the key, so there is at most one configuration per integration type, and
    // a second insert with the same key fails.
    String sdkSessionQuery = "CREATE TABLE " + sicAll + " (" +
        sicPK + " TEXT NOT NULL PRIMARY KEY UNIQUE, " +
        sicSN + " TEXT NOT NULL, " +
        sicBC + " BLOB NOT NULL" +
        ");";
    db.execSQL(sdkSessionQuery);

    /* InMobi Placements */
    String ipTable = "IMPlacement";
    String ipAID = "imAccountId";
    String ipIPID = "imPlacement";
    String ipIT = sicPK;

    // Each IMPlacement row points at a Unified row by integrationType, and a placement id may
    // appear only once per integration type.
    String insInMobiPlacement = "CREATE TABLE " + ipTable + " (" +
        ipAID + " TEXT NOT NULL, " +
        ipIPID + " INTEGER NOT NULL, " +
        ipIT + " TEXT NOT NULL, " +
        "FOREIGN KEY (" + ipIT + ") REFERENCES " + sicAll + "(" + sicPK + "), " +
        "CONSTRAINT PlacementIntegration UNIQUE(" + ipIPID + ", " + ipIT + ")" +
        ");";
    db.execSQL(insInMobiPlacement);

    /* AerServ Placements */
    String asTable = "ASPlacement";
    String asPre = "prefetch";
    String asID = "asPlacement";
    String asIT = sicPK;

    // Uniqueness here pairs prefetch with asPlacement, so the same placement id can appear once
    // per prefetch value, whatever its integration type.
    String insAerServPlacement = "CREATE TABLE " + asTable + " (" +
        asPre + " INTEGER NOT NULL, " +
        asID + " TEXT NOT NULL, " +
        asIT + " TEXT NOT NULL, " +
        "FOREIGN KEY(" + asIT + ") REFERENCES " + sicAll + "(" + sicPK + "), " +
        "CONSTRAINT integrationType UNIQUE(" + asPre + ", " + asID + ")" +
        ");";
    db.execSQL(insAerServPlacement);
  }

  /**
   * Any version change drops all three tables and rebuilds them empty, so the stored rows are
   * lost.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldv, int newv) {
    String sicAll = "Unified";
    String ipTable = "IMPlacement";
    String asTable = "ASPlacement";

    /* Drop all tables that we know about. */
    db.execSQL("DROP TABLE IF EXISTS " + sicAll);
    db.execSQL("DROP TABLE IF EXISTS " + ipTable);
    db.execSQL("DROP TABLE IF EXISTS " + asTable);

    /* Call onCreate to recreate the tables. */
    onCreate(db);
  }

  /**
   * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails, for example on
   * a duplicate integrationType or when serialization yields null and the NOT NULL blob column
   * rejects it.
   */
  public final long insertSession(@NonNull SessionData.Session data) {
    SQLiteDatabase db = getWritableDatabase();

    String sicAll = "Unified";
    String sicSN = "sessionKey";
    String sicPK = "integrationType";
    String sicBC = "sdkConfiguration";

    ContentValues values = new ContentValues();
    values.put(sicSN, data.sessionKey);
    values.put(sicPK, data.integrationType);
    values.put(sicBC, serializeConfiguration(data.sdkConfiguration));
    long status = db.insert(sicAll, null, values);

    return status;
  }

  @Nullable
  public final SdkConfiguration getConfiguration(String integrationType) {
    String sicAll = "Unified";
    String sicBC = "sdkConfiguration";

    SdkConfiguration sdkConfiguration = null;

    byte[] bytes = null;
    String query = "SELECT sdkConfiguration FROM " + sicAll + " WHERE integrationType=? LIMIT 1";
    // String.valueOf turns a null integrationType into the text "null", which is then bound as an
    // ordinary value.
    String[] selectionArgs = {String.valueOf(integrationType)};
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor;
    cursor = db.rawQuery(query, selectionArgs);

    if (cursor != null) {
      // The lock covers only reading and closing this cursor; the query itself runs outside it.
      synchronized (lock) {
        if (cursor.moveToFirst()) {
          bytes = cursor.getBlob(cursor.getColumnIndex(sicBC));
        }
        cursor.close();
      }
    }

    if (bytes != null) {
      sdkConfiguration = deserializeConfiguration(bytes);
    }

    return sdkConfiguration;
  }

  public final boolean isPrefetchEnabled(@NonNull String aerServPlacement) {
    String table = "ASPlacement";
    String preCol = "prefetch";
    String asCol = "asPlacement";
    String query = "SELECT " + preCol + " FROM " + table +
        " WHERE " + asCol + " =? LIMIT 1";
    String[] selectionArgs = { aerServPlacement };
    SQLiteDatabase db = getReadableDatabase();
    boolean prefetch;
    Cursor cursor = null;

    try {
      cursor = db.rawQuery(query, selectionArgs);

      if (cursor != null && cursor.moveToFirst()) {
        // The flag is stored as an integer and only 1 counts as enabled, so 0, any other value or
        // a missing placement all read as false.
        int pf = cursor.getInt(cursor.getColumnIndex(preCol));

        prefetch = pf == 1;
      } else {
        prefetch = false;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return prefetch;
  }

  public final boolean hasSession(@NonNull String sessionKey,
                                  String integrationType) {
    String table = "Unified";
    String sec = "sessionKey";
    String pkc = "integrationType";

    // Both values must match in the same row; a matching integrationType with a different
    // sessionKey yields false.
    String inline = "SELECT " + sec + ", " + pkc + " FROM " + table +
        " WHERE " + sec + " = ?" +
        " AND " + pkc + " = ?" +
        " LIMIT 1";
    String[] selectionArgs = {
        String.valueOf(sessionKey), String.valueOf(integrationType) };
    SQLiteDatabase db = getReadableDatabase();
    boolean has = false;
    Cursor cursor;
    cursor = db.rawQuery(inline, selectionArgs);

    if (cursor != null) {
      if (cursor.moveToFirst()) {
        has = true;
      }
      cursor.close();
    }

    return has;
  }

  /**
   * Any failure, including a bad cast or corrupted bytes, returns null instead of throwing, and
   * getConfiguration passes that null on to its caller.
   */
  @Nullable
  private static SdkConfiguration deserializeConfiguration(byte[] bytes) {
    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
    ObjectInput input = null;
    SdkConfiguration sdkConfiguration = null;

    try {
      input = new ObjectInputStream(bais);
      sdkConfiguration = (SdkConfiguration) input.readObject();
    } catch (Exception ex) {
      // Ignored - returns null.
    } finally {
      try {
        if (input != null) {
          input.close();
        }
        bais.close();
      } catch (IOException ioe) {
        // Ignored.
      }
    }

    return sdkConfiguration;
  }

  /**
   * Returns null when writing fails, for example when a field of the configuration is not
   * serializable.
   */
  @Nullable
  private static byte[] serializeConfiguration(SdkConfiguration sdkConfiguration) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();

    try {
      ObjectOutput out = new ObjectOutputStream(bos);
      out.writeObject(sdkConfiguration);
      // Flushing pushes the buffered object data into bos before toByteArray reads it; without it
      // the bytes could be incomplete.
      out.flush();
      return bos.toByteArray();
    } catch (IOException ex) {
      return null;
    } finally {
      try {
        bos.close();
      } catch (Exception ex) {
        // Ignored.
      }
    }
  }
}
