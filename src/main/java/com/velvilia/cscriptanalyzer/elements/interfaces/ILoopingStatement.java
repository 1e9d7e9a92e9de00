package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * Any of 
 * - while 
 * - do while 
 * - for
 * 
 */
public interface ILoopingStatement
        extends
            IControlFlowStatement {

}
