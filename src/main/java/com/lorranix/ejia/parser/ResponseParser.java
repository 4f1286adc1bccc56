package com.lorranix.ejia.parser;

/**
 * 解析类接口
 */
public interface ResponseParser<T> {
    /**
     * Converts raw response text to T. Most implementations return null when parsing fails.
     */
    T getResponse(String response);
}
