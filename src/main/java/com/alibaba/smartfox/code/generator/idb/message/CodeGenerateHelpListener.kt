/*
 * Declares an IntelliJ message bus topic that carries a help action request with no data to
 * subscribed listeners.
 */
package com.alibaba.smartfox.code.generator.idb.message

import com.intellij.util.messages.Topic

interface CodeGenerateHelpListener {

    fun doHelpAction()

    companion object {

        val topic: Topic<CodeGenerateHelpListener> = Topic
            .create("Idb Code Generate Help Action", CodeGenerateHelpListener::class.java)
    }
}
