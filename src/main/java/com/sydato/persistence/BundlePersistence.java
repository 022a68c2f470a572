/*
 * Turns a guide's image name into an ImageSource, choosing once, when getImage runs, between a
 * packaged drawable and a file loaded by Picasso.
 */
package com.sydato.persistence;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.sydato.common.BaseGuidebookApplication;
import com.sydato.util.ImageSource;
import com.sydato.util.PicassoImageSourceFactory;

import java.io.File;

/** A guide's images: drawables by name, else bundle files. */
public class BundlePersistence {

    public interface SetResource<T> {
        void setResource(T instance, int resId);
    }

    public <T> ImageSource<T> getImage(Picasso picasso, SetResource<T> setResource,
            PicassoImageSourceFactory.Into<T> into, PicassoImageSourceFactory.Modifier modifier,
            String productIdentifier, String image) {
        Context context = BaseGuidebookApplication.INSTANCE;
        int resId = context.getResources().getIdentifier(image, "drawable", context.getPackageName());
        // getIdentifier gives 0 when no drawable has that name; only then is the file used, e.g.
        // productIdentifier "ptc" and image "a.png" give ptc/a.png under the app's files folder.
        if (resId != 0) {
            return instance -> setResource.setResource(instance, resId);
        }
        File file = new File(context.getFilesDir(), productIdentifier + "/" + image);
        return destination -> into.into(modifier.modify(picasso.load(file)), destination);
    }
}
