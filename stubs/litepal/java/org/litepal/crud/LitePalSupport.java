// Stands in for LitePal's org.litepal.crud.LitePalSupport (guolindev LitePal 3.x, not served by a
// registry): a model saved to its own SQLite table, one column per plain field, row id kept in
// baseObjId. Only the members the app calls.
package org.litepal.crud;

import android.content.ContentValues;

public class LitePalSupport {

    long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        ContentValues values = Tables.values(this);
        if (isSaved()) {
            return Tables.db(getClass()).update(Tables.name(getClass()), values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0 || insert(values);
        }
        return insert(values);
    }

    private boolean insert(ContentValues values) {
        long id = Tables.db(getClass()).insert(Tables.name(getClass()), null, values);
        if (id == -1) {
            return false;
        }
        Tables.assignId(this, id);
        return true;
    }

    /**
     * Writes every mapped field, nulls, zeros and false included, whereas LitePal's update skips
     * fields holding default values unless setToDefault names them.
     */
    public int update(long id) {
        return Tables.db(getClass()).update(Tables.name(getClass()), Tables.values(this), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = Tables.db(getClass()).delete(Tables.name(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        clearSavedState();
        return rows;
    }

    public void clearSavedState() {
        baseObjId = 0;
    }
}
