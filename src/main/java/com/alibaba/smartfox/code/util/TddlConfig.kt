/*
 * Holds a TDDL app name and group, resolves "${key}" placeholders in them from properties files,
 * and converts to and from the "appName,group" text that toString writes and the companion parse
 * reads.
 */
package com.alibaba.smartfox.code.util

import com.intellij.lang.properties.psi.PropertiesFile

data class TddlConfig(val appName: String, val group: String) {

    fun parse(propertiesFiles: List<PropertiesFile>): TddlConfig? {
        if (!appName.startsWith("$")) {
            return this
        }
        // ${xxx}
        val simpleNameKey = appName.substringAfter("{").substringBefore("}")
        val simpleGroupKey = group.substringAfter("{").substringBefore("}")
        // Each file that defines the name key yields a config; a hash set drops duplicates, and
        // its first element, or null if no file matched, is returned.
        return propertiesFiles.asSequence().map {
            val property = it.findPropertyByKey(simpleNameKey) ?: return@map null
            val findAppName = property.value ?: return@map null
            val findGroup = if (group.isBlank()) {
                simpleGroupKey
            } else {
                it.findPropertyByKey(simpleGroupKey)?.value ?: ""
            }
            TddlConfig(findAppName, findGroup)
        }.filterNotNull().toHashSet().firstOrNull()
    }

    override fun toString(): String = "$appName,$group"

    companion object {
        fun parse(text: String): TddlConfig {
            text.split(',').let {
                return TddlConfig(it[0], if (it.size > 1) it[1] else "")
            }
        }
    }
}
