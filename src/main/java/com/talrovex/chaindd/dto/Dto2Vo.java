/*
 * Implemented by types that convert themselves into an object of type T through transform().
 */
package com.talrovex.chaindd.dto;

public interface Dto2Vo<T> {
    T transform();
}
