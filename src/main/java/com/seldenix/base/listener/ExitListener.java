/*
 * A single callback with no arguments, run once the exit is confirmed.
 */
package com.seldenix.base.listener;

/**
 * Told when the channel confirms the exit.
 */
public interface ExitListener {
    void onExit();
}
