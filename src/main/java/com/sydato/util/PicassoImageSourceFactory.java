/*
 * Callbacks BundlePersistence uses: Modifier adjusts a Picasso request, and Into sends it to a
 * destination.
 */
package com.sydato.util;

import com.squareup.picasso.RequestCreator;

public final class PicassoImageSourceFactory {

    public interface Into<T> {
        void into(RequestCreator requestCreator, T destination);
    }

    public interface Modifier {
        RequestCreator modify(RequestCreator requestCreator);
    }
}
