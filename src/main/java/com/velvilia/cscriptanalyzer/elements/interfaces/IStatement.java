package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * In CScript, a single C statement is equivalent to a sequence of ASCII characters ending with semicolon 
 * There are sequence points, between each 2 statements.
 * Statements include:
 * 
 * expressions (proper ones and calls)
 * control statements
 * blocks/compound statements (return specific ones)
 */
public interface IStatement extends IContainer, ICodeElement {

}
