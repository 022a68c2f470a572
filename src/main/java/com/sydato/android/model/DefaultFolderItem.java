/*
 * An immutable menu row model read by GuideActivity.showMenu: a name and optional explanation for
 * the text, an icon and optional right indicator applied to ImageViews, a background drawable
 * resource and a count.
 */
package com.sydato.android.model;

import android.widget.ImageView;

import com.sydato.util.ImageSource;

/** A menu row; caption and indicator may be null. */
public class DefaultFolderItem<V, ID> {

    private final ID id;
    private final String name;
    private final String explanation;
    private final ImageSource<ImageView> icon;
    /**
     * A drawable resource id drawn left of the name; 0 draws none.
     */
    private final int background;
    private final ImageSource<ImageView> rightIndicator;
    /**
     * Shown in the row only when above zero.
     */
    private final long count;

    public DefaultFolderItem(ID id, String name, ImageSource<ImageView> icon, int background,
            ImageSource<ImageView> rightIndicator, long count) {
        // Delegates with a null explanation, so the row shows the name alone.
        this(id, name, null, icon, background, rightIndicator, count);
    }

    public DefaultFolderItem(ID id, String name, String explanation, ImageSource<ImageView> icon,
            int background, ImageSource<ImageView> rightIndicator, long count) {
        this.id = id;
        this.name = name;
        this.explanation = explanation;
        this.icon = icon;
        this.background = background;
        this.rightIndicator = rightIndicator;
        this.count = count;
    }

    public ID getId() { return id; }

    public String getName() { return name; }

    public String getExplanation() { return explanation; }

    public ImageSource<ImageView> getIcon() { return icon; }

    public int getBackground() { return background; }

    public ImageSource<ImageView> getRightIndicator() { return rightIndicator; }

    public long getCount() { return count; }
}
