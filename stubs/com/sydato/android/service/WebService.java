package com.sydato.android.service;

import com.sydato.android.model.Ratings;
import com.sydato.persistence.Persistence;
import com.sydato.persistence.guide.InboxMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Stand-in for the guide web service: ratings (one per user and item) and messages in memory. */
public class WebService {

    public static final Persistence.Registry<WebService> SERVICE = new Persistence.Registry<>(key -> new WebService());

    private final Map<String, Map<String, Integer>> ratings = new HashMap<>();
    private final List<InboxMessage> messages = new ArrayList<>();

    public Ratings getRatings(String item) {
        return new Ratings((float) ratings.getOrDefault(item, new HashMap<>()).values().stream()
                .mapToInt(stars -> stars).average().orElse(0));
    }

    public Ratings rate(String item, String user, int stars) {
        ratings.computeIfAbsent(item, key -> new HashMap<>()).put(user, stars);
        return getRatings(item);
    }

    public void addMessage(int inboxId) {
        messages.add(new InboxMessage(messages.size() + 1L, inboxId, false));
    }

    public List<InboxMessage> getMessages(int inboxId) {
        return messages.stream().filter(message -> message.getInboxId() == inboxId).collect(Collectors.toList());
    }
}
