package com.alibaba.smartfox.code.generator.idb.mybatis

import org.mybatis.generator.api.IntrospectedTable
import org.mybatis.generator.api.PluginAdapter

/**
 * Names an iBATIS DAO, and its implementation, after the table's mapperName, as MyBatis 3 names
 * its mapper; iBATIS would append "DAO" to the domain object's name.
 */
class DaoNamePlugin : PluginAdapter() {

    override fun validate(warnings: MutableList<String>) = true

    override fun initialized(introspectedTable: IntrospectedTable) {
        // A table without a mapperName keeps the names iBATIS gave it.
        val name = introspectedTable.tableConfiguration.mapperName ?: return
        // Only the simple name changes: com.demo.dao.UserInfoDODAO becomes
        // com.demo.dao.UserInfoDAO, and its implementation UserInfoDAOImpl.
        introspectedTable.setDAOInterfaceType(introspectedTable.getDAOInterfaceType().substringBeforeLast('.') + ".$name")
        introspectedTable.setDAOImplementationType(introspectedTable.getDAOImplementationType().substringBeforeLast('.') + ".${name}Impl")
    }
}
