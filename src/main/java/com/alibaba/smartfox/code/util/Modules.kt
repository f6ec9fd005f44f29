/*
 * Reads the IntelliJ project model to find, for each module, its source or resource roots, its
 * compiler output directory, and file paths relative to the project's top-level content roots.
 * getSourceRoots is the base query: getSourceRootsDirectory wraps its roots as PSI directories,
 * and getResourcePaths filters them and adds webapp folders. getTopLevelFileAndRelativePath picks
 * a content root and hands it to getRelativePath. getModuleOutputsAndResources pairs each module's
 * output directory with its resource roots. Each call queries the platform services afresh, so no
 * state is kept between calls.
 */
package com.alibaba.smartfox.code.util

import com.intellij.ide.projectView.impl.nodes.ProjectViewDirectoryHelper
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.CompilerModuleExtension
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import java.io.File
import org.apache.commons.io.FileUtils
import org.jetbrains.jps.model.java.JavaResourceRootType
import org.jetbrains.jps.model.java.JavaSourceRootProperties
import org.jetbrains.jps.model.java.JavaSourceRootType
import org.jetbrains.jps.model.module.JpsModuleSourceRootType

object Modules {
    /**
     * Returns one entry per module in the module manager's order, including modules whose root
     * list is empty.
     */
    fun getSourceRoots(project: Project, type: JpsModuleSourceRootType<*>? = JavaSourceRootType.SOURCE): List<ModuleSourceRoots> {
        return ModuleManager.getInstance(project).modules.map { moduleSourceRoots(it, type) }
    }

    private fun moduleSourceRoots(module: Module, type: JpsModuleSourceRootType<*>?): ModuleSourceRoots {
        // A null type asks for source roots of every kind, with test roots excluded by the false
        // flag.
        val list = if (type == null) ModuleRootManager.getInstance(module).getSourceRoots(false).toList()
        else ModuleRootManager.getInstance(module).getSourceRoots(type)
        return ModuleSourceRoots(module, list)
    }

    fun getSourceRootsDirectory(project: Project, type: JpsModuleSourceRootType<JavaSourceRootProperties>? = JavaSourceRootType.SOURCE): List<ModuleSourceRootsDirectory> {
        val psiManager = PsiManager.getInstance(project)
        // Roots with no PSI directory are dropped, and modules left with no roots are removed,
        // unlike getSourceRoots.
        return getSourceRoots(project, type)
                .map { (module, roots) -> ModuleSourceRootsDirectory(module, roots.mapNotNull(psiManager::findDirectory)) }
                .filter { it.roots.isNotEmpty() }
    }

    /**
     * The file must lie under rootDirectory when singleRoot is true, or the non-null assertion
     * throws. Otherwise the root's own name is prefixed, e.g. /p/app/src/A.java under root /p/app
     * gives "app" + File.separator + "src/A.java".
     */
    fun getRelativePath(file: VirtualFile, rootDirectory: VirtualFile, singleRoot: Boolean = false): String {
        return if (singleRoot) VfsUtilCore.getRelativePath(file, rootDirectory)!!
        else rootDirectory.name + File.separator + VfsUtilCore.getRelativePath(file, rootDirectory)
    }

    fun getRelativePathWithModule(file: VirtualFile, project: Project): String {
        return getTopLevelFileAndRelativePath(file, project).second
    }

    /**
     * Matching is a plain string-prefix test on paths, so the first listed root that prefixes the
     * file wins, and first throws NoSuchElementException if none does. The root name is left out
     * when there is only one top-level root or needParentPath is false.
     */
    fun getTopLevelFileAndRelativePath(file: VirtualFile, project: Project, needParentPath: Boolean = true): Pair<VirtualFile, String> {
        val projectViewDirectoryHelper = ProjectViewDirectoryHelper.getInstance(project)
        val topLevelContentRoots = projectViewDirectoryHelper.getTopLevelRoots()
        val topLevelRoot = topLevelContentRoots.first { file.path.startsWith(it.path) }
        return Pair(
                topLevelRoot,
                getRelativePath(file, topLevelRoot, topLevelContentRoots.size == 1 || !needParentPath)
        )
    }

    fun getVirtualFileByPath(path: String, project: Project): VirtualFile? {
        val localFile = LocalFileSystem.getInstance().findFileByPath(path) ?: return null
        val projectViewDirectoryHelper = ProjectViewDirectoryHelper.getInstance(project)
        val topLevelContentRoots = projectViewDirectoryHelper.getTopLevelRoots()
        // outside every top-level root: with a single root, resolve relative to the project base dir
        return if (topLevelContentRoots.any { localFile.path.startsWith(it.path) }) localFile
        else if (topLevelContentRoots.size == 1) project.baseDir.findFileByRelativePath(path)
        else null
    }

    fun getModuleOutputPaths(project: Project): List<VirtualFile> {
        return ModuleManager.getInstance(project).modules.mapNotNull(this::getModuleOutputPath)
    }

    /**
     * The URL form is used when the output directory has no VirtualFile yet. The directory is
     * created before the refreshing lookup, which lets the final non-null assertion hold.
     */
    fun getModuleOutputPath(module: Module): VirtualFile? {
        val compilerModuleExtension = ModuleRootManager.getInstance(module).getModuleExtension(CompilerModuleExtension::class.java)
        val path = compilerModuleExtension.compilerOutputPath?.path ?: VfsUtilCore.urlToPath(compilerModuleExtension.compilerOutputUrl) ?: return null
        if (!path.startsWith(module.project.basePath!!)) return null //不是本项目的output path
        val file = File(path)
        if (!file.exists()) FileUtils.forceMkdir(file) //创建 module output path

        return LocalFileSystem.getInstance().refreshAndFindFileByIoFile(file)!!
    }

    fun getResourcePaths(project: Project): List<VirtualFile> {
        val moduleSourceRoots = getSourceRoots(project, JavaResourceRootType.RESOURCE)
        return moduleSourceRoots.flatMap {
            // Keeps only resource roots under the project base path, then adds any "webapp"
            // sibling of each root, e.g. src/main/resources yields src/main/webapp. The set drops
            // duplicates within a module.
            val set = it.roots.filter { it.path.startsWith(project.basePath!!) }.toMutableSet()
            val webapp = it.roots.mapNotNull { it.parent.findChild("webapp") }
            set.addAll(webapp)
            set.toList()
        }
    }

    fun getModuleOutputsAndResources(project: Project): List<ModuleOutputs> {
        return ModuleManager.getInstance(project).modules
                .map {
                    // This may create the output directory on disk as a side effect.
                    val moduleOutputPath = getModuleOutputPath(it)
                    val roots = moduleSourceRoots(it, JavaResourceRootType.RESOURCE)
                    ModuleOutputs(it, moduleOutputPath, roots.roots)
                }
                .filter { it.valid }
    }
}
