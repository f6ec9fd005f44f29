/*
 * Builds the wizard model for code generation from a project. The constructor seeds one shared
 * Settings object from the project's IdbCodeConfig service, turning stored paths and package names
 * back into PSI directories. It then adds a ConfigForm and a GenerateForm that both receive that
 * same Settings instance. PsiDirectoryPackage pairs a PSI directory with its package name and
 * converts back to the stored DirectoryPackage form.
 */
package com.alibaba.smartfox.code.generator.idb.model

import com.alibaba.smartfox.code.generator.idb.config.IdbCodeConfig
import com.alibaba.smartfox.code.generator.idb.ui.ConfigForm
import com.alibaba.smartfox.code.generator.idb.ui.GenerateForm
import com.alibaba.smartfox.code.generator.wizard.WizardModel
import com.alibaba.smartfox.code.util.Modules
import com.alibaba.smartfox.code.util.TddlConfig
import com.intellij.openapi.components.ServiceManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.PackageIndex
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiManager

class IdbCodeWizardModel(title: String, private val project: Project) : WizardModel(title) {
    /**
     * Both forms added in init hold this same instance, so values set here are what they start
     * from.
     */
    val settings: Settings = Settings()

    val fileIndex: ProjectFileIndex = ProjectRootManager.getInstance(project).fileIndex

    val psiManager: PsiManager = PsiManager.getInstance(project)

    /**
     * The !! makes construction throw if the platform returns no PackageIndex.
     */
    val packageIndex: PackageIndex = PackageIndex.getInstance(project)!!

    init {
        val idbCodeConfig = ServiceManager.getService(project, IdbCodeConfig::class.java)

        val tddlConfigs = idbCodeConfig.getTddlConfigs()

        settings.daoSuffix = idbCodeConfig.state.daoSuffix
        settings.doSuffix = idbCodeConfig.state.doSuffix
        // The recent version, else the one the project's dependencies imply. The recent type may be
        // absent from the stored state, and the form expects empty strings rather than null.
        settings.version = idbCodeConfig.getRecentVersion()
        settings.type = idbCodeConfig.state.recentType ?: ""

        // The first TDDL config becomes the default, or null when there are none.
        settings.tddlConfig = tddlConfigs.firstOrNull()

        settings.doLocation = getDirectory(idbCodeConfig.state.doPackage)

        settings.daoLocation = getDirectory(idbCodeConfig.state.daoPackage)

        // Stays null when no location is stored, the path resolves to no file, or PSI finds no
        // directory for it.
        settings.xmlLocation = idbCodeConfig.state.xmlLocation?.let {
            Modules.getVirtualFileByPath(it, project)?.let { file -> psiManager.findDirectory(file) }
        }

        this.add(ConfigForm(project, settings, tddlConfigs))
        this.add(GenerateForm(project, settings))
    }

    /**
     * Tries the stored path first and accepts it only when the file index gives it a non-blank
     * package name. For example, a path in a plain resource folder yields an empty name and falls
     * through to the package lookup. A null or blank path returns null straight away.
     */
    private fun getDirectory(dp: IdbCodeConfig.DirectoryPackage?): PsiDirectoryPackage? {
        if (dp == null || dp.path.isNullOrBlank()) {
            return null
        }

        Modules.getVirtualFileByPath(dp.path, project)?.also {
            fileIndex.getPackageNameByDirectory(it)?.also { n ->
                if (n.isNotBlank()) {
                    // The !! assumes PSI always finds a directory for a path the file index mapped
                    // to a package.
                    return PsiDirectoryPackage(psiManager.findDirectory(it)!!, n)
                }
            }
        }

        // Fall back to the first local directory of the stored package
        return if (dp.packageName.isNotEmpty()) {
            // Passing false leaves library sources out of the lookup.
            packageIndex.getDirectoriesByPackageName(dp.packageName, false)
                .filter { it.isDirectory && it.isInLocalFileSystem }
                .map { psiManager.findDirectory(it) }
                .filterNotNull()
                .map { PsiDirectoryPackage(it, dp.packageName) }
                .firstOrNull()
        } else {
            null
        }
    }

    data class PsiDirectoryPackage(val psiDirectory: PsiDirectory, val packageName: String) {
        fun toDirectoryPackage(): IdbCodeConfig.DirectoryPackage {
            return IdbCodeConfig.DirectoryPackage(psiDirectory.virtualFile.path, packageName)
        }

        override fun toString(): String {
            return "${packageName} (${Modules.getRelativePathWithModule(psiDirectory.virtualFile, psiDirectory.project)})"
        }

        /**
         * Only the directory is compared, so two instances with the same directory but different
         * package names are equal, and hashCode follows suit.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is PsiDirectoryPackage) {
                return false
            }

            return psiDirectory == other.psiDirectory
        }

        override fun hashCode(): Int {
            return psiDirectory.hashCode()
        }

        val path: String
            get() = psiDirectory.virtualFile.path

        // Path of the source root that contains this directory
        val topPackagePath: String
            get() {
                val path = this.path
                // first throws NoSuchElementException when no source root of the project is a
                // string prefix of this path.
                return Modules.getSourceRoots(psiDirectory.project).asSequence().first { it.roots.any { path.startsWith(it.path) } }
                    .roots.first { path.startsWith(it.path) }.path
            }

        val file: VirtualFile
            get() = psiDirectory.virtualFile
    }

    /**
     * The forms edit these fields in place, and data-class equality covers every field.
     */
    data class Settings(
        var version: String = "",

        var type: String = "",

        var doSuffix: String = "",

        var daoSuffix: String = "",

        var tables: List<String> = emptyList(),

        var doLocation: PsiDirectoryPackage? = null,

        var daoLocation: PsiDirectoryPackage? = null,

        var xmlLocation: PsiDirectory? = null,

        var tddlConfig: TddlConfig? = null
    )
}
