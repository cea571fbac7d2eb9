/*
 * Implementations parse response text into an object of the given reflective Type, and may throw.
 */
package com.ralrarix.abtest.network.convert;

import java.lang.reflect.Type;

/**
 * Turns a response text into T.
 */
public interface Convert<T> {
    T convert(String response, Type type) throws Exception;
}
