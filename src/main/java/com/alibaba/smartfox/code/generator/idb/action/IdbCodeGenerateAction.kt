/*
 * Registers an IDE action that, when run inside an open project, publishes a usage statistics
 * event on the project message bus and then opens the code generation wizard dialog and waits for
 * it to close.
 */
package com.alibaba.smartfox.code.generator.idb.action

import com.alibaba.smartfox.code.generator.idb.message.StatisticsListener
import com.alibaba.smartfox.code.generator.idb.model.IdbCodeWizardModel
import com.alibaba.smartfox.code.generator.idb.ui.IdbCodeWizardDialog
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import icons.CodeGeneratorIcons

/**
 * 数据库代码生成入口.
 */
class IdbCodeGenerateAction : AnAction("IDB Code Generator", "", CodeGeneratorIcons.CODE) {

    override fun actionPerformed(e: AnActionEvent) {
        // With no project on the event the whole body is skipped, so neither the statistics event
        // nor the dialog happens.
        e.project?.let { project ->
            // 调用打点统计
            project.messageBus.syncPublisher(StatisticsListener.topic).statistics("IdbCodeGenerator")
            // 构建并唤起代码生成应用弹窗
            IdbCodeWizardDialog(project, IdbCodeWizardModel("IDB Code Generator", project)).showAndGet()
        }
    }
}
