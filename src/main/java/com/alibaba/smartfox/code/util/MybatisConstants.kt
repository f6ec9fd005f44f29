/*
 * Holds the choices offered for code generation: a target runtime, then a client or mapper style
 * within that target.
 */
package com.alibaba.smartfox.code.util

object MybatisConstants {
    val target3 = "Mybatis3"
    val target3Simple = "MyBatis3Simple"
    val target2 = "Ibatis2Java5"

    val typeXmlMapper = "XMLMAPPER"
    val typeMix = "MIXEDMAPPER"
    val typeAnnotationMapper = "ANNOTATEDMAPPER"

    /**
     * These ids line up by index with the labels in targets and with the outer index of
     * targetDisplayTypes and targetTypes.
     */
    val targetVersions = arrayOf(
            MybatisConstants.target3, MybatisConstants.target3Simple,
            MybatisConstants.target2)
    val targets = arrayOf("Mybatis3", "Mybatis3 Simple Mode", "Ibatis2")
    val targetDisplayTypes = arrayOf(
            arrayOf("Xml mapper config", "Annotation mapper config", "Xml and Annotation mix mode"),
            arrayOf("Xml mapper config", "Annotation mapper config"),
            arrayOf("Spring (Code generated with SqlMapClientDaoSupport)",
                    "Ibatis(Code generated with SqlMapDaoTemplate)",
                    "SqlMapClient injected by constructor", "SqlMapClient injected by setter"))
    /**
     * Each inner array matches its targetDisplayTypes row item by item, e.g. targetTypes[2][1]
     * "IBATIS" belongs to the "Ibatis(Code generated with SqlMapDaoTemplate)" label.
     */
    val targetTypes = arrayOf(
            arrayOf(MybatisConstants.typeXmlMapper, MybatisConstants.typeAnnotationMapper, MybatisConstants.typeMix),
            arrayOf(MybatisConstants.typeXmlMapper, MybatisConstants.typeAnnotationMapper), arrayOf("SPRING", "IBATIS", "GENERIC-CI", "GENERIC-SI"))
}
