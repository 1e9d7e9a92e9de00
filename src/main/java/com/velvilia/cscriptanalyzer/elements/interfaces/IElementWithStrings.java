package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * Element with both stored absolute and relative strings
 * 
 *
 */
public interface IElementWithStrings extends IElement {

    /**
     * Each constant fixes two flags: whether the type and whether the parameter list are added to
     * the name. PLAIN adds neither, ALL adds both.
     */
    enum NameStringStyle {
        PLAIN(false, false),
        PARAMETERS(false, true),
        TYPE(true, false),
        ALL(true, true);

        /**
         * Public final flags, read directly instead of switching on the constant.
         */
        public final boolean type;
        public final boolean parameters;

        private NameStringStyle(boolean type, boolean parameters) {
            this.type = type;
            this.parameters = parameters;
        }

    }

    /**
     * Chooses the namespace prefix form passed to getString and getNamespaceString.
     */
    enum NamespaceStringStyle {
        NONE,
        ABSOLUTE,
        RELATIVE,
        FULL
    }

    /**
     * 
     * @param style
     * @param relativeTo context for the namespace string
     * @param addDoubleColonSuffix
     * @return
     */
    String getNamespaceString(NamespaceStringStyle style, ICodeElement relativeTo, boolean addDoubleColonSuffix);

    /**
     * 
     * @param namespaceStyle - which namespace
     * @param nameStyle - which name
     * @param relativeTo - for custom options
     * @return
     */
    String getString(
            NamespaceStringStyle namespaceStyle, NamespaceStringStyle typeNamespaceStyle, ICodeElement relativeTo,
            NameStringStyle nameStyle, NameStringStyle parametersStyle);

    /**
     * Forwards everything to getString with appropiate styles
     * 
     * @return
     */
    String getAbsoluteString();

    /**
     * Forwards everything to getString with appropiate styles
     * 
     * @return
     */
    String getRelativeString();

    /**
     * Short method for getting name
     * @param nameStyle
     * @param parametersStyle
     * @return just combines idstyle of each of the above elements
     */
    String getNameString(NameStringStyle nameStyle, NameStringStyle parametersStyle);

    /**
     * Combination of getRelativeString and decoratedName
     * 
     * @return
     */
    String getFullNameString();
}
