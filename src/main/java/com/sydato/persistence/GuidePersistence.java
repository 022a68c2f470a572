/*
 * Reads a guide's product identifier from the guide row in that guide's session.
 */
package com.sydato.persistence;

public class GuidePersistence {

    public String getProductIdentifier(long guideId) {
        return Persistence.GUIDE_SESSION.get(guideId).getGuideDao().load(guideId).getProductIdentifier();
    }
}
