/*
 * Tests what the project's IdbCodeConfig and Modules read from a Maven-layout folder made by
 * project(). The cases are TDDL configs found in Spring XML, with placeholders resolved from a
 * properties file; the default framework version, taken from a saved choice or else from the pom's
 * dependencies; and the source, resource and output folders of the root and a web submodule. None
 * of these tests needs the database.
 */
package com.alibaba.smartfox.code

import com.alibaba.smartfox.code.generator.idb.config.IdbCodeConfig
import com.alibaba.smartfox.code.generator.idb.model.IdbCodeWizardModel
import com.alibaba.smartfox.code.generator.idb.ui.ConfigForm
import com.alibaba.smartfox.code.util.Modules
import com.alibaba.smartfox.code.util.TddlConfig
import com.intellij.openapi.components.ServiceManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class ProjectTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun tddlConfigsComeFromSpringXmlWithTheirPropertiesResolved() {
        val project = project(tmp.root)
        // This file resolves the placeholders ${tddl.app} and ${tddl.group} to "shop" and
        // "SHOP_GROUP".
        File(tmp.root, "src/main/resources/tddl.properties").writeText("tddl.app=shop\ntddl.group=SHOP_GROUP\n")
        val bean = "<bean class=\"com.taobao.tddl.jdbc.group.TGroupDataSource\">"
        File(tmp.root, "src/main/resources/datasource.xml").writeText(
            """<beans>
            |  $bean<property name="appName" value="${'$'}{tddl.app}"/><property name="dbGroupKey" value="${'$'}{tddl.group}"/></bean>
            |  $bean<property name="appName" value="shop"/></bean>
            |  $bean<property name="appName" value="user"/></bean>
            |</beans>""".trimMargin()
        )
        val config = ServiceManager.getService(project, IdbCodeConfig::class.java)
        // Of the two "shop" configs only the one with a group stays
        val expected = setOf(TddlConfig("shop", "SHOP_GROUP"), TddlConfig("user", ""))
        val found = config.getTddlConfigs()
        assertEquals(expected, found.toSet())
        // Lookup also stores the configs in state as strings, in the order found.
        assertEquals(found.map { it.toString() }, config.state.tddlConfigs)

        val model = IdbCodeWizardModel("IDB", project)
        // A new model starts with the first config found.
        assertEquals(found.first(), model.settings.tddlConfig)
        val history = (model.steps[0] as ConfigForm).rootPanel.components.filterIsInstance<ComboBox<*>>().last()
        // The last combo box is the history, with one item for each of the two configs.
        assertEquals(2, history.itemCount)
    }

    @Test
    fun recentVersionIsTheSavedChoiceElseFollowsTheDependency() {
        val ibatisProject = project(tmp.newFolder(), "com.ibatis:ibatis:2.3.4")
        // An iBATIS 2 dependency in the pom selects Ibatis2Java5.
        assertEquals("Ibatis2Java5", IdbCodeWizardModel("IDB", ibatisProject).settings.version)
        val ibatis = ServiceManager.getService(ibatisProject, IdbCodeConfig::class.java)
        ibatis.state.recentVersion = "MyBatis3Simple"
        // A saved choice wins over the dependency.
        assertEquals("MyBatis3Simple", ibatis.getRecentVersion())
        val mybatis = ServiceManager.getService(project(tmp.newFolder(), "org.mybatis:mybatis:3.5.16"), IdbCodeConfig::class.java)
        // A MyBatis 3 dependency selects "Mybatis3".
        assertEquals("Mybatis3", mybatis.getRecentVersion())
    }

    @Test
    fun moduleUtilitiesFollowTheMavenLayout() {
        val root = tmp.root.path
        project(tmp.root)
        listOf("web/src/main/resources", "web/src/main/webapp").forEach { File(root, it).mkdirs() }
        File(root, "web/pom.xml").writeText("<project/>")
        // web/pom.xml is written before this Project is opened, so web is seen as a second module.
        val project = Project(root)
        val java = project.baseDir.findFileByRelativePath("src/main/java")!!
        val dao = java.findFileByRelativePath("com/demo/dao")!!

        // The root module has src/main/java; web has no Java source root.
        assertEquals(listOf(listOf(java), emptyList()), Modules.getSourceRoots(project).map { it.roots })
        // There is one entry here, although the project has two modules.
        assertEquals(1, Modules.getSourceRootsDirectory(project).size)
        assertEquals("src/main/java/com/demo/dao", Modules.getRelativePathWithModule(dao, project))
        assertEquals("java/com/demo/dao", Modules.getRelativePath(dao, java))
        // Without the third argument, the path starts with the root folder's own name.
        assertEquals("com/demo/dao", Modules.getRelativePath(dao, java, true))
        assertEquals(dao, Modules.getVirtualFileByPath(dao.path, project))
        assertNull(Modules.getVirtualFileByPath("$root/missing", project))
        // A missing output folder is made
        assertEquals(listOf("$root/target/classes", "$root/web/target/classes"), Modules.getModuleOutputPaths(project).map { it.path })
        assertTrue(File(root, "web/target/classes").isDirectory)
        val resources = listOf("$root/src/main/resources", "$root/web/src/main/resources", "$root/web/src/main/webapp")
        assertEquals(resources, Modules.getResourcePaths(project).map { it.path })
        val outputs = Modules.getModuleOutputsAndResources(project)
        // Only web has a webapp folder, so only it has a web root.
        assertEquals(listOf(null, "$root/web/src/main/webapp"), outputs.map { it.webRoot?.path })
        assertTrue(outputs.all { it.valid })
    }
}
