/*
 * Reports the MyBatis or iBATIS major version found among the project's module library
 * dependencies, so callers can choose between the two version constants.
 */
package com.alibaba.smartfox.code.util

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.LibraryOrderEntry
import com.intellij.openapi.roots.ModuleRootManager

/**
 * 依赖中的一些信息
 */
object DependencyUtils {
    val mybatisVersion3 = 3
    val mybatisVersion2 = 2

    /**
     * Collects each matching library's parsed major version across all modules, sorts them
     * descending and takes the last, so the smallest wins (2 over 3); with none parseable it
     * returns 3.
     */
    fun getMybatisMajorVersion(project: Project): Int {
        return ModuleManager.getInstance(project).modules.flatMap {
            ModuleRootManager.getInstance(it).orderEntries
                .filter {
                    it is LibraryOrderEntry
                            && (it.presentableName.contains("org.mybatis:mybatis:")
                            || it.presentableName.contains("com.ibatis:ibatis:"))
                }
                .map {
                    // major version: text after the last ':' up to the first '.'
                    val version = it.presentableName.substringAfterLast(":").substringBefore(".")
                    version.toIntOrNull()
                }
        }.filterNotNull().sortedDescending().lastOrNull() ?: mybatisVersion3
    }

}
