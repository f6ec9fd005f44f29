/*
 * Pairs a module with its source roots as PSI directories.
 */
package com.alibaba.smartfox.code.util

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiDirectory

data class ModuleSourceRootsDirectory(val module: Module, val roots: List<PsiDirectory>)
