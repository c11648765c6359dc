/*
 * Generic contract for pushing, popping and clearing queued events.
 */
package com.bitmovin.analytics.persistence.queue;

import org.jetbrains.annotations.m;

public interface EventQueue<T> {
    void push(T event);

    @m T pop();

    void clear();

}
