/*
 * Keeps the project's code generator settings as a persistent state bean saved in a project config
 * XML file, and answers lookups for data sources and the Mybatis version from it. The IDE calls
 * loadState to copy saved values into myState and getState to read them back for saving. Data
 * sources are looked up from the project only until one lookup succeeds; later calls parse the
 * strings cached in myState instead. Every filtering pass writes its result back into myState.
 */
package com.alibaba.smartfox.code.generator.idb.config

import com.alibaba.smartfox.code.util.DependencyUtils
import com.alibaba.smartfox.code.util.MybatisConstants
import com.alibaba.smartfox.code.util.TddlConfig
import com.alibaba.smartfox.code.util.TddlUtils
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.project.Project
import com.intellij.util.xmlb.XmlSerializerUtil

/**
 * 数据库代码生成持久化相关配置.
 *
 * 继承[PersistentStateComponent]，用于实现持久化存储.
 */
@State(name = "IdbCodeGenerator", storages = arrayOf(Storage(file = "\$PROJECT_CONFIG_DIR\$/smartfox_info.xml")))
class IdbCodeConfig(val project: Project) : PersistentStateComponent<IdbCodeConfig.MyState> {

    // loadState copies values into this instance instead of replacing it, so the object returned
    // by getState stays the same.
    var myState = MyState()

    /**
     * 需要保存的状态，实体类为自定义的[MyState]
     */
    data class MyState(
            /**
             * 对象数据库Tddl数据源列表.
             */
            var tddlConfigs: ArrayList<String> = arrayListOf(),
            /**
             * 最近一次Mybatis版本选择.
             */
            var recentVersion: String? = null,
            /**
             * 最近一次生成方式选择.
             */
            var recentType: String? = null,
            /**
             * do类名列后缀(默认为DO).
             */
            var doSuffix: String = "DO",
            /**
             * Dao类名列后缀(默认为DAO).
             */
            var daoSuffix: String = "DAO",
            /**
             * 是否已经查询过Tddl配置.
             */
            var tddlQueried: Boolean = false,

            var doPackage: DirectoryPackage? = null,

            var daoPackage: DirectoryPackage? = null,

            var xmlLocation: String? = null) {

        // Computed on every access, so each read parses the stored strings into new TddlConfig
        // objects.
        val tddlConfigList: List<TddlConfig> get() = this.tddlConfigs.map { TddlConfig.parse(it) }
    }

    data class DirectoryPackage(
            var path: String = "",
            var packageName: String = "")

    override fun loadState(state: MyState?) {
        /**
         * A null state leaves the default values in place.
         */
        state?.let { XmlSerializerUtil.copyBean(it, myState) }
    }

    override fun getState(): MyState {
        return myState
    }

    /**
     * 对象数据库Tddl数据源信息
     */
    fun getTddlConfigs(): List<TddlConfig> {
        return if (myState.tddlQueried) {
            filterTddlConfigs(myState.tddlConfigList)
        } else {
            // 尚未查询过时需要查询配置
            try {
                val tddlConfigs = TddlUtils.findTddlConfigs(project)
                // The flag is set only after a successful lookup, so an exception leaves it false
                // and the next call tries again; the failure itself yields an empty list.
                myState.tddlQueried = true
                return filterTddlConfigs(tddlConfigs)
            } catch (e: Exception) {
                listOf()
            }
        }
    }

    fun getRecentVersion(): String {
        // A saved non-blank choice wins; otherwise any Mybatis major version other than version 2
        // falls through to target3.
        return if (!myState.recentVersion.isNullOrBlank()) {
            myState.recentVersion!!
        } else if (DependencyUtils.getMybatisMajorVersion(project) == DependencyUtils.mybatisVersion2) {
            MybatisConstants.target2
        } else {
            MybatisConstants.target3
        }
    }


    /**
     * 按照AppName划分分组, 若同时存在多个数据源,过滤掉非分组库
     */
    private fun filterTddlConfigs(tddlConfigs: List<TddlConfig>): List<TddlConfig> {
        if (tddlConfigs.isEmpty()) {
            return listOf()
        }

        // Example: for appName A with two configs, one with a blank group, only the grouped one is
        // kept, while a single config for appName B is kept as it is. If every config of a shared
        // appName has a blank group, that appName drops out entirely. Equal entries inside a group
        // collapse in the linked set, and the flattened result replaces the stored strings.
        return tddlConfigs.groupBy { it.appName }.map { item ->
            linkedSetOf(*(if (item.value.size > 1) item.value.filter { !it.group.isNullOrBlank() } else item.value).toTypedArray())
        }.flatten().also { post -> myState.tddlConfigs = ArrayList(post.map { it.toString() }) }
    }
}
