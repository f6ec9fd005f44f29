/*
 * Finds TDDL data-source beans in the project's XML files, resolves their placeholders from
 * properties files, and lists a database's tables. findTddlConfigs searches XML text for the
 * data-source class, findUsages reads appName and dbGroupKey from each enclosing bean, and the
 * collected properties files resolve the placeholders; getTables connects through
 * getConnectionConfiguration.
 */
package com.alibaba.smartfox.code.util

import com.google.common.collect.Sets
import com.intellij.find.FindManager
import com.intellij.find.FindModel
import com.intellij.find.impl.FindInProjectUtil
import com.intellij.ide.util.gotoByName.GotoFileModel
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.xml.XmlAttribute
import com.intellij.psi.xml.XmlTag
import com.intellij.usageView.UsageInfo
import com.intellij.util.Processor
import org.mybatis.generator.config.JDBCConnectionConfiguration
import org.mybatis.generator.internal.JDBCConnectionFactory

object TddlUtils {

    fun findTddlConfigs(project: Project): List<TddlConfig> {
        try {
            val findManager = FindManager.getInstance(project)
            // A clone of the shared find model, so changing these search settings leaves the IDE's
            // own Find in Path state alone; only XML files are searched, for the data-source class
            // name.
            val findModel = findManager.findInProjectModel.clone().apply {
                isReplaceState = false
                isOpenInNewTabVisible = false
                isOpenInNewTabEnabled = false
                isOpenInNewTab = false
                fileFilter = "*.xml"
                stringToFind = "com.taobao.tddl.jdbc.group.TGroupDataSource"
            }

            val result = findUsages(findModel, project)
            if (result.isEmpty()) {
                return emptyList()
            }
            val nameSet = Sets.newHashSet<String>()
            val model = GotoFileModel(project)
            // Takes every file name known to the go-to-file index that ends in .properties; the
            // set drops duplicate names before each one is looked up as a PropertiesFile.
            model.getNames(false)
                    .filter { it.endsWith(".properties") }
                    .forEach { nameSet.add(it) }
            val elements = nameSet.map {
                model.getElementsByName(it, false, "*.properties").toList()
            }.flatten().filterIsInstance<PropertiesFile>()
            // 可能存在多个tddlConfig，多个dataSource的情况

            return result.map { it.parse(elements) }.filterNotNull().toList()
        } catch (e: Exception) {
            // Any failure during the search or the resolution gives the caller an empty list
            // instead of an exception.
            return emptyList()
        }
    }


    private fun findUsages(findModel: FindModel, project: Project): Set<TddlConfig> {
        // A concurrent set, so the usage callbacks can add to it without further locking, and
        // duplicate bean configs collapse into one.
        val result = Sets.newConcurrentHashSet<TddlConfig>()
        val psiDirectory = FindInProjectUtil.getPsiDirectory(findModel, project)
        val consumer = object : Processor<UsageInfo> {
            override fun process(info: UsageInfo): Boolean {
                // Returning false from the processor stops the whole search, as happens when a hit
                // has no file or no element at its offset.
                val file = info.file ?: return false
                val element = file.findElementAt(info.navigationOffset) ?: return false
                var parent = element.parent
                // Climbs from the hit to the nearest enclosing bean tag, or stops at the file root
                // if there is none.
                while (parent !is PsiFile && !(parent is XmlTag && parent.name == "bean")) {
                    parent = parent.parent
                }
                if (parent is XmlTag && parent.name == "bean") {
                    var curName = ""
                    var curGroup = ""
                    // Only direct property children with both name and value attributes count; a
                    // later appName or dbGroupKey property overwrites an earlier one.
                    parent.children.asSequence().filter { it is XmlTag && it.name == "property" }
                            .forEach { propertyTag ->
                                val name = propertyTag.children.filterIsInstance<XmlAttribute>().find { it.name == "name" }?.value ?: return@forEach
                                val value = propertyTag.children.filterIsInstance<XmlAttribute>().find { it.name == "value" }?.value ?: return@forEach
                                when (name) {
                                    "appName" -> curName = value
                                    "dbGroupKey" -> curGroup = value
                                }
                            }
                    if (curName.isNotBlank()) {
                        result.add(TddlConfig(curName, curGroup))
                    } else {
                        // A bean without a non-blank appName also ends the search, so hits after
                        // it are not collected.
                        return false
                    }
                }
                return true
            }
        }

        val presentation = FindInProjectUtil.setupViewPresentation(false, findModel)
        val processPresentation = FindInProjectUtil.setupProcessPresentation(project, true, presentation)
        FindInProjectUtil.findUsages(findModel, psiDirectory, project, consumer, processPresentation)
        return result
    }

    /**
     * The IDB connection of a TDDL config, for the table list and the generation alike: database
     * and user are the app, the password is the group.
     */
    fun getConnectionConfiguration(tddlConfig: TddlConfig) = JDBCConnectionConfiguration().apply {
        // Two-second connect and socket timeouts keep an unreachable database from blocking
        // long.
        // The IDB host: the system property idb.host, else database.example.
        connectionURL = "jdbc:mysql://${System.getProperty("idb.host", "database.example")}:3306/${tddlConfig.appName}?connectTimeout=2000&socketTimeout=2000"
        driverClass = "com.mysql.jdbc.Driver"
        userId = tddlConfig.appName
        password = tddlConfig.group
        // Metadata lookups without a catalog stay in this database
        addProperty("nullCatalogMeansCurrent", "true")
    }

    fun getTables(tddlConfig: TddlConfig): List<String> {
        val jdbcConnectionFactory = JDBCConnectionFactory(getConnectionConfiguration(tddlConfig))
        // use closes the connection once the names are read, even if the query throws.
        return jdbcConnectionFactory.connection.use {

            it.isReadOnly = true

            val resultSet = it.createStatement().executeQuery("/*TDDL:scan*/show tables;")

            val array = ArrayList<String>()

            while (resultSet.next()) {
                // Column 1 of each row is a table name, and the list keeps the order in which the
                // server returns the rows.
                array.add(resultSet.getString(1))
            }

            array
        }
    }

}
