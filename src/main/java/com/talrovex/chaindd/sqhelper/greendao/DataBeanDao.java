/*
 * Maps DataBean objects to rows of the DATA_BEAN table for greenDAO. createTable and dropTable
 * manage the schema. The two bindValues overloads write an entity's fields to statement parameters
 * 1 to 7 in column order. The readKey and readEntity methods read the same columns back from a
 * cursor, starting at a given column offset. The key is the Long id stored in _id, and after an
 * insert the new row id is written back into the entity. The index in Properties, the column order
 * in createTable, each bind position minus one and each cursor offset must all match, so a change
 * to one needs a change to all four.
 */
package com.talrovex.chaindd.sqhelper.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talrovex.chaindd.bean.DataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DataBeanDao extends AbstractDao<DataBean, Long> {

    public static final String TABLENAME = "DATA_BEAN";

    /**
     * Properties of entity DataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column index and matches the cursor offset used in readEntity.
         * The true flag marks Id as the primary key, which is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Guid = new Property(1, String.class, "guid", false, "guid");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Time_created = new Property(3, String.class, "time_created", false, "time_created");
        /**
         * Boolean fields are stored as INTEGER 0 or 1.
         */
        public final static Property IsVisible = new Property(4, boolean.class, "isVisible", false, "isVisible");
        public final static Property Order = new Property(5, int.class, "order", false, "order");
        public final static Property IsHave = new Property(6, boolean.class, "isHave", false, "isHave");
    }


    /**
     * Builds the DAO without a session.
     */
    public DataBeanDao(DaoConfig config) {
        super(config);
    }

    public DataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing ifNotExists as true makes a repeated create do nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three primitive fields are NOT NULL because they always have a value. The text
        // columns can be null. Every column name is quoted, which lets "order", an SQL keyword, be
        // used as a column name.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"guid\" TEXT," + // 1: guid
                "\"title\" TEXT," + // 2: title
                "\"time_created\" TEXT," + // 3: time_created
                "\"isVisible\" INTEGER NOT NULL ," + // 4: isVisible
                "\"order\" INTEGER NOT NULL ," + // 5: order
                "\"isHave\" INTEGER NOT NULL );"); // 6: isHave
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataBean entity) {
        // Null fields are skipped rather than bound. Clearing the bindings first stops a reused
        // statement from keeping the previous entity's value in those positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the AUTOINCREMENT column gives the new row its id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(2, guid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String time_created = entity.getTime_created();
        if (time_created != null) {
            stmt.bindString(4, time_created);
        }
        // Positions 5 to 7 are always bound, with true written as 1 and false written as 0.
        stmt.bindLong(5, entity.getIsVisible() ? 1L: 0L);
        stmt.bindLong(6, entity.getOrder());
        stmt.bindLong(7, entity.getIsHave() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataBean entity) {
        // This does the same work as the DatabaseStatement overload, but for a plain Android
        // SQLiteStatement. Any change must be made in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(2, guid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String time_created = entity.getTime_created();
        if (time_created != null) {
            stmt.bindString(4, time_created);
        }
        stmt.bindLong(5, entity.getIsVisible() ? 1L: 0L);
        stmt.bindLong(6, entity.getOrder());
        stmt.bindLong(7, entity.getIsHave() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column. A NULL there is returned as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DataBean readEntity(Cursor cursor, int offset) {
        // The arguments must follow the order of DataBean's constructor. Any nonzero value in a
        // boolean column reads as true.
        DataBean entity = new DataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // guid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time_created
            cursor.getShort(offset + 4) != 0, // isVisible
            cursor.getInt(offset + 5), // order
            cursor.getShort(offset + 6) != 0 // isHave
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DataBean entity, int offset) {
        // Loads the row into an existing instance instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime_created(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsVisible(cursor.getShort(offset + 4) != 0);
        entity.setOrder(cursor.getInt(offset + 5));
        entity.setIsHave(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DataBean entity, long rowId) {
        // Example: an entity with a null id is inserted and SQLite returns a rowId of 42. The
        // entity's id then becomes 42, and 42 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DataBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DataBean entity) {
        // Unlike getKey, this method needs a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }
    
}
