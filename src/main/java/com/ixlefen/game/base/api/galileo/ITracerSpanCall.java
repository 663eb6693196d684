/*
 * YWGalileoTracer.tracerSpan runs this synchronously, once, after storing the span's ids in
 * GameData.
 */
package com.ixlefen.game.base.api.galileo;

/**
 * Runs the traced work. spanId names the new span; spanEnd closes it once, with end() or fail().
 */
public interface ITracerSpanCall {

    void callBack(String spanId, ITracerSpanEnd spanEnd);
}
