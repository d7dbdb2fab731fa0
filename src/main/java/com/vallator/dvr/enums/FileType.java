package com.vallator.dvr.enums;

/** The kinds of rows on the local-files tab: a section title, a file of each kind, or a section's empty placeholder. */
public enum FileType {
    FILE_TITLE,
    FILE_NORAML_VIDEO,
    FILE_PICTURE,
    FILE_EXIGENCY_VIDEO,
    FILE_EMPTY_NORAML,
    FILE_EMPTY_PICTURE,
    FILE_EMPTY_EXIGENCY
}
