/*
 * Declares a message bus topic that carries named statistics events to subscribed listeners.
 */
package com.alibaba.smartfox.code.generator.idb.message

import com.intellij.util.messages.Topic

interface StatisticsListener {

    /**
     * params defaults to an empty map, so a caller can send just an event name.
     */
    fun statistics(event: String, params: Map<String, Any> = mapOf())

    companion object {
        val topic: Topic<StatisticsListener> = Topic
            .create("Statistics Listener", StatisticsListener::class.java)
    }
}
