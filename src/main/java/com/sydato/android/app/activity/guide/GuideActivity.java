/*
 * Shows one guide's screen: the layout is inflated through a DetailsContext over the guide named
 * by the intent, and showMenu fills the menu with one row per presenter item. A tap moves the
 * registry's shared MenuItemsPersistence to that folder or item and rebuilds every row, so
 * presenter and menuItems must be set before the first showMenu.
 */
package com.sydato.android.app.activity.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydato.android.R;
import com.sydato.android.app.activity.guide.container.menu.GuideFolderPresenter;
import com.sydato.android.app.activity.guide.details.DetailsContext;
import com.sydato.android.model.DefaultFolderItem;
import com.sydato.persistence.MenuItemsPersistence;
import com.sydato.persistence.Persistence;

import java.util.ArrayList;
import java.util.List;

/** The start: a guide's menu above its details rows. */
public class GuideActivity extends AppCompatActivity {

    public static final String EXTRA_GUIDE_ID = "guideId";

    private GuideFolderPresenter presenter;
    private MenuItemsPersistence menuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the id comes from the R.integer.guide_id resource.
        long guideId = getIntent().getLongExtra(EXTRA_GUIDE_ID, getResources().getInteger(R.integer.guide_id));
        DetailsContext details = new DetailsContext(this, Persistence.GUIDE_SESSION.get(guideId).getGuideDao().load(guideId), "guide");
        // Views inflated here get the DetailsContext, not the bare activity, as their context,
        // because its getSystemService returns an inflater cloned into it.
        setContentView(LayoutInflater.from(details).inflate(R.layout.activity_guide, null));
        presenter = GuideFolderPresenter.create(guideId);
        menuItems = Persistence.MENU_ITEMS_PERSISTENCE.get(guideId);
        showMenu();
    }

    private void showMenu() {
        LinearLayout menu = findViewById(R.id.menu);
        menu.removeAllViews();
        DefaultFolderItem<?, Long> back = presenter.getBackItem();
        // Copied so that adding the back item leaves the presenter's list untouched; back, when
        // present, is always row 0.
        List<DefaultFolderItem<?, Long>> items = new ArrayList<>(presenter.getCurrentFolderItems());
        if (back != null) {
            items.add(0, back);
        }
        for (DefaultFolderItem<?, Long> item : items) {
            View row = getLayoutInflater().inflate(R.layout.menu_row, menu, false);
            item.getIcon().set(row.findViewById(R.id.icon));
            TextView name = row.findViewById(R.id.name);
            // An explanation goes on a second line, e.g. "Admin\nOnly visible to admins".
            name.setText(item.getExplanation() == null ? item.getName() : item.getName() + "\n" + item.getExplanation());
            name.setCompoundDrawablesWithIntrinsicBounds(item.getBackground(), 0, 0, 0);
            if (item.getRightIndicator() != null) {
                item.getRightIndicator().set(row.findViewById(R.id.indicator));
            }
            ((TextView) row.findViewById(R.id.count)).setText(item.getCount() > 0 ? "" + item.getCount() : null);
            row.setOnClickListener(v -> {
                Long itemId = presenter.getId(item);
                // The back row, matched by identity, always changes folder; other rows ask
                // presenter.isFolder.
                if (item == back || presenter.isFolder(itemId)) {
                    menuItems.setCurrentFolder(itemId);
                } else {
                    menuItems.setCurrentItem(itemId);
                }
                showMenu();
            });
            menu.addView(row);
        }
    }
}
