package com.seldenix.base.listener;

/**
 * Kept by XSdkBase through its setter; the code calls none of its methods.
 */
public interface QueryQuestionnaireListener {
}
