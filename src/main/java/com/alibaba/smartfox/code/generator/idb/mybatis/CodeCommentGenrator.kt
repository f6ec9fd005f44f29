/*
 * Writes Javadoc into the Java code that MyBatis Generator produces. Model classes get the table
 * remarks, the table name, an author from the IDE's default file-template USER property and the
 * current date. General methods get one @param per parameter and an @return line. Fields get a
 * comment only when their column has remarks. Interfaces, enumerations and units whose type name
 * ends in paramSuffix get a header with only the author and date. Every other hook is empty, so
 * XML, getters, setters and inner classes get no comments.
 */
package com.alibaba.smartfox.code.generator.idb.mybatis

import com.intellij.ide.fileTemplates.FileTemplateManager
import org.apache.commons.lang3.time.DateFormatUtils
import org.mybatis.generator.api.CommentGenerator
import org.mybatis.generator.api.IntrospectedColumn
import org.mybatis.generator.api.IntrospectedTable
import org.mybatis.generator.api.dom.java.CompilationUnit
import org.mybatis.generator.api.dom.java.Field
import org.mybatis.generator.api.dom.java.InnerClass
import org.mybatis.generator.api.dom.java.InnerEnum
import org.mybatis.generator.api.dom.java.Interface
import org.mybatis.generator.api.dom.java.Method
import org.mybatis.generator.api.dom.java.TopLevelClass
import org.mybatis.generator.api.dom.java.TopLevelEnumeration
import org.mybatis.generator.api.dom.xml.XmlElement
import org.mybatis.generator.internal.util.StringUtility
import java.util.Date
import java.util.Properties

class CodeCommentGenrator : CommentGenerator {

    override fun addModelClassComment(topLevelClass: TopLevelClass, introspectedTable: IntrospectedTable) {
        // The builder only assembles the table line. The other Javadoc lines are added directly.
        val sb = StringBuilder()
        topLevelClass.addJavaDocLine("/**")

        val remarks = introspectedTable.remarks
        if (StringUtility.stringHasValue(remarks)) {
            val newLine = System.getProperty("line.separator")
            // Remarks are split on the platform line separator, and trailing empty pieces are
            // dropped. On Unix, "Users\n\n" yields just "Users". Empty lines in the middle are
            // kept as bare " * " lines.
            remarks.split(newLine.toRegex()).dropLastWhile { it.isEmpty() }.forEach {
                topLevelClass.addJavaDocLine(" * ${it.trim()}")
            }
        }

        topLevelClass.addJavaDocLine(" *")
        sb.append(" * This class corresponds to the database table ")
        sb.append(introspectedTable.fullyQualifiedTable)
        topLevelClass.addJavaDocLine(sb.toString())

        // 开发者的名字
        val devUser = FileTemplateManager.getDefaultInstance().defaultProperties.getProperty("USER")

        topLevelClass.addJavaDocLine(" * @author ${devUser}")
        // The date uses a four-digit year, then the month and day, separated by slashes.
        topLevelClass.addJavaDocLine(" * @date ${DateFormatUtils.format(Date(), "yyyy/MM/dd")}")
        topLevelClass.addJavaDocLine(" */")
    }

    override fun addGeneralMethodComment(method: Method, introspectedTable: IntrospectedTable) {
        val sb = StringBuilder()
        method.addJavaDocLine("/**")
        sb.append(" * This method corresponds to the database table ")
        sb.append(introspectedTable.fullyQualifiedTable)
        method.addJavaDocLine(sb.toString())
        // Only parameter names are written. No description text follows each tag.
        method.parameters.forEach {
            method.addJavaDocLine(" * @param ${it.getName()}")
        }
        // Methods without a return type get no @return line. The line uses the type's short
        // (unqualified) name.
        if (method.returnType != null) {
            method.addJavaDocLine(" * @return ${method.returnType.shortName}")
        }
        method.addJavaDocLine(" */")
    }

    override fun addFieldComment(field: Field, introspectedTable: IntrospectedTable, introspectedColumn: IntrospectedColumn) {
        val remarks = introspectedColumn.remarks
        // Without remarks the field gets no Javadoc at all, not even the column line.
        if (remarks.isNullOrBlank()) {
            return
        }

        field.addJavaDocLine("/**")
        val newLine = System.getProperty("line.separator")
        remarks.split(newLine.toRegex()).dropLastWhile { it.isEmpty() }.forEach {
            // Field remark lines are indented three spaces after the asterisk, unlike the class
            // comment.
            field.addJavaDocLine(" *   ${it.trim()}")
        }
        field.addJavaDocLine(" *")
        val sb=StringBuilder()
        sb.append(" * This field corresponds to the database column ")
        sb.append(introspectedTable.fullyQualifiedTable)
        sb.append('.')
        // For table db.user and column id, the line ends with "db.user.id".
        sb.append(introspectedColumn.actualColumnName)
        field.addJavaDocLine(sb.toString())
        field.addJavaDocLine(" */")
    }

    /**
     * This hook and the other empty ones below leave their elements without comments.
     */
    override fun addFieldComment(field: Field?, introspectedTable: IntrospectedTable?) {
    }

    override fun addGetterComment(method: Method?, introspectedTable: IntrospectedTable?, introspectedColumn: IntrospectedColumn?) {
    }

    override fun addConfigurationProperties(properties: Properties?) {
    }

    override fun addComment(xmlElement: XmlElement?) {
    }

    override fun addSetterComment(method: Method?, introspectedTable: IntrospectedTable?, introspectedColumn: IntrospectedColumn?) {
    }

    override fun addRootComment(rootElement: XmlElement?) {
    }

    override fun addClassComment(innerClass: InnerClass?, introspectedTable: IntrospectedTable?) {
    }

    override fun addClassComment(innerClass: InnerClass?, introspectedTable: IntrospectedTable?, markAsDoNotDelete: Boolean) {
    }

    override fun addJavaFileComment(compilationUnit: CompilationUnit) {
        // A unit with no type counts as false. A type named like UserParam counts as true.
        val isParamInterface =  compilationUnit.type?.shortName?.endsWith(paramSuffix)?:false

        // Ordinary model classes are skipped here because addModelClassComment already gives them
        // a header.
        if (compilationUnit.isJavaInterface||compilationUnit.isJavaEnumeration||isParamInterface ) {
            // Lines go into the unit's own Javadoc list so they appear in the output. For any
            // other implementation they go into a fresh list that is then discarded.
            val javaDocLine: MutableList<String> = when (compilationUnit) {
                is Interface -> compilationUnit.javaDocLines
                is TopLevelEnumeration -> compilationUnit.javaDocLines
                is TopLevelClass -> compilationUnit.javaDocLines
                else -> {
                    mutableListOf()
                }
            }

            javaDocLine.add("/**")
            javaDocLine.add(" *")

            // 开发者的名字
            val devUser = FileTemplateManager.getDefaultInstance().defaultProperties.getProperty("USER")

            javaDocLine.add(" * @author ${devUser}")
            javaDocLine.add(" * @date ${DateFormatUtils.format(Date(), "yyyy/MM/dd")}")
            javaDocLine.add(" */")

        }
    }

    override fun addEnumComment(innerEnum: InnerEnum?, introspectedTable: IntrospectedTable?) {
    }

    companion object {
        val paramSuffix = "Param"
    }
}
