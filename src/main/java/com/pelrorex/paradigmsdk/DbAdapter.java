/*
 * Names the tables of the SDK event database; each constant carries its SQL table name.
 */
package com.pelrorex.paradigmsdk;

/**
 * Tables of the SDK's event database.
 */
public class DbAdapter {
    public enum Table {
        EVENTS("events");

        /**
         * The name used in SQL, returned by getName.
         */
        private final String name;

        Table(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
