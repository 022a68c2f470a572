/*
 * Answers, from one guide's gated-feature rows, whether an attendee may see content of a given
 * type and category.
 */
package com.sydato.persistence;

import com.sydato.persistence.guide.GatedFeature;
import com.sydato.persistence.guide.GatedFeatureDao;
import com.sydato.persistence.guide.GatedFeatureDao.Properties;

import java.util.List;

public class GatedFeaturePersistence {

    public static final String CONTENT_TYPE_CUSTOM_LIST = "custom_list";

    private final GatedFeatureDao dao;

    GatedFeaturePersistence(long guideId) {
        dao = Persistence.GUIDE_SESSION.get(guideId).getGatedFeatureDao();
    }

    /** True without a gate for that type and category, or with one naming the attendee. */
    public boolean isGatedFeature(String attendeeId, String categoryId, String contentType) {
        // A null category matches only rows whose category is null, never all rows.
        List<GatedFeature> gates = dao.queryBuilder().where(Properties.ContentType.eq(contentType),
                categoryId == null ? Properties.CategoryId.isNull() : Properties.CategoryId.eq(categoryId)).list();
        // E.g. with one gate naming attendee "5", "5" gets true and "6" false; attendeeId must be
        // non-null whenever a gate exists.
        return gates.isEmpty() || gates.stream().anyMatch(gate -> attendeeId.equals(gate.getAttendeeId()));
    }
}
