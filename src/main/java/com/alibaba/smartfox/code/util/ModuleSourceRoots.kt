/*
 * Pairs a module with its source root files as one value.
 */
package com.alibaba.smartfox.code.util

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile

data class ModuleSourceRoots(val module: Module, val roots: List<VirtualFile>)
