/*
 * Provides Room access to the template_wall table, assembles a record from properties set one by
 * one, and fills and sends a message Bundle with app, device and version metadata. All three jobs
 * share the same six Object fields, and each method casts them to the type it needs. An instance
 * therefore works only for the methods whose casts match what was stored: the MyDatabase
 * constructor prepares the table methods, while build and the messaging methods need the fields
 * filled with other types. The table methods refuse the main thread and return the pooled query
 * and cursor in finally blocks.
 */
package app.template.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.internal.ads.ir0;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import name.wallpaper.live.edgelighting.MyDatabase;

import androidx.room.util.DBUtil;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;

import t4.l_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import x6.p_2;

import y5.j_2;
import y5.k_2;

public final class TemplateWallDao
{
	/**
	 * Read as a RoomDatabase by the table methods, as the transport name String by build, and as
	 * an app object by fillMessageMetadata.
	 */
	public Object database;
	/**
	 * Read as the insertion adapter by insertTemplate, as an optional Integer by build (it is
	 * never checked for null), and as package metadata by fillMessageMetadata.
	 */
	public Object insertionAdapter;
	/**
	 * Read as the encoded payload by build and setEncodedPayload, and as the RPC object by
	 * sendWithMetadata.
	 */
	public Object payloadHolder;
	/**
	 * Read as eventMillis by build, and as the user-agent provider by fillMessageMetadata.
	 */
	public Object timestampHolder;
	/**
	 * Read as the shared delete statement by deleteAll, as uptimeMillis by build, and as the
	 * heartbeat provider by fillMessageMetadata.
	 */
	public Object uptimeHolder;
	/**
	 * Read as the autoMetadata Map by putAutoMetadata and build, and as the installations source
	 * of the token and app id by fillMessageMetadata.
	 */
	public Object metadataMap;

	public TemplateWallDao(MyDatabase database)
	{
		this.database = database;
		 // Each adapter is built over the same database; insertTemplate uses insertionAdapter and
		 // deleteAll uses uptimeHolder.
		 insertionAdapter = new p2.TemplateInsertionAdapter(this, database, 8);
      uptimeHolder = new TemplateDeleteAdapter(database, 0);
      metadataMap= new TemplateDeleteAdapter(database, 1);
	}

	/**
	 * Adds or replaces one metadata entry; the Map must already be stored, otherwise
	 * IllegalStateException is thrown.
	 */
	public final void putAutoMetadata(String key, String value) {
      Map map = (Map) this.metadataMap;
      if (map == null) {
          throw new IllegalStateException("Property \"autoMetadata\" has not been set");
      }
      map.put(key, value);
  }

	public final t4.h_2 build()
	{
		// Each null required property appends its name, so with every field null the message reads
		// "Missing required properties: transportName encodedPayload eventMillis uptimeMillis
		// autoMetadata".
		String missing = "";
		if ((String) this.database == null) {
			missing = " transportName";
		}
		if ((l_2) this.payloadHolder == null) {
			missing = missing.concat(" encodedPayload");
		}
		if ((Long) this.timestampHolder == null) {
			missing = com.google.android.material.datepicker.TextHelpers.concat(missing, " eventMillis");
		}
		if ((Long) this.uptimeHolder == null) {
			missing = com.google.android.material.datepicker.TextHelpers.concat(missing, " uptimeMillis");
		}
		if ((Map) this.metadataMap == null) {
			missing = com.google.android.material.datepicker.TextHelpers.concat(missing, " autoMetadata");
		}
		if (!missing.isEmpty()) {
			throw new IllegalStateException("Missing required properties:".concat(missing));
		}
		return new t4.h_2((String) this.database, (Integer) this.insertionAdapter, (l_2) this.payloadHolder, (Long) this.timestampHolder, (Long) this.uptimeHolder, (Map) this.metadataMap);
	}
	
	/**
	 * Runs the shared delete statement inside a transaction and must be called off the main
	 * thread.
	 */
	public final void deleteAll() {
        ((RoomDatabase) this.database).assertNotMainThread();
        SupportSQLiteStatement statement = ((SharedSQLiteStatement) this.uptimeHolder).acquire();
        try {
            ((RoomDatabase) this.database).beginTransaction();
            try {
                // The transaction is marked successful only when the delete returns normally; it is
                // ended either way.
                statement.executeUpdateDelete();
                ((RoomDatabase) this.database).setTransactionSuccessful();
            } finally {
                ((RoomDatabase) this.database).endTransaction();
            }
        } finally {
            ((SharedSQLiteStatement) this.uptimeHolder).release(statement);
        }
    }
	
	public final p_2 observeOnWorker(p_2 task){
		return task.e(new l.a_2(17), new r0.d_2(12, this));
	}
	
	public final ArrayList getAllTemplates() {
        // The query takes no arguments, so zero bind slots are requested.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from template_wall", 0);
        ((RoomDatabase) this.database).assertNotMainThread();
        Cursor cursor = DBUtil.query((RoomDatabase) this.database, statement, false, null);
        try {
            // Column positions are looked up once before the loop, and a missing column throws
            // before any row is read.
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int dataJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_json");
            int templateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_id");
            int templateKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_key");
            // The list is sized to the row count, so an empty table yields an empty list, not
            // null.
            ArrayList arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A SQL NULL in data_json stays null in the entity instead of becoming an empty
                // string.
                String dataJson = !cursor.isNull(dataJsonIndex) ? cursor.getString(dataJsonIndex) : null;
                int templateId = cursor.getInt(templateIdIndex);
                int templateKey = cursor.getInt(templateKeyIndex);
                TemplateEntity templateEntity = new TemplateEntity(dataJson, templateId, templateKey);
                // The uid is not a constructor argument and is set on the entity after
                // construction.
                templateEntity.a = cursor.getInt(uidIndex);
                arrayList.add(templateEntity);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released even when reading a row throws.
            cursor.close();
            statement.release();
        }
    }
    
    public final TemplateEntity getById(int templateKey) {
        // LIKE with a bound integer matches the stored key by value; only the first matching row
        // is used.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from template_wall where template_key like?", 1);
        statement.bindLong(1, templateKey);
        ((RoomDatabase) this.database).assertNotMainThread();
        Cursor cursor = DBUtil.query((RoomDatabase) this.database, statement, false, null);
        try {
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int dataJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_json");
            int templateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_id");
            int templateKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_key");
            TemplateEntity entity = null;
            if (cursor.moveToFirst()) {
                String dataJson = !cursor.isNull(dataJsonIndex) ? cursor.getString(dataJsonIndex) : null;
                int templateIdValue = cursor.getInt(templateIdIndex);
                int templateKeyValue = cursor.getInt(templateKeyIndex);
                entity = new TemplateEntity(dataJson, templateIdValue, templateKeyValue);
                entity.a = cursor.getInt(uidIndex);
            }

            // Returns null when no row has the given template key.
            return entity;
        } finally {
            cursor.close();
            statement.release();
        }
    }
    
    public final ArrayList<TemplateEntity> getByTemplate(int id) {
        // Returns every row whose template_id matches, or an empty list when none do.
        RoomSQLiteQuery roomStatement = RoomSQLiteQuery.acquire("select * from template_wall where template_id like?", 1);
        roomStatement.bindLong(1, id);
        ((RoomDatabase) this.database).assertNotMainThread();
        Cursor query = DBUtil.query((RoomDatabase) this.database, roomStatement, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "uid");
            int dataJsonIndex = CursorUtil.getColumnIndexOrThrow(query, "data_json");
            int templateIdIndex = CursorUtil.getColumnIndexOrThrow(query, "template_id");
            int templateKeyIndex = CursorUtil.getColumnIndexOrThrow(query, "template_key");
            ArrayList<TemplateEntity> templates = new ArrayList<>(query.getCount());

            while (query.moveToNext()) {
                String dataJson = query.isNull(dataJsonIndex) ? null : query.getString(dataJsonIndex);
                int templateId = query.getInt(templateIdIndex);
                int templateKey = query.getInt(templateKeyIndex);
                TemplateEntity templateEntity = new TemplateEntity(dataJson, templateId, templateKey);
                templateEntity.a = query.getInt(columnIndex);
                templates.add(templateEntity);
            }

            return templates;

        } finally {
            query.close();
            roomStatement.release();
        }
    }
    
    /**
     * The insert runs in its own transaction and commits only if the adapter returns without
     * throwing.
     */
    public final void insertTemplate(TemplateEntity template) {
        ((RoomDatabase) this.database).assertNotMainThread();
        ((RoomDatabase) this.database).beginTransaction();
        try {
            ((EntityInsertionAdapter<TemplateEntity>) this.insertionAdapter).insert(template);
            ((RoomDatabase)this.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.database).endTransaction();
        }
    }
    
    public final void fillMessageMetadata(String sender, String messageId, Bundle data) throws InterruptedException, ExecutionException {
        // The sender id goes into both "sender" and "subtype", and the message id goes into
        // "scope".
        data.putString("scope", messageId);
        data.putString("sender", sender);
        data.putString("subtype", sender);

        d8.g_2 firebaseApp = (d8.g_2) this.database;
        firebaseApp.a();
        data.putString("gmp_app_id", firebaseApp.c.b);

        q3.f_2 packageMetadata = (q3.f_2) this.insertionAdapter;
        int gmsVersion;
        // The Play services version is cached in the shared field under its lock; 0 means unknown,
        // so a missing package leaves 0 and the lookup is retried on the next call.
        synchronized (packageMetadata) {
            if (packageMetadata.a == 0) {
                PackageInfo packageInfo = packageMetadata.d("com.google.android.gms");
                if (packageInfo != null) {
                    packageMetadata.a = packageInfo.versionCode;
                }
            }
            gmsVersion = packageMetadata.a;
        }
        data.putString("gmsv", Integer.toString(gmsVersion));

        data.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        data.putString("app_ver", ((q3.f_2) this.insertionAdapter).a());
        data.putString("app_ver_name", ((q3.f_2) this.insertionAdapter).b());

        d8.g_2 firebaseApp2 = (d8.g_2) this.database;
        firebaseApp2.a();
        String hash;
        try {
            // The app name is hashed with SHA-1 and encoded as URL-safe Base64 without padding or
            // line breaks; if SHA-1 is unavailable, a fixed marker string is sent instead.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            String appName = firebaseApp2.b;
            hash = Base64.encodeToString(messageDigest.digest(appName.getBytes()), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            hash = "[HASH-ERROR]";
        }
        data.putString("firebase-app-name-hash", hash);

        try {
            // A failed or empty auth token is only logged, so the Bundle is still sent without the
            // auth header.
            String authToken = ((v8.b_2) ir0.b(((v8.d_2) (v8.e_2) this.metadataMap).e())).a;
            if (!TextUtils.isEmpty(authToken)) {
                data.putString("Goog-Firebase-Installations-Auth", authToken);
            } else {
                Log.w("FirebaseMessaging", "FIS auth token is empty");
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e);
        }

        // The app id lookup is outside any try, so its InterruptedException or ExecutionException
        // reaches the caller.
        String appId = (String) ir0.b(((v8.d_2) (v8.e_2) this.metadataMap).d());
        data.putString("appid", appId);
        data.putString("cliv", "fcm-23.3.0");

        u8.a_2 heartbeatInfoProvider = (u8.a_2) this.uptimeHolder;
        s8.g_2 heartbeatInfo = (s8.g_2) heartbeatInfoProvider.get();
        u8.a_2 userAgentProvider = (u8.a_2) this.timestampHolder;
        c9.b_2 userAgentPublisher = (c9.b_2) userAgentProvider.get();

        // The client log type and client string are added only when both providers return values
        // and the heartbeat code is not 1.
        if (heartbeatInfo != null && userAgentPublisher != null) {
            s8.d_2 defaultHeartbeatInfo = (s8.d_2) heartbeatInfo;
            int heartbeatCode = defaultHeartbeatInfo.a();
            if (heartbeatCode != 1) {
                data.putString("Firebase-Client-Log-Type", Integer.toString(t.h_2.b(heartbeatCode)));
                data.putString("Firebase-Client", userAgentPublisher.a());
            }
        }
    }
    
    /**
     * Rejects null so that build can treat a null payload as unset.
     */
    public final void setEncodedPayload(l_2 encodedPayload) {
        if (encodedPayload == null) {
            throw new NullPointerException("Null encodedPayload");
        }
        this.payloadHolder = encodedPayload;
    }
    
	
    /**
     * Failures while filling metadata are returned through ir0.r rather than thrown.
     */
    public final p_2 sendWithMetadata(String senderId, String messageId, Bundle data) {
        try {
            fillMessageMetadata(senderId, messageId, data);
            y5.b_2 rpc = (y5.b_2) this.payloadHolder;
            y0.b_2 metadata = rpc.c;
            int gmsVersion;
            // Uses the same lazy caching as fillMessageMetadata, but on the RPC object's own
            // metadata and with a logged package lookup.
            synchronized (metadata) {
                if (metadata.a == 0) {
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = h6.b_2.a((Context) metadata.c).g("com.google.android.gms", 0);
                    } catch (PackageManager.NameNotFoundException e) {
                    	 String valueOf = String.valueOf(e);
                  	    // The capacity 23 is the length of the fixed prefix "Failed to find
                  	    // package ".
                  	    Log.w("Metadata", new StringBuilder(valueOf.length() + 23).append("Failed to find package ").append(valueOf).toString());
                    }
                    if (packageInfo != null) {
                        metadata.a = packageInfo.versionCode;
                    }
                }
                gmsVersion = metadata.a;
            }
            // The request path depends on the installed Google Play services version
            if (gmsVersion >= 12000000) {
                j_2 ipcClient = j_2.d(rpc.b);
                return ipcClient.f(new y5.h_2(ipcClient.e(), data, 1)).e(y5.l_2.w, k_2.w);
            } else {
                // Below the threshold, for example at 11900000, the request goes through rpc.a
                // only when rpc.c.a() is non-zero; otherwise the task fails with
                // MISSING_INSTANCEID_SERVICE.
                if (rpc.c.a() != 0) {
                    return rpc.a(data).f(y5.l_2.w, new s4.l_2(rpc, 17, data));
                } else {
                    return ir0.r(new IOException("MISSING_INSTANCEID_SERVICE"));
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            return ir0.r(e);
        }
    }

    /**
     * Leaves every field null, so build then reports all five properties and putAutoMetadata
     * throws until the fields are assigned.
     */
    public TemplateWallDao() {}
}
