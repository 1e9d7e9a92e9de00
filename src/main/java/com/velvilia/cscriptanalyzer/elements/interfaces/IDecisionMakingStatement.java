package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * Any of
 * - switch 
 * - if else
 *
 */
public interface IDecisionMakingStatement extends IControlFlowStatement {

}
