package com.galribex.util.obj;

/** One network of a mediation key: its type, its ids, and the key it serves (suffixKey). */
public class Ration {
    public int type;
    public String key;
    public String key2;
    public String suffixKey;
}
