/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.find.impl;

import com.intellij.find.FindModel;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.usageView.UsageInfo;
import com.intellij.util.Processor;

import java.util.ArrayList;
import java.util.List;

/** Plain text search over the project's files; the presentations are the model itself. */
public class FindInProjectUtil {
    /** The folder to search: none set, so the whole project. */
    public static PsiDirectory getPsiDirectory(FindModel findModel, Project project) {
        // Always null, so the model's own directory is ignored and every search covers the whole
        // project.
        return null;
    }

    public static Object setupViewPresentation(boolean toOpenInNewTab, FindModel findModel) {
        return findModel;
    }

    public static Object setupProcessPresentation(Project project, boolean showPanelIfOnlyOneUsage, Object presentation) {
        return presentation;
    }

    /** Hands each hit of stringToFind in the files matching fileFilter to the processor, until it returns false. */
    public static void findUsages(FindModel findModel, PsiDirectory directory, Project project,
                                  Processor<UsageInfo> consumer, Object processPresentation) {
        String mask = findModel.getFileFilter() == null ? "*" : findModel.getFileFilter();
        String regex = mask.replace(".", "\\.").replace("*", ".*");
        String toFind = findModel.getStringToFind();
        for (VirtualFile file : files(directory == null ? project.getBaseDir() : directory.getVirtualFile())) {
            if (!file.getName().matches(regex)) continue;
            String text = VfsUtilCore.loadText(file);
            PsiFile psiFile = null;
            // A plain case-sensitive substring search: the model's case, whole-word and
            // regular-expression options are ignored, unlike the IDE's search.
            for (int i = text.indexOf(toFind); i >= 0; i = text.indexOf(toFind, i + 1)) {
                if (psiFile == null) psiFile = PsiManager.getInstance(project).findFile(file);
                if (!consumer.process(new UsageInfo(psiFile, i))) return;
            }
        }
    }

    /** Every file below root, but hidden folders and Maven's target folders, which the IDE excludes. */
    public static List<VirtualFile> files(VirtualFile root) {
        List<VirtualFile> files = new ArrayList<>();
        for (VirtualFile child : root.getChildren()) {
            if (!child.isDirectory()) files.add(child);
            else if (!child.getName().startsWith(".") && !child.getName().equals("target")) files.addAll(files(child));
        }
        return files;
    }
}
