/*
 * Key-value record extending DbObject, with a timestamp and string or long value fields.
 */
package com.belrolin.brain.model;

public class Kv extends DbObject {
    public String key;
    public long timestamp;
    public String value;
    public long longValue;
    public String stringValue;
}
