// Stand-in for MaterialStyledDialogs' Style (not served here): the header shows the title.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_TITLE
}
