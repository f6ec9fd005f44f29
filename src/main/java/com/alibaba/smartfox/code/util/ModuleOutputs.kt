/*
 * Holds a module's compiler output and resource roots, and derives a sibling webapp folder and a
 * validity flag.
 */
package com.alibaba.smartfox.code.util

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile

data class ModuleOutputs(
    val module: Module,
    val compilerOutput: VirtualFile?,
    val resources: List<VirtualFile> = mutableListOf()
) {
    val webRoot: VirtualFile?
        get() {
            // The first resource root with a sibling named webapp wins; if none has one, the
            // result is null.
            val file = resources.firstOrNull {
                it.parent?.findChild("webapp") != null
            }
            return file?.parent?.findChild("webapp")
        }

    val valid: Boolean
        get() = compilerOutput != null || resources.isNotEmpty()
}
