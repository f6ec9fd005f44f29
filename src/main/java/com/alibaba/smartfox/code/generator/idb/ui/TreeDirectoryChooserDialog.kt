package com.alibaba.smartfox.code.generator.idb.ui

import com.alibaba.smartfox.code.util.Modules
import com.intellij.ide.projectView.impl.nodes.ProjectViewDirectoryHelper
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiManager
import java.awt.Dimension
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeSelectionModel

/**
 * A modal tree of the packages under the modules' source roots, to choose one from.
 */
class TreePackageChooserDialog(project: Project, title: String) :
    TreeDirectoryChooserDialog(project, title, Modules.getSourceRootsDirectory(project).flatMap { it.roots })

/**
 * A modal tree of folders, by default every folder under the project's top-level roots, to choose one from.
 */
open class TreeDirectoryChooserDialog(
    private val project: Project,
    title: String,
    roots: List<PsiDirectory> = ProjectViewDirectoryHelper.getInstance(project).getTopLevelRoots()
        .mapNotNull { PsiManager.getInstance(project).findDirectory(it) }
) : DialogWrapper(project) {

    /** The chosen folder, null until one is chosen with OK. */
    var selectedFile: PsiDirectory? = null
        private set

    val tree = JTree(DefaultMutableTreeNode().apply {
        // A root is labelled by its path in its module, such as "src/main/java", or by its own
        // name when that path is empty.
        roots.forEach { add(node(it, Modules.getRelativePathWithModule(it.virtualFile, project).ifEmpty { it.name })) }
    })

    init {
        // The unnamed root stays hidden so each chosen root is a top row.
        tree.isRootVisible = false
        tree.selectionModel.selectionMode = TreeSelectionModel.SINGLE_TREE_SELECTION
        // rowCount grows as rows expand, so this opens the whole tree
        var row = 0
        while (row < tree.rowCount) tree.expandRow(row++)
        setTitle(title)
        init()
    }

    // A node shows its label; below it, the folder's subfolders but hidden ones.
    private fun node(directory: PsiDirectory, label: String = directory.name): DefaultMutableTreeNode =
        object : DefaultMutableTreeNode(directory) {
            override fun toString() = label
        }.apply {
            // The whole subtree is built up front; files and names starting with a dot are left
            // out.
            directory.virtualFile.children.filter { it.isDirectory && !it.name.startsWith(".") }
                .mapNotNull { PsiManager.getInstance(project).findDirectory(it) }
                .forEach { add(node(it)) }
        }

    fun showDialog() = show()

    override fun createCenterPanel(): JComponent = JScrollPane(tree).apply { preferredSize = Dimension(400, 400) }

    override fun doOKAction() {
        // Nothing selected gives null, as does a node that holds no folder.
        selectedFile = (tree.lastSelectedPathComponent as? DefaultMutableTreeNode)?.userObject as? PsiDirectory
        super.doOKAction()
    }
}
