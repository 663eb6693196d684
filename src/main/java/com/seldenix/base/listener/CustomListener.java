/*
 * A single callback that carries each custom event as JSON text.
 */
package com.seldenix.base.listener;

/**
 * Receives custom events as JSON text, e.g. the close of a web page.
 */
public interface CustomListener {
    void onResult(String json);
}
