package com.belrolin.brain.model;

import java.io.Serializable;

/**
 * A stored row: its id and its creation time in milliseconds.
 */
public class DbObject implements Serializable {
    public String id;
    public long created;

    /**
     * A new row gets its id and creation time: the stores write both on insert and update rows by id.
     */
    public DbObject() {
        this.id = java.util.UUID.randomUUID().toString();
        this.created = System.currentTimeMillis();
    }
}
