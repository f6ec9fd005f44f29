/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.util.xmlb;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class XmlSerializerUtil {
    /** Copies every readable and writable bean property of from into to. */
    public static <T> void copyBean(T from, T to) {
        try {
            // IntelliJ also copies public fields; not here.
            for (PropertyDescriptor p : Introspector.getBeanInfo(from.getClass()).getPropertyDescriptors()) {
                if (p.getReadMethod() != null && p.getWriteMethod() != null) {
                    p.getWriteMethod().invoke(to, p.getReadMethod().invoke(from));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
