/*
 * Holds one Registry per kind of per-guide object, each building its object on the first request
 * for a guide id. GUIDE_SESSION opens one database per guide, named "guide_" plus the id, e.g.
 * "guide_1"; the menu, gated-feature and guide persistence classes take their DAOs from it.
 */
package com.sydato.persistence;

import android.app.Application;

import com.sydato.common.BaseGuidebookApplication;
import com.sydato.persistence.guide.DaoMaster;
import com.sydato.persistence.guide.DaoSession;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** Each guide's persistence, over its own database. */
public final class Persistence {

    public static final Registry<DaoSession> GUIDE_SESSION = new Registry<>(guideId -> session("guide_" + guideId));
    /**
     * These factories ignore the id, yet the registry still keeps a separate object per id.
     */
    public static final Registry<GuidePersistence> GUIDE_PERSISTENCE = new Registry<>(guideId -> new GuidePersistence());
    public static final Registry<BundlePersistence> BUNDLE_PERSISTENCE = new Registry<>(guideId -> new BundlePersistence());
    public static final Registry<MenuItemsPersistence> MENU_ITEMS_PERSISTENCE = new Registry<>(MenuItemsPersistence::new);
    public static final Registry<GatedFeaturePersistence> GATED_FEATURE_PERSISTENCE = new Registry<>(GatedFeaturePersistence::new);
    public static final Registry<InboxPersistence> INBOX_PERSISTENCE = new Registry<>(guideId -> new InboxPersistence());

    static DaoSession session(String database) {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises.
        return new DaoMaster(new DaoMaster.DevOpenHelper(BaseGuidebookApplication.INSTANCE, database).getWritableDb()).newSession();
    }

    /** One object per guide id, new with each application. */
    public static final class Registry<T> {

        private final Function<Long, T> factory;
        private final Map<Long, T> objects = new HashMap<>();
        private Application application;

        public Registry(Function<Long, T> factory) {
            this.factory = factory;
        }

        public synchronized T get(long guideId) {
            // A different Application instance, as with a fresh one per Robolectric test, empties
            // the map, so no object built under an old application is returned.
            if (application != BaseGuidebookApplication.INSTANCE) {
                application = BaseGuidebookApplication.INSTANCE;
                objects.clear();
            }
            return objects.computeIfAbsent(guideId, factory);
        }

        public T get() {
            return get(0);
        }
    }
}
