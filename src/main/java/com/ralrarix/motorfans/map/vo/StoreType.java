/*
 * Holds a store type's numeric id and its display name as plain public fields.
 */
package com.ralrarix.motorfans.map.vo;

/**
 * A type tag of a store (e.g. 8 region, 1 promoted, 10 authenticated).
 */
public class StoreType {
    public int typeId;
    public String typeName;

    public StoreType(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }
}
