/*
 * Keeps one guide's open folder and selected item in memory as loaded rows, null until set, and
 * lists the open folder's children.
 */
package com.sydato.persistence;

import com.sydato.persistence.guide.GuideMenuItem;
import com.sydato.persistence.guide.GuideMenuItemDao;
import com.sydato.persistence.guide.GuideMenuItemDao.Properties;

import java.util.List;

/** A guide's menu items, open folder and selection. */
public class MenuItemsPersistence {

    public static final String PURPOSE_CUSTOM_LIST = "Custom List";
    public static final String PURPOSE_CUSTOM_LIST_ITEM = "Custom List Item";

    private final GuideMenuItemDao dao;
    private GuideMenuItem currentFolder;
    private GuideMenuItem currentItem;

    MenuItemsPersistence(long guideId) {
        dao = Persistence.GUIDE_SESSION.get(guideId).getGuideMenuItemDao();
    }

    public GuideMenuItem getCurrentFolder() { return currentFolder; }

    public void setCurrentFolder(long folderId) {
        // An id with no row loads null, which getCurrentItems treats as the top level.
        currentFolder = getItem(folderId);
    }

    public GuideMenuItem getCurrentItem() { return currentItem; }

    public void setCurrentItem(long itemId) {
        currentItem = getItem(itemId);
    }

    public List<GuideMenuItem> getCurrentItems() {
        // At the top level this lists rows with no parent, e.g. items 1 and 3 in the test's guide;
        // with folder 1 open, item 2.
        return dao.queryBuilder().where(currentFolder == null
                ? Properties.ParentId.isNull() : Properties.ParentId.eq(currentFolder.getId())).list();
    }

    public GuideMenuItem getItem(Long id) { return dao.load(id); }
}
