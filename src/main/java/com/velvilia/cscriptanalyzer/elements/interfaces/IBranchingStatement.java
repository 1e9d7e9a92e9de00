package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * Any of
 * - return 
 * - break 
 * - continue 
 * - goto
 *
 */
public interface IBranchingStatement extends IControlFlowStatement {

}
