/*
 * Marker interface adding nothing to ICodeElement, which control flow statements extend.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IKeyword
         extends
            ICodeElement {

}
