/*
 * Tests the Finish path without showing the dialog. Each test builds a wizard model with both test
 * tables and the folders that project() makes, then calls generate or saveChoices directly. The
 * generate tests touch idb first, which sets up the database and its user, so they need a MySQL
 * server at idb.host. They check the files written for MyBatis 3 XML mappers and for iBATIS Spring
 * DAOs. The third test checks that saved choices come back in a project reopened from the same
 * folder.
 */
package com.alibaba.smartfox.code

import com.alibaba.smartfox.code.generator.idb.config.IdbCodeConfig
import com.alibaba.smartfox.code.generator.idb.model.IdbCodeWizardModel
import com.alibaba.smartfox.code.generator.idb.model.IdbCodeWizardModel.PsiDirectoryPackage
import com.alibaba.smartfox.code.generator.idb.ui.IdbCodeWizardDialog
import com.alibaba.smartfox.code.util.TddlConfig
import com.intellij.openapi.components.ServiceManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class GenerateTest {
    @get:Rule
    val tmp = TemporaryFolder()

    // The wizard's model with both tables and the folders of project() chosen
    private fun model(project: Project, version: String, type: String) = IdbCodeWizardModel("IDB", project).apply {
        // The !! throws if the folder is missing; project() creates all three folders used here.
        fun directory(path: String) = PsiManager.getInstance(project).findDirectory(project.baseDir.findFileByRelativePath(path)!!)!!
        settings.version = version
        settings.type = type
        settings.doSuffix = "DO"
        settings.daoSuffix = "DAO"
        settings.tables = listOf("user_info", "order_item")
        settings.doLocation = PsiDirectoryPackage(directory("src/main/java/com/demo/model"), "com.demo.model")
        settings.daoLocation = PsiDirectoryPackage(directory("src/main/java/com/demo/dao"), "com.demo.dao")
        settings.xmlLocation = directory("src/main/resources/mapper")
        // These are the app and group that idb sets up.
        settings.tddlConfig = TddlConfig(APP, GROUP)
    }

    private fun file(path: String) = File(tmp.root, path).readText()

    @Test
    fun finishWritesMybatis3ClassesMappersAndXmlMaps() {
        // Reading idb runs its lazy setup only once per JVM, so every test shares the same
        // database.
        idb
        val project = project(tmp.root)
        IdbCodeWizardDialog(project, model(project, "Mybatis3", "XMLMAPPER")).generate()
        val userInfo = file("src/main/java/com/demo/model/UserInfoDO.java")
        assertTrue(userInfo.contains(" * This class corresponds to the database table user_info"))
        // The comment generator writes the table name and the current user's name into each
        // class's header.
        assertTrue(userInfo.contains(" * @author ${System.getProperty("user.name")}"))
        assertTrue(file("src/main/java/com/demo/model/OrderItemDO.java").contains("class OrderItemDO"))
        // OrderItem plus the DAO suffix names the MyBatis 3 mapper interface.
        assertTrue(file("src/main/java/com/demo/dao/OrderItemDAO.java").contains("interface OrderItemDAO"))
        // The XML map takes the mapper's name, lands in the mapper folder and uses the interface's
        // full name as its namespace.
        assertTrue(file("src/main/resources/mapper/UserInfoDAO.xml").contains("namespace=\"com.demo.dao.UserInfoDAO\""))
    }

    @Test
    fun finishWritesIbatisDaosAndSqlMaps() {
        idb
        val project = project(tmp.root)
        IdbCodeWizardDialog(project, model(project, "Ibatis2Java5", "SPRING")).generate()
        assertTrue(file("src/main/java/com/demo/dao/UserInfoDAO.java").contains("interface UserInfoDAO"))
        // DaoNamePlugin gives the iBATIS DAO and its implementation the mapperName, UserInfoDAO
        // and UserInfoDAOImpl.
        assertTrue(file("src/main/java/com/demo/dao/UserInfoDAOImpl.java").contains("class UserInfoDAOImpl"))
        // The iBATIS SQL map is named after the table, not the mapper.
        assertTrue(file("src/main/resources/mapper/user_info_SqlMap.xml").contains("com.demo.model.UserInfoDO"))
    }

    @Test
    fun savedChoicesComeBackInANewProject() {
        val project = project(tmp.root)
        // This test touches no database, since saveChoices only writes the project's state.
        val model = model(project, "MyBatis3Simple", "ANNOTATEDMAPPER")
        model.settings.doSuffix = "Entity"
        val dialog = IdbCodeWizardDialog(project, model)
        dialog.saveChoices()
        // A second save leaves one history entry, because duplicates are dropped.
        dialog.saveChoices()
        assertEquals(listOf("$APP,$GROUP"), ServiceManager.getService(project, IdbCodeConfig::class.java).state.tddlConfigs)
        project.save()
        // A new Project on the same folder loads the saved state. Tables are not saved, so they
        // are emptied before comparing.
        assertEquals(model.settings.copy(tables = emptyList()), IdbCodeWizardModel("IDB", Project(tmp.root.path)).settings)
    }
}
