/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.util.messages;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Prints each published message and hands it to the topic's subscribers. */
public class MessageBus {
    private final Map<Topic<?>, List<Object>> subscribers = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <L> L syncPublisher(Topic<L> topic) {
        Class<L> type = topic.getListenerClass();
        return (L) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            System.out.println("[" + topic.getDisplayName() + "] " + method.getName() + " " + Arrays.toString(args));
            for (Object handler : subscribers.getOrDefault(topic, new ArrayList<>())) method.invoke(handler, args);
            return null;
        });
    }

    /** The connection: this bus, to subscribe on. */
    public MessageBus connect() {
        return this;
    }

    public <L> void subscribe(Topic<L> topic, L handler) {
        subscribers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(handler);
    }
}
