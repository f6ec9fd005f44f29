/*
 * Holds the plugin's icon, loaded from /icons/code.png on the classpath.
 */
package icons

import com.intellij.openapi.util.IconLoader

object CodeGeneratorIcons {
    @JvmField
    val CODE = IconLoader.getIcon("/icons/code.png")
}
