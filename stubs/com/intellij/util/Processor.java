/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.util;

public interface Processor<T> {
    boolean process(T t);
}
