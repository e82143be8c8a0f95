/*
 * Stand-in for the file picker library's FileScopeType, which no registry here serves.
 */
package com.devpaul.filepickerlibrary.enums;

public enum FileScopeType {
    ALL
}
