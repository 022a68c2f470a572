/*
 * Loads an inbox's messages through a task posted to the main looper: the task stores the web
 * service's messages and then sets that inbox id's flag in the "inboxes" preferences, which
 * isInboxInitialized reads, defaulting to false.
 */
package com.sydato.android.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sydato.android.service.WebService;
import com.sydato.persistence.Persistence;

/** Fetches an inbox's messages once, stored unread. */
public class UpdateMessages {

    private static final String INBOXES = "inboxes";

    private final int inboxId;
    private final Context context;

    private UpdateMessages(int inboxId, Context context) {
        this.inboxId = inboxId;
        this.context = context;
    }

    public static boolean isInboxInitialized(Context context, int inboxId) {
        return context.getSharedPreferences(INBOXES, Context.MODE_PRIVATE).getBoolean("" + inboxId, false);
    }

    public static UpdateMessages fromGuideId(long guideId, int inboxId, Context context) {
        return new UpdateMessages(inboxId, context);
    }

    /** Runs after the caller's work. */
    public void queue() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Storing comes before flagging, so if the fetch or the store throws, the inbox still
            // reads as not initialized.
            Persistence.INBOX_PERSISTENCE.get().store(WebService.SERVICE.get().getMessages(inboxId));
            context.getSharedPreferences(INBOXES, Context.MODE_PRIVATE).edit().putBoolean("" + inboxId, true).apply();
        });
    }
}
