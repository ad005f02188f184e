/*
 * Sorts files by name in descending order, so later-sorting names come first.
 */
package com.evvalia.bluewifi.utils;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File file1, File file2) {
        return file2.getName().compareTo(file1.getName());
    }
}
