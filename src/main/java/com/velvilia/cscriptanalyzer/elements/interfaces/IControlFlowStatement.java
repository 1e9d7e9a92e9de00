/*
 * Treats a control flow statement as both a statement and a keyword element.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IControlFlowStatement
         extends
            IStatement,
            IKeyword {

}
