/*
 * Printed by name in each span's log line, as Login or Pay.
 */
package com.ixlefen.game.base.api.galileo;

/**
 * Kinds of traced flows.
 */
public enum TracerType {
    Login,
    Pay
}
