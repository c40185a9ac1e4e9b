/*
 * Groups a list of T items with two strings, prev and next, all fixed at construction.
 */
package com.drarivik.kapita.api.model;

import java.util.List;

public class Envelop<T>
{
    public final String prev;
    public final String next;
    public final List<T> data;

    public Envelop(String prev, String next, List<T> data)
    {
        this.prev = prev;
        this.next = next;
        this.data = data;
    }
}
