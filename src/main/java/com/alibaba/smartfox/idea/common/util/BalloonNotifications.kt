package com.alibaba.smartfox.idea.common.util

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.notification.Notifications
import com.intellij.openapi.project.Project

object BalloonNotifications {

    /** An error balloon; a sticky one stays until the user closes it. */
    fun showErrorNotification(content: String, project: Project?, title: String = "", sticky: Boolean = false) {
        // Only the group id differs between sticky and not.
        val groupId = if (sticky) "Sticky Balloon" else "Balloon"
        // A null project shows it for the whole application.
        Notifications.Bus.notify(Notification(groupId, title, content, NotificationType.ERROR), project)
    }
}
