package com.alibaba.smartfox.code

import com.intellij.openapi.project.Project
import java.io.File
import java.sql.DriverManager

/** The TDDL app and group of the IDB database that the tests make. */
const val APP = "idb_test_app"
const val GROUP = "idb_test_group"

/** A Maven-layout project folder whose pom declares the given "group:artifact:version" dependencies. */
fun project(dir: File, vararg dependencies: String): Project {
    val xml = dependencies.joinToString("") {
        // Each entry needs all three parts; fewer throws.
        val (group, artifact, version) = it.split(":")
        "<dependency><groupId>$group</groupId><artifactId>$artifact</artifactId><version>$version</version></dependency>"
    }
    File(dir, "pom.xml").writeText("<project><dependencies>$xml</dependencies></project>")
    // The folders the tests choose for DO, DAO and XML.
    listOf("src/main/java/com/demo/model", "src/main/java/com/demo/dao", "src/main/resources/mapper").forEach { File(dir, it).mkdirs() }
    return Project(dir.path)
}

/** The database APP with the tables user_info and order_item, and its user APP with the password GROUP. */
val idb: Unit by lazy {
    // Runs on first read only, so a JVM run makes the database once, dropped first to start from
    // just these two tables.
    DriverManager.getConnection("jdbc:mysql://${System.getProperty("idb.host")}:3306/", "root", "").use { connection ->
        connection.createStatement().use {
            it.execute("DROP DATABASE IF EXISTS $APP")
            it.execute("CREATE DATABASE $APP")
            it.execute("CREATE TABLE $APP.user_info (id BIGINT PRIMARY KEY, user_name VARCHAR(64) COMMENT 'the name')")
            it.execute("CREATE TABLE $APP.order_item (id BIGINT PRIMARY KEY, amount DECIMAL(10, 2))")
        }
        // IF NOT EXISTS keeps an earlier run's user; names are bound, while database names can't
        // be and are written in.
        connection.prepareStatement("CREATE USER IF NOT EXISTS ?@'%' IDENTIFIED BY ?").use {
            it.setString(1, APP)
            it.setString(2, GROUP)
            it.execute()
        }
        connection.prepareStatement("GRANT ALL ON $APP.* TO ?@'%'").use {
            it.setString(1, APP)
            it.execute()
        }
    }
    Unit
}
