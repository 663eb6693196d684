/*
 * Implemented by the tracer's Span, whose end and fail each only write one log line.
 */
package com.ixlefen.game.base.api.galileo;

/**
 * Handle of an open span: tags are kept until the span ends or fails.
 */
public interface ITracerSpanEnd {

    void setTag(String key, String value);

    void end();

    void fail(String message);
}
