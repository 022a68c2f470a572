/*
 * A deferred image: set applies it to a target such as an ImageView.
 */
package com.sydato.util;

public interface ImageSource<T> {
    void set(T target);
}
