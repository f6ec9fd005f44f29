/*
 * Declares a message bus topic that delivers goto requests, each described by a string-keyed
 * parameter map, to subscribed listeners.
 */
package com.alibaba.smartfox.code.generator.idb.message

import com.intellij.util.messages.Topic

interface GotoLinkActionListener {

    fun gotoAction(params: Map<String, Any>)

    companion object {
        val topic: Topic<GotoLinkActionListener> = Topic
            .create("Goto Link Action Listener", GotoLinkActionListener::class.java)
    }
}
