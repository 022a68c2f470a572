/*
 * Builds the rows of a guide's navigation drawer from the current menu folder. getBackItem gives
 * the header row that leads up one level, and getCurrentFolderItems gives the rows of the folder.
 * Each row gets an icon loaded through the bundle persistence with Picasso, a selection
 * background, a chevron when the item is itself a folder, and an unread count for message inboxes.
 * Custom list entries are kept only when the gated-feature check for the current attendee and the
 * item's category passes. Admin tool items are drawn with a tinted lock icon and an admin-only
 * explanation.
 */
package com.sydato.android.app.activity.guide.container.menu;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.attendance.util.RegisterUserManager;
import com.sydato.android.controller.UpdateMessages;
import com.sydato.android.model.DefaultFolderItem;
import com.sydato.common.BaseGuidebookApplication;
import com.sydato.persistence.BundlePersistence;
import com.sydato.persistence.GatedFeaturePersistence;
import com.sydato.persistence.InboxPersistence;
import com.sydato.persistence.MenuItemsPersistence;
import com.sydato.persistence.Persistence;
import com.sydato.persistence.guide.GuideMenuItem;
import com.sydato.persistence.guide.GuidePoiCategoryLookup;
import com.sydato.persistence.guide.GuidePoiCategoryLookupDao;
import com.sydato.persistence.util.GlobalsUtil;
import com.sydato.ui.util.DrawableUtil;
import com.sydato.util.ImageSource;
import com.sydato.util.PicassoImageSourceFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class GuideFolderPresenter {

    private final Picasso picasso;
    private final BundlePersistence bundlePersistence;
    private final MenuItemsPersistence menuItemsPersistence;
    private final InboxPersistence inboxPersistence;
    /**
     * Resolved once in the constructor from the guide id; makeIcon passes it to every image
     * lookup.
     */
    private final String productIdentifier;

    public GuideFolderPresenter(
            Picasso picasso,
            BundlePersistence bundlePersistence,
            MenuItemsPersistence menuItemsPersistence,
            InboxPersistence inboxPersistence,
            long guideId) {

        this.picasso = picasso;
        this.bundlePersistence = bundlePersistence;
        this.menuItemsPersistence = menuItemsPersistence;
        this.inboxPersistence = inboxPersistence;
        this.productIdentifier = Persistence.GUIDE_PERSISTENCE.get(guideId).getProductIdentifier(guideId);
    }

    /**
     * Wires the presenter to the application-wide Picasso instance and to the guide's bundle and
     * menu persistences; the inbox persistence is shared by all guides.
     */
    public static GuideFolderPresenter create(long guideId) {
        return new GuideFolderPresenter(
                Picasso.with(BaseGuidebookApplication.INSTANCE),
                Persistence.BUNDLE_PERSISTENCE.get(guideId),
                Persistence.MENU_ITEMS_PERSISTENCE.get(guideId),
                Persistence.INBOX_PERSISTENCE.get(),
                guideId);
    }

    /**
     * Returns null when no current folder is set, so callers must handle a missing back row. The
     * row's id is the parent's id and a missing parent id becomes 0. The back-arrow drawable goes
     * in the background slot, with no right indicator and a count of 0.
     */
    public DefaultFolderItem<ImageView, Long> getBackItem() {
        GuideMenuItem backItem = this.menuItemsPersistence.getCurrentFolder();
        if (backItem == null) {
            return null;
        }

        Integer parentId = backItem.getParentId();
        if (parentId == null) {
            parentId = 0;
        }

        String name = backItem.getName();
        ImageSource<ImageView> icon = makeIcon(backItem.getImage());

        return new DefaultFolderItem<>(
                (long) parentId,
                name,
                icon,
                R.drawable.ic_arrowback_12,
                null,
                0
        );
    }

    /**
     * Marks as selected the row whose id equals the current item's id; with no current item, no
     * row is selected. The result keeps the persistence order of the items.
     */
    public List<DefaultFolderItem<TextView, Long>> getCurrentFolderItems() {
        List<GuideMenuItem> menuItems = this.menuItemsPersistence.getCurrentItems();
        GuideMenuItem currentItem = this.menuItemsPersistence.getCurrentItem();
        Long selectedMenuId = currentItem == null ? null : currentItem.getId();
        List<DefaultFolderItem<TextView, Long>> folderItems = new ArrayList<>();

        for (GuideMenuItem menuItem : menuItems) {
            DefaultFolderItem<TextView, Long> folderItem;
            // Matched exactly and case-sensitively on the purpose string; these rows get the lock
            // icon and explanation instead of the item's own image.
            if ("Guide admin tools".equals(menuItem.getPurpose())) {
                folderItem = folderItemFromMobileAdminItem(menuItem, selectedMenuId);
            } else {
                folderItem = folderItemFromMenuItem(menuItem, selectedMenuId);
            }

            // Custom Lists and Custom List Items are only added when the gated feature check passes
            if (MenuItemsPersistence.PURPOSE_CUSTOM_LIST.equals(menuItem.getPurpose()) || MenuItemsPersistence.PURPOSE_CUSTOM_LIST_ITEM.equals(menuItem.getPurpose())) {
                if (isGatedFeature(menuItem, GatedFeaturePersistence.CONTENT_TYPE_CUSTOM_LIST)) {
                    folderItems.add(folderItem);
                }
            } else {
                folderItems.add(folderItem);
            }
        }

        return folderItems;
    }

    public Long getId(DefaultFolderItem<?, Long> menuFolderItem) {
        return menuFolderItem.getId();
    }

    /**
     * False for an unknown id or a null purpose; the purpose is compared without case, so "folder"
     * and "FOLDER" both count.
     */
    public boolean isFolder(Long id) {
        GuideMenuItem item = this.menuItemsPersistence.getItem(id);
        return null != item && null != item.getPurpose() && item.getPurpose().equalsIgnoreCase("Folder");
    }

    private DefaultFolderItem<TextView, Long> folderItemFromMenuItem(GuideMenuItem menuItem, Long selectedMenuId) {
        Long id = menuItem.getId();
        String name = menuItem.getName();
        ImageSource<ImageView> icon = makeIcon(menuItem.getImage());
        // Compared with equals because both ids are boxed Longs, where == would compare
        // references.
        boolean selected = selectedMenuId != null && id.equals(selectedMenuId);
        int background = selected ? R.drawable.drawer_row_selected_circle : 0;
        ImageSource<ImageView> rightIndicator = getRightIndicator(menuItem);
        long count = getCount(menuItem);

        return new DefaultFolderItem<TextView, Long>(id, name, icon, background, rightIndicator, count);
    }

    /**
     * Same as folderItemFromMenuItem except for the fixed lock icon and the extra explanation
     * string passed to the longer DefaultFolderItem constructor.
     */
    private DefaultFolderItem<TextView, Long> folderItemFromMobileAdminItem(GuideMenuItem menuItem, Long selectedMenuId) {
        Long id = menuItem.getId();
        String name = menuItem.getName();
        ImageSource<ImageView> icon = new ImageSource<ImageView>() {
            @Override
            public void set(ImageView imageView) {
                imageView.setImageDrawable(DrawableUtil.tint(imageView.getContext(), R.drawable.ic_lock_circle, R.color.drawer_row_icon_primary));
            }
        };
        boolean selected = selectedMenuId != null && id.equals(selectedMenuId);
        int background = selected ? R.drawable.drawer_row_selected_circle : 0;
        ImageSource<ImageView> rightIndicator = getRightIndicator(menuItem);
        long count = getCount(menuItem);
        String explanation = BaseGuidebookApplication.INSTANCE.getResources().getString(R.string.ONLY_VISIBLE_TO_ADMINS);

        return new DefaultFolderItem<TextView, Long>(
                id,
                name,
                explanation,
                icon,
                background,
                rightIndicator,
                count);
    }

    /**
     * Only items whose purpose is exactly "Messages" and whose URL carries a numeric inbox id get
     * a count; all others give 0.
     */
    private long getCount(GuideMenuItem menuItem) {
        if ("Messages".equals(menuItem.getPurpose())) {
            Integer inboxId = parseInboxId(menuItem.getUrl());
            if (inboxId != null) {
                // An inbox not yet initialized gets an update queued first; the unread count is
                // then read from inbox persistence in both cases.
                if (!UpdateMessages.isInboxInitialized(BaseGuidebookApplication.INSTANCE, inboxId)) {
                    UpdateMessages.fromGuideId(menuItem.getGuideId(), inboxId, BaseGuidebookApplication.INSTANCE)
                            .queue();
                }
                return this.inboxPersistence.getUnreadMessageCount(inboxId);
            }
        }

        return 0;
    }

    /**
     * A right-side chevron is returned only for folder items; null means the row shows no
     * indicator.
     */
    private ImageSource<ImageView> getRightIndicator(GuideMenuItem menuItem) {
        if (isFolder(menuItem.getId())) {
            return new ImageSource<ImageView>() {
                @Override
                public void set(ImageView imageView) {
                    imageView.setImageDrawable(DrawableUtil.createVectorDrawable(imageView.getContext(), R.drawable.ic_chevron_24, R.color.drawer_row_icon_secondary));
                }
            };
        }
        return null;
    }

    /**
     * The gated-feature persistence decides with the attendee id and category id built here.
     */
    private boolean isGatedFeature(GuideMenuItem menuItem, String contentType) {
        long guideId = menuItem.getGuideId();
        // An empty string stands for no attendee when no user is signed in or the attendee id is
        // -1.
        String attendeeId = GlobalsUtil.CURRENT_USER != null && RegisterUserManager.get().getAttendeeId() != -1 ? Long.toString(RegisterUserManager.get().getAttendeeId()) : "";
        // A null URL gives an empty category id; otherwise the result can still be null, as
        // getCategoryIdFromGBUrl describes.
        String categoryId = menuItem.getUrl() != null ? getCategoryIdFromGBUrl(menuItem.getUrl(), menuItem.getGuideId()) : "";

        return Persistence.GATED_FEATURE_PERSISTENCE.get(guideId).isGatedFeature(
                attendeeId,
                categoryId,
                contentType);
    }

    /**
     * Prefers the URL's "category" query parameter. Failing that, an "id" parameter is looked up
     * as a POI id and the first matching row's category id is used, for example "?id=42" with rows
     * for POI 42 gives the first row's category; no rows give "". With neither parameter, null is
     * returned.
     */
    private String getCategoryIdFromGBUrl(String gbUrl, long guideId) {
        String categoryId = Uri.parse(gbUrl).getQueryParameter("category");
        if (categoryId == null) {
            String poiId = Uri.parse(gbUrl).getQueryParameter("id");
            if (poiId != null) {
                QueryBuilder<GuidePoiCategoryLookup> guidePoiCategoryLookupBuilder = Persistence.GUIDE_SESSION.get(guideId).getGuidePoiCategoryLookupDao().queryBuilder();
                guidePoiCategoryLookupBuilder.where(GuidePoiCategoryLookupDao.Properties.PoiId.eq(poiId));
                List<GuidePoiCategoryLookup> guidePoiCategoryLookupList = guidePoiCategoryLookupBuilder.list();
                if (!guidePoiCategoryLookupList.isEmpty()) {
                    categoryId = guidePoiCategoryLookupList.get(0).getPoiCategoryId().toString();
                } else {
                    categoryId = "";
                }
            }
        }

        return categoryId;
    }

    /**
     * The bundle persistence picks the image source for the URL; the three callbacks let it set a
     * bundled resource id directly, load a Picasso request into the view, and add a placeholder to
     * every Picasso request.
     */
    private ImageSource<ImageView> makeIcon(String imageUrl) {
        return this.bundlePersistence.getImage(
                this.picasso,
                new BundlePersistence.SetResource<ImageView>() {
                    @Override
                    public void setResource(ImageView instance, int resId) {
                        instance.setImageResource(resId);
                    }
                },
                new PicassoImageSourceFactory.Into<ImageView>() {
                    @Override
                    public void into(RequestCreator requestCreator, ImageView destination) {
                        requestCreator.into(destination);
                    }
                },
                new PicassoImageSourceFactory.Modifier() {
                    @Override
                    public RequestCreator modify(RequestCreator requestCreator) {
                        requestCreator.placeholder(R.drawable.activity_container_folder_view_default_item_icon_placeholder);
                        return requestCreator;
                    }
                },
                this.productIdentifier,
                imageUrl);
    }

    /**
     * A missing "i" parameter makes parseInt get null, which throws NumberFormatException, so a
     * missing or non-numeric value both give null.
     */
    private Integer parseInboxId(String url) {
        String inboxIdStr = Uri.parse(url).getQueryParameter("i");

        try {
            return Integer.parseInt(inboxIdStr);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
