/*
 * Counts and stores inbox messages through one session on the "inbox" database.
 */
package com.sydato.persistence;

import com.sydato.persistence.guide.InboxMessage;
import com.sydato.persistence.guide.InboxMessageDao;
import com.sydato.persistence.guide.InboxMessageDao.Properties;

import java.util.List;

/** All guides' inbox messages, in one database. */
public class InboxPersistence {

    private final InboxMessageDao dao = Persistence.session("inbox").getInboxMessageDao();

    public long getUnreadMessageCount(int inboxId) {
        return dao.queryBuilder().where(Properties.InboxId.eq(inboxId), Properties.Read.eq(false)).count();
    }

    public void store(List<InboxMessage> messages) {
        // One transaction; a message whose key is already stored replaces that row rather than
        // adding another.
        dao.insertOrReplaceInTx(messages);
    }
}
