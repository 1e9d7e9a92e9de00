package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.elements.others.Range;

import java.util.List;

public interface IFunctionDeclarationBase
         extends
            IElementWithType,
            ICodeElementWithIdentifier,
            IContainer {

    List<IParameter> getParameters();

    /**
     * Returned as a Range rather than one number, so the count may span several values, unlike
     * getParameters().size().
     */
    Range getParameterCount();

    /**
     * 
     * @param namespaceStyle if function is defined out of namespace
     * @param relativeTo for custom namespace styles
     * @param nameStyle - some info about name
     * @return
     */
    String getParameterString(NamespaceStringStyle namespaceStyle, ICodeElement relativeTo, NameStringStyle nameStyle);
}
