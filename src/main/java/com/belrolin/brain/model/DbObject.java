package com.belrolin.brain.model;

import java.io.Serializable;

/**
 * A stored row: its id and its creation time in milliseconds.
 */
public class DbObject implements Serializable {
    public String id;
    public long created;
}
